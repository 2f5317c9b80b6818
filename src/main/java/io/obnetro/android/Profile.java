/*
 * A record of one profile (ID, name, email and an active flag) kept in a native object and
 * accessed by refnum. equals, hashCode and toString read all four properties through the native
 * getters on every call, so their results follow the current native values and not the proxy's
 * identity.
 */
package io.obnetro.android;

public final class Profile implements go.Seq.Proxy {
    
    static { Android.touch(); }
    
    /**
     * Handle of the native profile record.
     */
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public Profile() { this.refnum = __New(); go.Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    public Profile(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    public final native String getID();
    public final native void setID(String v);
    
    public final native String getName();
    public final native void setName(String v);
    
    public final native String getEmail();
    public final native void setEmail(String v);
    
    public final native boolean getIsActive();
    public final native void setIsActive(boolean v);
    
    /**
     * Two profiles are equal when ID, name and email match and IsActive is the same. For the
     * strings, null matches only null. The refnum is not compared, so proxies for different native
     * objects with the same values are equal.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Profile)) {
            return false;
        }
        Profile that = (Profile)o;
        String thisID = this.getID();
        String thatID = that.getID();
        if (thisID == null) { if (thatID != null) { return false; } }
        else if (!thisID.equals(thatID)) { return false; }
        String thisName = this.getName();
        String thatName = that.getName();
        if (thisName == null) { if (thatName != null) { return false; } }
        else if (!thisName.equals(thatName)) { return false; }
        String thisEmail = this.getEmail();
        String thatEmail = that.getEmail();
        if (thisEmail == null) { if (thatEmail != null) { return false; } }
        else if (!thisEmail.equals(thatEmail)) { return false; }
        if (this.getIsActive() != that.getIsActive()) {
            return false;
        }
        return true;
    }
    
    /**
     * Hashes the four properties that equals compares, so the two stay consistent. IsActive is
     * boxed to Boolean, and a null string contributes zero.
     */
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getID(), getName(), getEmail(), getIsActive()});
    }
    
    /**
     * For example, ID "a", Name "b", a null email and inactive give
     * Profile{ID:a,Name:b,Email:null,IsActive:false,}, keeping a comma after the last entry.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Profile").append("{");
        b.append("ID:").append(getID()).append(",");
        b.append("Name:").append(getName()).append(",");
        b.append("Email:").append(getEmail()).append(",");
        b.append("IsActive:").append(getIsActive()).append(",");
        return b.append("}").toString();
    }
    
}
