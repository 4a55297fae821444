// Stand-in for Fabric API's Event (host class; not shipped with the mod).
package net.fabricmc.fabric.api.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public abstract class Event<T> {
    protected volatile T invoker;

    public final T invoker() {
        return invoker;
    }

    public abstract void register(T listener);

    /** Drops every listener (for starting the launcher again in one JVM). */
    public abstract void clearListeners();

    /** An event whose invoker is made once from the live list of listeners. */
    public static <T> Event<T> of(Function<List<T>, T> invokerFactory) {
        return new Event<>() {
            private final List<T> listeners = new CopyOnWriteArrayList<>();

            {
                invoker = invokerFactory.apply(listeners);
            }

            @Override
            public void register(T listener) {
                listeners.add(listener);
            }

            @Override
            public void clearListeners() {
                listeners.clear();
            }
        };
    }
}
