/*
 * Settings-screen helpers, each resolving one string resource through the given Context and
 * showing it on the shared SnackbarHostState.
 */
package dev.bg.jetbird.ui.screens.settings

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import dev.bg.jetbird.R

/**
 * Must run in a coroutine; showSnackbar suspends until the snackbar is dismissed, so later calls
 * on the same host queue behind it.
 */
suspend fun showIceValueInvalid(snackbar: SnackbarHostState, context: Context) {
    snackbar.showSnackbar(context.getString(R.string.ice_value_invalid))
}

suspend fun showUnableToOpenLink(snackbar: SnackbarHostState, context: Context) {
    snackbar.showSnackbar(context.getString(R.string.unable_to_open_link))
}

/**
 * Text is resolved at call time, so it follows the Context's current locale.
 */
suspend fun showFailedVpnPermission(snackbar: SnackbarHostState, context: Context) {
    snackbar.showSnackbar(context.getString(R.string.failed_vpn_permission))
}

suspend fun showSocksPortInvalid(snackbar: SnackbarHostState, context: Context) {
    snackbar.showSnackbar(context.getString(R.string.socks_port_invalid))
}

suspend fun showIceOrderInvalid(snackbar: SnackbarHostState, context: Context) {
    snackbar.showSnackbar(context.getString(R.string.ice_order_invalid))
}

/**
 * No action label or duration is passed, so library defaults apply.
 */
suspend fun showRemovedObnetroConfig(snackbar: SnackbarHostState, context: Context) {
    snackbar.showSnackbar(context.getString(R.string.removed_obnetro_config))
}

suspend fun showFailedRemoveObnetroConfig(snackbar: SnackbarHostState, context: Context) {
    snackbar.showSnackbar(context.getString(R.string.failed_remove_obnetro_config))
}
