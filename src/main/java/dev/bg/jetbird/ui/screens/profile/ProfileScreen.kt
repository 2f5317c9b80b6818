/*
 * Shows the profile list: it collects the view model's state, draws one card per profile and
 * borders the card whose name equals the selected name fetched from the view model. A tap hands
 * the binder, view model, profile and selected-name state to ProfileScreenSwitchAction. A long
 * press opens a bottom sheet whose buttons are built by ProfileSheetAction. The sheet and the add,
 * rename and delete dialogs stay out of composition until their state in ProfileScreen is non-null
 * or true, and closing them clears that state. Messages from the view model's errors flow are
 * shown in a snackbar.
 */
package dev.bg.jetbird.ui.screens.profile

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dev.bg.jetbird.LocalEngineBinder
import dev.bg.jetbird.LocalSnackbar
import dev.bg.jetbird.R
import dev.bg.jetbird.data.model.Profile
import dev.bg.jetbird.ui.components.DeleteAlertDialog
import kotlinx.coroutines.launch

/**
 * Draws one profile as a full-width card with a one-line name. A tap calls onSelect and a long
 * press calls onLongPress. When isActive is true, a 1dp primary-colour border with the same 12dp
 * rounded shape marks the card.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProfileCard(profile: Profile, isActive: Boolean, onSelect: () -> Unit, onLongPress: () -> Unit) {
    val primary = MaterialTheme.colorScheme.primary

    // The clip comes before the border and the click handling, so the ripple from
    // combinedClickable is bounded by the same 12dp corners as the border.
    val base = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(12.dp))

    val decorated = if (isActive) {
        base.border(1.dp, primary, RoundedCornerShape(12.dp))
    } else base

    Card(
        modifier = decorated
            .combinedClickable(
                onClick = onSelect,
                onLongClick = onLongPress
            ),

    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically ){
            Column(modifier = Modifier.weight(weight = 1f).width(300.dp)){
                // maxLines = 1 keeps a long name to a single line, so every card has the same
                // height.
                Text(profile.name, maxLines = 1)
            }
        }
    }
}

/**
 * Collects a name and a URL and calls onConfirm only when both pass the check in the confirm
 * button. Both fields are remembered above the visibility return, so their text survives hiding
 * the dialog. Reopening it after a confirm shows the earlier input again.
 */
@Composable
fun AddProfileDialog(visible: Boolean, onDismiss: () -> Unit, onConfirm: (String, String) -> Unit){
    val regex = remember { Regex("^https://.*$") }
    val name = remember { mutableStateOf("") }
    val url = remember { mutableStateOf("") }

    if (!visible) return

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                if(name.value.isNotEmpty() && regex.matches(url.value)) {
                    onConfirm(name.value, url.value)
                    // onDismiss runs after onConfirm so the caller can hide the dialog once the
                    // profile has been handed over.
                    onDismiss()
                }
            }) {
                Text(stringResource(R.string.add))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
        },
        title = {
            Text(stringResource(R.string.add_a_profile))
        },
        text = {
            Column {
                OutlinedTextField(value = name.value, onValueChange = { name.value = it },
                    label = { Text(stringResource(R.string.name)) })
                OutlinedTextField(value = url.value, onValueChange = { url.value = it },
                    label = { Text(stringResource(R.string.management_url)) })
            }
        },
    )

}

/**
 * Shown while profileName is non-null and titled with that current name. Confirm passes whatever
 * was typed to onRename, an empty string included, and then calls onDismiss.
 */
@Composable
fun RenameProfileDialog(
    profileName: String?,
    onDismiss: () -> Unit,
    onRename: (String) -> Unit
) {
    // Starts empty rather than pre-filled with profileName. Because it is remembered above the
    // null return, text typed in one rename carries over to the next.
    val name = remember { mutableStateOf("") }

    if (profileName == null) return

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                onRename(name.value)
                onDismiss()
            }) {
                Text(stringResource(R.string.rename))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
        },
        title = {
            Text(profileName)
        },
        text = {
            OutlinedTextField(value = name.value, onValueChange = { name.value = it },
                label = { Text(stringResource(R.string.name)) })
        },
    )
}

