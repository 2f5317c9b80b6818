/*
 * Composes the outer home layout: a bottom-sheet scaffold plus a QR-code dialog driven by
 * qrCodeBitmapState. It remembers a list state, a sheet callback, a sheet state, a
 * SnackbarHostState and a scaffold state in that order, rebuilding each derived value only when
 * its inputs change. The scaffold's second lambda receives the binder, VPN state, SOCKS flag,
 * dialog and animation states, view model, permission objects and context. The dialog's dismiss
 * callback is built from the binder and the bitmap state.
 */
package dev.bg.jetbird.ui.screens.home

import android.content.Context
import android.graphics.Bitmap
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.appcompat.widget.`AppCompatDrawableManager$1`
import androidx.compose.foundation.lazy.LazyListStateKt
import androidx.compose.foundation.shape.DpCornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.CardKt
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Utils_jvmKt
import com.google.accompanist.permissions.PermissionState
import dev.bg.jetbird.ExceptionActivityExternalSyntheticLambda8
import dev.bg.jetbird.ExceptionActivityExternalSyntheticLambda7
import dev.bg.jetbird.data.model.VPNState
import dev.bg.jetbird.service.SocksService
import dev.bg.jetbird.util.ComposableKtExternalSyntheticLambda1
import kotlinx.coroutines.CoroutineScope

class HomeScreenKtExternalSyntheticLambda18(
    val scopeObj: CoroutineScope,
    val socksSideEffectKey: SocksService.SocksBinder?,
    val socksSideEffectKey2: VPNState?,
    val useSocks: Boolean,
    val showUseSocksDialogState: MutableState<Boolean>,
    val checkAnimationState: MutableState<Boolean>,
    val viewModel: HomeViewModel,
    val drawableManagerHooks: `AppCompatDrawableManager$1`,
    val vpnPermissionState: PermissionState,
    val vpnPermissionLauncherSideEffectKey6: ManagedActivityResultLauncher<*, *>,
    val context: Context,
    val qrCodeBitmapState: MutableState<Bitmap?>,
) : Function2<Any?, Any?, Any> {
    override operator fun invoke(composerObj: Any?, changedObj: Any?): Any {
        val composer = composerObj as ComposerImpl
        val changed = changedObj as Int
        // The body runs unless the low two bits of changed equal 2 and skipping is allowed;
        // otherwise the previous output is kept.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val listState = LazyListStateKt.rememberLazyListState(composer)
            val scope = this.scopeObj
            val scopeOrListChanged = composer.changedInstance(scope) or composer.changed(listState)
            // Each rememberedValue call reads the next remembered slot of this group, so these
            // calls must keep the same order on every composition; reordering them would hand a
            // value to the wrong reader.
            var sheetValueHandler = composer.rememberedValue()
            val empty = Composer.Companion.Empty
            // Rebuilt when the scope instance or the list state changes, or on first composition
            // while the slot still holds Empty.
            if (scopeOrListChanged || sheetValueHandler === empty) {
                sheetValueHandler = ComposableKtExternalSyntheticLambda1(6, scope, listState)
                composer.updateRememberedValue(sheetValueHandler)
            }
            var sheetState: SheetState = CardKt.rememberStandardBottomSheetState(sheetValueHandler as Function1<*, *>, composer, 5)
            if ((1 and 2) != 0) {
                sheetState = CardKt.rememberStandardBottomSheetState(null, composer, 7)
            }
            var rememberedHostState = composer.rememberedValue()
            // Created only on first composition, so later recompositions reuse the same host state
            // object.
            if (rememberedHostState === empty) {
                rememberedHostState = SnackbarHostState()
                composer.updateRememberedValue(rememberedHostState)
            }
            val snackbarHostState = rememberedHostState as SnackbarHostState
            val sheetOrHostChanged = composer.changed(sheetState) or composer.changed(snackbarHostState)
            var rememberedScaffoldState = composer.rememberedValue()
            // A new BottomSheetScaffoldState is made only when sheetState or the host state is a
            // different object; otherwise the remembered one is reused.
            if (sheetOrHostChanged || rememberedScaffoldState === empty) {
                rememberedScaffoldState = BottomSheetScaffoldState(sheetState, snackbarHostState)
                composer.updateRememberedValue(rememberedScaffoldState)
            }
            val bottomSheetScaffoldState = rememberedScaffoldState as BottomSheetScaffoldState
            val circleShape = RoundedCornerShapeKt.CircleShape
            // Sheet with rounded top corners only
            val sheetShape = RoundedCornerShape(DpCornerSize(12.0f), DpCornerSize(12.0f), DpCornerSize(0.0f), DpCornerSize(0.0f))
            val socksSideEffectKey = this.socksSideEffectKey
            // The first composable lambda is built around listState and the second around the
            // home-screen fields; both are remembered under fixed keys so they keep their identity
            // across recompositions.
            CardKt.BottomSheetScaffold_sdMYb0k(Utils_jvmKt.rememberComposableLambda(413993865, ExceptionActivityExternalSyntheticLambda8(3, listState), composer), null, bottomSheetScaffoldState, 96.0f, 0.0f, sheetShape, 0L, 0L, 8.0f, 8.0f, null, false, null, 0L, 0L, Utils_jvmKt.rememberComposableLambda(-277213325, HomeScreenKtExternalSyntheticLambda22(socksSideEffectKey, this.socksSideEffectKey2, this.useSocks, this.showUseSocksDialogState, this.checkAnimationState, this.viewModel, this.drawableManagerHooks, this.vpnPermissionState, this.vpnPermissionLauncherSideEffectKey6, this.context), composer), composer, 905972742)
            // Reading the state's value here makes this body recompose whenever a bitmap is set or
            // cleared.
            val bitmap = this.qrCodeBitmapState.value
            val binderChanged = composer.changedInstance(socksSideEffectKey)
            var onDismiss = composer.rememberedValue()
            // Rebuilt only when the binder instance changes or on first composition; otherwise the
            // earlier callback is reused.
            if (binderChanged || onDismiss === empty) {
                onDismiss = ExceptionActivityExternalSyntheticLambda7(3, socksSideEffectKey, this.qrCodeBitmapState)
                composer.updateRememberedValue(onDismiss)
            }
            // The bitmap, which may be null, and the remembered dismiss callback are passed to the
            // dialog as they are.
            HomeScreenKt.QrCodeDialog(bitmap, onDismiss as Function0<Unit>, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
