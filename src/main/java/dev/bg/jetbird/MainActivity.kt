package dev.bg.jetbird

import android.content.ServiceConnection
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavHostController
import dev.bg.jetbird.data.LayoutType

/**
 * Reading any of these locals without an enclosing provider throws, so each must be provided above
 * the screens that use it.
 */
val LocalNavController =
    staticCompositionLocalOf<NavHostController> { error("No NavController") }

/**
 * Nullable type with a throwing default: the provider must still be present, but it may supply
 * null.
 */
val LocalEngineBinder =
    staticCompositionLocalOf<IService?> { error("No engine service") }
val LocalServiceConnection =
    staticCompositionLocalOf<ServiceConnection?> { error("No ServiceConnection") }

val LocalSnackbar =
    staticCompositionLocalOf<SnackbarHostState> { error("No SnackbarHostState") }

val LocalLayoutType =
    staticCompositionLocalOf<LayoutType> { error("No LayoutType") }
