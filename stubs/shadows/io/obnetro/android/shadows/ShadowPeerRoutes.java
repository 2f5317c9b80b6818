// Stand-in for the engine's Go side: serves PeerRoutes's natives from the list registered under its refnum.
package io.obnetro.android.shadows;

import go.Seq;
import io.obnetro.android.PeerRoutes;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(PeerRoutes.class)
public class ShadowPeerRoutes {
    @RealObject private PeerRoutes real;

    @Implementation protected static int __New() { return Seq.register(List.of()); }

    @Implementation protected String get(long index) { return GoValues.item(real, index); }

    @Implementation protected long size() { return GoValues.size(real); }
}
