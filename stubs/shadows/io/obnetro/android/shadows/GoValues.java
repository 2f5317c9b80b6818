// Stand-in for the engine's Go side, shadow half: reaches the Go-side value (go.Seq registry)
// behind a binding object through its private refnum. Records are field maps, slices are lists.
package io.obnetro.android.shadows;

import go.Seq;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.util.ReflectionHelpers;

final class GoValues {
    private GoValues() {}

    static Object of(Object proxy) {
        int refnum = ReflectionHelpers.getField(proxy, "refnum");
        return Seq.get(refnum);
    }

    /** Registers an empty record and returns its refnum. */
    static int newRecord() {
        return Seq.register(new ConcurrentHashMap<String, Object>());
    }

    /** A record field, or the Go zero value given when unset. */
    @SuppressWarnings("unchecked")
    static <T> T get(Object proxy, String field, T zero) {
        Object value = ((Map<String, Object>) of(proxy)).get(field);
        return value == null ? zero : (T) value;
    }

    @SuppressWarnings("unchecked")
    static void set(Object proxy, String field, Object value) {
        Map<String, Object> record = (Map<String, Object>) of(proxy);
        if (value == null) record.remove(field); else record.put(field, value);
    }

    @SuppressWarnings("unchecked")
    static <T> T item(Object proxy, long index) {
        return (T) ((List<?>) of(proxy)).get(Math.toIntExact(index));
    }

    static long size(Object proxy) {
        return ((List<?>) of(proxy)).size();
    }
}
