package app.agenda

import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Column showing the weekday above the day of month. Variant 0 and every other variant render the
 * same content.
 */
class DateLabel(
    val date: LocalDate,
    val variant: Int,
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? = when (variant) {
        // Weekday abbreviation above the day of month.
        0 -> {
            p1 as androidx.compose.runtime.Composer
            val changed = (p2 as Number).toInt()
            // When the flags check returns false, the content is skipped through p1.U(). (changed
            // and 3) == 2 makes the second argument false.
            if (chat.bipe.app.R(changed and 1, changed and 3 != 2)) {
                val measurePolicy =
                    i1.s_2.a(
                        i1.i_2.c,
                        w2.c_2.Z,
                        p1,
                        48,
                    )
                val compositeKeyHash = p1.T.hashCode()
                val localMap = p1.l()
                val modifier = w2.a_2.c(p1, androidx.compose.ui.Modifier)
                val nodeFactory = v3.j_2.b
                // When p1.S is true, a new node is built from the factory; otherwise the n0 path
                // is taken instead.
                p1.d0()
                if (p1.S) {
                    p1.k(nodeFactory)
                } else {
                    p1.n0()
                }
                // Policy, local map, key hash and modifier are set in this order, after the node
                // exists.
                k2.b_2.D(measurePolicy, p1, v3.j_2.f)
                k2.b_2.D(localMap, p1, v3.j_2.e)
                val setCompositeKeyHash = v3.j_2.g
                // The key hash is written when the node is new or when the slot value differs from
                // it.
                if (p1.S || p1.O() != compositeKeyHash) {
                    org.gallarel.rustcomponents.sdk.a_2.v(compositeKeyHash, p1, compositeKeyHash, setCompositeKeyHash)
                }
                k2.b_2.D(modifier, p1, v3.j_2.d)
                // The pattern follows the default locale, so "EEE" yields a short name such as Mon
                // in English. The formatter is rebuilt on every recomposition.
                val formatter = DateTimeFormatter.ofPattern("EEE")
                val formattedDate = date.format(formatter)
                val localTypography = h2.na_2.a
                val typography = (p1.j(localTypography) as androidx.compose.material3.Typography).o
                h2.ga_2.b(
                    formattedDate,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    typography,
                    p1,
                    0,
                    0,
                    65534,
                )
                // No zero padding: the 5th gives "5", not "05".
                val dayOfMonth = date.dayOfMonth.toString()
                val typography2 = (p1.j(localTypography) as androidx.compose.material3.Typography).h
                h2.ga_2.b(
                    dayOfMonth,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    typography2,
                    p1,
                    0,
                    0,
                    65534,
                )
                // Closes the node group opened by d0, and must stay paired with it.
                p1.p(true)
            } else {
                p1.U()
            }
            Unit
        }
        else -> {
            // Same layout as variant 0.
            p1 as androidx.compose.runtime.Composer
            val changed = (p2 as Number).toInt()
            if (chat.bipe.app.R(changed and 1, changed and 3 != 2)) {
                val measurePolicy =
                    i1.s_2.a(
                        i1.i_2.c,
                        w2.c_2.Z,
                        p1,
                        48,
                    )
                val compositeKeyHash = p1.T.hashCode()
                val localMap = p1.l()
                val modifier = w2.a_2.c(p1, androidx.compose.ui.Modifier)
                val nodeFactory = v3.j_2.b
                p1.d0()
                if (p1.S) {
                    p1.k(nodeFactory)
                } else {
                    p1.n0()
                }
                k2.b_2.D(measurePolicy, p1, v3.j_2.f)
                k2.b_2.D(localMap, p1, v3.j_2.e)
                val setCompositeKeyHash = v3.j_2.g
                if (p1.S || p1.O() != compositeKeyHash) {
                    org.gallarel.rustcomponents.sdk.a_2.v(compositeKeyHash, p1, compositeKeyHash, setCompositeKeyHash)
                }
                k2.b_2.D(modifier, p1, v3.j_2.d)
                val formatter = DateTimeFormatter.ofPattern("EEE")
                val formattedDate = date.format(formatter)
                val localTypography = h2.na_2.a
                val typography = (p1.j(localTypography) as androidx.compose.material3.Typography).o
                h2.ga_2.b(
                    formattedDate,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    typography,
                    p1,
                    0,
                    0,
                    65534,
                )
                val dayOfMonth = date.dayOfMonth.toString()
                val typography2 = (p1.j(localTypography) as androidx.compose.material3.Typography).h
                h2.ga_2.b(
                    dayOfMonth,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    typography2,
                    p1,
                    0,
                    0,
                    65534,
                )
                p1.p(true)
            } else {
                p1.U()
            }
            Unit
        }
    }
}
