/*
 * Gets a Hilt component of a requested type from a holder. A holder that is itself a generated
 * component is cast with Class.cast, which throws ClassCastException on a type mismatch. A
 * component manager is unwrapped through generatedComponent() and checked again, recursively. Any
 * other holder ends in an IllegalStateException, and a null holder ends in a NullPointerException
 * from getClass().
 */
package component;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ComponentResolver {

    public static Object resolve(Object componentHolder, Class<?> componentClassToResolve) {
        if (componentHolder instanceof GeneratedComponent) {
            return componentClassToResolve.cast(componentHolder);
        }
        if (componentHolder instanceof GeneratedComponentManager) {
            GeneratedComponentManager<?> holdermanager = (GeneratedComponentManager<?>) componentHolder;
            return resolve(holdermanager.generatedComponent(), componentClassToResolve);
        }

        throw new IllegalStateException(
                String.format(
                        "Given component holder %s does not implement %s or %s",
                        componentHolder.getClass(), GeneratedComponent.class, GeneratedComponentManager.class));
    }
}
