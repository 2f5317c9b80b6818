/*
 * Fixed notification channel definitions, each a kotlin Pair of a short key followed by a readable
 * label.
 */
package dev.bg.jetbird.data;

import kotlin.Pair;

/**
 * Holds only static constants, and being abstract it cannot be instantiated directly.
 */
public abstract class JetBirdConstants {
    public static final Pair<String, String> RECONNECT_NOTIFICATION_CHANNEL = new Pair<>("reconnect", "Route changes");
    public static final Pair<String, String> EXCEPTION_NOTIFICATION_CHANNEL = new Pair<>("exception", "Crashes");
    public static final Pair<String, String> FOREGROUND_NOTIFICATION_CHANNEL = new Pair<>("foreground", "Connection");
}
