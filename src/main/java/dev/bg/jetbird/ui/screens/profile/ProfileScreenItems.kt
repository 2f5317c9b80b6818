/*
 * Renders one lazy-list row as a ProfileCard for the profile at the given index. It marks the card
 * active when the profile id equals activeProfileId. It keeps two remembered click handlers across
 * recompositions: one that switches to this profile, and one built by PeersListAction from the
 * profile and actionSheet. The whole body is skipped when shouldExecute refuses.
 */
package dev.bg.jetbird.ui.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import dev.bg.jetbird.data.model.Profile
import dev.bg.jetbird.service.SocksService
import dev.bg.jetbird.ui.screens.home.PeersListAction

internal class ProfileScreenItems(
    private val profiles: List<Profile>,
    private val binder: SocksService.SocksBinder?,
    private val model: ProfileViewModel,
    private val activeProfileId: MutableState<String?>,
    private val actionSheet: MutableState<Any?>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var flags = changed
        // When the caller's flags say nothing about scope, the composer is asked and the answer is
        // merged in; index is handled the same way below.
        if ((changed and 6) == 0) {
            flags = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            flags = flags or (if (composer.changed(index)) 32 else 16)
        }
        if (composer.shouldExecute((flags and 0x93) != 146, flags and 1)) {
            val profile = this.profiles[index]
            composer.startReplaceGroup(325327841)
            // For example, activeProfileId "work" and a profile with id "work" give a highlighted
            // card.
            val isActive = profile.id == this.activeProfileId.value
            val keysChanged = composer.changedInstance(binder) or
                composer.changedInstance(model) or
                composer.changedInstance(profile)
            // Remembered slots are read in call order, so this block and the next must stay in
            // sequence; the switch handler is rebuilt whenever binder, model or profile changes.
            var onClick = composer.rememberedValue()
            if (keysChanged || onClick === Composer.Empty) {
                onClick = ProfileScreenSwitchAction(binder, model, profile, activeProfileId)
                composer.updateRememberedValue(onClick)
            }
            val profileChanged = composer.changedInstance(profile)
            var onOptionsClick = composer.rememberedValue()
            if (profileChanged || onOptionsClick === Composer.Empty) {
                onOptionsClick = PeersListAction(2, profile, actionSheet)
                composer.updateRememberedValue(onOptionsClick)
            }
            ProfileCard(
                profile,
                isActive,
                onClick as Function0<Unit>,
                onOptionsClick as Function0<Unit>,
                composer,
                0
            )
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
