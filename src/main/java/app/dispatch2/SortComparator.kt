/*
 * Orders values in one of several ways picked by a kind code, with key holding what that ordering
 * needs: a delegated comparison with an index tie-break, a derived sort key, a ranking by runtime
 * class, a user id list, or closeness of rationals to a target. Each branch casts key and both
 * values to the types it expects, so a kind paired with the wrong key throws ClassCastException.
 */
package app.dispatch2

import android.util.Rational
import app.matrix.AccountSession
import app.model.Item
import app.sort.SortKey
import app.util.Comparator2
import app.util.ComparatorUtils
import app.util.Ranked

/**
 * Several orderings sharing one class: [kind] picks the ordering, [key] holds
 * what it orders by.
 */
class SortComparator(
    @JvmField val kind: Int,
    @JvmField val key: Any?,
) : Comparator<Any?> {

    /**
     * Builds the class-ranking ordering, where the list gives the class order.
     */
    constructor(order: List<Class<*>>) : this(C_INSTANCE, order)

    override fun compare(o1: Any?, o2: Any?): Int {
        return when (kind) {
            C_COMPARATOR2 -> {
                val c = (key as Comparator2).compare(o1, o2)
                // Ties from the delegated comparator fall back to ascending Ranked index, so equal
                // items keep a fixed order.
                if (c == 0) ComparatorUtils.compareValues((o1 as Ranked).index, (o2 as Ranked).index) else c
            }
            C_ZOOM -> {
                val k = key as SortKey
                ComparatorUtils.compareValues(k.keyFor((o1 as Number).toLong()), k.keyFor((o2 as Number).toLong()))
            }
            C_INSTANCE -> {
                // Nulls sort first. Otherwise the class that comes first in the
                // order list sorts first; when neither class is listed, they compare equal.
                val first = o1 as Item?
                val second = o2 as Item?
                if (first == null && second == null) return 0
                if (first == null) return -1
                if (second == null) return 1
                val c1 = first.javaClass
                val c2 = second.javaClass
                if (c1 == c2) return 0
                // Classes match only exactly, so a subclass of a listed class counts as unlisted;
                // if only one class is listed, that item sorts first.
                for (c in key as List<Class<*>>) {
                    if (c == c1) return -1
                    if (c == c2) return 1
                }
                0
            }
            C_ACCOUNT -> {
                var i1 = (key as List<String>).indexOf((o1 as AccountSession).userId)
                // User ids missing from the list become Int.MAX_VALUE and sort after all listed
                // ones; for example, with key [a, b], b sorts before an unlisted c, and two
                // unlisted ids compare equal.
                if (i1 < 0) i1 = Int.MAX_VALUE
                var i2 = key.indexOf((o2 as AccountSession).userId)
                if (i2 < 0) i2 = Int.MAX_VALUE
                ComparatorUtils.compareValues(i1, i2)
            }
            else -> {
                // Rationals closest in proportion to the key's value sort first.
                val target = key as Rational
                val firstValue = (o1 as Rational).toFloat()
                val firstTarget = target.toFloat()
                val firstRatio = if (firstValue > firstTarget) firstTarget / firstValue else firstValue / firstTarget
                val secondValue = (o2 as Rational).toFloat()
                val secondTarget = target.toFloat()
                val secondRatio = if (secondValue > secondTarget) secondTarget / secondValue else secondValue / secondTarget
                // Each ratio is the smaller value over the larger, so a closer value gives a
                // higher ratio and sorts first; with a target of 4/3, 3/2 gives about 0.89 and 1/1
                // gives 0.75, so 3/2 comes first.
                secondRatio.compareTo(firstRatio)
            }
        }
    }

    private companion object {
        const val C_ZOOM = 0
        const val C_INSTANCE = 1
        const val C_COMPARATOR2 = 2
        const val C_ACCOUNT = 3
    }
}
