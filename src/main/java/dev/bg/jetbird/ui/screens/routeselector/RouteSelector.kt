package dev.bg.jetbird.ui.screens.routeselector

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import dev.bg.jetbird.ui.components.OutlinedTextFieldInputType
import dev.bg.jetbird.ui.components.SwipeToDelete
import dev.bg.jetbird.ui.components.TypedOutlinedTextField
import kotlinx.coroutines.launch

@Composable
fun RouteSelectorScreen(viewModel: RouteSelectorViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val showAddDialog = remember { mutableStateOf(false) }

    Box(Modifier.fillMaxSize()) {
        LazyColumn(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // With no overrides, every route goes through the tunnel.
            if (state.routeOverrides.isEmpty()) {
                item(content = allRoutesItem)
            }
            items(state.routeOverrides.toList(), key = { it }) { route ->
                SelectedRoute(route, viewModel)
            }
        }
        FloatingActionButton(
            onClick = { showAddDialog.value = true },
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(16.dp),
            content = addRouteIcon
        )
    }

    AddRouteOverrideDialog(
        show = showAddDialog.value,
        onDismiss = { showAddDialog.value = false },
        onConfirm = { route ->
            // The dialog is dismissed right away, without waiting for the add to finish.
            viewModel.viewModelScope.launch { viewModel.addRoute(route) }
            showAddDialog.value = false
        }
    )
}

@Composable
fun SelectedRoute(route: String, viewModel: RouteSelectorViewModel) {
    SwipeToDelete(
        Modifier.fillMaxWidth(),
        onSwipeEnd = { viewModel.viewModelScope.launch { viewModel.removeRoute(route) } }
    ) {
        ListItem(headlineContent = { Text(route) })
    }
}

@Composable
fun AddRouteOverrideDialog(show: Boolean, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    val route = remember { mutableStateOf("") }
    if (!show) return

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = {
                    onConfirm(route.value)
                    route.value = ""
                },
                content = addRouteButtonLabel
            )
        },
        dismissButton = {
            OutlinedButton(
                onClick = {
                    route.value = ""
                    onDismiss()
                },
                content = cancelButtonLabel
            )
        },
        title = addRouteTitle,
        text = {
            TypedOutlinedTextField(
                value = route.value,
                onValueChange = { route.value = it },
                inputType = OutlinedTextFieldInputType.Any,
                label = routeTextFieldLabel,
                placeholder = routeTextFieldPlaceholder,
                maxLines = 1,
            )
        },
    )
}
