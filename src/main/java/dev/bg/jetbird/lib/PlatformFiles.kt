package dev.bg.jetbird.lib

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
