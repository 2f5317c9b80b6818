/*
 * Builds shared Compose pieces for the app's screens: log copy and save chips, a language picker,
 * a connection status card, settings rows, a swipe-to-delete wrapper and two kinds of dialog. The
 * settings rows, chips and card keep no state of their own. The caller owns every value and every
 * expanded or shown flag, and the rows only report user intent through their callbacks.
 * DeleteAlertDialog puts CountdownDeleteButton in its confirm slot, so deletion stays locked for
 * three seconds each time it is shown. TextFieldAlertDialog keeps its own draft text and edits it
 * through TypedOutlinedTextField, which drops any keystroke that breaks the pattern for its
 * OutlinedTextFieldInputType.
 */
package dev.bg.jetbird.ui.components

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ElevatedAssistChip
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.core.os.LocaleListCompat
import dev.bg.jetbird.LocalLayoutType
import dev.bg.jetbird.R
import dev.bg.jetbird.data.JetBirdColors
import dev.bg.jetbird.data.LayoutType
import dev.bg.jetbird.data.Languages
import kotlinx.coroutines.delay

/**
 * These slot lambdas are top-level vals, so the chips and buttons below get the same lambda
 * instance on every recomposition instead of building a new one each time.
 */
val copyLabelLambda: @Composable () -> Unit = {
    Text(stringResource(R.string.copy_log))
}
val saveLabelLambda: @Composable () -> Unit = {
    Text(stringResource(R.string.save_log))
}
/**
 * The icon is sized to the assist chip's icon size, and its content description reuses the chip's
 * label string.
 */
val copyIconLambda: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.baseline_content_copy_24),
        stringResource(R.string.copy_log),
        Modifier.size(AssistChipDefaults.IconSize)
    )
}
val saveIconLambda: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.baseline_save_24),
        stringResource(R.string.save_log),
        Modifier.size(AssistChipDefaults.IconSize)
    )
}
val outlinedCopyLambda: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.copy))
}
/**
 * The description is null because the check mark only decorates the switch thumb and is not read
 * out on its own.
 */
val toggleIconLambda: @Composable () -> Unit = {
    Icon(Icons.Filled.Check, null, Modifier.size(SwitchDefaults.IconSize))
}
val cancelLambda: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.cancel))
}
val confirmLambda: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.confirm))
}

@Composable
fun AppLanguageDropDown(
    isExpanded: Boolean,
    onDismiss: () -> Unit
) {
    // The context is captured so display names can be resolved inside remember.
    val ctx = LocalContext.current
    // Display name of each supported language mapped to its language code
    val localeMap = remember {
        // This is built once per entry into composition. If two resource strings resolve to the
        // same display name, associate keeps only the last code for it.
        Languages.resourceLanguageCodeMap.entries.associate { (res, code) ->
            ctx.getString(res) to code
        }
    }
    // The Box gives the DropdownMenu a parent to anchor its popup to.
    Box {
        DropdownMenu(
            expanded = isExpanded,
            onDismissRequest = onDismiss
        ) {
            localeMap.forEach {
                DropdownMenuItem(
                    text = { Text(it.key) },
                    onClick = {
                        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(it.value))
                        onDismiss()
                    },
                )
            }
        }
    }
}

@Composable
fun ConnectionCard(
    name: String,
    ipAddress: String,
    status: String?,
    modifier: Modifier
) {
    Card(modifier = modifier) {
        // SpaceBetween pushes the name and address column to the start and the status group to the
        // end.
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(name)
                Text(ipAddress)
            }
            Row(horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
                // Matching is exact and case-sensitive; any other status shows the unknown label.
                Text(
                    when (status) {
                        "Connected" -> stringResource(R.string.connected)
                        "Connecting" -> stringResource(R.string.connecting)
                        "Idle" -> stringResource(R.string.idle)
                        "Disconnected" -> stringResource(R.string.disconnected)
                        else -> stringResource(R.string.unknown)
                    }
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The 16 dp canvas hands its DrawScope to the function that
                // ConnectionCardLambda(0, status) returns. That function receives the raw status,
                // including null, not the localised label.
                Canvas(modifier = Modifier.size(16.dp)) { ConnectionCardLambda(0, status)(this) }
            }
        }
    }
}

