// Stand-in for gomobile's go.Seq, the Go side of the io.obnetro.android binding: it holds the
// Go-side values that binding objects point at through their refnum. A record (struct) is a
// Map<String, Object> keyed by Go field name; a slice is a java.util.List of its elements.
package go;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class Seq {
    public interface Proxy {
        int incRefnum();
    }

    /**
     * Entries are never removed here; in gomobile the Go side owns these values and frees one once
     * its Java proxy is garbage collected.
     */
    private static final Map<Integer, Object> values = new ConcurrentHashMap<>();
    private static final AtomicInteger nextRefnum = new AtomicInteger(1);

    private Seq() {}

    /** Keeps a Go-side value and returns the refnum that names it. */
    public static int register(Object goValue) {
        int refnum = nextRefnum.getAndIncrement();
        values.put(refnum, goValue);
        return refnum;
    }

    /** The Go-side value registered under refnum. */
    public static Object get(int refnum) {
        Object value = values.get(refnum);
        if (value == null) throw new IllegalStateException("unknown refnum " + refnum);
        return value;
    }

    /** A Java proxy now points at refnum; the value must have been registered. */
    public static void trackGoRef(int refnum, Proxy p) {
        get(refnum);
    }

    /** Values live as long as the process, so extra references need no counting. */
    public static void incGoRef(int refnum, Proxy p) {
        get(refnum);
    }
}
