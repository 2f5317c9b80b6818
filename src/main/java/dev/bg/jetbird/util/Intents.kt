package dev.bg.jetbird.util

import android.content.Intent

/**
 * A create-document request for a plain-text log file, named for a crash log or the app log.
 */
fun getLogIntent(crash: Boolean): Intent =
    Intent(Intent.ACTION_CREATE_DOCUMENT)
        .addCategory(Intent.CATEGORY_OPENABLE)
        .setType("text/plain")
        .putExtra(
            Intent.EXTRA_TITLE,
            "${if (crash) "jetbird-crash" else "jetbird-log"}-${System.currentTimeMillis()}.txt"
        )
