package app.appearance

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

/**
 * Layout block that measures the content [maxWidth] dp wider on each side than the
 * incoming width constraints and lets it extend past both horizontal edges.
 * Unbounded widths are measured unchanged.
 */
class HorizontalSpacingLayout(
  val maxWidth: Float,
) : (MeasureScope, Measurable, Constraints) -> MeasureResult {
  override fun invoke(
    scope: MeasureScope,
    measurable: Measurable,
    constraints: Constraints,
  ): MeasureResult {
    if (!constraints.hasBoundedWidth) {
      val placeable = measurable.measure(constraints)
      return scope.layout(placeable.width, placeable.height) {
        placeable.place(0, 0)
      }
    }
    val dp = with(scope) { maxWidth.dp.roundToPx() }
    // The minimum stays 0 when the incoming minimum is 0. Otherwise it grows by both margins.
    val min = if (constraints.minWidth > 0) dp * 2 + constraints.minWidth else 0

    val placeable = measurable.measure(
      constraints.copy(
        minWidth = min,
        maxWidth = constraints.maxWidth + dp * 2,
      ),
    )
    // With 8 dp at density 2, dp is 16 and a 0..300 slot measures content up to 332. The reported
    // width is the width less 32, kept within 0..300.
    return scope.layout(
      (placeable.width - dp * 2).coerceIn(constraints.minWidth, constraints.maxWidth),
      placeable.height,
    ) {
      // Shifting left by one margin centres the widened content over the slot.
      placeable.place(-dp, 0)
    }
  }
}
