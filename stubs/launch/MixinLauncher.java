// Stand-in for the mod loader's part: a Mixin service, and a launcher that weaves and starts the client.
package launch;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.class_312;
import net.minecraft.class_542;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public class MixinLauncher extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
    private static final ClassLoader parent = MixinLauncher.class.getClassLoader();
    private static final Map<IPropertyKey, Object> properties = new HashMap<>();
    private static IMixinTransformerFactory factory;
    private static ClassLoader loader;

    record Key(String name) implements IPropertyKey {
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        Object client = startClient();
        class_312 mouse = (class_312) client.getClass().getField("field_1729").get(client);
        System.out.println("mouse handler " + mouse.getClass().getName() + " on window " + mouse.window);
    }

    // Constructs the client through the launcher's loader, as the game's main would.
    public static Object startClient() throws ReflectiveOperationException {
        return Class.forName("net.minecraft.class_310", true, loader()).getConstructor(class_542.class).newInstance(new class_542());
    }

    // Defines the classes that the mixins change; the rest come from the parent.
    public static synchronized ClassLoader loader() {
        if (loader == null) {
            MixinBootstrap.init();
            Mixins.addConfiguration("justenoughkeys.mixins.json");
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            IMixinTransformer transformer = factory.createTransformer();
            loader = new ClassLoader(parent) {
                protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                    synchronized (getClassLoadingLock(name)) {
                        Class<?> loaded = findLoadedClass(name);
                        if (loaded == null) {
                            byte[] bytes = bytes(name);
                            byte[] woven = bytes == null ? null : transformer.transformClassBytes(name, name, bytes);
                            // Unlike a mod loader's class loader, which defines the game classes
                            // itself, this one defines only the classes the transformer changes
                            // and hands all others to the parent.
                            if (woven == null || Arrays.equals(bytes, woven)) {
                                return super.loadClass(name, resolve);
                            }
                            loaded = defineClass(name, woven, 0, woven.length);
                        }
                        return loaded;
                    }
                }
            };
        }
        return loader;
    }

    private static byte[] bytes(String name) {
        try (InputStream in = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException exception) {
            return null;
        }
    }

    public String getName() {
        return "MixinLauncher";
    }

    public boolean isValid() {
        return true;
    }

    public MixinEnvironment.Phase getInitialPhase() {
        return MixinEnvironment.Phase.DEFAULT;
    }

    public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory) {
            factory = (IMixinTransformerFactory) internal;
        }
        super.offer(internal);
    }

    public IClassProvider getClassProvider() {
        return this;
    }

    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    public IClassTracker getClassTracker() {
        return null;
    }

    public IMixinAuditTrail getAuditTrail() {
        return null;
    }

    public Collection<String> getPlatformAgents() {
        return List.of();
    }

    public IContainerHandle getPrimaryContainer() {
        return new ContainerHandleVirtual(getName());
    }

    public InputStream getResourceAsStream(String name) {
        return parent.getResourceAsStream(name);
    }

    public URL[] getClassPath() {
        return new URL[0];
    }

    public Class<?> findClass(String name) throws ClassNotFoundException {
        return findClass(name, true);
    }

    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        // Classes are looked up in the parent, not in the weaving loader, so a class found this
        // way is the unwoven one.
        return Class.forName(name, initialize, parent);
    }

    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return findClass(name, initialize);
    }

    public ClassNode getClassNode(String name) throws ClassNotFoundException {
        return getClassNode(name, true, 0);
    }

    /**
     * The runTransformers flag is ignored here: the node is always read from the unwoven bytes on
     * the parent's class path.
     */
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException {
        return getClassNode(name, runTransformers, 0);
    }

    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException {
        byte[] bytes = bytes(name);
        if (bytes == null) {
            throw new ClassNotFoundException(name);
        }
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, readerFlags);
        return node;
    }

    public IPropertyKey resolveKey(String name) {
        return new Key(name);
    }

    public <T> T getProperty(IPropertyKey key) {
        return (T) properties.get(key);
    }

    public void setProperty(IPropertyKey key, Object value) {
        properties.put(key, value);
    }

    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        return (T) properties.getOrDefault(key, defaultValue);
    }

    public String getPropertyString(IPropertyKey key, String defaultValue) {
        return Objects.toString(properties.get(key), defaultValue);
    }
}
