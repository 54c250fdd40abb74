// Stand-in for the game's text component: a plain string.
package net.minecraft;

public class class_2554 {
    private final String text;

    public class_2554(String text) {
        this.text = text;
    }

    public String method_10851() {
        return this.text;
    }
}
