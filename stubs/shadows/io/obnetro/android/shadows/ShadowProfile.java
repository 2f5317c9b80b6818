// Stand-in for the engine's Go side: serves Profile's native accessors from its Go-side record.
package io.obnetro.android.shadows;

import io.obnetro.android.Profile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(Profile.class)
public class ShadowProfile {
    @RealObject private Profile real;

    @Implementation protected static int __New() { return GoValues.newRecord(); }

    @Implementation protected String getID() { return GoValues.get(real, "ID", ""); }
    @Implementation protected void setID(String v) { GoValues.set(real, "ID", v); }
    @Implementation protected String getName() { return GoValues.get(real, "Name", ""); }
    @Implementation protected void setName(String v) { GoValues.set(real, "Name", v); }
    @Implementation protected String getEmail() { return GoValues.get(real, "Email", ""); }
    @Implementation protected void setEmail(String v) { GoValues.set(real, "Email", v); }
    @Implementation protected boolean getIsActive() { return GoValues.get(real, "IsActive", false); }
    @Implementation protected void setIsActive(boolean v) { GoValues.set(real, "IsActive", v); }
}
