package dev.bg.jetbird.ui.screens.routeselector

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource

import dev.bg.jetbird.R

internal val lambda_1 =
    composableLambdaInstance(391612776, false) @Composable { _: LazyItemScope ->
        Text(stringResource(R.string.no_route_overrides))
    }

internal val lambda_2 =
    composableLambdaInstance(-318449013, false) @Composable {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        Icon(Icons.Filled.Add, contentDescription = null)
    }

/**
 * RowScope receiver lets this serve as a Row-based content slot, such as button content.
 */
internal val lambda_3 =
    composableLambdaInstance(-1776178015, false) @Composable { _: RowScope ->
        Text(stringResource(R.string.add_route))
    }

internal val lambda_4 =
    composableLambdaInstance(-2139958755, false) @Composable { _: RowScope ->
        Text(stringResource(R.string.cancel))
    }

/**
 * add_route appears in three separate lambdas. Each is its own instance with a distinct key, so
 * changing one leaves the others alone.
 */
internal val lambda_5 =
    composableLambdaInstance(-464668915, false) @Composable {
        Text(stringResource(R.string.add_route))
    }

internal val lambda_6 =
    composableLambdaInstance(1067295991, false) @Composable {
        Text(stringResource(R.string.cidr))
    }

/**
 * Shows example_cidr as sample input, separate from the cidr label above.
 */
internal val lambda_7 =
    composableLambdaInstance(30285590, false) @Composable {
        Text(stringResource(R.string.example_cidr))
    }

internal val lambda_8 =
    composableLambdaInstance(-1915715705, false) @Composable { _: RowScope ->
        Text(stringResource(R.string.close))
    }

internal val lambda_9 =
    composableLambdaInstance(1924380147, false) @Composable {
        Text(stringResource(R.string.add_route))
    }
