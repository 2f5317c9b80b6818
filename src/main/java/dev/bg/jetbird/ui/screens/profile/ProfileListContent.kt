/*
 * Fills the profile screen's lazy list from ProfileContract.State. A header row always comes
 * first. It is followed either by a single loading row while profiles is still null, or by one row
 * per loaded profile. Each row is drawn by ProfileScreenItems, which gets the binder, the view
 * model and the two mutable states it needs.
 */
package dev.bg.jetbird.ui.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import dev.bg.jetbird.service.SocksService
import dev.bg.jetbird.ui.screens.log.LogScreenItems

internal class ProfileListContent(
    private val state: State<ProfileContract.State>,
    private val binder: SocksService.SocksBinder?,
    private val model: ProfileViewModel,
    private val activeProfileId: MutableState<String?>,
    private val selectedProfile: MutableState<Any?>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        scope.item(null, null, profileListHeader)
        if (state.value.profiles == null) {
            // Profiles have not been loaded yet
            scope.item(null, null, profilesLoadingItem)
        } else {
            val list = state.value.profiles.orEmpty()
            // An empty list gives no rows here, so only the header shows.
            scope.items(
                list.size,
                null,
                LogScreenItems(4, list),
                composableLambdaInstance(
                    -632812321,
                    true,
                    ProfileScreenItems(list, binder, model, activeProfileId, selectedProfile)
                ) as @Composable LazyItemScope.(Int) -> Unit
            )
        }
    }
}
