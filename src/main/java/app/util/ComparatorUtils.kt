package app.util

import app.stickers.ShareTarget
import app.stickers.id

/** The comparisons the merged comparators share. */
object ComparatorUtils {
    /** Natural order, a null value first. */
    @JvmStatic
    fun compare(first: Comparable<*>?, second: Comparable<*>?): Int = compareValues(first, second)

    /** The key a sticker pack's source sorts by: its pack id. */
    @JvmStatic
    fun normalize(source: ShareTarget): String = source.id
}
