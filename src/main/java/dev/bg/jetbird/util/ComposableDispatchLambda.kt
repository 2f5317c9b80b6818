/*
 * Bundles many small callbacks into one Function1, and classId picks which body runs. The values
 * each body captured sit in owner and context, and p1 carries the call argument. Bodies given a
 * DisposableEffectScope register something (a lifecycle observer or a permission launcher) and
 * schedule its removal through onDispose. Other bodies react to a filter string, a sheet change, a
 * route toggle, an activity result, a profile rename or a DNS switch, or fill a LazyListScope with
 * items. All casts are unchecked, so a classId that doesn't match the captured values fails with
 * ClassCastException on the first call.
 */
package dev.bg.jetbird.util

import android.app.Activity
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.accompanist.permissions.MutablePermissionState
import dev.bg.jetbird.data.model.Network
import dev.bg.jetbird.repository.PreferencesState
import dev.bg.jetbird.service.SocksService
import dev.bg.jetbird.service.VPNService
import dev.bg.jetbird.ui.screens.profile.ProfileViewModel
import dev.bg.jetbird.ui.screens.routeselector.AllRoutes
import dev.bg.jetbird.ui.screens.routeselector.RouteSelectorAddRoute
import dev.bg.jetbird.ui.screens.routeselector.RouteSelectorViewModel
import dev.bg.jetbird.ui.screens.routeselector.SelectedRoute
import dev.bg.jetbird.ui.screens.settings.SettingsToggleDNS
import dev.bg.jetbird.ui.screens.settings.SettingsViewModel
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

