/*
 * Declares an empty interface with no methods, adding no behavior.
 */
package dev.bg.jetbird.receiver;

public interface BootReceiver_GeneratedInjector {
}