@Composable
fun CopyLog(onClick: () -> Unit) {
    // The label colour is overridden to onSurfaceVariant. All other chip colours keep the elevated
    // assist chip defaults.
    ElevatedAssistChip(
        onClick = onClick,
        label = copyLabelLambda,
        colors = AssistChipDefaults.elevatedAssistChipColors(
            labelColor =  MaterialTheme.colorScheme.onSurfaceVariant,
        ),
        leadingIcon = copyIconLambda,
    )
}

@Composable
fun CountdownDeleteButton(
    onClick: () -> Unit,
) {
    // The countdown state lives inside the button. DeleteAlertDialog only composes the button
    // while it is shown, so each new showing starts again from 3000.
    var countDownTimerMillis by remember { mutableIntStateOf(3000) }
    var isComplete by remember { mutableStateOf(false) }
    // The Unit key runs this once per entry into composition. It ticks 3000, 2000, 1000, 0, one
    // second apart, so the label reads 3, 2, 1 and then the delete text.
    LaunchedEffect(Unit) {
        while (countDownTimerMillis > 0) {
            delay(1000)
            countDownTimerMillis -= 1000
        }
        isComplete = true
    }
    // The button stays disabled until the counter reaches exactly 0, so onClick cannot fire during
    // the first three seconds.
    Button(
        enabled = countDownTimerMillis == 0,
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(
            containerColor = JetBirdColors.ErrorRed,
            contentColor =Color.White,
        )
    ) {
        Text(if (isComplete) stringResource(R.string.delete) else "${countDownTimerMillis / 1000}")
    }
}

@Composable
fun DeleteAlertDialog(
    title: String,
    subtitle: String,
    shouldShow: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    if (shouldShow) {
        // Cancel and a tap outside the dialog both call onDismiss. Only the countdown button can
        // reach onConfirm.
        AlertDialog(
            title = { Text(title) },
            text = { Text(subtitle) },
            confirmButton = {
                CountdownDeleteButton(onConfirm)
            },
            dismissButton = {
                OutlinedButton(onDismiss, content = cancelLambda)
            },
            onDismissRequest = onDismiss
        )
    }
}