// classId selects which callback body runs; owner and context hold its two captured values.
class ComposableDispatchLambda(
    val classId: Int,
    val owner: Any?,
    val context: Any?,
): Function1<Any?,Any?> {
    /**
     * Swaps the order: state becomes owner and viewModel becomes context. This matches the casts
     * in case 9, case 12 and the else branch.
     */
    constructor(
        viewModel: ViewModel,
        state: MutableState<*>,
        classId: Int,
    ) : this(classId, state, viewModel)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> {
                val lifecycleOwner = owner as MutableState<LifecycleOwner>
                val onEvent = context as MutableState<*>
                val scope = p1 as DisposableEffectScope
                // The lifecycle comes from whichever owner the state holds when the effect starts.
                // Changing the state later does not move the observer.
                val lifecycle = lifecycleOwner.value.lifecycle
                // Observer kind 0 receives the onEvent state itself, not its current value.
                val observer = ComposableLifecycleObserver(0, onEvent)
                lifecycle.addObserver(observer)
                // The same observer instance is removed on dispose, so each add is paired with its
                // remove when the effect restarts.
                scope.onDispose {
                    lifecycle.removeObserver(observer)
                }
            }
            1 -> {
                val disposed = owner as AtomicBoolean
                val onEvent = context as SendChannel<Unit>
                // compareAndSet lets only the first call through, so repeated calls send at most
                // one Unit. trySend does not suspend, and its result is ignored.
                if (disposed.compareAndSet(false, true)) {
                    onEvent.trySend(Unit)
                }
                Unit
            }
            2 -> {
                val state = owner as MutablePermissionState
                val markAsRequested = context as (Boolean) -> Unit
                val isGranted = p1 as Boolean
                // The status is read back from the system after the request rather than derived
                // from isGranted. The callback still receives the raw result.
                state.status = state.getPermissionStatus()
                markAsRequested(isGranted)
                Unit
            }
            3 -> {
                val state = owner as MutablePermissionState
                val launcher = context as ManagedActivityResultLauncher<String, Boolean>
                val scope = p1 as DisposableEffectScope
                // The launcher is set on the state only while the effect is active. After dispose
                // it is null again.
                state.launcher = launcher
                scope.onDispose {
                    state.launcher = null
                }
            }
            4 -> {
                val lifecycle = owner as LifecycleRegistry
                val observer = context as LifecycleEventObserver
                val scope = p1 as DisposableEffectScope
                lifecycle.addObserver(observer)
                scope.onDispose {
                    lifecycle.removeObserver(observer)
                }
            }
            5 -> {
                val filterRegex = owner as Regex
                val onFilterChanged = context as (String) -> Unit
                val filter = p1 as String
                // An empty string always passes, so the filter can be cleared. Otherwise the whole
                // input must match the regex. Example: with [0-9]+, "12" reaches onFilterChanged
                // and "1a" is dropped.
                if (filter.isEmpty() || filterRegex.matches(filter)) {
                    onFilterChanged(filter)
                }
                Unit
            }
            6 -> {
                val coroutineScope = owner as CoroutineScope
                val lazyListState = context as LazyListState
                val sheetValue = p1 as SheetValue
                // Only a change to PartiallyExpanded scrolls back to item 0, on a new coroutine
                // because scrollToItem suspends. The body returns true for every sheet value.
                if (sheetValue == SheetValue.PartiallyExpanded) {
                    coroutineScope.launch {
                        lazyListState.scrollToItem(0)
                    }
                }
                true
            }
            7 -> {
                val selectedRoute = owner as MutableState<Network?>
                val binder = context as SocksService.SocksBinder?
                val checked = p1 as Boolean
                // Nothing happens when no route is selected. Checked selects the route and
                // unchecked deselects it, in SocksService when the binder's classId is 0 and in
                // VPNService for any other value. A null binder skips the service call but still
                // clears the selection.
                selectedRoute.value?.let {
                    if (checked) {
                        binder?.let { binder ->
                            when (binder.classId) {
                                0 -> (binder.outer as SocksService).controller.selectRoute(it.name)
                                else -> (binder.outer as VPNService).controller.selectRoute(
                                    it.name
                                )
                            }
                        }
                        selectedRoute.value = null
                    } else {
                        binder?.let { binder ->
                            when (binder.classId) {
                                0 -> (binder.outer as SocksService).controller.deselectRoute(it.name)
                                else -> (binder.outer as VPNService).controller.deselectRoute(it.name)
                            }
                        }
                        selectedRoute.value = null
                    }
                }
                Unit
            }
            8 -> {
                val appContext = owner as Context
                val logs = context as List<*>
                val result = p1 as ActivityResult
                // Writes only on RESULT_OK with a URI. use closes both the descriptor and the
                // stream, even if write throws. Lines are joined with newlines as UTF-8, so logs
                // [a, b] become "a\nb" with no trailing newline.
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.data?.let { fileUri ->
                        appContext.contentResolver.openFileDescriptor(fileUri, "w")
                            ?.use { parcelFileDescriptor ->
                                FileOutputStream(parcelFileDescriptor.fileDescriptor).use { outputStream ->
                                    outputStream.write(logs.joinToString(separator = "\n").toByteArray(Charsets.UTF_8))
                                }
                            }
                    }
                }
                Unit
            }
            9 -> {
                val viewModel = context as ProfileViewModel
                val selectedProfile = owner as MutableState<String?>
                val newProfileName = p1 as String
                // The UI's selected name is compared with the repository's active profile id.
                val originalProfileName = selectedProfile.value
                val profileRepository = viewModel.profileRepository
                val currentProfileId = profileRepository.activeProfileId()
                // The active profile is left before renaming and selected again afterwards.
                if (currentProfileId == originalProfileName) {
                    profileRepository.switchProfile("default")
                    viewModel.getProfiles()
                }

                if (originalProfileName != null) {
                    var renamed = false
                    // A failed rename is logged instead of thrown, and renamed stays false.
                    // Example: renaming active "work" to "home" switches to "default", renames,
                    // then switches to "home", or back to "work" if renameProfile threw.
                    try {
                        profileRepository.profileManager.renameProfile(
                            originalProfileName,
                            newProfileName
                        )
                        renamed = true
                    } catch (e: Exception) {
                        profileRepository.logRepository
                            .log("Failed to rename profile: $e")
                    }
                    if (currentProfileId == originalProfileName) {
                        profileRepository.switchProfile(if (renamed) newProfileName else originalProfileName)
                        viewModel.getProfiles()
                    }
                    // The list is refreshed whether or not the rename succeeded.
                    viewModel.getProfiles()
                }
                Unit
            }
            10 -> {
                val tileInfos = owner as Set<*>
                val selectedTiles = context as Set<*>
                val scope = p1 as LazyListScope
                // The filter input is always the first item. One TileItem follows per tile, in the
                // set's iteration order.
                scope.item { FilterInput(selectedTiles) }
                val list = tileInfos.toList()
                scope.items(list) { tileInfo ->
                    TileItem(tileInfo)
                }
                Unit
            }
            11 -> {
                val preferencesState = owner as PreferencesState
                val viewModel = context as RouteSelectorViewModel
                val scope = p1 as LazyListScope
                val routeOverrides = preferencesState.routeOverrides

                // AllRoutes is shown only when there are no route overrides, so an empty set
                // yields just that one item. Otherwise each override gets a SelectedRoute row.
                if (routeOverrides.isEmpty()) {
                    scope.item {
                        AllRoutes()
                    }
                }
                val list = routeOverrides.toList()
                scope.items(list) { route ->
                    SelectedRoute(route, viewModel)
                }
                Unit
            }
            12 -> {
                val viewModel = context as RouteSelectorViewModel
                val onDismiss = owner as MutableState<Boolean>
                val route = p1 as String
                // The add runs on the view model's scope, so it outlives this call. The dialog
                // flag is cleared at once, without waiting for the add to finish.
                viewModel.viewModelScope.launch(block = RouteSelectorAddRoute(viewModel, route, null, 0))
                onDismiss.value = false
                Unit
            }
            else -> {
                val viewModel = context as SettingsViewModel
                val showErrorModal = owner as MutableState<Boolean>
                val dnsEnable = p1 as Boolean
                // Only enabling DNS raises the error modal, and disabling leaves the flag as it
                // is. The toggle is launched on ioDispatcher in both cases.
                if (dnsEnable) {
                    showErrorModal.value = true
                }
                viewModel.viewModelScope.launch(
                    viewModel.ioDispatcher,
                    block = SettingsToggleDNS(viewModel, dnsEnable, null, 9)
                )
                Unit
            }
        }
    }
}
