/*
 * Parses an "address/mask" route on construction; input without a slash or with a non-numeric mask
 * throws.
 */
package dev.bg.jetbird.data.model

data class CIDR (
    val route: String
) {

    val address: String
    val mask: Int

    // Splits "address/mask" into its parts
    init {
        val list = route.split("/")
        address = list[0]
        mask = list[1].toInt()
    }
}
