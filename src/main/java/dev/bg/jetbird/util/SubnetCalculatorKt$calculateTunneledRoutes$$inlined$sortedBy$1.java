/*
 * Serves three sort orders from one comparator class, chosen by the id passed at construction: IP
 * address strings by network prefix length, peers by fqdn, and networks by their network field.
 */
package dev.bg.jetbird.util;

import dev.bg.jetbird.data.model.Network;
import dev.bg.jetbird.data.model.Peer;

import inet.ipaddr.IPAddressString;

import java.util.Comparator;

import kotlin.TuplesKt;

public final class SubnetCalculatorKt$calculateTunneledRoutes$$inlined$sortedBy$1 implements Comparator {
    public final int $r8$classId;

    public SubnetCalculatorKt$calculateTunneledRoutes$$inlined$sortedBy$1(int classId) {
        $r8$classId = classId;
    }

    @Override public final int compare(Object obj, Object obj2) {
        switch ($r8$classId) {
            case 0: {
                // Sort addresses by network prefix length; invalid addresses compare as null
                IPAddressString iPAddressString = (IPAddressString) obj;
                IPAddressString iPAddressString2 = (IPAddressString) obj2;
                // Kotlin's compareValues puts null before any value, so an invalid address sorts
                // ahead of a valid /24.
                return TuplesKt.compareValues(iPAddressString.isValid() ? iPAddressString.addressProvider.getProviderNetworkPrefixLength() : null, iPAddressString2.isValid() ? iPAddressString2.addressProvider.getProviderNetworkPrefixLength() : null);
            }
            case 1:
                // The fqdn is cast to Comparable, so a null fqdn on the first peer throws.
                return ((Comparable) ((Peer) obj).fqdn).compareTo((Object) ((Peer) obj2).fqdn);
            default:
                return ((Comparable) ((Network) obj).network).compareTo((Object) ((Network) obj2).network);
        }
    }
}