@Composable
fun LoadingButton(
    onClick: () -> Unit,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean,
    shape: Shape = ButtonDefaults.shape,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    elevation: ButtonElevation = ButtonDefaults.buttonElevation(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // The click is blocked twice: the button is disabled while loading, and the handler also
    // checks isLoading. The label is always the continue string.
    Button(
        onClick = { if (!isLoading) onClick() },
        modifier = modifier,
        enabled = !isLoading && enabled,
        shape = shape,
        colors = colors,
        elevation = elevation,
        contentPadding = contentPadding,
        interactionSource = interactionSource
    ) {
        // A fixed-size spinner while loading, so the button keeps its size.
        AnimatedContent(isLoading, label = "Loading button animation") { loading ->
            if (loading) CircularProgressIndicator(Modifier.size(24.dp), strokeWidth = 3.dp)
            else Text(stringResource(R.string.continue_text))
        }
    }
}

@Composable
fun MonospaceText(text: String) {
    // Only the font family changes. Size, weight and line height come from the theme's bodyMedium.
    Text(text, style = MaterialTheme.typography.bodyMedium
        .copy(
            fontFamily = FontFamily.Monospace,
        )
    )
}

@Composable
fun OutlinedCopyButton(
    onClick: () -> Unit,
) {
    OutlinedButton(
        onClick = onClick,
        content = outlinedCopyLambda,
    )
}

@Composable
fun SaveLog(onClick: () -> Unit) {
    ElevatedAssistChip(
        onClick = onClick,
        label = saveLabelLambda,
        colors = AssistChipDefaults.elevatedAssistChipColors(
            labelColor =  MaterialTheme.colorScheme.onSurfaceVariant,
        ),
        leadingIcon = saveIconLambda,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsDropdownTile(
    key: String,
    caption: String?,
    valueSet: List<String>,
    value: String,
    isExpanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    onDismiss: () -> Unit,
    onSelect: (String) -> Unit,
) {
    // Tapping anywhere on the row flips the expanded flag through onExpandedChange.
    // ExposedDropdownMenuBox reports through the same callback, so the caller keeps a single flag.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onExpandedChange(!isExpanded) },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // The `is String` check also smart-casts caption to non-null. Without a caption, the key
        // gets 4 dp of vertical padding instead of the two-line column.
        if (caption is String) {
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {
                Text(key)
                Text(caption, color = MaterialTheme.colorScheme.secondary)
            }
        }
        else Text(key, modifier = Modifier.padding(vertical = 4.dp))
        ExposedDropdownMenuBox(
            expanded = isExpanded,
            onExpandedChange = onExpandedChange,
        ) {
            // menuAnchor makes the current value text the point the dropdown menu attaches to.
            Text(value, modifier = Modifier.menuAnchor())
            ExposedDropdownMenu(
                expanded = isExpanded,
                onDismissRequest = onDismiss,
            ) {
                valueSet.forEach {
                    DropdownMenuItem(
                        text = { Text(it) },
                        onClick = { onSelect(it); onDismiss() }
                    )
                }
            }
        }
    }
}

@Composable
fun SettingsSection(
    name: String,
    content: @Composable () -> Unit,
) {
    // content() is called inside this Column, so the children it emits also get the 16 dp spacing
    // below the section title.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(name, color = MaterialTheme.colorScheme.primary)
        content()
    }
}

@Composable
fun SettingsSwitch(
    key: String,
    caption: String? = null,
    checked: Boolean,
    onAction: (Boolean) -> Unit,
) {
    // Both the row click and the Switch report the inverted checked value. The caller must write
    // it back for the switch to move.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onAction(!checked) },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        if (caption == null) {
            Text(key)
        } else {
            Column(
                modifier = Modifier.weight(1f, true),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {
                Text(key)
                Text(caption, color = MaterialTheme.colorScheme.secondary)
            }
        }
        // The check-mark thumb icon is shown only while the switch is on.
        Switch(
            checked = checked,
            onCheckedChange = onAction,
            modifier = Modifier.padding(horizontal = 4.dp).padding(start = 12.dp),
            thumbContent = if (checked) toggleIconLambda else null,
        )
    }
}

@Composable
fun SettingsTile(
    key: String,
    value: String,
    onClick: (() -> Unit)? = null,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .run {
                when {
                    // Without onClick the tile gets no clickable modifier,
                    // so it has no ripple and no click semantics.
                    onClick != null -> clickable { onClick() }
                    else -> this
                }
            },
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        Text(key)
        Text(value, color = MaterialTheme.colorScheme.secondary)
    }
}

