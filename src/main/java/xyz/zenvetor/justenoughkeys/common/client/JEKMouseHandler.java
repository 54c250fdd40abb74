/*
 * Subclass of class_312 whose constructor hands the client straight to the parent.
 */
package xyz.zenvetor.justenoughkeys.common.client;

import net.minecraft.class_310;
import net.minecraft.class_312;

public class JEKMouseHandler extends class_312 {
    public JEKMouseHandler(class_310 minecraft) {
        super(minecraft);
    }
}
