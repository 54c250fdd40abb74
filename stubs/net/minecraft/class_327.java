// Stand-in for the game's font, part of its renderer: widths from the text's length, and a draw that prints.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) {
        return text.length() * 6;
    }

    public void method_1729(class_4587 poseStack, String text, float x, float y, int color) {
        System.out.println("draw \"" + text + "\" at " + (int) x + "," + (int) y);
    }
}
