/*
 * Animates a drag from the current offset to the target anchor's position. It starts at the given
 * velocity, uses the owner's animation spec, and passes every animated value and velocity to the
 * drag scope.
 */
package app.bootstrap

import androidx.compose.animation.core.animate

internal class SettleAnchorContinuation<T>(
    private val state: CreationStatus,
    private val velocity: Float,
) : suspend (AnchorDragScope, MapDraggableAnchors<T>, T) -> Unit {
    override suspend fun invoke(
        dragScope: AnchorDragScope,
        anchors: MapDraggableAnchors<T>,
        target: T
    ) {
        val targetPosition = anchors.positionOf(target)
        // A target that is missing from the anchors has a NaN position, so no animation runs.
        if (!targetPosition.isNaN()) {
            // A NaN offset, meaning no position has been set yet, makes the animation start from
            // 0.
            var previousValue = if (state.offsetState.floatValue.isNaN()) 0f else state.offsetState.floatValue
            animate(
                previousValue,
                targetPosition,
                velocity,
                state.animationSpec
            ) { value, animationVelocity ->
                dragScope.dragTo(value, animationVelocity)
                previousValue = value
            }
        }
    }
}
