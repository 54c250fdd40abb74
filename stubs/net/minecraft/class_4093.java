// Stand-in for the game's client task executor base: the members that the client mixin uses.
package net.minecraft;

public abstract class class_4093<R extends Runnable> {
    protected class_4093(String name) {
    }

    protected abstract R method_16211(Runnable runnable);

    protected abstract boolean method_18856(R task);

    protected abstract Thread method_3777();

    public void method_18858(R task) {
        task.run();
    }
}
