package app.bootstrap

import kotlin.math.abs

/** A mapping between anchors keys and their positions. */
internal class MapDraggableAnchors<T>(val anchors: Map<T, Float>) {
    /**
     * Compute the closest anchor to [position] synchronously; the distance to an anchor is the
     * absolute distance to its position.
     */
    fun closestAnchor(position: Float): T? =
        anchors.minByOrNull { (_, anchorPosition) -> abs(position - anchorPosition) }?.key

    /**
     * Compute the closest anchor from [position] in the direction given by [upward] synchronously;
     * anchors on the other side of [position] are ignored.
     */
    fun closestAnchorInDirection(position: Float, upward: Boolean): T? =
        anchors.minByOrNull { (_, anchorPosition) ->
            val delta = if (upward) anchorPosition - position else position - anchorPosition
            // Anchors behind the position score infinity and lose to any anchor ahead. If every
            // anchor is behind, minByOrNull still returns one of them; null comes only from an
            // empty map.
            if (delta < 0) Float.POSITIVE_INFINITY else delta
        }?.key

    /** The minimum anchor position. */
    fun minPosition(): Float =
        anchors.values.minOrNull() ?: Float.NaN

    /** The position that an anchor represents. */
    fun positionOf(value: T): Float = anchors[value] ?: Float.NaN

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapDraggableAnchors<*>) return false
        // Equality goes by the anchor map alone, so instances with the same keys and positions are
        // equal.
        return anchors == other.anchors
    }

    /**
     * Built from the same map that equals compares, so equal instances hash alike.
     */
    override fun hashCode() = anchors.hashCode() * 31

    override fun toString(): String {
        return "MapDraggableAnchors($anchors)"
    }
}
