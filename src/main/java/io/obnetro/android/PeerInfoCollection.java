/*
 * Declares a contract for adding URL strings and reading them back by long index.
 */
package io.obnetro.android;

public interface PeerInfoCollection {
    PeerInfoCollection add(String url);

    String get(long index);

    long size();
}
