/*
 * Turns the entries of a Source into a LinkedHashMap keyed by each NamedEntry's name, rebuilt on
 * every invoke call. Both switch branches run the same steps, so the kind passed in does not
 * change the result.
 */
package app.model;

import app.data.NamedEntry;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class NamedValuesMap implements Function0 {
    public final int kind;
    /**
     * source.items is read on each call, so every map reflects the items held at that moment.
     */
    public final Source source;

    public NamedValuesMap(Source s, int origin) {
        kind = origin;
        source = s;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    Iterable entries = source.items;
                    int capacity = C9.h_2.c0(C9.b_2.U(entries, 10));
                    // Initial capacity is never below 16; an empty source yields an empty map.
                    if (capacity < 16) {
                        capacity = 16;
                    }
                    Map map = new LinkedHashMap<>(capacity);
                    Iterator iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        Object o1;
                        Object o2 = o1 = iterator.next();
                        // Each element is cast to NamedEntry, so another element type throws
                        // ClassCastException; for equal names the last entry becomes the value, at
                        // the first one's position.
                        map.put(((NamedEntry) o1).getName(), o2);
                    }
                    return map;
                }
            default:
                {
                    Iterable entries = source.items;
                    int capacity = C9.h_2.c0(C9.b_2.U(entries, 10));
                    if (capacity < 16) {
                        capacity = 16;
                    }
                    Map map = new LinkedHashMap<>(capacity);
                    Iterator iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        Object o1;
                        Object o2 = o1 = iterator.next();
                        map.put(((NamedEntry) o1).getName(), o2);
                    }
                    return map;
                }
        }
    }
}
