// Stand-in for the engine's Go side: serves ProfileArray's natives from the list registered under its refnum.
package io.obnetro.android.shadows;

import go.Seq;
import io.obnetro.android.Profile;
import io.obnetro.android.ProfileArray;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(ProfileArray.class)
public class ShadowProfileArray {
    @RealObject private ProfileArray real;

    @Implementation protected static int __New() { return Seq.register(List.of()); }

    @Implementation protected Profile get(long index) { return GoValues.item(real, index); }

    @Implementation protected long length() { return GoValues.size(real); }
}
