/*
 * Runs an SSH terminal through a native object built from a Client proxy. Its methods cover
 * connecting with host, port, user and hex password text, starting a session sized in columns and
 * rows, writing raw bytes, resizing, closing and resetting. It also handles known-hosts storage,
 * trusting a single host-key line, and setting a listener and a URL opener.
 */
package io.obnetro.android;

public final class SSHClient implements go.Seq.Proxy {
        /**
         * Declared before the static block, but still native methods on this proxy, keyed by
         * refnum like the rest.
         */
        public native void setURLOpener(URLOpener opener);

        public native void setListener(SSHTerminalListener l);
    
    static { Android.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Builds the native SSH client from the given Client proxy through __NewSSHClient.
     */
    public SSHClient(Client client) { this.refnum = __NewSSHClient(client); go.Seq.trackGoRef(refnum, this); }
    
    private static native int __NewSSHClient(Client client);
    
    public SSHClient(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    /**
     * port is a long. passwordHex is passed as text exactly as given, with no conversion in Java.
     */
    public native void connect(String host, long port, String user, String passwordHex);
    
    /**
     * Takes columns then rows, the same order that resize uses.
     */
    public native void startSession(long cols, long rows);
    
    /**
     * The byte array goes to native code with no Java-side copying or encoding.
     */
    public native void write(byte[] data);
    
    public native void resize(long cols, long rows);
    
    public native void close();
    
    /**
     * Takes a storage path and an access group string, both passed unchanged.
     */
    public native void setKnownHostsStore(String path, String accessGroup);
    
    public native void trustHostKey(String keyLine);
    
    public native void reset();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof SSHClient)) {
            return false;
        }
        SSHClient that = (SSHClient)o;
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SSHClient").append("{");
        return b.append("}").toString();
    }
    
}
