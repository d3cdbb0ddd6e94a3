/*
 * A function object that returns its argument's parent. The argument must be a non-null
 * ViewParent, or the cast throws.
 */
package app.view

import android.view.ViewParent

object ViewParentGetter : (Any?) -> Any? {
    override fun invoke(view: Any?): Any? = (view as ViewParent).parent
}
