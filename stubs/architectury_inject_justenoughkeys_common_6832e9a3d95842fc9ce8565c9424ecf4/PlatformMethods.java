// Stand-in for Architectury's injected bootstrap: binds a call to <package>.fabric.<Name>Impl.
package architectury_inject_justenoughkeys_common_6832e9a3d95842fc9ce8565c9424ecf4;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public class PlatformMethods {
    public static CallSite platform(MethodHandles.Lookup lookup, String name, MethodType type) throws ReflectiveOperationException {
        Class<?> caller = lookup.lookupClass();
        // The platform folder is always fabric in this stub; Architectury picks it from the mod
        // loader that is running.
        String impl = caller.getPackageName() + ".fabric." + caller.getSimpleName() + "Impl";
        return new ConstantCallSite(lookup.findStatic(Class.forName(impl, true, caller.getClassLoader()), name, type));
    }
}
