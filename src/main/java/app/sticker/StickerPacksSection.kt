package app.sticker

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.spans.SpanLambda
import kotlinx.coroutines.CoroutineScope as TaskScope
import app.grid.GridLambda
import app.settings2.ListIndexer
import app.appearance.ProfileRepository
import app.stickers.MatrixStickerApi
import app.stickers.Sticker
import app.stickers.StickerRef
import org.gallarel.rustcomponents.sdk.Client

/**
 * The picker's search results (stickerSearchItems): one grid item per sticker of [packs]. Every row shares the same state holders.
 */
@Suppress("UNCHECKED_CAST")
class StickerPacksSection(
    val packs: ArrayList<*>,
    val repository: ProfileRepository,
    val scope: TaskScope,
    val client: Client,
    val userId: String,
    val stateRepository: MatrixStickerApi,
    val appLabel: () -> Unit,
    val favourites: MutableState<List<StickerRef>>,
    val previewState: MutableState<Boolean>,
    val recents: MutableState<List<StickerRef>>,
    val menuState: MutableState<Sticker?>,
    val sendState: MutableState<StickerScreen>,
) : (LazyGridScope) -> Unit {
    /**
     * Key and span both read packs. The last MemberListContent argument is 0 here, while the
     * favourites section passes 2 and per-pack stickers pass 1.
     */
    override fun invoke(grid: LazyGridScope) {
        grid.items(
            count = packs.size,
            key = ListIndexer(7, GridLambda(27), packs),
            span = SpanLambda(13, packs),
            itemContent = (
                MemberListContent(
                    packs as List<Sticker>,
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
                    0,
                )
            ) as @Composable LazyGridItemScope.(Int) -> Unit,
        )
    }
}
