/*
 * Forwards renderTooltip to an implementation chosen at run time. On the first call, the code
 * looks up PlatformMethods.platform as a bootstrap handle. It calls that handle with a lookup, the
 * name "renderTooltip" and the expected method type, and keeps the returned call site. Linkage
 * holds a two-slot atomic array in which each slot holds either a resolved value or the
 * LinkageError met while resolving it. Later calls read the cached call site and invoke its target
 * directly with all seven arguments.
 */
package xyz.zenvetor.justenoughkeys.platform;

import architectury_inject_justenoughkeys_common_6832e9a3d95842fc9ce8565c9424ecf4.PlatformMethods;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.shedaniel.architectury.annotations.ExpectPlatform;

import net.minecraft.class_2554;
import net.minecraft.class_327;
import net.minecraft.class_4587;

public class TooltipUtilsExpectPlatform {
   @ExpectPlatform
   @ExpectPlatform.Transformed
   public static void renderTooltip(class_2554 component, class_4587 poseStack, int mouseX, int mouseY, int screenWidth, int screenHeight, class_327 font) {
      try {
         // Link the platform call site once; a linkage failure is cached and rethrown on every call
         Linkage linked = Linkage.cells.get(0);
         // A null slot means nothing is stored yet. Concurrent callers may both resolve here, but
         // keep stores only the first result, and every caller then uses that stored entry.
         if (linked == null) {
            try {
               // createCallSite checks that the target type equals renderTooltipType. The
               // invokeExact below relies on this, since it rejects any signature mismatch.
               linked = Linkage.keep(0, Linkage.createCallSite(platformHandle(),
               MethodHandles.lookup(), "renderTooltip", renderTooltipType()), null);
            } catch (LinkageError error) {
               linked = Linkage.keep(0, null, error);
            }
         }
         ((CallSite)linked.get())
         .getTarget()
         .invokeExact(component, poseStack, mouseX, mouseY, screenWidth, screenHeight, font);
      } catch (Throwable thrown) {
         // rethrow throws checked throwables from invokeExact as they are, without wrapping them.
         // Its RuntimeException return type only lets this line be written as a throw.
         throw Linkage.<RuntimeException>rethrow(thrown);
      }
   }

   /**
    * Resolves and caches the bootstrap handle in slot 1. On a lookup failure it stores the
    * converted error, so the final get throws it now and on each later call. If slot 1 already
    * holds an error, get throws it, keep leaves it unchanged, and the last line throws it again.
    */
   private static MethodHandle platformHandle() {
      try {
         if (Linkage.cells.get(1) == null) {
            Linkage.keep(1, MethodHandles.lookup()
            .findStatic(PlatformMethods.class, "platform", platformType()), null);
         }

         return (MethodHandle)Linkage.cells.get(1).get();
      } catch (ReflectiveOperationException exception) {
         Linkage.keep(1, null, Linkage.toLinkageError(exception));
      } catch (LinkageError error) {
         Linkage.keep(1, null, error);
      }

      return (MethodHandle)Linkage.cells.get(1).get();
   }

   private static MethodType platformType() {
      // The bootstrap takes a lookup, a name and a method type, and returns a CallSite.
      return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class);
   }

   private static MethodType renderTooltipType() {
      return MethodType.methodType(void.class, class_2554.class, class_4587.class, int.class, int.class, int.class, int.class, class_327.class);
   }

   private static final class Linkage {
      /**
       * Index 0 holds the renderTooltip call site and index 1 holds the bootstrap handle.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(2);
      final Object value;
      final LinkageError error;

      static Linkage keep(int index, Object value, LinkageError error) {
         // compareAndSet from null makes the first stored entry final. A losing caller gets back
         // the winner's entry, not its own.
         cells.compareAndSet(index, null, new Linkage(value, error));
         return cells.get(index);
      }

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * Throws the cached error instead of returning, so a failed slot keeps failing the same way.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      // Throws any throwable without declaring it as checked
      @SuppressWarnings("unchecked")
      static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
         throw (T)t;
      }

      /**
       * args is (lookup, name, type), so args[2] is the expected target type. Errors pass through
       * unchanged; any other throwable is wrapped in BootstrapMethodError.
       */
      static Object createCallSite(MethodHandle bootstrap, Object... args) {
         try {
            Object callSite = bootstrap.invokeWithArguments(args);
            if (!(callSite instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)callSite).getTarget().type().equals(args[2])) {
               throw new WrongMethodTypeException();
            } else {
               return callSite;
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object createConstant(MethodHandle bootstrap, Object... args) {
         try {
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               return MethodHandles.identity((Class<?>)args[2]).invoke(bootstrap.invokeWithArguments(args));
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * A LinkageError cause is returned as is. Otherwise IllegalAccess, NoSuchMethod and
       * NoSuchField exceptions become the matching Error, and any other becomes
       * IncompatibleClassChangeError.
       */
      static LinkageError toLinkageError(ReflectiveOperationException exception) {
         if (exception.getCause() instanceof LinkageError) {
            return (LinkageError)exception.getCause();
         } else {
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
               error = new IllegalAccessError(exception.getMessage());
            }

            if (exception instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(exception.getMessage());
            }

            if (exception instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(exception.getMessage());
            }

            // Keeps the underlying cause if there is one, else the exception itself, so the trace
            // leads back to the failed lookup.
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
         }
      }
   }
}
