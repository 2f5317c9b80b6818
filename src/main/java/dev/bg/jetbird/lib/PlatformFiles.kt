package dev.bg.jetbird.lib

import android.content.Context
import io.obnetro.android.Android
import io.obnetro.android.ProfileManager

/**
 * Where the engine keeps the active profile's config and state, and its cache.
 */
class PlatformFiles(
    private val configPath: String,
    private val statePath: String,
    private val cachePath: String,
) : io.obnetro.android.PlatformFiles {
    override fun configurationFilePath() = configPath

    override fun stateFilePath() = statePath

    override fun cacheDir() = cachePath
}

/**
 * The engine's profiles, kept under the app's files directory.
 */
fun Context.getProfileManager(): ProfileManager = Android.newProfileManager(filesDir.path)
