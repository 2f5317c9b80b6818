/*
 * Java proxy over a Go-side store for SplitTunnelSettings, reached through gomobile's Seq. The
 * refnum names the Go object, and load and save are native calls through it that return or take a
 * settings proxy. Construct it with a path and data directory to create the Go object, or with a
 * refnum to wrap an existing one.
 */
package io.obnetro.android;

import go.Seq;

import java.util.Arrays;

public final class SplitTunnelStore implements Seq.Proxy {
    static { Android.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public SplitTunnelStore(String path, String dataDir) {
        this.refnum = __NewSplitTunnelStore(path, dataDir);
        Seq.trackGoRef(refnum, this);
    }

    public SplitTunnelStore(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    private static native int __NewSplitTunnelStore(String path, String dataDir);

    public native SplitTunnelSettings load();

    public native void save(SplitTunnelSettings settings);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof SplitTunnelStore)) {
            return false;
        }
        SplitTunnelStore that = (SplitTunnelStore)o;
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SplitTunnelStore").append("{");
        return b.append("}").toString();
    }
}