/**
 * Bottom sheet with rename and delete actions, shown while profileName is non-null.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ActionSheet(
    profileName: String?,
    onRename: () -> Unit,
    onDelete: () -> Unit,
    onDismiss: () -> Unit
) {
    val state = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()
    val visible = profileName != null
    if (!visible) return

    ModalBottomSheet(
        sheetState = state,
        onDismissRequest = {
            scope.launch { state.hide() }
            onDismiss()
        },
    ) {
        Column {
            // Each button starts hiding the sheet and calls its callback right away, so the
            // callback's state change can happen while the hide animation runs.
            TextButton(onClick = {
                scope.launch { state.hide() }
                onRename()
            }) { Text(stringResource(R.string.rename_profile)) }
            TextButton(onClick = {
                scope.launch { state.hide() }
                onDelete()
            }) { Text(stringResource(R.string.delete_profile)) }
        }
    }
}

/**
 * Holds all transient UI state for the list, the sheet and the three dialogs, and wires each
 * composable's callbacks to that state and to the view model.
 */
@Composable
fun ProfileScreen(
    viewModel: ProfileViewModel = hiltViewModel()
) {
    val binder = LocalEngineBinder.current
    val snackbar = LocalSnackbar.current
    val ui = viewModel.state.collectAsStateWithLifecycle()

    // Profile the long-press action sheet is open for
    val sheetProfileName = remember { mutableStateOf<String?>(null) }
    val showAddDialog = remember { mutableStateOf(false) }
    val renameTarget = remember { mutableStateOf<String?>(null) }
    val deleteTarget = remember { mutableStateOf<String?>(null) }
    // Name of the currently selected profile
    val selectedProfileName = remember { mutableStateOf<String?>("") }

    LaunchedEffect(ui.value) {
        // Runs again on every reload of the list, so the highlight follows switches and renames.
        selectedProfileName.value = viewModel.getSelectedProfileName()
    }

    // Keyed on the flow object itself, so collection starts once and keeps running across state
    // changes. showSnackbar suspends until each snackbar is dismissed, so messages are shown one
    // after another.
    LaunchedEffect(viewModel.errors) {
        viewModel.errors.collect { msg -> snackbar.showSnackbar(msg) }
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {

        item {
            Text(stringResource(R.string.profiles), fontSize = 36.sp, fontWeight = FontWeight.W400)
        }

        // A null profile list is treated as empty, leaving only the heading.
        items(ui.value.profiles.orEmpty()) { profile ->
            ProfileCard(
                profile = profile,
                isActive = profile.name == selectedProfileName.value,
                onSelect = ProfileScreenSwitchAction(binder, viewModel, profile, selectedProfileName),
                onLongPress = { sheetProfileName.value = profile.name }
            )
        }
    }

    // Drawn after the list in the same parent, so the button sits over the list at the bottom end.
    // imePadding lifts it above the keyboard.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .imePadding()
            .padding(end = 16.dp, bottom = 12.dp),
        contentAlignment = Alignment.BottomEnd

    )
    {
        FloatingActionButton(
            onClick = { showAddDialog.value = true }
        ) {
            Icon(Icons.Default.Add, contentDescription = null)
        }
    }

    // The sheet opens for whatever name a long press stored in sheetProfileName. Dismissing it
    // sets that name back to null.
    ActionSheet(
        profileName = sheetProfileName.value,
        onRename = ProfileSheetAction(sheetProfileName, renameTarget, 0),
        onDelete = ProfileSheetAction(sheetProfileName, deleteTarget, 1),
        onDismiss = { sheetProfileName.value = null }
    )

    AddProfileDialog(
        visible = showAddDialog.value,
        onDismiss = { showAddDialog.value = false },
        onConfirm = { name, url ->
            viewModel.addProfile(name, url)
        }
    )

    RenameProfileDialog(
        profileName = renameTarget.value,
        onDismiss = { renameTarget.value = null },
        onRename = { newName ->
            viewModel.renameProfile(renameTarget.value, newName)
            renameTarget.value = null
        }
    )

    // Shown while deleteTarget holds a name. The title is formatted on every composition, so a
    // blank string stands in for the null name while the dialog is hidden.
    DeleteAlertDialog(
        title = stringResource(R.string.remove_profile, deleteTarget.value ?: ""),
        subtitle = stringResource(R.string.remove_profile_description),
        shouldShow = deleteTarget.value != null,
        onDismiss = { deleteTarget.value = null },
        onConfirm = {
            viewModel.removeProfile(deleteTarget.value)
            deleteTarget.value = null
        },
    )
}
