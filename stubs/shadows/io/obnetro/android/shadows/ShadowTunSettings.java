// Stand-in for the engine's Go side: serves TunSettings' native accessors from its Go-side record.
package io.obnetro.android.shadows;

import io.obnetro.android.TunSettings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(TunSettings.class)
public class ShadowTunSettings {
    @RealObject private TunSettings real;

    /**
     * Creates a plain Java-side record through GoValues instead of a Go object; no Go code runs,
     * and unset fields read back as empty strings.
     */
    @Implementation protected static int __New() { return GoValues.newRecord(); }

    @Implementation protected String getRoutes() { return GoValues.get(real, "Routes", ""); }
    @Implementation protected void setRoutes(String v) { GoValues.set(real, "Routes", v); }
    @Implementation protected String getSearchDomains() { return GoValues.get(real, "SearchDomains", ""); }
    @Implementation protected void setSearchDomains(String v) { GoValues.set(real, "SearchDomains", v); }
}
