// Stand-in for the engine's package list type named by SplitTunnelSettings; nothing uses it.
package io.obnetro.android;

public final class PackageList {
}
