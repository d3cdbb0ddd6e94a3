// The library body that R8 merged into LambdaSwitch, moved out unchanged; the library is built:
// kind 11, compose foundation's pager state saver's restore (DefaultPagerState(currentPage,
// currentPageOffsetFraction, { pageCount }), an internal class of foundation 1.9). Not compiled.
package app.timeline

internal fun LambdaSwitch.libraryInvoke(kind: Int, p1: Any?): Any? = when (kind) {
        11 -> {
            // Element 0 must be an Int and element 1 a Float; the whole list also goes to
            // PagerLambda.
            val l = p1 as List<*>
            app.pager.SavedPager(l[0] as Int, l[1] as Float, app.pager.PagerLambda(0, l))
        }
        else -> null
}
