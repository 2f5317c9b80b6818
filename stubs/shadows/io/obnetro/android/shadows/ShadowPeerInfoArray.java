// Stand-in for the engine's Go side: serves PeerInfoArray's natives from the list registered under its refnum.
package io.obnetro.android.shadows;

import go.Seq;
import io.obnetro.android.PeerInfo;
import io.obnetro.android.PeerInfoArray;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(PeerInfoArray.class)
public class ShadowPeerInfoArray {
    @RealObject private PeerInfoArray real;

    @Implementation protected static int __New() { return Seq.register(List.of()); }

    @Implementation protected PeerInfo get(long index) { return GoValues.item(real, index); }

    @Implementation protected long size() { return GoValues.size(real); }
}
