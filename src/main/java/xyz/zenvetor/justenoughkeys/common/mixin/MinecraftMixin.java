/*
 * Mixes into class_310 so that, once its constructor returns, field_1729 is replaced by a
 * JEKMouseHandler built from that same instance. method_16901 forwards tasks to the superclass's
 * method_18858.
 */
package xyz.zenvetor.justenoughkeys.common.mixin;

import net.minecraft.class_310;
import net.minecraft.class_312;
import net.minecraft.class_4093;
import net.minecraft.class_542;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xyz.zenvetor.justenoughkeys.common.client.JEKMouseHandler;

@Mixin(class_310.class)
public class MinecraftMixin extends class_4093<Runnable> {
    /**
     * Shadowed and left non-final so the injected code can reassign the target's real field.
     */
    @Shadow
    public class_312 field_1729;

    public MinecraftMixin(String name) {
        super(name);
    }

    /**
     * Shadow stubs exist only so this class_4093 subclass compiles; Mixin binds them to the
     * target's methods and their bodies never run.
     */
    @Shadow
    protected Runnable method_16211(Runnable runnable) {
        return null;
    }

    @Shadow
    protected boolean method_18856(Runnable runnable) {
        return false;
    }

    @Shadow
    protected Thread method_3777() {
        return null;
    }

    // Swaps in the custom mouse handler and attaches it to the game window
    @Inject(method = "<init>", at = @At("RETURN"))
    public void initMouseHandler(class_542 gameConfig, CallbackInfo ci) {
        // Injecting at RETURN overwrites whatever the constructor stored. The cast through Object
        // is needed because this class is not statically a class_310.
        this.field_1729 = new JEKMouseHandler((class_310) (Object) this);
        this.field_1729.method_1607(((class_310) (Object) this).method_22683().method_4490());
    }

    public void method_16901(Object task) {
        // An argument that is not a Runnable throws ClassCastException here.
        super.method_18858((Runnable) task);
    }
}
