package app.grid

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import app.stickers.Sticker

/** A sticker grid's lambdas, by [kind]: 27 keys a search result ("result-" and its key); 28 and 29 give a title row the whole line. */
class GridLambda(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? = when (kind) {
        27 -> "result-" + (p as Sticker).key
        else -> GridItemSpan((p as LazyGridItemSpanScope).maxLineSpan)
    }
}
