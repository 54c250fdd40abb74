// Stand-in for the game window: each window gets its own handle.
package net.minecraft;

public final class class_1041 {
    private static long handles;
    private final long handle = ++handles;

    public long method_4490() {
        return this.handle;
    }
}
