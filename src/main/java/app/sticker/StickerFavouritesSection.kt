/*
 * Fills the sticker picker's lazy grid: a favourites section and a recents section first, then a
 * header row and the stickers of each pack. Favourite and recent refs are resolved against the
 * current packs, and recents that are also favourites are left out so the two sections don't
 * overlap. Each section gets a title item followed by one item per sticker. Every sticker cell is
 * a MemberListContent sharing the same state holders and callbacks, differing only in its list and
 * final argument: 2 for favourites and recents, 1 for pack stickers.
 */
package app.sticker

import android.content.Context
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope as TaskScope
import app.grid.GridLambda
import app.header.PackHeader
import app.settings2.ListIndexer
import app.lambdas.TitleLambda
import app.stickers.resolveStickers as combine
import app.util.ComparatorUtils
import app.appearance.ProfileRepository
import app.sections.SectionLambda
import app.spans.SpanLambda
import app.stickers.MatrixStickerApi
import app.stickers.StickerPack
import app.stickers.Sticker
import app.stickers.StickerRef
import app.text.KeyBuilder
import chat.bipe.app.R
import org.gallarel.rustcomponents.sdk.Client

class StickerFavouritesSection(
    val favourites: MutableState<List<StickerRef>>,
    val packs: MutableState<List<StickerPack>>,
    val recents: MutableState<List<StickerRef>>,
    val repository: ProfileRepository,
    val scope: TaskScope,
    val client: Client,
    val userId: String,
    val stateRepository: MatrixStickerApi,
    val appLabel: () -> Unit,
    val previewState: MutableState<Boolean>,
    val menuState: MutableState<Sticker?>,
    val sendState: MutableState<StickerScreen>,
    val headerText: String,
    val context: Context,
    val headerSubtext: String,
    val headerMenuState: MutableState<String?>,
    val headerDialogState: MutableState<String?>,
    val headerPendingState: MutableState<Boolean>,
) : (LazyGridScope) -> Unit {
    /**
     * State values are read once per call, so the grid reflects the lists as they stood when this
     * builder ran.
     */
    override fun invoke(grid: LazyGridScope) {
        val resolvedFavourites = combine(favourites.value, packs.value)
        // Membership uses StickerRef equality; recents [a, b, c] with favourites [b] leave [a, c].
        val rawRecentsNotPinned = recents.value.filter { it !in favourites.value }
        val resolvedRecents = combine(rawRecentsNotPinned, packs.value)

        // Only non-empty lists become sections, and favourites are always added before recents,
        // which fixes their order in the grid.
        val sections = buildList {
            if (resolvedFavourites.isNotEmpty()) {
                add(Triple("favourites", R.string.bipe_stickers_favourites, resolvedFavourites))
            }
            if (resolvedRecents.isNotEmpty()) {
                add(Triple("recents", R.string.bipe_stickers_recents, resolvedRecents))
            }
        }

        // Favourite and recent stickers, each under a title row.
        for ((sectionKey, titleRes, items) in sections) {
            // Lazy grid keys must be unique across the grid, so section titles take a title-
            // prefix while their cells are keyed through ListIndexer.
            grid.item(
                key = KeyBuilder.withPrefix("title-", sectionKey),
                span = GridLambda(28) as LazyGridItemSpanScope.() -> GridItemSpan,
                content = TitleLambda(titleRes, 3),
            )
            // count is the size of items, so each index handed to key, span and content lies
            // inside that list.
            grid.items(
                count = items.size,
                key = ListIndexer(8, SectionLambda(sectionKey, 20), items),
                span = SpanLambda(16, items),
                itemContent = (
                    MemberListContent(
                        items,
                        repository,
                        scope,
                        client,
                        userId,
                        stateRepository,
                        appLabel,
                        favourites,
                        previewState,
                        recents,
                        menuState,
                        sendState,
                        2,
                    )
                ) as @Composable LazyGridItemScope.(Int) -> Unit,
            )
        }

        // One header row and the stickers of every pack.
        for (pack in packs.value) {
            // Header keys come from the pack source after ComparatorUtils.normalize, with the same
            // title- prefix as the section titles.
            grid.item(
                key = KeyBuilder.withPrefix("title-", ComparatorUtils.normalize(pack.source)),
                span = GridLambda(29) as LazyGridItemSpanScope.() -> GridItemSpan,
                content = (
                    PackHeader(
                        pack,
                        userId,
                        stateRepository,
                        scope,
                        headerText,
                        context,
                        headerSubtext,
                        headerMenuState,
                        headerDialogState,
                        headerPendingState,
                    )
                ),
            )
            val stickers = pack.stickers
            // StringTransformFunction(0) keys each sticker as pack- plus its key, so these cell
            // keys differ in form from the title keys.
            grid.items(
                count = stickers.size,
                key = ListIndexer(9, StringTransformFunction(0), stickers),
                span = SpanLambda(14, stickers),
                itemContent = (
                    MemberListContent(
                        stickers,
                        repository,
                        scope,
                        client,
                        userId,
                        stateRepository,
                        appLabel,
                        favourites,
                        previewState,
                        recents,
                        menuState,
                        sendState,
                        1,
                    )
                ) as @Composable LazyGridItemScope.(Int) -> Unit,
            )
        }
    }
}
