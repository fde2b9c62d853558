/*
 * Lets several listeners subscribe to named events and be called with the emitted arguments. Lists
 * are made lazily per event and live in a concurrent map, so on, off and emit may run on different
 * threads.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps callbacks per event name; emit calls those of one event in the order they were added.
 */
public class EventEmitter {

    public interface Callback {
        void call(Object... args);
    }

    private final ConcurrentMap<String, List<Callback>> callbacks = new ConcurrentHashMap<>();

    public EventEmitter on(String event, Callback fn) {
        List<Callback> list = callbacks.get(event);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            // If two threads add the first callback at once, putIfAbsent makes the loser add to
            // the winner's list, so no callback is lost.
            List<Callback> old = callbacks.putIfAbsent(event, list);
            if (old != null) {
                list = old;
            }
        }
        // Adding the same callback twice makes emit call it twice; off removes one occurrence per
        // call.
        list.add(fn);
        return this;
    }

    public EventEmitter off(String event, Callback fn) {
        List<Callback> list = callbacks.get(event);
        if (list != null) {
            list.remove(fn);
        }
        return this;
    }

    public EventEmitter emit(String event, Object... args) {
        List<Callback> list = callbacks.get(event);
        if (list != null) {
            // The copy-on-write list is iterated over a snapshot, so a callback that calls on or
            // off changes only later emits.
            for (Callback fn : list) {
                fn.call(args);
            }
        }
        return this;
    }
}
