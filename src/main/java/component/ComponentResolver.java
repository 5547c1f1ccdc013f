package component;

import componentmanager.Component;
import componentmanager.ComponentManager;

public abstract class ComponentResolver {

    /**
     * Unwraps ComponentManager holders recursively until a Component is reached, then casts it. A
     * null holder ends in NullPointerException while the message is built.
     */
    public static Object resolve(Object componentHolder, Class<?> componentClassToResolve) {
        if (componentHolder instanceof Component) {
            return componentClassToResolve.cast(componentHolder);
        }
        if (componentHolder instanceof ComponentManager) {
            ComponentManager holdermanager = (ComponentManager) componentHolder;
            return resolve(holdermanager.getComponent(), componentClassToResolve);
        }

        throw new IllegalStateException(
                String.format(
                        "Given component holder %s does not implement %s or %s",
                        componentHolder.getClass(), Component.class, ComponentManager.class));
    }
}
