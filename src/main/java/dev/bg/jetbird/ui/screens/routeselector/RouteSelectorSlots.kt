/*
 * Holds named composable slot contents for the route selector screen, each drawing a single
 * localized Text or Icon. The ones with a RowScope receiver match Material3 button content slots,
 * the LazyItemScope one matches a lazy list item, and the plain ones match title, label,
 * placeholder or icon slots.
 */
package dev.bg.jetbird.ui.screens.routeselector

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import dev.bg.jetbird.R

internal val allRoutesItem: @Composable LazyItemScope.() -> Unit = {
        Text(stringResource(R.string.no_route_overrides))
    }

/**
 * contentDescription is null, so accessibility services skip the icon, and its meaning has to come
 * from nearby text.
 */
internal val addRouteIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Add, contentDescription = null)
    }

internal val addRouteButtonLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.add_route))
    }

internal val cancelButtonLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.cancel))
    }

/**
 * add_route appears in three separate lambdas. Each is its own instance, so changing one leaves
 * the others alone.
 */
internal val addRouteTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.add_route))
    }

internal val routeTextFieldLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.cidr))
    }

/**
 * A TextField shows its placeholder only while the field is empty; this one shows an example from
 * example_cidr under the CIDR label.
 */
internal val routeTextFieldPlaceholder: @Composable () -> Unit = {
        Text(stringResource(R.string.example_cidr))
    }

internal val closeButtonLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.close))
    }

internal val addRouteText: @Composable () -> Unit = {
        Text(stringResource(R.string.add_route))
    }
