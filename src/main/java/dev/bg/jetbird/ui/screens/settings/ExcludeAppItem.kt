/*
 * Renders one row of an app-exclusion list, with the app's icon and label on the left and a
 * checkbox on the right. Both a click on the row and the checkbox go to toggleSelected with the
 * shared selectedPackages list. The icon drawable is turned into a bitmap at its intrinsic size
 * and wrapped in a remembered BitmapPainter. The checkbox state is read from the SnapshotStateList
 * by package name, so changes to that list recompose it.
 */
package dev.bg.jetbird.ui.screens.settings

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.asImageBitmap

/**
 * Lazy-list item content for items[index]; index must be within the list's bounds.
 */
class ExcludeAppItem(
    val items: List<ApplicationInfo>,
    val selectedPackages: SnapshotStateList<ApplicationInfo>,
    val packageManager: PackageManager,
) {
    @Composable
    operator fun invoke(index: Int) {
        // Throws IndexOutOfBoundsException when index is outside items.
        val app = items[index]

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // The row click and the checkbox pass the same app and list, so either one has
                    // the same effect.
                    toggleSelected(app = app, selectedPackages = selectedPackages)
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The icon and the label below are loaded on every composition of this item; only
                // the painter is remembered.
                val drawable = app.loadIcon(packageManager)

                // Render the icon at its intrinsic size, reusing the drawable's bitmap when possible
                val width = drawable.intrinsicWidth
                val height = drawable.intrinsicHeight
                val bitmap =
                    if (drawable is BitmapDrawable) {
                        // Throws IllegalArgumentException with "bitmap is null" when the
                        // BitmapDrawable holds no bitmap.
                        val source = requireNotNull(drawable.bitmap) { "bitmap is null" }
                        // A bitmap that already matches is reused as is; otherwise it is scaled
                        // with filtering, e.g. a 192x192 source with a 96x96 intrinsic size
                        // becomes a new 96x96 bitmap.
                        if (width == source.width && height == source.height) {
                            source
                        } else {
                            Bitmap.createScaledBitmap(source, width, height, true)
                        }
                    } else {
                        // setBounds changes the drawable itself, so its bounds are saved here and
                        // restored after drawing.
                        val bounds = drawable.bounds
                        val left = bounds.left
                        val top = bounds.top
                        val right = bounds.right
                        val bottom = bounds.bottom
                        // Bitmap.createBitmap throws for a width or height of zero or less, which
                        // is what a drawable without an intrinsic size reports.
                        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { bmp ->
                            drawable.setBounds(0, 0, width, height)
                            drawable.draw(Canvas(bmp))
                            drawable.setBounds(left, top, right, bottom)
                        }
                    }

                val imageBitmap = bitmap.asImageBitmap()
                val painter =
                    remember(imageBitmap) {
                        BitmapPainter(
                            imageBitmap,
                            srcSize = IntSize(bitmap.width, bitmap.height),
                            filterQuality = FilterQuality.Low,
                        )
                    }

                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.size(36.dp),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Fit,
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(text = app.loadLabel(packageManager).toString())
            }

            // Matching by packageName counts a different ApplicationInfo instance for the same
            // package as selected; any scans the whole list for each row.
            val isSelected = selectedPackages.any { it.packageName == app.packageName }

            Checkbox(
                checked = isSelected,
                onCheckedChange = ToggleAppLambda(app, selectedPackages),
            )
        }
    }
}
