// Stand-in for Minecraft Forge 1.12.2's Event (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.fml.common.eventhandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Event {
    public enum Result {
        DENY,
        DEFAULT,
        ALLOW
    }

    private static final Map<Class<?>, Boolean> CANCELABLE = new ConcurrentHashMap<>();

    private boolean isCanceled = false;
    private Result result = Result.DEFAULT;
    private EventPriority phase = null;

    public Event() {
    }

    // Forge's transformer marks a @Cancelable class and its subclasses; the annotation is looked up the same way.
    public boolean isCancelable() {
        return CANCELABLE.computeIfAbsent(getClass(), c -> annotated(c, Cancelable.class));
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException(
                    "Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getCanonicalName());
        }
        isCanceled = cancel;
    }

    public Result getResult() {
        return result;
    }

    /**
     * Stores any value; Forge rejects null and any phase not after the current one.
     */
    public void setPhase(EventPriority value) {
        phase = value;
    }

    private static boolean annotated(Class<?> c, Class<? extends java.lang.annotation.Annotation> a) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            if (k.isAnnotationPresent(a)) {
                return true;
            }
        }
        return false;
    }
}
