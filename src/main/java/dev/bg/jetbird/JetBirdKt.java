/*
 * Declares catchFatalSignal as native, and JetBird loads sigsys before calling it.
 */
package dev.bg.jetbird;

public abstract class JetBirdKt {
    static final native void catchFatalSignal();
}
