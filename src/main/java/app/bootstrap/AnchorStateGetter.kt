/*
 * Computes values derived from an anchored-drag state held by a CreationStatus, with kind choosing
 * which one: the anchor set, the anchors paired with the target value, the value the offset is
 * heading toward, the progress fraction between two anchors, or a target computed from the offset.
 * Each call reads the owner's state fresh, so the result always follows the current offset and
 * values.
 */
package app.bootstrap

import kotlin.math.abs

internal class AnchorStateGetter(
    private val owner: CreationStatus,
    private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            0 -> owner.anchors
            1 -> Pair(owner.anchors, owner.targetValueState.value)
            2 -> {
                val originalTargetValue = owner.dragTargetState.value
                // A drag target already in progress wins; otherwise the value is inferred from
                // where the offset sits relative to the current value's anchor.
                originalTargetValue ?: run {
                    val tmpCurrentValue = owner.offsetState.floatValue
                    // A NaN offset means no position has been set yet, so the current value is
                    // returned unchanged.
                    if (!tmpCurrentValue.isNaN()) {
                        val originalTargetValue = owner.currentValueState.value
                        val anchors = owner.anchors
                        val originalTargetPosition = anchors.positionOf(originalTargetValue)
                        // When the offset has left the current value's anchor, pick the closest
                        // anchor in the direction the offset moved.
                        val closestAnchor = if (originalTargetPosition != tmpCurrentValue &&
                            !originalTargetPosition.isNaN()
                        ) {
                            // Example: with the current anchor at 0 and the offset at 30, the
                            // search runs upward from 30. If no anchor lies on that side, the
                            // current value is kept.
                            if (originalTargetPosition < tmpCurrentValue) {
                                anchors.closestAnchorInDirection(tmpCurrentValue, true)
                                    ?: originalTargetValue
                            } else {
                                anchors.closestAnchorInDirection(tmpCurrentValue, false)
                                    ?: originalTargetValue
                            }
                        } else originalTargetValue
                        closestAnchor
                    } else owner.currentValueState.value
                }
            }
            3 -> {
                // Fraction of the way from the current value's anchor to the closest value's anchor
                val currentPosition = owner.anchors.positionOf(owner.currentValueState.value)
                val distance = owner.anchors.positionOf(owner.closestValueState.value) - currentPosition
                val absDistance = abs(distance)
                var fraction = 1f
                // Anchors closer than 1e-6 apart, or a NaN distance, leave the fraction at 1, so
                // the division below never runs on a zero distance.
                if (!absDistance.isNaN() && absDistance > 1e-6f) {
                    val rawFraction = (owner.requireOffset() - currentPosition) / distance
                    // Example: with anchors at 0 and 100, an offset of 25 gives 0.25. An offset of
                    // -10 clamps to 0, and an offset of 120 stays at 1.
                    if (rawFraction < 1e-6f) {
                        fraction = 0f
                    } else if (!(rawFraction > 0.999999f)) {
                        fraction = rawFraction
                    }
                }
                fraction
            }
            else -> {
                owner.dragTargetState.value ?: run {
                    val tmpCurrentValue = owner.offsetState.floatValue
                    if (!tmpCurrentValue.isNaN()) {
                        // Passing zero velocity makes the target depend only on the offset and the
                        // current value.
                        owner.computeTarget(tmpCurrentValue, 0f, owner.currentValueState.value)
                    } else owner.currentValueState.value
                }
            }
        }
}
