/*
 * Engine error texts that are matched exactly with ==. all lists every one of them.
 */
package dev.bg.jetbird.data

/**
 * Engine error messages that the engine controller handles instead of only logging them.
 */
object ObneTroErrors {
    const val NOT_LOGGED_IN = "not logged in"

    val all = listOf(NOT_LOGGED_IN)
}
