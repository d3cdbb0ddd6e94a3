package app.sticker

import app.async.TaskScope
import app.compose.runtime.MutableState
import app.compose.state.ComposableLambda
import app.dispatch4.LazyGridScope
import app.grid.GridLambda
import app.settings2.ListIndexer
import dispatch.lambda.LambdaDispatcher
import app.appearance.ProfileRepository
import app.stickers.MatrixStickerApi
import app.stickers.StickerRef
import org.gallarel.rustcomponents.sdk.Client

/**
 * One grid item per entry in packs. Every row shares the same state holders.
 */
class StickerPacksSection(
    val packs: ArrayList<*>,
    val repository: ProfileRepository,
    val scope: TaskScope,
    val client: Client,
    val userId: String,
    val stateRepository: MatrixStickerApi,
    val appLabel: () -> String,
    val favourites: MutableState<List<StickerRef>>,
    val previewState: MutableState<*>,
    val recents: MutableState<List<StickerRef>>,
    val menuState: MutableState<*>,
    val sendState: MutableState<*>,
) : (LazyGridScope) -> Unit {
    /**
     * Key and span both read packs. The last StickerPackRow argument is 0 here, while the
     * favourites section passes 2 and per-pack stickers pass 1.
     */
    override fun invoke(grid: LazyGridScope) {
        grid.items(
            count = packs.size,
            key = ListIndexer(7, GridLambda(27), packs),
            span = LambdaDispatcher(13, packs),
            itemContent = ComposableLambda(
                StickerPackRow(
                    packs,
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
                ),
                true,
                -1117249557,
            ),
        )
    }
}
