/*
 * Tests, by reflection on clients started through MixinLauncher, that each client's mouse handler
 * is a JEKMouseHandler set up on that client's own window, and that its method_16901 runs Runnable
 * tasks and refuses other objects.
 */
package xyz.zenvetor.justenoughkeys.common.mixin;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

import launch.MixinLauncher;
import net.minecraft.class_1041;
import net.minecraft.class_312;

import org.junit.jupiter.api.Test;

import xyz.zenvetor.justenoughkeys.common.client.JEKMouseHandler;

class MinecraftMixinTest {
    /**
     * Uses reflection because a woven client class is defined by the launcher's loader and cannot
     * be cast to the test's class_310; fails unless the handler holds this client's window handle.
     */
    private static long windowOfMouseHandler(Object client) throws ReflectiveOperationException {
        class_312 mouse = (class_312) client.getClass().getField("field_1729").get(client);
        assertInstanceOf(JEKMouseHandler.class, mouse);
        long window = ((class_1041) client.getClass().getMethod("method_22683").invoke(client)).method_4490();
        assertEquals(window, mouse.window);
        return window;
    }

    @Test
    void eachClientGetsItsOwnMouseHandlerOnItsOwnWindow() throws ReflectiveOperationException {
        assertNotEquals(windowOfMouseHandler(MixinLauncher.startClient()), windowOfMouseHandler(MixinLauncher.startClient()));
    }

    @Test
    void runsRunnableTasksAndRefusesOthers() throws ReflectiveOperationException {
        Object client = MixinLauncher.startClient();
        Method execute = client.getClass().getMethod("method_16901", Object.class);
        AtomicBoolean ran = new AtomicBoolean();
        execute.invoke(client, (Runnable) () -> ran.set(true));
        assertTrue(ran.get());
        // The String reaches the method through reflection, so the ClassCastException it raises
        // arrives wrapped in an InvocationTargetException and is checked through getCause.
        InvocationTargetException refused = assertThrows(InvocationTargetException.class, () -> execute.invoke(client, "task"));
        assertInstanceOf(ClassCastException.class, refused.getCause());
    }
}
