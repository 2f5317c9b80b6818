/*
 * Runs one of four click handlers, picked by type, and casts the four untyped constructor slots to
 * whatever that handler needs. This lets one zero-argument callback class serve several
 * home-screen buttons. Type 0 starts or stops the tunnel through the binder, type 1 submits and
 * clears a two-field dialog, and type 2 confirms an app selection. Any other type closes the reset
 * dialog and deletes the config file. Each slot must hold the type its branch casts to, or the
 * cast throws ClassCastException when the callback runs.
 */
package dev.bg.jetbird.ui.screens.home

import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import dev.bg.jetbird.MainActivity
import dev.bg.jetbird.data.model.ConnectionState
import dev.bg.jetbird.data.model.VPNState
import dev.bg.jetbird.repository.PreferenceKeys
import dev.bg.jetbird.service.SocksService.SocksBinder
import dev.bg.jetbird.ui.screens.settings.deleteConfigFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HomeScreenActions(
    private val first: Any?, private val second: Any?, private val third: Any?, private val fourth: Any?, private val type: Int
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                // Type 0 expects (VPNState?, HomeViewModel, SocksBinder?, MainActivity). A null
                // state fails the DISCONNECTED check and falls to the else branch, which stops the
                // binder.
                val state = first as VPNState?
                val model = second as HomeViewModel
                val pref = model.preferencesRepository
                val binder = third as SocksBinder?
                val callback = fourth as MainActivity
                if (state?.connectionState == ConnectionState.DISCONNECTED) {
                    if (pref.getHasAuthed()) {
                        binder?.start(null)
                    } else {
                        // On the not-yet-authed path, the activity is passed to start only when no
                        // value is stored under the setup key. A stored value starts without it,
                        // just as the authed branch does.
                        if (pref.mmkv.decodeString(pref.key(PreferenceKeys.SetupKey), null) == null) {
                            binder?.start(callback)
                        } else {
                            binder?.start(null)
                        }

                        // The update job runs on the view model's IO dispatcher, and only on this
                        // not-yet-authed path, whichever start call ran.
                        model.viewModelScope.launch(model.ioDispatcher) {
                            model.startUpdateJob()
                        }
                    }
                } else {
                    binder?.stop()
                }
            }

            1 -> {
                val onClick = first as (String, String) -> Unit
                val onDismiss = second as () -> Unit
                val url = third as MutableState<String>
                val key = fourth as MutableState<String>

                // Both values are read as call arguments before the fields are cleared, so the
                // submitted text reaches onClick and the dialog reopens empty.
                onClick(url.value, key.value)
                url.value = ""
                key.value = ""
                onDismiss()
            }

            2 -> {
                val onConfirm = first as (Set<String>, Boolean, Boolean) -> Unit
                val selectedApps = second as SnapshotStateList<ApplicationInfo>
                val excludeApps = third as MutableState<Boolean>
                val showSystemApps = fourth as MutableState<Boolean>

                // Package names go into a set, so the same app selected twice yields one entry.
                onConfirm(
                    selectedApps.map { it.packageName }.toSet(), excludeApps.value, showSystemApps.value
                )
            }

            else -> {
                val showResetDialog = first as MutableState<Boolean>
                val context = second as Context
                val coroutineScope = third as CoroutineScope
                val snackbarHostState = fourth as SnackbarHostState

                showResetDialog.value = false
                deleteConfigFile(context, coroutineScope, snackbarHostState)
            }
        }
    }
}
