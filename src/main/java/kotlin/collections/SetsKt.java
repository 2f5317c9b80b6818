/*
 * Set helpers that build insertion-ordered LinkedHashSets sized through
 * MapsKt__MapsKt.mapCapacity.
 */
package kotlin.collections;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.TuplesKt;

public abstract class SetsKt extends TuplesKt {
    /**
     * Copies set first so its order is kept, then appends obj. If obj is already present, the
     * result is just an ordered copy.
     */
    public static LinkedHashSet plus(Set set, Object obj) {
        LinkedHashSet linkedHashSet = new LinkedHashSet(MapsKt__MapsKt.mapCapacity(set.size() + 1));
        linkedHashSet.addAll(set);
        linkedHashSet.add(obj);
        return linkedHashSet;
    }

    public static Set setOf(Object... elements) {
        if (elements.length == 0) {
            return EmptySet.INSTANCE;
        }
        if (elements.length == 1) {
            return Collections.singleton(elements[0]);
        }
        // With two or more elements, duplicates collapse in argument order, so setOf(a, b, a)
        // yields {a, b}.
        LinkedHashSet linkedHashSet = new LinkedHashSet(MapsKt__MapsKt.mapCapacity(elements.length));
        for (Object element : elements) {
            linkedHashSet.add(element);
        }
        return linkedHashSet;
    }
}
