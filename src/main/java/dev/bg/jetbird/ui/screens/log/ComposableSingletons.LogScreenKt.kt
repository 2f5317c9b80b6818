/*
 * Defines five stored composable lambdas for the log screen: a message for an empty log inside a
 * lazy list item, and text and icon contents for two actions, clearing the log and
 * dump_obnetro_log. Each is built once at file level by composableLambdaInstance, so the same
 * instance is passed on every recomposition.
 */
package dev.bg.jetbird.ui.screens.log

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import dev.bg.jetbird.R

/**
 * Ignores its LazyItemScope argument and shows the empty-log string through MonospaceText.
 */
internal val lambda_1 =
    composableLambdaInstance(-862586687, false) @Composable { _: LazyItemScope ->
        MonospaceText(stringResource(R.string.log_empty))
    }

/**
 * Text for the clear action; lambda_3 is the matching icon and reads the same clear_log string.
 */
internal val lambda_2 =
    composableLambdaInstance(1403539171, false) @Composable {
        Text(stringResource(R.string.clear_log))
    }

/**
 * Using clear_log as the content description makes accessibility services announce the same words
 * as the chip text.
 */
internal val lambda_3 =
    composableLambdaInstance(906784230, false) @Composable {
        Icon(
            Icons.Filled.Delete,
            stringResource(R.string.clear_log),
            Modifier.size(AssistChipDefaults.IconSize),
        )
    }

/**
 * Label for the action whose save icon is lambda_5; both read dump_obnetro_log, so changing that
 * resource changes both.
 */
internal val lambda_4 =
    composableLambdaInstance(-1799205094, false) @Composable {
        Text(stringResource(R.string.dump_obnetro_log))
    }

internal val lambda_5 =
    composableLambdaInstance(1855633757, false) @Composable {
        // Same pattern as the clear icon: a drawable painter labelled with dump_obnetro_log and
        // sized to AssistChipDefaults.IconSize.
        Icon(
            painterResource(R.drawable.baseline_save_24),
            stringResource(R.string.dump_obnetro_log),
            Modifier.size(AssistChipDefaults.IconSize),
        )
    }
