/*
 * Test helpers: one sets what the management server answers, one logs the active profile in
 * through the engine's auth API, and one builds an engine service and returns its binder.
 * serveManagement has to run before the login it answers.
 */
package dev.bg.jetbird

import android.app.Service
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import dev.bg.jetbird.lib.getProfileManager
import io.obnetro.android.Android
import io.obnetro.android.ErrListener
import java.io.File
import org.robolectric.Robolectric
import timber.log.Timber

/** The management URL the tests' server answers on. */
const val MANAGEMENT_URL = "https://mgmt.example:443"

/** Serves what a management server sends, for the engine stand-in (stubs/README-engine.md). */
fun serveManagement(json: String) {
    val file = File.createTempFile("management", ".json")
    file.writeText(json)
    // Passed as a process-wide system property, so a later call replaces the answer for everything
    // in the JVM.
    System.setProperty("obnetro.management", file.path)
}

/** Logs the active profile in with a setup key the server accepts. */
fun logInWithSetupKey(key: String = "KEY-1") =
    Android.newAuth(ApplicationProvider.getApplicationContext<JetBird>().getProfileManager().activeConfigPath, MANAGEMENT_URL, Timber.Forest)
        .loginWithSetupKeyAndSaveConfig(object : ErrListener {
            // A login error is rethrown instead of being ignored.
            override fun onError(e: Exception) = throw e
            override fun onSuccess() {}
        }, key, "test")

/** An engine service and its binder, as MainActivity binds it. */
fun <T : Service> bindEngine(service: Class<T>): Pair<T, IService> {
    val created = Robolectric.buildService(service).create().get()
    // The onBind result is cast to IService, so a service with another binder fails here with
    // ClassCastException.
    return created to created.onBind(Intent(created, service)) as IService
}
