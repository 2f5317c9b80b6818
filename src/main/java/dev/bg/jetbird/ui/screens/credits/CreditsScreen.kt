/*
 * Shows a scrolling credits page made of a large heading and one clickable row per bundled
 * library, each giving the library's title and license. CreditsScreen builds the library list and
 * hands it item by item to LibraryItem. LibraryItem reads the link handler from the composition
 * and opens the library's url when its row is tapped. No state is kept, and the list is recreated
 * each time CreditsScreen recomposes.
 */
package dev.bg.jetbird.ui.screens.credits

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.bg.jetbird.R

@Composable
fun CreditsScreen() {
    // Order here is display order. The list is rebuilt on every recomposition because it is not
    // wrapped in remember.
    val libraries = listOf(
        Library(
            title = "Kotlin",
            license = "Apache License, Version 2.0",
            url = "https://kotlinlang.org",
        ),
        Library(
            title = "AndroidX / Jetpack",
            license = "Apache License, Version 2.0",
            url = "https://github.com/androidx/androidx",
        ),
        Library(
            title = "Desugar JDK",
            license = "GNU General Public License v2.0",
            url = "https://github.com/google/desugar_jdk_libs",
        ),
        Library(
            title = "ObneTro",
            license = "BSD 3-Clause License",
            url = "https://github.com/netbirdio/obnetro",
        ),
        Library(
            title = "Dagger",
            license = "Apache License, Version 2.0",
            url = "https://dagger.dev",
        ),
        Library(
            title = "MMKV",
            license = "BSD 3-Clause License",
            url = "https://github.com/Tencent/MMKV",
        ),
        Library(
            title = "Timber",
            license = "Apache License, Version 2.0",
            url = "https://github.com/JakeWharton/timber",
        ),
        Library(
            title = "LeakCanary",
            license = "Apache License, Version 2.0",
            url = "https://square.github.io/leakcanary",
        ),
        Library(
            title = "IPAddress",
            license = "Apache License, Version 2.0",
            url = "https://github.com/seancfoley/IPAddress",
        ),
        Library(
            title = "ZXing",
            license = "Apache License, Version 2.0",
            url = "https://github.com/zxing/zxing",
        ),
    )

    // Rows are composed only as they scroll into view. The 8.dp spacing goes between items, not
    // inside them.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The heading, then a 16.dp gap inside the same item
        item {
            // W400 is the normal weight, so the heading stands out by its 36.sp size rather than
            // by boldness.
            Text(stringResource(R.string.credits), fontSize = 36.sp, fontWeight = FontWeight.W400)
            Spacer(Modifier.size(16.dp))
        }
        // No key is given, so rows are tracked by position, and reordering the list recomposes
        // rows by index.
        items(libraries) { library ->
            LibraryItem(library)
        }
    }
}

@Composable
fun LibraryItem(library: Library) {
    // This is read from the composition locals during composition. The click lambda captures it
    // and uses it later, when the row is tapped.
    val uriHandler = LocalUriHandler.current
    // The whole column, with both lines of text, is the tap target, so tapping the title or the
    // license opens the same url.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { uriHandler.openUri(library.url) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = library.title)
        // The secondary colour sets the license apart from the title above it.
        Text(
            text = library.license,
            color = MaterialTheme.colorScheme.secondary
        )
    }
}
