package dev.bg.jetbird.ui.screens.credits

/**
 * A credited library. As a data class, equality, hashCode and toString cover all three fields.
 */
data class Library(val title: String, val license: String, val url: String)
