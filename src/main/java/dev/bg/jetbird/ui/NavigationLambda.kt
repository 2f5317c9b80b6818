/*
 * Renders one of a fixed set of small composable bodies chosen by an integer id, so one Function3
 * class can stand in for many screen entries, button labels, spacers and a list-item loader. Each
 * call gets the composer as its second argument and, for most ids, an Int of change flags as its
 * third. Only id 22 reads the first argument, which must be the lazy list item scope. Ids 0 to 5
 * compose whole screens with default arguments, ids 6 to 28 emit a label, icon row, spacer or
 * progress indicator, and any other id falls through to a close label. The id is fixed at
 * construction, so a given instance always draws the same content.
 */
package dev.bg.jetbird.ui

import androidx.collection.`ObjectListKt$$ExternalSyntheticOutline0`
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height_3ABfNKs
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.size_3ABfNKs
import androidx.compose.foundation.layout.width_3ABfNKs
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.material3.CircularProgressIndicator_LxG7B9w
import androidx.compose.material3.Icon_ww6aTOc
import androidx.compose.material3.Text__4IGK_g
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.core.os.HandlerCompat
import androidx.core.os.getSp
import androidx.core.os.painterResource

import dev.bg.jetbird.R
import dev.bg.jetbird.ui.components.MonospaceText__SjCX8s
import dev.bg.jetbird.ui.screens.credits.CreditsScreen
import dev.bg.jetbird.ui.screens.home.HomeScreen
import dev.bg.jetbird.ui.screens.log.LogScreen
import dev.bg.jetbird.ui.screens.profile.ProfileScreen
import dev.bg.jetbird.ui.screens.routeselector.RouteSelectorScreen
import dev.bg.jetbird.ui.screens.settings.SettingsScreen

/**
 * Shared composable lambdas used by navigation and screens; [classId] selects which body runs.
 */
