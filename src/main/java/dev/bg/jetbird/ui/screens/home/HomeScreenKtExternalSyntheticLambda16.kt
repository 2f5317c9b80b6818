/*
 * Holds two unrelated one-argument callbacks chosen by classId, and the two callbacks read the
 * same fields with different meanings. Branch 0 handles an activity result: RESULT_OK sets
 * hasQrModulesState to true, RESULT_CANCELED launches a coroutine in the given scope with the
 * snackbar host and context, and any other result code does nothing. Every other classId fills a
 * lazy list, reading the untyped fields as the app list, the selected-app snapshot list and a
 * PackageManager.
 */
package dev.bg.jetbird.ui.screens.home

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateList
import dev.bg.jetbird.ui.NavigationKtExternalSyntheticLambda10
import dev.bg.jetbird.ui.screens.log.LogScreenKtLogScreenLambda2Items3
import dev.bg.jetbird.ui.screens.settings.SettingsScreenKtExcludeAppsDialogItems4
import dev.bg.jetbird.ui.screens.settings.SettingsScreenKtSettingsScreenLambda1Item1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.JobKt

class HomeScreenKtExternalSyntheticLambda16(
    val scopeObj: Any?,
    val hasQrModulesState: MutableState<Boolean?>,
    val snackbarHostStateObj: Any?,
    val contextObj: Any?,
    val classId: Int,
) : Function1<Any?, Any> {
    /**
     * The input is cast per branch, so callers must pass an ActivityResult for classId 0 and a
     * LazyListIntervalContent for every other classId.
     */
    override operator fun invoke(input: Any?): Any {
        when (this.classId) {
            0 -> {
                val coroutineScope = this.scopeObj as CoroutineScope
                val snackbarHostState = this.snackbarHostStateObj as SnackbarHostState
                val context = this.contextObj as Context
                val activityResult = input as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    this.hasQrModulesState.value = true
                } else if (activityResult.resultCode == Activity.RESULT_CANCELED) {
                    // The third launch argument 3 leaves the coroutine context and start mode at
                    // their defaults.
                    JobKt.`launch$default`(coroutineScope, null, SettingsScreenKtSettingsScreenLambda1Item1(snackbarHostState, context, null, 2), 3)
                }
                return Unit
            }
            else -> {
                val apps = this.scopeObj as List<*>
                val selectedAppsSnapshot = this.snackbarHostStateObj as SnapshotStateList<*>
                val packageManager = this.contextObj as PackageManager
                val listScope = input as LazyListIntervalContent
                // One leading item built from hasQrModulesState is added before the app rows, so
                // it is present even when apps is empty.
                LazyListIntervalContent.`item$default`(listScope, ComposableLambdaImpl(765157785, NavigationKtExternalSyntheticLambda10(this.hasQrModulesState, 2), true))
                // Adds one row per app, so three apps give a count of 3; each row's content is
                // built from the app list, the selected snapshot and the package manager.
                listScope.items(apps.size, null, LogScreenKtLogScreenLambda2Items3(7, apps), ComposableLambdaImpl(-632812321, SettingsScreenKtExcludeAppsDialogItems4(apps, selectedAppsSnapshot, packageManager), true))
                return Unit
            }
        }
    }
}
