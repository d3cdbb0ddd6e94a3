/*
 * Computes one frame of an animation. The frame time arrives as a Long and is combined through m_2
 * with the start value, easing, spec target and keyframes; e_2.l then receives that result with
 * the duration and end callback, and the result is stored in valueRef.
 */
package app.compose

import app.compose.e_2
import app.compose.i1_2
import app.compose.j_2
import app.compose.m_2
import app.compose.o_2
import app.compose.t_2
import kotlin.jvm.internal.Ref

class AnimationFrameCallback(val valueRef: Ref.ObjectRef<Any?>, val startValue: Any?, val animationSpec: j_2, val easing: t_2, val keyframes: o_2, val durationMs: Float, val endCallback: Function1<Any?, Any?>) : Function1<Any?, Unit> {
        public override fun invoke(longUnixTime: Any?): Unit {
                val c = longUnixTime as Long
                val durationNanos = animationSpec
                val longValue = durationNanos.c()
                val targetValue = durationNanos.targetValue
                val frames = keyframes
                val i = i1_2(1, frames)
                val obj = startValue
                val easing = easing
                val v = m_2(obj, longValue, easing, c, targetValue, c, i)
                e_2.l(v, c, durationMs, durationNanos, frames, endCallback)
                // valueRef is written only after e_2.l returns, so readers see the new value once
                // that step has run.
                valueRef.element = v
                return Unit
        }

}
