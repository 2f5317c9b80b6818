/*
 * A Timber tree that writes each message to android.util.Log at its own priority, with a fixed tag
 * when none is given.
 */
package dev.bg.jetbird.ui.screens.setup

import android.util.Log
import timber.log.Timber

/** The engine's log sink: prints each engine log line to the Android log. */
class PrintObneTroLog : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        Log.println(priority, tag ?: "ObneTro", message)
    }
}
