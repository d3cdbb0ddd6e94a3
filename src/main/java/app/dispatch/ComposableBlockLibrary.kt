// Library bodies that R8 merged into ComposableBlock, moved out unchanged; the libraries are built:
// compose foundation 1.9's CoreTextFieldSemanticsModifierNode setSelection action (kind 0, an internal
// class), a foundation.text layout node's minimum-size measure (15), kotlinx-coroutines 1.10's
// MutexImpl unlock over its private owner field updater (16; ComposableBlock's rf constructor builds it) and a Semaphore's
// release (17). Not compiled.
package app.dispatch

import kotlin.math.max
import kotlin.math.min

internal fun ComposableBlock.libraryInvoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (caseIndex) {
        0 -> {
            // Selection change requested through the text field's semantics.
            val state = captured as l_2
            val rawStart = p1 as Int
            val rawEnd = p2 as Int
            val collapsed = p3 as Boolean
            val start = if (collapsed) rawStart else state.h0_3.i(rawStart)
            val end = if (collapsed) rawEnd else state.h0_3.i(rawEnd)
            // When state.f0 is false the request is refused without touching state.
            if (state.f0) {
                val current = state.d0.b
                when {
                    // The current selection is packed as start in the high 32 bits and end in the
                    // low 32 bits. For example, start 3 and end 7 is 0x0000000300000007. A request
                    // equal to it changes nothing and reports false.
                    start == (current shr 32).toInt() && end == (current and 0xffffffffL).toInt() -> false
                    // Both ends must lie in 0..text length inclusive, in either order. For
                    // example, (9, 2) on a 10-character text passes.
                    min(start, end) >= 0 && max(start, end) <= state.d0.a.N.length -> {
                        // A collapsed request or an empty range takes the same path as an invalid
                        // one below.
                        if (collapsed || start == end) {
                            state.i0.s(false)
                            state.i0.p(r1.i0_2.None)
                        } else {
                            state.i0.h(true)
                        }
                        // Sends a new value with the same text and the new selection. This happens
                        // only on the accepting path, so out-of-range offsets never reach it.
                        state.e0.v.invoke(l4.w_2(state.d0.a, g4.e0_2.b(start, end), null))
                        true
                    }
                    else -> {
                        state.i0.s(false)
                        state.i0.p(r1.i0_2.None)
                        false
                    }
                }
            } else {
                false
            }
        }
        17 -> {
            val controller = captured as rf.h_2
            controller.b()
            Unit
        }
        16 -> {
            val mutex = captured as rf.d_2
            // The field is cleared for this mutex before f(null) runs, and that order is kept.
            rf.d_2.g.set(mutex, null)
            mutex.f(null)
            Unit
        }
        15 -> {
            // Measures the child no smaller than the node's minimum size.
            val shader = captured as r1.n1_2
            val scope = p1 as t3.n0_2
            val measurable = p2 as t3.k0_2
            val constraints = p3 as s4.a_2
            // size packs width in the high 32 bits and height in the low 32 bits.
            val size = shader.f
            val packed = constraints.a
            val minWidth = s4.a_2.j(packed)
            val bounds = constraints.a
            // Width is clamped into minWidth..max width and height into min height..max height.
            // For example, width 40 with bounds 48..200 becomes 48, and 300 becomes 200.
            val measured = measurable.y(
                s4.a_2.a(
                    (size shr 32).toInt().coerceIn(minWidth, s4.a_2.h(bounds)),
                    0,
                    (size and 0xFFFFFFFFL).toInt().coerceIn(s4.a_2.i(bounds), s4.a_2.g(bounds)),
                    0,
                    10,
                    packed,
                ),
            )
            // The layout takes the child's measured size, which already lies within the incoming
            // constraints.
            scope.p(measured.M, measured.N, emptyMap(), b2.k_2(measured, 10))
        }
        else -> null
}
