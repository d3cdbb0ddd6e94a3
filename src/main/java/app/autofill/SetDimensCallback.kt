/*
 * Writes a left-top-right-bottom rectangle into a view structure as an origin plus a width and
 * height.
 */
package app.autofill

import android.view.ViewStructure

internal class SetDimensCallback(
  private val structure: ViewStructure,
) : (Int, Int, Int, Int) -> Unit {
  override fun invoke(left: Int, top: Int, right: Int, bottom: Int) {
    structure.setDimens(left, top, 0, 0, right - left, bottom - top)
  }
}
