package app.dispatch

import app.dispatch.t_2
import app.ui.lambdas.c0_2

/**
 * Reference to the local `localToScreen` function: applies the screen transform of the node's
 * coordinates to the given matrix when they are attached.
 */
class LocalToScreenAction(val node: t_2) : kotlin.jvm.internal.i_2(
    1,
    kotlin.jvm.internal.j_2::class.java,
    "localToScreen",
    "startInput\$localToScreen(Landroidx/compose/foundation/text/input/internal/LegacyPlatformTextInputServiceAdapter\$LegacyPlatformTextInputNode;[F)V",
    0
), (c0_2) -> Unit {
    /**
     * The matrix is left unchanged when there are no coordinates or when k() is false.
     */
    override fun invoke(matrix: c0_2) {
        val values = matrix.a
        val coordinates = node.d0.value as t3.v_2?
        if (coordinates != null && coordinates.k()) {
            coordinates.l(values)
        }
    }
}
