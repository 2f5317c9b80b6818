/*
 * Java view of a Go object holding a long mode and two PackageList fields, excluded and included.
 * Each getter and setter is a native call on the Go object named by refnum, so no field is cached
 * in Java. equals, hashCode and toString are all built from those getters.
 */
package io.obnetro.android;

import go.Seq;

import java.util.Arrays;

public final class SplitTunnelSettings implements Seq.Proxy {
    static { Android.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Allocates a fresh Go object, then registers this proxy with Seq under the returned refnum.
     */
    public SplitTunnelSettings() {
        this.refnum = __NewSplitTunnelSettings();
        Seq.trackGoRef(refnum, this);
    }

    public SplitTunnelSettings(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    private static native int __NewSplitTunnelSettings();

    public final native long getMode();
    public final native void setMode(long value);

    public final native PackageList getExcluded();
    public final native void setExcluded(PackageList value);

    public final native PackageList getIncluded();
    public final native void setIncluded(PackageList value);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof SplitTunnelSettings)) {
            return false;
        }
        SplitTunnelSettings that = (SplitTunnelSettings)o;
        // Each getter crosses into Go again, so the comparison reads the current values, and mode
        // is compared as a raw long.
        if (this.getMode() != that.getMode()) {
            return false;
        }
        // Null-safe comparison: two null lists match, and one null against one non-null does not.
        // Otherwise PackageList.equals decides, and the included list follows the same pattern.
        if (this.getExcluded() == null) {
            if (that.getExcluded() != null) {
                return false;
            }
        } else if (!this.getExcluded().equals(that.getExcluded())) {
            return false;
        }
        if (this.getIncluded() == null) {
            if (that.getIncluded() != null) {
                return false;
            }
        } else if (!this.getIncluded().equals(that.getIncluded())) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {getMode(), getExcluded(), getIncluded()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SplitTunnelSettings").append("{");
        // Each field is followed by a comma, so mode 0 with both lists null prints
        // SplitTunnelSettings{Mode:0,Excluded:null,Included:null,}.
        b.append("Mode:").append(getMode()).append(",");
        b.append("Excluded:").append(getExcluded()).append(",");
        b.append("Included:").append(getIncluded()).append(",");
        return b.append("}").toString();
    }
}
