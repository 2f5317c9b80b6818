/*
 * Closes a bottom sheet: invoking it launches a coroutine in the held scope that animates the
 * sheet hidden and only then calls the dismiss callback, so the caller hears of dismissal after
 * the sheet is gone.
 */
package dev.bg.jetbird.ui.screens.profile

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ExperimentalMaterial3Api
internal class HideSheetAction(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onDismissRequest: Function0<Unit>,
    private val classId: Int,
) : Function0<Unit> {
    /**
     * invoke returns at once; if the scope is cancelled before hide finishes, onDismissRequest is
     * never reached.
     */
    override fun invoke() {
        when (this.classId) {
            0 -> {
                this.scope.launch {
                    sheetState.hide()
                    onDismissRequest.invoke()
                }
            }
            1 -> {
                this.scope.launch {
                    sheetState.hide()
                    onDismissRequest.invoke()
                }
            }
            else -> {
                this.scope.launch {
                    sheetState.hide()
                    onDismissRequest.invoke()
                }
            }
        }
    }
}
