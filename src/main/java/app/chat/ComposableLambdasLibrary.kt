// The library bodies that R8 merged into ComposableLambdas, moved out unchanged; the libraries are built:
// kind 13, an empty lambda over compose foundation's lazy-layout class m1.t0_2 (its slot, after
// LazySaveableStateHolder, holds foundation 1.9's internal NearestRangeKeyIndexMap and PrefetchHandleProvider),
// and kind 18, ui-text's TextFieldValue saver's restore, over its internal AnnotatedStringSaver and
// TextRange.Saver (g4.d0_2.a and .p). Not compiled.
package app.chat

internal fun ComposableLambdas.libraryInvoke(o: Any?): Any? = when (caseIndex) {
        13 -> run {
            o as m1.t0_2
            Unit
        }
        // Each saved entry is restored through its saver unless it was stored as null or false.
        18 -> run {
            @Suppress("UNCHECKED_CAST")
            val list = o as List<Any>
            val first: Any? = list[0]
            val text =
                if (first == false || first == null) {
                    null
                } else {
                    @Suppress("UNCHECKED_CAST")
                    (g4.d0_2.a.O as (Any) -> Any?)(first) as g4.g_2
                }
            val second: Any? = list[1]
            val selection =
                if (second == false || second == null) {
                    null
                } else {
                    @Suppress("UNCHECKED_CAST")
                    (g4.d0_2.p.O as (Any) -> Any?)(second) as g4.m0_2
                }
            // Both entries must have been restored: if either was saved as null or false, the !!
            // throws NullPointerException. Only selection.a is used.
            l4.w_2(text!!, selection!!.a, null)
        }
        else -> null
}
