/*
 * Java proxy for a Go object carrying two string fields, routes and search domains, whose values
 * live only on the Go side. Each accessor is a native call through refnum, and equality, hashing
 * and the text form read both fields through those accessors every time they run.
 */
package io.obnetro.android;

import go.Seq;

import java.util.Arrays;

public final class TunSettings implements Seq.Proxy {
    static { Android.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Creates the Go object with __New, then registers this proxy with Seq under the returned
     * refnum.
     */
    public TunSettings() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    public TunSettings(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    private static native int __New();

    public final native String getRoutes();
    public final native void setRoutes(String value);

    public final native String getSearchDomains();
    public final native void setSearchDomains(String value);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof TunSettings)) {
            return false;
        }
        TunSettings that = (TunSettings)o;
        // Null-safe string comparison: null equals only null, and otherwise String.equals decides.
        // Search domains follow the same rule.
        if (this.getRoutes() == null) {
            if (that.getRoutes() != null) {
                return false;
            }
        } else if (!this.getRoutes().equals(that.getRoutes())) {
            return false;
        }
        if (this.getSearchDomains() == null) {
            if (that.getSearchDomains() != null) {
                return false;
            }
        } else if (!this.getSearchDomains().equals(that.getSearchDomains())) {
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {getRoutes(), getSearchDomains()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("TunSettings").append("{");
        // Example: routes "a" with null search domains prints
        // TunSettings{Routes:a,SearchDomains:null,}.
        b.append("Routes:").append(getRoutes()).append(",");
        b.append("SearchDomains:").append(getSearchDomains()).append(",");
        return b.append("}").toString();
    }
}
