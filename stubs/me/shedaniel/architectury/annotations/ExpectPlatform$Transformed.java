// Stand-in for the mark that Architectury's build leaves on a method it has linked.
package me.shedaniel.architectury.annotations;

public @interface ExpectPlatform$Transformed {
}
