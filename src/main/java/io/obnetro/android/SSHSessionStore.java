/*
 * Java proxy over a Go-side session store reached through gomobile's Seq: refnum names the Go
 * object, and load and save are native calls that read or write an SSHSessionArray through it. The
 * path and data-directory constructor creates the Go object first.
 */
package io.obnetro.android;

import go.Seq;

import java.util.Arrays;

public final class SSHSessionStore implements Seq.Proxy {
    static { Android.touch(); }

    private final int refnum;

    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    public SSHSessionStore(String path, String dataDir) {
        this.refnum = __NewSSHSessionStore(path, dataDir);
        Seq.trackGoRef(refnum, this);
    }

    /**
     * Wraps an existing Go object by its refnum. No native constructor runs here, and the proxy is
     * only registered with Seq.
     */
    public SSHSessionStore(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

    private static native int __NewSSHSessionStore(String path, String dataDir);

    public native SSHSessionArray load();

    public native void save(SSHSessionArray sessions);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof SSHSessionStore)) {
            return false;
        }
        SSHSessionStore that = (SSHSessionStore)o;
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SSHSessionStore").append("{");
        return b.append("}").toString();
    }
}
