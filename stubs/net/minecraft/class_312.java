// Stand-in for the game's mouse handler: it keeps the window it was set up on.
package net.minecraft;

public class class_312 {
    public long window;

    public class_312(class_310 client) {
    }

    public void method_1607(long window) {
        this.window = window;
    }
}
