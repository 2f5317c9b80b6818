/*
 * Maps each shipped language's name resource to its code, and derives the reverse map from it, so
 * a new language needs one entry.
 */
package dev.bg.jetbird.data

import dev.bg.jetbird.R

/**
 * The languages the app ships strings for: the name's string resource and the language code.
 */
object Languages {
    val resourceLanguageCodeMap = mapOf(
        R.string.language_en to "en"
    )

    val languageCodeResourceMap = resourceLanguageCodeMap.entries.associate { (res, code) -> code to res }
}
