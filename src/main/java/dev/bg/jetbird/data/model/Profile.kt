/*
 * Plain value for one profile: its id, its display name and whether it is active.
 */
package dev.bg.jetbird.data.model

data class Profile(
    val id: String,
    val name: String,
    val isActive: Boolean
)
