package app.sticker

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.appearance.ProfileRepository
import app.dalbera.ui.BipeColors
import app.stickers.MatrixStickerApi
import app.stickers.Sticker
import app.stickers.StickerPack
import app.stickers.StickerRef
import app.stickers.id
import app.stickers.packKey
import app.stickers.resolveStickers
import chat.bipe.app.R
import chat.bipe.core.stickerEmojiKey
import chat.bipe.core.stickerMatches
import chat.bipe.core.stickerSearchFold
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.Client

/**
 * Renders the sticker picker from state holders that the caller creates and passes in, so every
 * value it reads or writes outlives this object and any write here triggers recomposition where it
 * is read. The screen holder picks the current screen. The search, load and pack holders pick what
 * the browse body shows. The three failure flags feed the footer messages.
 */
class StickerPickerContent(
    private val colors: BipeColors,
    private val stickerStore: MatrixStickerApi,
    private val onClose: () -> Unit,
    private val screen: MutableState<StickerScreen>,
    private val selectedSticker: MutableState<Sticker?>,
    private val scope: CoroutineScope,
    private val saveFailed: MutableState<Boolean>,
    private val searchQuery: MutableState<String>,
    private val stickerSender: ProfileRepository,
    private val matrixClient: Client,
    private val roomId: String,
    private val accountId: String,
    private val context: Context,
    private val deviceId: String,
    private val loadResult: MutableState<Boolean?>,
    private val reloadKey: MutableState<Int>,
    private val packs: MutableState<List<StickerPack>>,
    private val recentStickers: MutableState<List<StickerRef>>,
    private val favoriteStickers: MutableState<List<StickerRef>>,
    private val sendFailed: MutableState<Boolean>,
    private val openMenuPackId: MutableState<String?>,
    private val sharingPackId: MutableState<String?>,
    private val shareFailed: MutableState<Boolean>,
) {
    /**
     * As an operator, an instance is called like a composable function, for example content(), and
     * the whole picker is rebuilt from the current holder values on every recomposition.
     */
    @Composable
    operator fun invoke() {
        // The background is drawn before systemBarsPadding, so the colour also fills the area
        // under the status and navigation bars while the content is inset from them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.background, RectangleShape)
                .systemBarsPadding(),
        ) {
            // Each branch replaces the entire column content. Only BROWSE has the header, search
            // field and footer; the import, create and tag screens take over the whole area.
            when (screen.value) {
                StickerScreen.BROWSE -> {
                    StickerPickerHeader(
                        stringResource(R.string.bipe_stickers_title),
                        stringResource(R.string.bipe_app_close),
                        onClose,
                    )
                    // The field is fully controlled: every keystroke writes searchQuery, and the
                    // next recomposition feeds the new value back in as query.
                    val query = searchQuery.value
                    OutlinedTextField(
                        value = query,
                        onValueChange = { searchQuery.value = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                        // The clear button is only offered while there is text to clear
                        trailingIcon = if (searchQuery.value.isEmpty()) {
                            null
                        } else {
                            {
                                // Clearing writes the query holder directly, so the body below
                                // recomposes at once with the cleared query and this button is
                                // dropped from the field.
                                IconButton(onClick = { searchQuery.value = "" }) {
                                    Icon(Icons.Default.Close, contentDescription = null, tint = colors.textMuted)
                                }
                            }
                        },
                        singleLine = true,
                    )
                    // weight(1f) gives this box all the column height left after the header, field
                    // and footer. The footer therefore stays pinned to the bottom whatever the
                    // grid holds.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .testTag("sticker-picker"),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Branches are checked in order. A null loadResult means loading, false
                        // means failed, and the pack and query checks are reached only when it is
                        // true. For example, with loadResult true, no packs and the query "cat",
                        // the empty-library message is shown, not search results.
                        when {
                            loadResult.value == null -> CircularProgressIndicator(color = colors.accent)
                            loadResult.value == false -> {
                                Column(
                                    verticalArrangement = Arrangement.spacedBy(12.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                ) {
                                    Text(
                                        stringResource(R.string.bipe_stickers_error_load),
                                        color = colors.textMuted,
                                    )
                                    // Retry only increments reloadKey; loadResult is not touched
                                    // here, so the error stays on screen until another writer
                                    // changes loadResult.
                                    TextButton(onClick = { reloadKey.value += 1 }) {
                                        Text(stringResource(R.string.bipe_app_retry), color = colors.accent)
                                    }
                                }
                            }
                            // Reached only after a successful load that produced no packs, so this
                            // state differs from a failed load.
                            packs.value.isEmpty() -> {
                                Column(
                                    modifier = Modifier.padding(24.dp),
                                    verticalArrangement = Arrangement.spacedBy(8.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                ) {
                                    Text(
                                        stringResource(R.string.bipe_stickers_empty_title),
                                        color = colors.text,
                                        style = MaterialTheme.typography.titleMedium,
                                    )
                                    Text(
                                        stringResource(R.string.bipe_stickers_empty_body),
                                        color = colors.textMuted,
                                        textAlign = TextAlign.Center,
                                    )
                                }
                            }
                            // Without a usable text or emoji query the full browser is shown
                            stickerSearchFold(searchQuery.value).isEmpty() &&
                                stickerEmojiKey(searchQuery.value).isEmpty() -> {
                                // GridCells.Adaptive fits as many columns of at least 76dp as the
                                // width allows. For example, a 360dp wide grid has 328dp inside
                                // its 16dp side padding, and (328 + 8) / (76 + 8) gives four
                                // columns.
                                LazyVerticalGrid(
                                    columns = GridCells.Adaptive(76.dp),
                                    modifier = Modifier.fillMaxSize(),
                                    contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, 16.dp),
                                    verticalArrangement = Arrangement.spacedBy(8.dp),
                                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                                ) {
                                    // The browse items receive the holders themselves rather than
                                    // their values, so they can record recents and favourites,
                                    // open the tag editor through selectedSticker and screen, and
                                    // drive the pack menu and sharing state.
                                    stickerBrowseItems(
                                        recentStickers,
                                        packs,
                                        favoriteStickers,
                                        stickerSender,
                                        scope,
                                        matrixClient,
                                        roomId,
                                        stickerStore,
                                        onClose,
                                        sendFailed,
                                        selectedSticker,
                                        screen,
                                        accountId,
                                        context,
                                        deviceId,
                                        openMenuPackId,
                                        sharingPackId,
                                        shareFailed,
                                    )
                                }
                            }
                            else -> {
                                // Recent entries are stored as StickerRef values and are turned
                                // into Sticker objects against the currently loaded packs.
                                val recent = resolveStickers(recentStickers.value, packs.value)
                                // Favourites already present in the recent list are dropped before
                                // resolving, using StickerRef equality. For example, recent [A, B]
                                // and favourites [B, C] resolve favourites from [C] only.
                                val favorites = resolveStickers(
                                    favoriteStickers.value.filter { !recentStickers.value.contains(it) },
                                    packs.value,
                                )
                                // Keys pass through packKey here, and lookups pass through packKey
                                // below as well, so a sticker's packId finds its title in whatever
                                // form packKey gives both sides.
                                val packTitles = packs.value.associateBy(
                                    { packKey(it.id) },
                                    { stickerPackTitle(it, roomId) },
                                )
                                val searchText = searchQuery.value
                                // Pack stickers come first, then recents, then favourites. Because
                                // distinctBy keeps the first sticker for each key, a sticker found
                                // in a pack wins over its recent or favourite copy, and results
                                // follow pack order.
                                val candidates = packs.value.map { it.stickers } + listOf(recent, favorites)
                                // remember compares the new map with the previous one by equality,
                                // so the lookup lambda is reused while the titles are unchanged,
                                // even though associateBy builds a fresh map on every
                                // recomposition.
                                val packTitle: (String) -> String? = remember(packTitles) {
                                    { packId -> packTitles[packKey(packId)] }
                                }
                                // Each unique sticker is matched on its body, its keywords and its
                                // pack title. The title is null when the sticker's packId has no
                                // entry among the loaded packs, for example a recent sticker from
                                // a pack that is no longer loaded.
                                val results = candidates
                                    .flatten()
                                    .distinctBy { it.key }
                                    .filter { sticker ->
                                        stickerMatches(
                                            searchText,
                                            sticker.body,
                                            sticker.keywords,
                                            packTitle(sticker.packId),
                                        )
                                    }
                                // A query that matches nothing shows a message in place of an
                                // empty grid.
                                if (results.isEmpty()) {
                                    Text(
                                        stringResource(R.string.bipe_stickers_search_empty),
                                        modifier = Modifier.padding(24.dp),
                                        color = colors.textMuted,
                                    )
                                } else {
                                    LazyVerticalGrid(
                                        columns = GridCells.Adaptive(76.dp),
                                        modifier = Modifier.fillMaxSize(),
                                        contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, 16.dp),
                                        verticalArrangement = Arrangement.spacedBy(8.dp),
                                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                                    ) {
                                        // Search results get the recent, favourite, selection and
                                        // screen holders but none of the pack menu or sharing
                                        // holders, so pack actions are offered only in the browse
                                        // view.
                                        stickerSearchItems(
                                            results,
                                            stickerSender,
                                            scope,
                                            matrixClient,
                                            roomId,
                                            stickerStore,
                                            onClose,
                                            recentStickers,
                                            sendFailed,
                                            favoriteStickers,
                                            selectedSticker,
                                            screen,
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // The footer sits below the weighted box on the browse screen whatever state
                    // the body is in. Each failure flag is checked on its own, so several messages
                    // can stack.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(colors.surface, RectangleShape)
                            .padding(12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // In this file only the tag editor's save writes this flag, setting it to
                        // the negation of that save's result.
                        if (saveFailed.value) {
                            Text(
                                stringResource(R.string.bipe_app_save_error),
                                color = colors.trustDangerInk,
                                style = MaterialTheme.typography.labelMedium,
                            )
                        }
                        if (sendFailed.value) {
                            Text(
                                stringResource(R.string.bipe_app_sticker_send_failed),
                                color = colors.trustDangerInk,
                                style = MaterialTheme.typography.labelMedium,
                            )
                        }
                        if (shareFailed.value) {
                            Text(
                                stringResource(R.string.bipe_stickers_pack_share_failed),
                                color = colors.trustDangerInk,
                                style = MaterialTheme.typography.labelMedium,
                            )
                        }
                        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                            // Switching screens keeps the search query and the failure flags in
                            // their holders, so they are still there on return to browse.
                            TextButton(onClick = { screen.value = StickerScreen.IMPORT_PACK }) {
                                Text(stringResource(R.string.bipe_stickers_import_pack), color = colors.accent)
                            }
                            TextButton(onClick = { screen.value = StickerScreen.CREATE_PACK }) {
                                Text(stringResource(R.string.bipe_stickers_create_pack), color = colors.accent)
                            }
                        }
                    }
                }
                StickerScreen.IMPORT_PACK -> {
                    // On completion the callback both bumps reloadKey, so the pack list can be
                    // loaded again, and returns to browse. The same pattern is used after creating
                    // a pack.
                    StickerPackImportScreen(stickerStore) { reloadKey.value += 1; screen.value = StickerScreen.BROWSE }
                }
                StickerScreen.CREATE_PACK -> {
                    StickerPackCreateScreen(stickerStore) { reloadKey.value += 1; screen.value = StickerScreen.BROWSE }
                }
                StickerScreen.EDIT_TAGS -> {
                    // The editor works on whichever sticker was stored in selectedSticker before
                    // switching to this screen. While it is null, this screen renders nothing.
                    val sticker = selectedSticker.value
                    if (sticker != null) {
                        // The editor starts from the sticker's keywords as a set, and the
                        // favourite flag is a StickerRef membership test on the favourites list.
                        // The favourite callback toggles the favourite and leaves for browse
                        // immediately, without waiting for the toggle to finish.
                        StickerTagEditor(sticker.keywords.toSet(), StickerRef(sticker) in favoriteStickers.value, {
                            toggleFavourite(sticker, favoriteStickers, stickerStore, scope)
                            screen.value = StickerScreen.BROWSE
                        }) { tags ->
                            scope.launch {
                                saveFailed.value = !stickerStore.saveKeywords(sticker, tags)
                                if (!saveFailed.value) {
                                    screen.value = StickerScreen.BROWSE
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
