/*
 * Holds several composable bodies in one Function2 object, and the integer kind decides at
 * invocation which body runs; the four untyped slots are cast back to whatever that body needs.
 * Compose calls invoke with a composer and a changed-bits int. Kinds 0, 3 and 4 read those bits to
 * decide whether to run or skip their group, while kinds 1, 2 and the default forward directly to
 * one composable with a fixed changed-flags value. Kind 3, the largest body, builds a settings
 * list: it remembers dropdown and dialog visibility flags, resolves language names and current
 * language, and wires each tile's callbacks to the view model, the navigation controller and those
 * flags. Remembered slots are read positionally, so the sequence of remember steps in each branch
 * must stay identical across recompositions.
 */
package dev.bg.jetbird.ui

import android.content.Context
import android.os.Build

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.animation.CrossfadeKt
import androidx.compose.material3.AppBarKt
import androidx.compose.material3.CardKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Utils_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.core.os.HandlerCompat
import androidx.core.os.LocaleListCompat
import androidx.core.os.LocaleListPlatformWrapper
import androidx.glance.`GlanceThemeKt$$ExternalSyntheticLambda0`
import androidx.navigation.NavHostController

import dev.bg.jetbird.MainActivityLambda
import dev.bg.jetbird.R
import dev.bg.jetbird.ScaffoldVisibility
import dev.bg.jetbird.data.Languages
import dev.bg.jetbird.repository.PreferencesState
import dev.bg.jetbird.ui.components.LogKt
import dev.bg.jetbird.ui.components.OutlinedTextFieldInputType
import dev.bg.jetbird.ui.screens.home.HomeScreenLambda
import dev.bg.jetbird.ui.screens.profile.ProfileScreenKt
import dev.bg.jetbird.ui.screens.settings.SettingsScreenActionLambda
import dev.bg.jetbird.ui.screens.settings.SettingsScreenContentLambda
import dev.bg.jetbird.ui.screens.settings.SettingsScreenKt
import dev.bg.jetbird.ui.screens.settings.SettingsViewModel
import dev.bg.jetbird.widget.JetbirdWidgetLambda

import kotlin.ResultKt
import kotlin.Unit
import kotlin.collections.`AbstractMap$$ExternalSyntheticLambda0`
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

import kotlinx.coroutines.`JobKt__JobKt$invokeOnCompletion$1`

