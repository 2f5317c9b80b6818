/*
 * Holds one reusable composable lambda that draws the credits heading inside a lazy list item: a
 * large, regular-weight title from string resources, then fixed spacing.
 */
package dev.bg.jetbird.ui.screens.credits

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import dev.bg.jetbird.R

internal val lambda_1 =
    composableLambdaInstance(1426002297, false) @Composable { _: LazyItemScope ->

        Text(
            text = stringResource(R.string.credits),
            fontSize = 36.sp,
            fontWeight = FontWeight.W400,
        )

        // Leaves 16 dp of empty space below the title within the same item.
        Spacer(Modifier.size(16.dp))
    }
