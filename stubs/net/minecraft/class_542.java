// Stand-in for the game client's start arguments.
package net.minecraft;

public class class_542 {
}
