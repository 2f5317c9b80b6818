package dev.bg.jetbird.ui.screens.profile

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import dev.bg.jetbird.repository.PreferencesState
import dev.bg.jetbird.ui.screens.routeselector.AddRouteOverrideDialog
import dev.bg.jetbird.ui.screens.settings.ConfigViewDialog

// Recomposes one of the dialogs with the given composer; fqdn selects which one.
internal class ProfileScreenLambda14 private constructor(
    private val setupKey: Boolean,
    private val onNameChange: Function0<Unit>,
    private val state: Any,
    private val fqdn: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * Always uses branch 2, so this constructor shows ConfigViewDialog.
     */
    constructor(setupKey: Boolean, state: PreferencesState, onNameChange: Function0<Unit>, changed: Int) :
        this(setupKey, onNameChange, state, 2)

    /**
     * For classId 0 the state must be a two-argument function, for 1 a one-argument function, or
     * the cast below fails.
     */
    constructor(setupKey: Boolean, onNameChange: Function0<Unit>, state: Function<*>, changed: Int, classId: Int) :
        this(setupKey, onNameChange, state, classId)

    /**
     * The changed argument is not used; each dialog gets fixed flags through updateChangedFlags.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (this.fqdn) {
            0 -> {
                AddProfileDialog(
                    setupKey,
                    onNameChange,
                    state as Function2<Any?, Any?, Unit>,
                    composer,
                    updateChangedFlags(49)
                )
            }
            1 -> {
                AddRouteOverrideDialog(
                    setupKey,
                    onNameChange,
                    state as Function1<Any?, Unit>,
                    composer,
                    updateChangedFlags(49)
                )
            }
            else -> {
                ConfigViewDialog(
                    setupKey,
                    state as PreferencesState,
                    onNameChange,
                    composer,
                    updateChangedFlags(449)
                )
            }
        }
    }
}
