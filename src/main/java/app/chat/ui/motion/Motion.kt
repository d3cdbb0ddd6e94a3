package app.chat.ui.motion

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.appearance.SharedDefaults

/** The rounded square behind the sign-up badges. */
val SquircleShape = RoundedCornerShape(30)

/** [spec], or a snap when reduced motion is on (SharedDefaults.selectDefaultValue). */
@Suppress("UNCHECKED_CAST")
@Composable
fun <T> motionSpec(spec: AnimationSpec<T>): AnimationSpec<T> =
    SharedDefaults.selectDefaultValue(spec, currentComposer) as AnimationSpec<T>