@Composable
fun SettingsTileWithValue(
    key: String,
    caption: String? = null,
    value: String,
    onClick: (() -> Unit)? = null,
) {
    // The layout type read here decides below whether the value is shortened.
    val layoutType = LocalLayoutType.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .run {
                when {
                    onClick != null -> clickable { onClick() }
                    else -> this
                }
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        when {
            caption is String -> Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {
                Text(key)
                Text(caption, color = MaterialTheme.colorScheme.secondary)
            }
            else -> Text(key, modifier = Modifier.padding(vertical = 4.dp))
        }
        // Long values are shortened to their first and last 8 characters on compact portrait layouts
        val finalValue = when {
            // The check is strictly greater than 15, so a 15-character value is shown in full. For
            // example, a 20-character value comes out as its first 8 characters, then "...", then
            // its last 8, which is 19 characters.
            layoutType == LayoutType.CompactPortrait && value.length > 15 ->
                value.take(8) + "..." + value.takeLast(8)
            else -> value
        }
        Text(finalValue, color = MaterialTheme.colorScheme.secondary)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SwipeToDelete(
    modifier: Modifier,
    onSwipeEnd: () -> Unit,
    content: @Composable () -> Unit
) {
    val swipeState = rememberSwipeToDismissBoxState(
        confirmValueChange = {
            // A swipe either way deletes.
            if (it != SwipeToDismissBoxValue.Settled) {
                onSwipeEnd()
            }
            true
        },
    )
    SwipeToDismissBox(
        swipeState,
        modifier = modifier,
        backgroundContent = {
            when (swipeState.targetValue) {
                SwipeToDismissBoxValue.Settled -> {}

                else -> Box(
                    Modifier
                        .fillMaxSize()
                        .background(JetBirdColors.ErrorRed)
                )
            }
        },
    ) {
        content()
    }
}

@Composable
fun TextFieldAlertDialog(
    show: Boolean,
    title: String,
    text: String,
    enabled: Boolean = true,
    value: String?,
    hint: String? = null,
    inputType: OutlinedTextFieldInputType,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onConfirmation: () -> Unit,
    onAction: (String?) -> Unit,
) {
    // This sits outside the show check and has no key, so it is seeded from value only
    // once. Typed text survives the dialog being hidden and shown again, and a later value does
    // not reset it.
    var field by remember { mutableStateOf(value ?: "") }
    if (show) {
        // Cancel, a tap outside the dialog and confirm all end in onConfirmation. Only confirm
        // calls onAction, so cancelling leaves the caller's value as it was.
        AlertDialog(
            title = { Text(title) },
            text = {
                TypedOutlinedTextField(
                    value = field,
                    onValueChange = {
                        field = it
                    },
                    inputType = inputType,
                    enabled = enabled,
                    label = { Text(text) },
                    placeholder = if (hint is String) { { Text(hint) } } else null,
                    keyboardOptions = keyboardOptions,
                    maxLines = 1,
                )
            },
            confirmButton = {
                // An empty field confirms null, then the dialog closes.
                Button(onClick = { onAction(field.ifEmpty { null }); onConfirmation() }, content = confirmLambda)
            },
            dismissButton = {
                OutlinedButton(onConfirmation, content = cancelLambda)
            },
            onDismissRequest = onConfirmation
        )
    }
}

@Composable
fun TypedOutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    inputType: OutlinedTextFieldInputType,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle = LocalTextStyle.current,
    label: @Composable (() -> Unit)?,
    placeholder: @Composable (() -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    maxLines: Int,
    minLines: Int = 1,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = OutlinedTextFieldDefaults.shape,
    colors: TextFieldColors = OutlinedTextFieldDefaults.colors(),
) {
    // Input is only accepted when it matches the pattern of the field type
    val filter = remember {
        // With matches() the whole string must fit the pattern. The empty string fits every
        // pattern, so clearing the field is always allowed. The \s classes also accept line
        // breaks. For Any, the plain dot does not match a line terminator, so input containing a
        // newline is rejected.
        when (inputType) {
            OutlinedTextFieldInputType.Alphabet -> Regex("[a-zA-Z\\s]*")
            OutlinedTextFieldInputType.Alphanumeric -> Regex("[a-zA-Z0-9\\s]*")
            OutlinedTextFieldInputType.Numeric -> Regex("^\\d*$")
            OutlinedTextFieldInputType.Any -> Regex(".*")
        }
    }
    OutlinedTextField(
        value = value,
        onValueChange = {
            if (filter.matches(it)) onValueChange(it)
        },
        modifier = modifier,
        enabled = enabled,
        textStyle = textStyle,
        label = label,
        placeholder = placeholder,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = false,
        maxLines = maxLines,
        minLines = minLines,
        interactionSource = interactionSource,
        shape = shape,
        colors = colors
    )
}
