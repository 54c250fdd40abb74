// Stand-in for Architectury's annotation: a static method linked to its platform implementation at run time.
package me.shedaniel.architectury.annotations;

public @interface ExpectPlatform {
    // The mark that Architectury's build leaves on a method it has linked.
    @interface Transformed {
    }
}
