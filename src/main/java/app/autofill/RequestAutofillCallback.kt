/*
 * Stores a given rectangle in the session's bounds, then requests autofill for the session's
 * target using that rectangle.
 */
package app.autofill

import android.view.autofill.AutofillManager

internal class RequestAutofillCallback(
  private val session: AutofillSession,
  private val request: AutofillRequest,
) : (Int, Int, Int, Int) -> Unit {
  override fun invoke(left: Int, top: Int, right: Int, bottom: Int) {
    // Mutates the shared session rectangle in place.
    session.bounds.set(left, top, right, bottom)
    (session.holder.manager as AutofillManager).requestAutofill(session.target, request.requestId, session.bounds)
  }
}