/** Several composable bodies sharing one class; [kind] selects the one that runs. */
class NavigationLambda : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch of invoke: 0 top bar, 1 connection card, 2 action sheet, 3 settings list,
     * 4 button. Any other value falls to the last branch, which needs a String in the first three
     * slots and a click callback in the fourth.
     */
    val kind: Int
    /**
     * The slots are cast only inside invoke, so a slot of the wrong type throws ClassCastException
     * when the lambda is invoked, not when it is constructed.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?

    constructor(
        state: PreferencesState,
        viewModel: SettingsViewModel,
        navController: NavHostController,
        context: Context,
    ) {
        // Always produces kind 3, the only branch that reads a PreferencesState, a
        // SettingsViewModel and a Context.
        kind = 3
        first = state
        // View model goes into third and controller into second, which is exactly how kind 3 casts
        // them back; swapping the assignments would throw on the first composition.
        third = viewModel
        second = navController
        fourth = context
    }

    /**
     * Suits kinds whose third and fourth slots are state holders: kind 0 reads them as the menu
     * and search flags, kind 4 as the content and click flags.
     */
    constructor(first: Any?, second: Any?, third: MutableState<*>, fourth: MutableState<*>, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    // flags is accepted but not read
    constructor(
        first: String,
        second: Any?,
        third: Any?,
        fourth: Any?,
        @Suppress("UNUSED_PARAMETER") flags: Int,
        kind: Int,
    ) {
        // Suits kinds 1, 2 and the default branch, each of which casts first to String; kind 2
        // also needs Function0 callbacks in second, third and fourth.
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Composer.Empty is what rememberedValue returns for a slot never written before, so each
        // identity check against policy below means this slot is being filled for the first time.
        val policy = Composer.Companion.Empty
        val unit = Unit
        // Every branch returns Unit, the result Compose expects from a composable lambda.
        when (kind) {
            0 -> {
                // Top app bar: the navigation icon and the action row are built as remembered
                // composable lambdas and handed to TopAppBar with the shared title.
                val scaffoldVisibility = first as ScaffoldVisibility
                val navController = second as NavHostController
                val showMenu = third as MutableState<Boolean>
                val showSearch = fourth as MutableState<Boolean>
                val composer = p1 as ComposerImpl
                val changed = p2 as Int
                // The body runs unless the low bits of changed, together with the composer, allow
                // skipping; when skipped, skipToGroupEnd keeps the output of the previous
                // composition in place.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The integer key lets the composer find and reuse the same lambda across
                    // recompositions, updating its captured scaffoldVisibility and navController
                    // instead of creating a new group.
                    val navigationIcon = Utils_jvmKt.rememberComposableLambda(
                        -890257136,
                        `GlanceThemeKt$$ExternalSyntheticLambda0`(2, scaffoldVisibility, navController),
                        composer
                    )
                    // The action row captures both visibility flags as state holders, so reading
                    // them happens inside the actions and their changes recompose only that
                    // content.
                    val actions = Utils_jvmKt.rememberComposableLambda(
                        -724783751,
                        NavigationActionsLambda(scaffoldVisibility, showMenu, showSearch, navController, 0),
                        composer
                    )
                    AppBarKt.TopAppBar_GHTll3U(
                        NavigationKt.topAppBarTitle,
                        null,
                        navigationIcon,
                        actions,
                        0.0f,
                        null,
                        null,
                        composer,
                        3462,
                        242
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            1 -> {
                // Forwards to ConnectionCard without consulting p2; the fixed changed-flags value
                // is passed in its place.
                val icon = first as String
                val title = second as String
                val subtitle = third as String
                val modifier = fourth as Modifier
                val composer = p1 as ComposerImpl
                LogKt.ConnectionCard(
                    icon,
                    title,
                    subtitle,
                    modifier,
                    composer,
                    AnchoredGroupPath.updateChangedFlags(1)
                )
                return unit
            }
            2 -> {
                // Forwards the name and three callbacks to ActionSheet, again ignoring p2 and
                // passing a fixed changed-flags value.
                val name = first as String
                val onDisconnect = second as Function0<Unit>
                val onDismiss = third as Function0<Unit>
                val func = fourth as Function0<Unit>
                val composer = p1 as ComposerImpl
                ProfileScreenKt.ActionSheet(
                    name,
                    onDisconnect,
                    onDismiss,
                    func,
                    composer,
                    AnchoredGroupPath.updateChangedFlags(3505)
                )
                return unit
            }
            3 -> {
                // Settings list. Each tile below pairs text from string resources with callbacks
                // that are cached in remembered slots and rebuilt only when the instance they
                // capture changes.
                val state = first as PreferencesState
                val viewModel = third as SettingsViewModel
                val navController = second as NavHostController
                val context = fourth as Context
                val composer = p1 as ComposerImpl
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Three independent Boolean flags, each created as false in its own slot on
                    // first composition; they survive recomposition because later compositions
                    // read the same slots in the same order.
                    var rememberedLanguageDropdown: Any? = composer.rememberedValue()
                    if (rememberedLanguageDropdown === policy) {
                        rememberedLanguageDropdown = AnchoredGroupPath.`mutableStateOf$default`(false)
                        composer.updateRememberedValue(rememberedLanguageDropdown)
                    }
                    val showLanguageDropdown = rememberedLanguageDropdown as MutableState<Boolean>
                    var rememberedExcludedAppsDialog: Any? = composer.rememberedValue()
                    if (rememberedExcludedAppsDialog === policy) {
                        rememberedExcludedAppsDialog = AnchoredGroupPath.`mutableStateOf$default`(false)
                        composer.updateRememberedValue(rememberedExcludedAppsDialog)
                    }
                    val showExcludedAppsDialog = rememberedExcludedAppsDialog as MutableState<Boolean>
                    var rememberedFallbackDnsDialog: Any? = composer.rememberedValue()
                    if (rememberedFallbackDnsDialog === policy) {
                        rememberedFallbackDnsDialog = AnchoredGroupPath.`mutableStateOf$default`(false)
                        composer.updateRememberedValue(rememberedFallbackDnsDialog)
                    }
                    val showFallbackDnsDialog = rememberedFallbackDnsDialog as MutableState<Boolean>

                    // Language display name -> language code
                    var rememberedLanguageNames: Any? = composer.rememberedValue()
                    // Built once: for each resource id and code pair, the id is resolved through
                    // context to a display name. If two resources resolve to the same name, toMap
                    // keeps the later pair.
                    if (rememberedLanguageNames === policy) {
                        val resourceLanguageCodeMap = Languages.resourceLanguageCodeMap
                        val pairs = ArrayList<Pair<String, String>>(resourceLanguageCodeMap.size)
                        for ((resource, code) in resourceLanguageCodeMap) {
                            val name = context.getString(resource)
                            pairs.add(Pair(name, code))
                        }
                        rememberedLanguageNames = pairs.toMap()
                        composer.updateRememberedValue(rememberedLanguageNames)
                    }
                    // Keys are display names and values are language codes, as built above.
                    val languageCodeResourceMap = rememberedLanguageNames as Map<String, String>

                    // String resource of the current application language, English when none is set
                    var rememberedCurrentLanguage: Any? = composer.rememberedValue()
                    // Computed once and cached in its slot, so a change to the application locale
                    // is not picked up here until this group is recreated.
                    if (rememberedCurrentLanguage === policy) {
                        val codeToResource = Languages.languageCodeResourceMap
                        val locales: LocaleListCompat
                        // From API 33 the locales come from the platform LocaleManager, or an
                        // empty list when none is available; below 33 the locales AppCompat
                        // recorded as requested are used, again defaulting to empty.
                        if (Build.VERSION.SDK_INT >= 33) {
                            val localeManager = AppCompatDelegate.getLocaleManagerForApplication()
                            locales = if (localeManager != null) {
                                val platformLocales =
                                    AppCompatDelegate.Api33Impl.localeManagerGetApplicationLocales(localeManager)
                                LocaleListCompat(LocaleListPlatformWrapper(platformLocales))
                            } else {
                                LocaleListCompat.sEmptyLocaleList
                            }
                        } else {
                            locales = AppCompatDelegate.sRequestedAppLocales ?: LocaleListCompat.sEmptyLocaleList
                        }
                        // For an empty list the first entry is null, so the code becomes "en".
                        val locale = locales.mImpl.mLocaleList.get(0)
                        val currentLanguageCode = locale?.language ?: "en"
                        // Example: a code of "fr" with no entry in the map falls back to the "en"
                        // resource; if "en" itself were absent, the non-null assertion would
                        // throw.
                        rememberedCurrentLanguage = codeToResource[currentLanguageCode] ?: codeToResource["en"]!!
                        composer.updateRememberedValue(rememberedCurrentLanguage)
                    }
                    // The cached value is a string resource id, unboxed through Number.
                    val currentLanguage = (rememberedCurrentLanguage as Number).toInt()

                    val appLanguageTitle = HandlerCompat.stringResource(R.string.app_language, composer)
                    val currentLanguageName = HandlerCompat.stringResource(currentLanguage, composer)
                    // Dropdown entries are the display names in natural String order, independent
                    // of the map's iteration order.
                    val languageItems = languageCodeResourceMap.keys.sorted()
                    // Resolves the same resource as currentLanguageName, so the selected entry
                    // matches the text shown on the tile.
                    val currentItem = HandlerCompat.stringResource(currentLanguage, composer)
                    val languageDropdownExpanded = showLanguageDropdown.value
                    // The click and dismiss handlers capture only the remembered flag, whose
                    // instance never changes, so each is created once and never rebuilt.
                    var onLanguageClick: Any? = composer.rememberedValue()
                    if (onLanguageClick === policy) {
                        onLanguageClick = MainActivityLambda(showLanguageDropdown, 8)
                        composer.updateRememberedValue(onLanguageClick)
                    }
                    var onLanguageDismiss: Any? = composer.rememberedValue()
                    if (onLanguageDismiss === policy) {
                        onLanguageDismiss = NavigationStateLambda(showLanguageDropdown, 24)
                        composer.updateRememberedValue(onLanguageDismiss)
                    }
                    // changedInstance compares by identity; because the map itself is remembered,
                    // the select handler is normally built once and rebuilt only if a different
                    // map instance arrives.
                    val languagesChanged = composer.changedInstance(languageCodeResourceMap)
                    var onLanguageSelect: Any? = composer.rememberedValue()
                    if (languagesChanged || onLanguageSelect === policy) {
                        onLanguageSelect = `AbstractMap$$ExternalSyntheticLambda0`(3, languageCodeResourceMap)
                        composer.updateRememberedValue(onLanguageSelect)
                    }
                    LogKt.SettingsDropdownTile(
                        appLanguageTitle,
                        currentLanguageName,
                        languageItems,
                        currentItem,
                        languageDropdownExpanded,
                        onLanguageClick as Function1<Boolean, Unit>,
                        onLanguageDismiss as Function0<Unit>,
                        onLanguageSelect as Function1<String, Unit>,
                        composer,
                        1769472
                    )

                    // Logging switch: its checked value comes from state and its change handler
                    // goes to the view model.
                    val loggingTitle = HandlerCompat.stringResource(R.string.enable_logging, composer)
                    val loggingSubtitle = HandlerCompat.stringResource(R.string.enable_logging_description, composer)
                    val logging = state.logging
                    val excludedApps = state.excludedApps
                    // Every view-model callback in this branch is rebuilt when a different view
                    // model instance is passed in, so none keeps calling a previous instance.
                    val viewModelChangedForLogging = composer.changedInstance(viewModel)
                    var onLoggingChange: Any? = composer.rememberedValue()
                    if (viewModelChangedForLogging || onLoggingChange === policy) {
                        // The arguments name SettingsViewModel's toggleLogging with one Boolean
                        // parameter, and the result is used below as the switch's
                        // Function1<Boolean, Unit>.
                        onLoggingChange = `JobKt__JobKt$invokeOnCompletion$1`(
                            1,
                            viewModel,
                            SettingsViewModel::class.java,
                            "toggleLogging",
                            "toggleLogging(Z)V",
                            0,
                            0,
                            9
                        )
                        composer.updateRememberedValue(onLoggingChange)
                    }
                    LogKt.SettingsSwitch(
                        loggingTitle,
                        loggingSubtitle,
                        logging,
                        onLoggingChange as Function1<Boolean, Unit>,
                        composer,
                        0,
                        0
                    )
                    // The extra logging content is composed only while state.logging is true; it
                    // sits in a keyed composable lambda so its captured state and view model
                    // update in place.
                    CrossfadeKt.AnimatedVisibility(
                        state.logging,
                        null,
                        null,
                        null,
                        null,
                        Utils_jvmKt.rememberComposableLambda(
                            -1960937299,
                            SettingsScreenContentLambda(state, viewModel, 1),
                            composer
                        ),
                        composer,
                        1572864
                    )

                    // Start-on-reboot switch, wired like the logging switch but to
                    // toggleStartOnReboot.
                    val startOnRebootTitle = HandlerCompat.stringResource(R.string.start_on_reboot, composer)
                    val startOnRebootSubtitle =
                        HandlerCompat.stringResource(R.string.start_on_reboot_description, composer)
                    val startOnReboot = state.startOnReboot
                    val viewModelChangedForReboot = composer.changedInstance(viewModel)
                    var onStartOnRebootChange: Any? = composer.rememberedValue()
                    if (viewModelChangedForReboot || onStartOnRebootChange === policy) {
                        onStartOnRebootChange = `JobKt__JobKt$invokeOnCompletion$1`(
                            1,
                            viewModel,
                            SettingsViewModel::class.java,
                            "toggleStartOnReboot",
                            "toggleStartOnReboot(Z)V",
                            0,
                            0,
                            11
                        )
                        composer.updateRememberedValue(onStartOnRebootChange)
                    }
                    LogKt.SettingsSwitch(
                        startOnRebootTitle,
                        startOnRebootSubtitle,
                        startOnReboot,
                        onStartOnRebootChange as Function1<Boolean, Unit>,
                        composer,
                        0,
                        0
                    )

                    val excludeAppsTitle = HandlerCompat.stringResource(R.string.exclude_apps, composer)
                    val excludeAppsSubtitle: String
                    // Two replace groups with distinct keys keep the inverted and normal subtitles
                    // in separate slot groups, so flipping invertExclusion swaps groups instead of
                    // reusing mismatched slots. Both format the excluded app count, e.g. three
                    // excluded apps pass 3 as the format argument.
                    if (state.invertExclusion) {
                        composer.startReplaceGroup(-1379582270)
                        excludeAppsSubtitle = HandlerCompat.stringResource(
                            R.string.exclude_apps_inverted_description,
                            arrayOf<Any>(excludedApps.size),
                            composer
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1379454581)
                        excludeAppsSubtitle = HandlerCompat.stringResource(
                            R.string.exclude_apps_description,
                            arrayOf<Any>(excludedApps.size),
                            composer
                        )
                        composer.end(false)
                    }
                    // Opens the dialog through the remembered flag; the dialog below reads the
                    // same flag as its open state.
                    var onExcludeAppsClick: Any? = composer.rememberedValue()
                    if (onExcludeAppsClick === policy) {
                        onExcludeAppsClick = NavigationStateLambda(showExcludedAppsDialog, 25)
                        composer.updateRememberedValue(onExcludeAppsClick)
                    }
                    LogKt.SettingsTile(
                        excludeAppsTitle,
                        excludeAppsSubtitle,
                        onExcludeAppsClick as Function0<Unit>,
                        composer,
                        384,
                        0
                    )
                    val excludeAppsDialogOpen = showExcludedAppsDialog.value
                    val invertExclusion = state.invertExclusion
                    val includeSystemApps = state.includeSystemApps
                    var onExcludeAppsDismiss: Any? = composer.rememberedValue()
                    // Dismiss handler built over the same flag, so opening and closing the dialog
                    // both go through showExcludedAppsDialog.
                    if (onExcludeAppsDismiss === policy) {
                        onExcludeAppsDismiss = NavigationStateLambda(showExcludedAppsDialog, 26)
                        composer.updateRememberedValue(onExcludeAppsDismiss)
                    }
                    val viewModelChangedForExclusion = composer.changedInstance(viewModel)
                    var onExcludeAppsConfirm: Any? = composer.rememberedValue()
                    // The confirm handler captures both the view model and the dialog flag and is
                    // passed as a callback taking a Set<String> and two Booleans.
                    if (viewModelChangedForExclusion || onExcludeAppsConfirm === policy) {
                        onExcludeAppsConfirm = JetbirdWidgetLambda(3, viewModel, showExcludedAppsDialog)
                        composer.updateRememberedValue(onExcludeAppsConfirm)
                    }
                    SettingsScreenKt.ExcludeAppsDialog(
                        excludeAppsDialogOpen,
                        excludedApps,
                        invertExclusion,
                        includeSystemApps,
                        onExcludeAppsDismiss as Function0<Unit>,
                        onExcludeAppsConfirm as Function3<Set<String>, Boolean, Boolean, Unit>,
                        composer,
                        24576
                    )

                    val routeSelectorTitle = HandlerCompat.stringResource(R.string.route_selector, composer)
                    // The subtitle is formatted with the number of route overrides, so no
                    // overrides gives 0.
                    val routeSelectorSubtitle = HandlerCompat.stringResource(
                        R.string.route_selector_description,
                        arrayOf<Any>(state.routeOverrides.size),
                        composer
                    )
                    // Keyed on the controller instance the click handler captures, so a new
                    // controller yields a new handler.
                    val navControllerChanged = composer.changedInstance(navController)
                    var onRouteSelectorClick: Any? = composer.rememberedValue()
                    if (navControllerChanged || onRouteSelectorClick === policy) {
                        onRouteSelectorClick = NavigationRouteLambda(navController, 4)
                        composer.updateRememberedValue(onRouteSelectorClick)
                    }
                    LogKt.SettingsTile(
                        routeSelectorTitle,
                        routeSelectorSubtitle,
                        onRouteSelectorClick as Function0<Unit>,
                        composer,
                        0,
                        0
                    )

                    val fallbackDnsTitle = HandlerCompat.stringResource(R.string.fallback_dns, composer)
                    // The value text is recomputed on every composition from state.fallbackDns,
                    // unlike the cached language values above.
                    val fallbackDnsValue = ResultKt.toStringOrNotSet(context, state.fallbackDns)
                    var onFallbackDnsClick: Any? = composer.rememberedValue()
                    if (onFallbackDnsClick === policy) {
                        onFallbackDnsClick = NavigationStateLambda(showFallbackDnsDialog, 27)
                        composer.updateRememberedValue(onFallbackDnsClick)
                    }
                    LogKt.SettingsTileWithValue(
                        fallbackDnsTitle,
                        null,
                        fallbackDnsValue,
                        onFallbackDnsClick as Function0<Unit>,
                        composer,
                        3072,
                        2
                    )
                    // The tile and the dialog share showFallbackDnsDialog: the tile's click
                    // handler and the dialog's dismiss handler are both built over it, while the
                    // confirm handler is tied only to the view model.
                    val fallbackDnsDialogOpen = showFallbackDnsDialog.value
                    val dialogTitle = HandlerCompat.stringResource(R.string.fallback_dns, composer)
                    val dialogMessage = HandlerCompat.stringResource(R.string.fallback_dns, composer)
                    val fallbackDns = state.fallbackDns
                    var onFallbackDnsDismiss: Any? = composer.rememberedValue()
                    if (onFallbackDnsDismiss === policy) {
                        onFallbackDnsDismiss = NavigationStateLambda(showFallbackDnsDialog, 28)
                        composer.updateRememberedValue(onFallbackDnsDismiss)
                    }
                    val viewModelChangedForDns = composer.changedInstance(viewModel)
                    var onFallbackDnsConfirm: Any? = composer.rememberedValue()
                    if (viewModelChangedForDns || onFallbackDnsConfirm === policy) {
                        onFallbackDnsConfirm = SettingsScreenActionLambda(viewModel, 9)
                        composer.updateRememberedValue(onFallbackDnsConfirm)
                    }
                    LogKt.TextFieldAlertDialog(
                        fallbackDnsDialogOpen,
                        dialogTitle,
                        dialogMessage,
                        false,
                        fallbackDns,
                        null,
                        OutlinedTextFieldInputType.Any,
                        null,
                        onFallbackDnsDismiss as Function0<Unit>,
                        onFallbackDnsConfirm as Function1<String, Unit>,
                        composer,
                        817889280,
                        0,
                        360
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            4 -> {
                // A button whose click handler captures the caller's onClick together with the
                // update list and both flags.
                val onClick = first as Function3<Any?, Any?, Any?, Unit>
                val isUpdateEvent = second as SnapshotStateList<Boolean>
                val contentState = third as MutableState<Boolean>
                val clickState = fourth as MutableState<Boolean>
                val composer = p1 as ComposerImpl
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // changed compares by equality, so the handler is rebuilt when the caller
                    // passes a non-equal onClick; the state holders are not part of the check, so
                    // new holders alone do not rebuild it.
                    val changedOnClick = composer.changed(onClick)
                    var onClickLambda: Any? = composer.rememberedValue()
                    if (changedOnClick || onClickLambda === policy) {
                        onClickLambda = HomeScreenLambda(onClick, isUpdateEvent, contentState, clickState, 2)
                        composer.updateRememberedValue(onClickLambda)
                    }
                    // Button content is a keyed composable lambda over contentState, so flag
                    // changes recompose that content rather than the whole button call.
                    CardKt.Button(
                        onClickLambda as Function0<Unit>,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        Utils_jvmKt.rememberComposableLambda(
                            1481581561,
                            NavigationContentLambda(contentState, 1),
                            composer
                        ),
                        composer,
                        805306368,
                        510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                // Default branch, reached by every kind outside 0 to 4: forwards to
                // IceSettingsTile with a fixed changed-flags value and does not consult p2.
                val icon = first as String
                val title = second as String
                val subtitle = third as String
                val onClick = fourth as Function0<Unit>
                val composer = p1 as ComposerImpl
                SettingsScreenKt.IceSettingsTile(
                    icon,
                    title,
                    subtitle,
                    onClick,
                    composer,
                    AnchoredGroupPath.updateChangedFlags(3073)
                )
                return unit
            }
        }
    }
}
