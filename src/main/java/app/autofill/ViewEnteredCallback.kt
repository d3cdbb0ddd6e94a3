/*
 * Tells the autofill manager that the view with the given id was entered, passing that view's
 * rectangle.
 */
package app.autofill

import android.graphics.Rect
import android.view.autofill.AutofillManager

internal class ViewEnteredCallback(
  private val session: AutofillSession,
  private val viewId: Int,
) : (Int, Int, Int, Int) -> Unit {
  override fun invoke(left: Int, top: Int, right: Int, bottom: Int) {
    // Builds a new Rect on each call rather than reusing the session's bounds.
    val bounds = Rect(left, top, right, bottom)
    (session.holder.manager as AutofillManager).notifyViewEntered(session.target, viewId, bounds)
  }
}
