// Stand-in for the game client: it makes its window and its own mouse handler, set up on that window.
package net.minecraft;

public class class_310 extends class_4093<Runnable> {
    public class_312 field_1729;
    private final class_1041 window;

    public class_310(class_542 gameConfig) {
        super("Client");
        this.window = new class_1041();
        this.field_1729 = new class_312(this);
        this.field_1729.method_1607(this.window.method_4490());
    }

    public class_1041 method_22683() {
        return this.window;
    }

    protected Runnable method_16211(Runnable runnable) {
        return runnable;
    }

    protected boolean method_18856(Runnable runnable) {
        return true;
    }

    protected Thread method_3777() {
        return Thread.currentThread();
    }
}
