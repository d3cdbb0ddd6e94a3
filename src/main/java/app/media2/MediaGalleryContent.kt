/*
 * Draws a full-screen gallery with a header, a tab row and, depending on the tab, either a
 * three-column grid of media items or a list of file rows, with a spinner while loading and a
 * message when there is nothing to show. All of its state comes in as Compose state holders owned
 * by the caller: the tab, the media state, the selected media id and the download and error flags,
 * which are handed on to the child composables. A non-null selected id opens a pager over the
 * media items drawn above the gallery, and clearing the id returns to the grid. While more history
 * may exist, a trailing item passes the current list size to GalleryPageEnd.
 */
package app.media2

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.dalbera.ui.AppColors
import app.appearance.ProfileRepository
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope

/**
 * MediaGalleryContent renders the gallery UI — media grid and file list under tabs,
 * loading and empty states, and a full-screen pager once a media item is selected.
 */
@Composable
fun MediaGalleryContent(
    c: AppColors,
    vm: RoomTimelineHolder,
    galleryState: ProfileRepository,
    uploadLauncherScope: CoroutineScope,
    context: Context,
    onBack: () -> Unit,
    tab: MutableState<GalleryTab>,
    mediaState: State<MediaState>,
    selectedMediaId: MutableState<String?>,
    downloading: MutableState<Boolean>,
    error: MutableState<Boolean>
) {
    // Back closes the media viewer first, then the gallery
    BackHandler {
        if (selectedMediaId.value != null) selectedMediaId.value = null else onBack()
    }
    Surface(
        modifier = Modifier.fillMaxSize().testTag("chat-media-gallery"),
        color = c.surfaceBase
    ) {
        // Safe-drawing insets pad the whole column so the header, tabs and error text stay clear
        // of system bars and cutouts.
        Column(modifier = Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.safeDrawing)) {
            // Header
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp)
            ) {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = c.inkPrimary)
                }
                Text(
                    stringResource(R.string.bipe_gallery_title),
                    color = c.inkPrimary,
                    style = MaterialTheme.typography.titleMedium
                )
            }

            // Tab Selector
            TabRow(
                selectedTabIndex = tab.value.ordinal,
                containerColor = c.surfaceBase,
                contentColor = c.accentInk
            ) {
                // Tabs are drawn in GalleryTab declaration order, which is what lets the ordinal
                // used as selectedTabIndex above point at the right tab.
                GalleryTab.entries.forEach { entry ->
                    Tab(selected = tab.value == entry, onClick = { tab.value = entry }, text = { Text(stringResource(entry.label)) })
                }
            }

            // MEDIA shows nonFileItems and every other tab shows fileItems; the same test picks
            // the empty message and the grid or list branch below.
            val list = if (tab.value == GalleryTab.MEDIA) mediaState.value.nonFileItems else mediaState.value.fileItems
            if (list.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
                    // An empty list shows a spinner while isLoading is set, and the empty message
                    // only once loading has stopped.
                    if (mediaState.value.isLoading) {
                        CircularProgressIndicator(color = c.accentFill)
                    } else {
                        Text(
                            stringResource(
                                if (tab.value == GalleryTab.MEDIA) R.string.bipe_gallery_empty_media
                                else R.string.bipe_gallery_empty_files
                            ),
                            color = c.inkSecondary,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            } else if (tab.value != GalleryTab.MEDIA) {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // Every file row receives the same download and error states, so all rows
                    // share one pair of flags.
                    items(list) { item ->
                        GalleryFileRow(item, vm, uploadLauncherScope, galleryState, context, downloading, error, c)
                    }
                    // While reachedStart is false a trailing item follows the rows and gets the
                    // current row count and 1, where the grid passes 0.
                    if (!mediaState.value.reachedStart) item { GalleryPageEnd(vm, list.size, 1) }
                }
            } else {
                // Three fixed columns with 2dp gaps; each cell receives selectedMediaId, the same
                // state that opens the viewer below.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    items(list) { item -> GalleryMediaCell(item, vm, galleryState, selectedMediaId) }
                    if (!mediaState.value.reachedStart) item { GalleryPageEnd(vm, list.size, 0) }
                }
            }

            // The error message is tied only to the shared flag, not to the tab, so it shows under
            // either tab while error is true.
            if (error.value) {
                Text(
                    stringResource(R.string.bipe_app_media_failed),
                    modifier = Modifier.padding(16.dp),
                    color = c.trustDangerInk
                )
            }
        }
    }

    // Full-screen viewer over the media items, opened at the selected one
    val selectedId = selectedMediaId.value
    // The viewer is emitted after the Surface in the same scope, so it draws on top of the gallery
    // rather than replacing it.
    if (selectedId != null) {
        val list = mediaState.value.nonFileItems
        // If the id is not found among the media items, indexOfFirst gives -1 and the pager opens
        // at page 0.
        val startPage = list.indexOfFirst { it.rowId == selectedId }.coerceAtLeast(0)
        // initialPage only takes effect when this pager state is first remembered, not when
        // startPage changes later.
        val pagerState = rememberPagerState(initialPage = startPage) { list.size }
        Box(modifier = Modifier.fillMaxSize().background(c.surfaceBase, RectangleShape)) {
            // Keying pages by rowId keeps each page tied to its item when the list changes.
            HorizontalPager(state = pagerState, key = { list[it].rowId }) { page ->
                GalleryMediaPage(list[page], galleryState)
            }
            val closeLabel = stringResource(R.string.bipe_app_close)
            // The close label is set through semantics on the button, so the icon has a null
            // description and is not announced twice.
            IconButton(
                onClick = { selectedMediaId.value = null },
                modifier = Modifier.padding(16.dp).clip(CircleShape).semantics { contentDescription = closeLabel }
            ) {
                Icon(Icons.Filled.Close, contentDescription = null)
            }
        }
    }
}
