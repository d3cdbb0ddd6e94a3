/*
 * Defines a 48 minimum touch size and a modifier that appends MinimumInteractiveModifier to a
 * chain.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.appearance

import androidx.compose.material3.MinimumInteractiveModifier
import androidx.compose.ui.Modifier

object TouchTargets {
    const val MinTouchSize = 48f

    fun Modifier.minimumInteractiveSize(): Modifier =
        this.then(MinimumInteractiveModifier)
}