class NavigationLambda(@JvmField val classId: Int) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Casts p2 to ComposerImpl and, except for ids 0 to 5, casts p3 to Int. A caller passing other
     * types gets a ClassCastException before anything is composed.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // The Modifier companion is the empty starting modifier from which the size, width and
        // height modifiers below are built.
        val companion = Modifier
        // Several ids share identical bodies. For example, 6, 8, 19, 21 and 28 all show the cancel
        // label, and 12, 13, 14 and the fallback show the close label. Each id is still distinct,
        // so renumbering one changes what existing instances draw.
        when (classId) {
            0 -> {
                val impl = p2 as ComposerImpl
                // Passes null for the optional parameters and 0 as the last argument. Ids 0 to 5
                // ignore p3 and have no skip check, so this branch composes the screen on every
                // invocation.
                SettingsScreen(null, null, impl, 0)
            }
            1 -> {
                val impl = p2 as ComposerImpl
                HomeScreen(null, impl, 0)
            }
            2 -> {
                val impl = p2 as ComposerImpl
                ProfileScreen(null, impl, 0)
            }
            3 -> {
                val impl = p2 as ComposerImpl
                LogScreen(null, null, impl, 0)
            }
            4 -> {
                val impl = p2 as ComposerImpl
                RouteSelectorScreen(null, impl, 0)
            }
            5 -> {
                val impl = p2 as ComposerImpl
                // CreditsScreen takes its Int argument first and the composer second, the reverse
                // of the other screen calls above.
                CreditsScreen(0, impl)
            }
            6 -> {
                val impl = p2 as ComposerImpl
                val intValue = p3 as Int
                // The body runs only when shouldExecute approves, given bit 0 of the flags and
                // whether (flags and 0x11) differs from 16. For flags 16 the masked value is 16,
                // so the second argument is false and bit 0 is 0. For flags 17 the masked value is
                // 17, so the argument is true and bit 0 is set. The same test guards every plain
                // label branch below.
                if (impl.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    Text__4IGK_g(HandlerCompat.stringResource(R.string.cancel, impl), null, 0L, 0L, null, 0L,
                            null, 0L, 0, false, 0, 0, null, impl, 0, 131070)
                } else {
                    // Skipping jumps to the end of the current group, so the content composed
                    // earlier stays in place and the composer's slot position stays in step with
                    // it.
                    impl.skipToGroupEnd()
                }
            }
            7 -> {
                val impl = p2 as ComposerImpl
                val intValue = p3 as Int
                if (impl.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    // Emits, in this order, an 18 dp copy icon, a 4 dp wide spacer, then the copy
                    // label. The copy string is also passed as the icon's content description.
                    Icon_ww6aTOc(painterResource(R.drawable.baseline_content_copy_24, impl),
                            HandlerCompat.stringResource(R.string.copy, impl),
                            size_3ABfNKs(companion, 18.0f), 0L, impl, 0, 8)
                    Spacer(impl, width_3ABfNKs(companion, 4.0f))
                    Text__4IGK_g(HandlerCompat.stringResource(R.string.copy, impl), null, 0L, 0L, null, 0L,
                            null, 0L, 0, false, 0, 0, null, impl, 0, 131070)
                } else {
                    impl.skipToGroupEnd()
                }
            }
            8 -> {
                val impl = p2 as ComposerImpl
                val intValue = p3 as Int
                if (impl.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    Text__4IGK_g(HandlerCompat.stringResource(R.string.cancel, impl), null, 0L, 0L, null, 0L,
                            null, 0L, 0, false, 0, 0, null, impl, 0, 131070)
                } else {
                    impl.skipToGroupEnd()
                }
            }
            9 -> {
                val impl1 = p2 as ComposerImpl
                val intValue = p3 as Int
                if (impl1.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    // Heading text at 36 sp with weight W400, followed by a 16 dp square spacer.
                    // The two trailing Int arguments differ from the plain label calls, which pass
                    // 0 and 131070 and leave size and weight at their defaults.
                    Text__4IGK_g(HandlerCompat.stringResource(R.string.credits, impl1), null, 0L,
                            getSp(36), FontWeight.W400, 0L, null, 0L, 0, false, 0, 0, null, impl1, 199680,
                            131030)
                    Spacer(impl1, size_3ABfNKs(companion, 16.0f))
                } else {
                    impl1.skipToGroupEnd()
                }
            }
            10 -> {
                val impl1 = p2 as ComposerImpl
                val intValue = p3 as Int
                if (impl1.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    // Emits only a 4 dp vertical gap; id 11 is the same with an 8 dp gap.
                    Spacer(impl1, height_3ABfNKs(companion, 4.0f))
                } else {
                    impl1.skipToGroupEnd()
                }
            }
            11 -> {
                val impl1 = p2 as ComposerImpl
                val intValue = p3 as Int
                if (impl1.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    Spacer(impl1, height_3ABfNKs(companion, 8.0f))
                } else {
                    impl1.skipToGroupEnd()
                }
            }
            12 -> {
                val impl = p2 as ComposerImpl
                val intValue = p3 as Int
                if (impl.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    Text__4IGK_g(HandlerCompat.stringResource(R.string.close, impl), null, 0L, 0L, null, 0L,
                            null, 0L, 0, false, 0, 0, null, impl, 0, 131070)
                } else {
                    impl.skipToGroupEnd()
                }
            }
            13 -> {
                val impl = p2 as ComposerImpl
                val intValue = p3 as Int
                if (impl.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    Text__4IGK_g(HandlerCompat.stringResource(R.string.close, impl), null, 0L, 0L, null, 0L,
                            null, 0L, 0, false, 0, 0, null, impl, 0, 131070)
                } else {
                    impl.skipToGroupEnd()
                }
            }
            14 -> {
                val impl = p2 as ComposerImpl
                val intValue = p3 as Int
                if (impl.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    Text__4IGK_g(HandlerCompat.stringResource(R.string.close, impl), null, 0L, 0L, null, 0L,
                            null, 0L, 0, false, 0, 0, null, impl, 0, 131070)
                } else {
                    impl.skipToGroupEnd()
                }
            }
            15 -> {
                val impl = p2 as ComposerImpl
                val intValue = p3 as Int
                if (impl.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    // Shows only the label text; nothing in this branch requests the permission
                    // itself.
                    Text__4IGK_g(HandlerCompat.stringResource(R.string.grant_local_network_permission, impl),
                            null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, impl, 0, 131070)
                } else {
                    impl.skipToGroupEnd()
                }
            }
            16 -> {
                val impl = p2 as ComposerImpl
                val intValue = p3 as Int
                if (impl.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    Text__4IGK_g(HandlerCompat.stringResource(R.string.grant_vpn_permission, impl), null, 0L,
                            0L, null, 0L, null, 0L, 0, false, 0, 0, null, impl, 0, 131070)
                } else {
                    impl.skipToGroupEnd()
                }
            }
            17 -> {
                val impl1 = p2 as ComposerImpl
                val intValue = p3 as Int
                if (impl1.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    // Uses MonospaceText__SjCX8s rather than the plain text call for the empty-log
                    // message, passing the composer and 0.
                    MonospaceText__SjCX8s(HandlerCompat.stringResource(R.string.log_empty, impl1), impl1, 0)
                } else {
                    impl1.skipToGroupEnd()
                }
            }
            18 -> {
                val impl1 = p2 as ComposerImpl
                val intValue = p3 as Int
                if (impl1.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    // Same 36 sp W400 heading style as id 9, but without the trailing spacer.
                    Text__4IGK_g(HandlerCompat.stringResource(R.string.profiles, impl1), null, 0L,
                            getSp(36), FontWeight.W400, 0L, null, 0L, 0, false, 0, 0, null, impl1, 199680,
                            131030)
                } else {
                    impl1.skipToGroupEnd()
                }
            }
            19 -> {
                val impl = p2 as ComposerImpl
                val intValue = p3 as Int
                if (impl.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    Text__4IGK_g(HandlerCompat.stringResource(R.string.cancel, impl), null, 0L, 0L, null, 0L,
                            null, 0L, 0, false, 0, 0, null, impl, 0, 131070)
                } else {
                    impl.skipToGroupEnd()
                }
            }
            20 -> {
                val impl = p2 as ComposerImpl
                val intValue = p3 as Int
                if (impl.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    Text__4IGK_g(HandlerCompat.stringResource(R.string.rename, impl), null, 0L, 0L, null, 0L,
                            null, 0L, 0, false, 0, 0, null, impl, 0, 131070)
                } else {
                    impl.skipToGroupEnd()
                }
            }
            21 -> {
                val impl = p2 as ComposerImpl
                val intValue = p3 as Int
                if (impl.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    Text__4IGK_g(HandlerCompat.stringResource(R.string.cancel, impl), null, 0L, 0L, null, 0L,
                            null, 0L, 0, false, 0, 0, null, impl, 0, 131070)
                } else {
                    impl.skipToGroupEnd()
                }
            }
            // Loading indicator centered in a box that fills the list item
            22 -> {
                // This is the only branch that reads p1. It must be a LazyItemScopeImpl because
                // fillParentMaxSize sizes the box against the list's parent.
                val impl = p1 as LazyItemScopeImpl
                val impl1 = p2 as ComposerImpl
                var intValue = p3 as Int
                // When bits 1 and 2 (mask 6) are both clear, the scope's state is not yet recorded
                // in the flags, so the composer is asked whether the scope changed. It then sets 4
                // if the scope changed and 2 if it did not.
                if ((intValue and 6) == 0) {
                    intValue = intValue or (if (impl1.changed(impl)) 4 else 2)
                }
                // For flags 0 with an unchanged scope, the flags become 2. Then 2 and 0x13 is 2,
                // not 18, so the body runs. Flags of 18 give a false second argument with bit 0
                // clear. The mask includes bit 1 here because the scope is a real parameter,
                // unlike in the label branches.
                if (impl1.shouldExecute(intValue and 1, (intValue and 0x13) != 18)) {
                    val modifier = impl.fillParentMaxSize(1.0f)
                    // The box centres its content and passes false so that minimum constraints are
                    // not propagated to the child.
                    val policy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    // The key hash and the current composition locals are captured before the node
                    // starts, so they can be written into it below.
                    val compoundKeyHash = impl1.compoundKeyHash
                    val map = impl1.currentCompositionLocalScope()
                    val modifier1 = materializeModifier(impl1, modifier)
                    val constructor = ComposeUiNode.Constructor
                    // Keep the node steps in this order: start the reusable node, create it on
                    // first composition or reuse the existing one, apply its setters, compose the
                    // child, then end(true). Reordering them would leave the composer's node stack
                    // unbalanced.
                    impl1.startReusableNode()
                    if (impl1.inserting) {
                        impl1.createNode(constructor)
                    } else {
                        impl1.useNode()
                    }
                    AnchoredGroupPath.set_impl(impl1, policy, ComposeUiNode.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(impl1, map, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written only on insertion or when it differs from the
                    // remembered value, which skips a redundant update on recomposition.
                    if (impl1.inserting || impl1.rememberedValue() != compoundKeyHash) {
                        `ObjectListKt$$ExternalSyntheticOutline0`.m(compoundKeyHash, impl1, compoundKeyHash, setCompositeKeyHash)
                    }
                    // The modifier is applied after the other setters, using the materialized form
                    // built from fillParentMaxSize.
                    AnchoredGroupPath.set_impl(impl1, modifier1, ComposeUiNode.SetModifier)
                    // A 24 dp indicator with a stroke width of 3 is the box's only child.
                    CircularProgressIndicator_LxG7B9w(size_3ABfNKs(companion, 24.0f), 0L,
                            3.0f, 0L, 0, impl1, 6, 26)
                    // end(true) closes the node opened by startReusableNode above.
                    impl1.end(true)
                } else {
                    impl1.skipToGroupEnd()
                }
            }
            23 -> {
                val impl = p2 as ComposerImpl
                val intValue = p3 as Int
                if (impl.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    // Rename and delete profile labels (ids 23 and 24) use the plain label call
                    // and the same skip test as the other label ids.
                    Text__4IGK_g(HandlerCompat.stringResource(R.string.rename_profile, impl), null, 0L, 0L,
                            null, 0L, null, 0L, 0, false, 0, 0, null, impl, 0, 131070)
                } else {
                    impl.skipToGroupEnd()
                }
            }
            24 -> {
                val impl = p2 as ComposerImpl
                val intValue = p3 as Int
                if (impl.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    Text__4IGK_g(HandlerCompat.stringResource(R.string.delete_profile, impl), null, 0L, 0L,
                            null, 0L, null, 0L, 0, false, 0, 0, null, impl, 0, 131070)
                } else {
                    impl.skipToGroupEnd()
                }
            }
            25 -> {
                val impl = p2 as ComposerImpl
                val intValue = p3 as Int
                if (impl.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    // The add label and the add-route label (id 27) follow the same plain pattern,
                    // each looking up its string through the composer.
                    Text__4IGK_g(HandlerCompat.stringResource(R.string.add, impl), null, 0L, 0L, null, 0L,
                            null, 0L, 0, false, 0, 0, null, impl, 0, 131070)
                } else {
                    impl.skipToGroupEnd()
                }
            }
            26 -> {
                val impl1 = p2 as ComposerImpl
                val intValue = p3 as Int
                if (impl1.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    Text__4IGK_g(HandlerCompat.stringResource(R.string.no_route_overrides, impl1), null, 0L,
                            0L, null, 0L, null, 0L, 0, false, 0, 0, null, impl1, 0, 131070)
                } else {
                    impl1.skipToGroupEnd()
                }
            }
            27 -> {
                val impl = p2 as ComposerImpl
                val intValue = p3 as Int
                if (impl.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    Text__4IGK_g(HandlerCompat.stringResource(R.string.add_route, impl), null, 0L, 0L, null,
                            0L, null, 0L, 0, false, 0, 0, null, impl, 0, 131070)
                } else {
                    impl.skipToGroupEnd()
                }
            }
            28 -> {
                val impl = p2 as ComposerImpl
                val intValue = p3 as Int
                if (impl.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    Text__4IGK_g(HandlerCompat.stringResource(R.string.cancel, impl), null, 0L, 0L, null, 0L,
                            null, 0L, 0, false, 0, 0, null, impl, 0, 131070)
                } else {
                    impl.skipToGroupEnd()
                }
            }
            else -> {
                // Any id outside 0 to 28, negative ones included, lands here and shows the close
                // label, so an unexpected id still composes instead of throwing.
                val impl = p2 as ComposerImpl
                val intValue = p3 as Int
                if (impl.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    Text__4IGK_g(HandlerCompat.stringResource(R.string.close, impl), null, 0L, 0L, null, 0L,
                            null, 0L, 0, false, 0, 0, null, impl, 0, 131070)
                } else {
                    impl.skipToGroupEnd()
                }
            }
        }
    }
}
