// Stand-in for Minecraft Forge 1.12.2's EventBus (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * There is no unregister here, unlike Forge's EventBus, so a registered object keeps receiving
 * events for as long as the bus exists.
 */
public class EventBus {
    /** One subscribed method: static (target null) or bound to an instance. */
    private static final class Listener {
        final Object owner;
        final Object target;
        final Method method;
        final Class<?> eventType;
        final Type genericFilter;
        final EventPriority priority;
        final boolean receiveCanceled;
        final long order;
        final net.minecraftforge.fml.common.ModContainer mod;

        Listener(Object owner, Object target, Method method, Type genericFilter, SubscribeEvent sub, long order) {
            this.owner = owner;
            this.target = target;
            this.method = method;
            this.eventType = method.getParameterTypes()[0];
            this.genericFilter = genericFilter;
            this.priority = sub.priority();
            this.receiveCanceled = sub.receiveCanceled();
            this.order = order;
            // With no active mod, this stub stores null, unlike Forge, which logs an error and
            // falls back to the Minecraft mod container.
            this.mod = net.minecraftforge.fml.common.Loader.instance().activeModContainer();
        }

        boolean accepts(Event event) {
            if (!eventType.isInstance(event)) {
                return false;
            }
            return genericFilter == null || ((IGenericEvent<?>) event).getGenericType() == genericFilter;
        }
    }

    private final Map<Object, List<Listener>> byOwner = new IdentityHashMap<>();
    private final List<Listener> all = new ArrayList<>();
    private final Map<Class<?>, List<Listener>> cache = new java.util.HashMap<>();
    private long counter;

    /** Registers the @SubscribeEvent methods of an instance (non-static ones) or of a Class (static ones). */
    public void register(Object target) {
        synchronized (this) {
            if (byOwner.containsKey(target)) {
                return;
            }
            boolean isStatic = target instanceof Class;
            Class<?> clazz = isStatic ? (Class<?>) target : target.getClass();
            Set<Class<?>> supers = new LinkedHashSet<>();
            if (isStatic) {
                supers.add(clazz);
            } else {
                collectTypes(clazz, supers);
            }
            List<Listener> added = new ArrayList<>();
            for (Method method : clazz.getMethods()) {
                if (isStatic != Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                for (Class<?> cls : supers) {
                    Method real;
                    try {
                        real = cls.getDeclaredMethod(method.getName(), method.getParameterTypes());
                    } catch (NoSuchMethodException e) {
                        continue;
                    }
                    SubscribeEvent sub = real.getAnnotation(SubscribeEvent.class);
                    if (sub == null) {
                        continue;
                    }
                    added.add(makeListener(target, isStatic ? null : target, method, sub));
                    break;
                }
            }
            byOwner.put(target, added);
            all.addAll(added);
            cache.clear();
        }
    }

    /** Runs every listener for the event's class hierarchy by priority; true when the event ends cancelled. */
    public boolean post(Event event) {
        List<Listener> listeners = listeners(event.getClass());
        for (Listener l : listeners) {
            if (!l.accepts(event)) {
                continue;
            }
            if (event.isCanceled() && !l.receiveCanceled) {
                continue;
            }
            event.setPhase(l.priority);
            invoke(l, event);
        }
        return event.isCancelable() && event.isCanceled();
    }

    private Listener makeListener(Object owner, Object target, Method method, SubscribeEvent sub) {
        Class<?>[] params = method.getParameterTypes();
        if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
            throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent annotation, but takes "
                    + params.length + " arguments or a non-Event argument");
        }
        Type filter = null;
        if (IGenericEvent.class.isAssignableFrom(params[0])) {
            Type type = method.getGenericParameterTypes()[0];
            if (type instanceof ParameterizedType) {
                filter = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (filter instanceof ParameterizedType) {
                    filter = ((ParameterizedType) filter).getRawType();
                }
            }
        }
        method.setAccessible(true);
        return new Listener(owner, target, method, filter, sub, counter++);
    }

    private synchronized List<Listener> listeners(Class<?> eventClass) {
        List<Listener> l = cache.get(eventClass);
        if (l == null) {
            l = listenersFor(eventClass);
            cache.put(eventClass, l);
        }
        return l;
    }

    private List<Listener> listenersFor(Class<?> eventClass) {
        List<Listener> out = new ArrayList<>();
        for (Listener l : all) {
            if (l.eventType.isAssignableFrom(eventClass)) {
                out.add(l);
            }
        }
        out.sort((a, b) -> a.priority != b.priority
                ? a.priority.compareTo(b.priority) : Long.compare(a.order, b.order));
        return Collections.unmodifiableList(out);
    }

    private static void invoke(Listener l, Event event) {
        net.minecraftforge.fml.common.Loader loader = net.minecraftforge.fml.common.Loader.instance();
        boolean setContext = event instanceof IContextSetter;
        net.minecraftforge.fml.common.ModContainer old = setContext ? loader.activeModContainer() : null;
        try {
            if (setContext) {
                loader.setActiveModContainer(l.mod);
            }
            l.method.invoke(l.target, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            System.err.println("Exception caught during firing event " + event + " in " + l.method);
            cause.printStackTrace();
            // A checked exception from a listener is rethrown as it is in this stub, unlike Forge,
            // which wraps it in a RuntimeException; the report goes to standard error rather than
            // through an exception handler.
            EventBus.<RuntimeException>sneakyThrow(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            if (setContext) {
                loader.setActiveModContainer(old);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    private static void collectTypes(Class<?> c, Set<Class<?>> out) {
        if (c == null || !out.add(c)) {
            return;
        }
        collectTypes(c.getSuperclass(), out);
        for (Class<?> i : c.getInterfaces()) {
            collectTypes(i, out);
        }
    }
}
