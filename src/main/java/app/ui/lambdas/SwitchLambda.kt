/*
 * Runs one of twenty-five bodies picked by caseIndex, each using the two captured values as its
 * context and the single invoke argument as its input. The bodies include layout placement,
 * semantics setup, drawing with clipping and strokes, pointer filtering, ruler placement, callback
 * registration and disposal, focus search and content updates. Case 10 builds a case 9 instance,
 * so those two cases rely on each other's argument order. Every capture is cast at its point of
 * use, so a value that does not match its case fails with ClassCastException when invoked, not
 * when constructed.
 */
package app.ui.lambdas

import android.content.Context
import android.graphics.Rect
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import h2.a6_2
import h2.b7
import h2.c8_2
import h2.l8_2
import h2.p7_2
import h2.t3_2
import h2.v9_2
import h2.w5_2
import i1.a1_2
import i1.o1_2
import java.util.Locale
import app.compose.runtime.k1_2
import app.compose.runtime.r2_2
import t3.d1_2
import t3.s1_2
import t3.t1_2
import t3.x0_2
import t3.y0_2
import v3.c2_2
import app.compose.view.s0_2
import app.compose.view.t0_2
import app.compose.view.t2_2
import app.compose.view.u2_2

/**
 * Several one-argument lambdas merged into one class; [caseIndex] selects the body
 * and [firstArg] / [secondArg] hold its captured values.
 */
class SwitchLambda(val caseIndex: Int, firstArg: Any?,
                   secondArg: Any?) : (Any?) -> Any? {
    /**
     * Holds the first capture; each case casts it to the type that case expects.
     */
    val firstArg: Any? = firstArg

    /**
     * Holds the second capture; it is cast per case like firstArg.
     */
    val secondArg: Any? = secondArg

    /**
     * Most cases return Unit. Cases 3, 10, 15, 16, 17 and 23 return a newly built object, and case
     * 21 returns a Boolean. A caseIndex outside 0 to 23 falls into the final else branch.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Passes p1, the firstArg item, two zeros, the a0 value read from secondArg and
                // the constant 4 to x0_2.q.
                x0_2.q(p1 as x0_2, this.firstArg as y0_2, 0, 0, (this.secondArg as d3.o_2).a0, 4)
                return Unit
            }
            1 -> {
                x0_2.q(p1 as x0_2, this.firstArg as y0_2, 0, 0, (this.secondArg as d3.o0_2).o0, 4)
                return Unit
            }
            2 -> {
                // The two captured strings are joined with a comma and a space, so "A" and "B"
                // become "A, B".
                d4.y_2.c(p1 as d4.m_2, (this.firstArg as String) + ", " + (this.secondArg as String))
                return Unit
            }
            3 -> {
                // The list is positional and needs at least five elements. Indices 0 and 1 are
                // nullable Longs, 2 and 3 are Ints, and 4 is an Int count.
                val values = p1 as List<*>
                val first = values[0] as Long?
                val second = values[1] as Long?
                val rangeStart = values[2] as Int
                val rangeEnd = values[3] as Int
                // Start, end and 1 are passed to cf.d_2; with 2 and 5 the call is cf.d_2(2, 5, 1).
                val range = cf.d_2(rangeStart, rangeEnd, 1)
                val count = values[4] as Int
                val config = this.firstArg as c8_2
                val locale = this.secondArg as Locale
                return t3_2(first, second, range, count, config, locale)
            }
            4 -> {
                val layerScope = p1 as d3.k0_2
                val offset = (this.firstArg as l8_2).b.j.e()
                val height = c3.e_2.b(layerScope.a0)
                // The guard rejects NaN values and a zero height, which would otherwise make the
                // division below fail or produce NaN.
                if (!offset.isNaN() && !height.isNaN() && height != 0.0f) {
                    val fraction = ((this.secondArg as a1.d_2).d() as Number).toFloat()
                    layerScope.f(a6_2.d(layerScope, fraction))
                    layerScope.g(a6_2.e(layerScope, fraction))
                    // The second value is (offset + height) / height. With offset 20 and height
                    // 100 it is 1.2.
                    layerScope.l(d3.j0_2.h(0.5f, (offset + height) / height))
                }
                return Unit
            }
            5 -> {
                val semantics = p1 as d4.m_2
                // Sets the float value on the semantics first, then the string description, then
                // the wrapped action.
                d4.w_2.s.a(semantics, 1.0f)
                d4.y_2.c(semantics, this.firstArg as String)
                val action = this.secondArg as () -> Unit
                // The action is wrapped in w5_2 with tag 1 and stored under d4.l_2.b with a null
                // first argument.
                val actionWrapper = w5_2(1, action)
                semantics.j(d4.l_2.b, d4.a_2(null, actionWrapper))
                return Unit
            }
            6 -> {
                val drawScope = p1 as v3.j0_2
                val drawSize = ((this.firstArg as i2.n0_2).invoke() as c3.e_2).a
                val width = c3.e_2.d(drawSize)
                // With zero or negative width no clip is applied and the content is drawn
                // directly.
                if (width > 0.0f) {
                    val strokeWidthPx = drawScope.V(b7.a_3)
                    val drawContext = drawScope.M
                    val paddingPx = drawScope.V((this.secondArg as a1_2).b(drawScope.getLayoutDirection())) - strokeWidthPx
                    // With width 100, a 2px stroke and a 10px inset, paddingPx is 8 and right is 4
                    // + 108 = 112.
                    var right = strokeWidthPx * 2f + (width + paddingPx)
                    // On Rtl the clip rectangle is mirrored against the full draw width.
                    val left: Float = when (drawScope.getLayoutDirection()) {
                        // On Rtl with a full width of 300, left becomes 300 - 112 = 188.
                        s4.m_2.Rtl -> c3.e_2.d(drawContext.e()) - right
                        else -> if (paddingPx < 0.0f) 0f else paddingPx
                    }
                    when (drawScope.getLayoutDirection()) {
                        // On Rtl, right is 300 - 8 = 292 in the same example. A negative padding
                        // counts as 0 in either direction.
                        s4.m_2.Rtl -> right = c3.e_2.d(drawContext.e()) - (if (paddingPx < 0.0f) 0f else paddingPx)
                        else -> {}
                    }
                    val height = c3.e_2.b(drawSize)
                    val top = -height / 2f
                    val bottom = height / 2f
                    val contextImpl = drawContext.N
                    // The previous size is saved so the finally block can restore it even if
                    // drawing throws.
                    val previousSize = contextImpl.C()
                    contextImpl.u().i()
                    try {
                        ((contextImpl.O as d4.k_2).N as a9.r_2).u().l(left, top, right, bottom, 0)
                        drawScope.a()
                    } finally {
                        a1.q0_2.u(contextImpl, previousSize)
                    }
                } else {
                    drawScope.a()
                }
                return Unit
            }
            7 -> {
                val drawScope = p1 as f3.d_2
                val strokeWidth = drawScope.V(p7_2.c)
                val colorState = this.firstArg as r2_2
                val color = (colorState.getValue() as d3.t_2).a
                val radius = drawScope.V(j2.v_2.a / 2f)
                val halfStroke = strokeWidth / 2f
                // The ring radius is reduced by half the stroke width, and the stroke is drawn
                // with the colour read from colorState.
                f3.d_2.b0(drawScope, color, radius - halfStroke, 0L,
                        f3.h_2(strokeWidth, 0.0f, 0, 0, null, 30), 108)
                val sizeState = this.secondArg as r2_2
                // The filled circle is drawn only when the size from sizeState is positive, and it
                // reuses the same colour state.
                if ((sizeState.getValue() as s4.f_2).M.compareTo(0f) > 0) {
                    f3.d_2.b0(drawScope, (colorState.getValue() as d3.t_2).a,
                            drawScope.V((sizeState.getValue() as s4.f_2).M) - halfStroke, 0L, f3.g_2.a, 108)
                }
                return Unit
            }
            8 -> {
                val next = p1 as o1_2
                val holder = this.firstArg as i2.j0_2
                val previous = this.secondArg as o1_2
                // Combines the previous and next values into one object and stores it in the
                // holder's state.
                val value = i1.a0_2(previous, next)
                holder.a.setValue(value)
                return Unit
            }
            9 -> {
                d3.j0_2.l(p1 as f3.d_2, this.firstArg as d3.j0_2,
                        (this.secondArg as v9_2).a(), 0.0f, 60)
                return Unit
            }
            10 -> {
                val cacheScope = p1 as a3.e_2
                val outline = (this.firstArg as d3.n0_2).a(cacheScope.M.e(),
                        cacheScope.M.getLayoutDirection(), cacheScope)
                val colors = this.secondArg as v9_2
                // Creates a case 9 instance with the computed outline as firstArg and colors as
                // secondArg, so case 9 draws that outline.
                val drawOutline = SwitchLambda(9, outline, colors)
                return cacheScope.a(a3.d_2(0, drawOutline))
            }
            11 -> {
                val motionEvent = p1 as MotionEvent
                val filter = this.secondArg as p3.a0_2
                // Action 0 is MotionEvent.ACTION_DOWN. Only a down event decides whether
                // dispatching happens, based on the filter's result.
                if (motionEvent.getActionMasked() == 0) {
                    val dispatchState = this.firstArg as ed.y_2
                    dispatchState.O = if (filter.a.invoke(motionEvent) as Boolean) p3.y_2.Dispatching else p3.y_2.NotDispatching
                } else {
                    // Other actions still go through the filter, but the result is ignored and the
                    // dispatch state is left unchanged.
                    filter.a.invoke(motionEvent)
                }
                return Unit
            }
            12 -> {
                val scope = p1 as v3.m0_2
                val state = this.firstArg as d1_2
                // Nothing is placed while the count is zero.
                if (state.a0.S.e() > 0) {
                    scope.M = true
                    val coordinator = scope.P
                    val coordinates = coordinator.B0()
                    // N is only recomputed from the coordinates while it equals this constant, so
                    // later calls keep the first value.
                    if (s4.j_2.a(scope.N, 9223372034707292159L)) {
                        scope.N = ze.a_2.A(coordinates.w(0L))
                        scope.O = coordinates.q()
                    }
                    coordinator.E0().r0.b()
                    val packedSize = coordinates.q()
                    val insetsMap = (this.secondArg as t3.p_2).R
                    // Width comes from the high 32 bits and height from the low 32 bits. For (100
                    // shl 32) or 50, width is 100 and height is 50.
                    val width = (packedSize shr 32).toInt()
                    val height = (packedSize and 0xffffffffL).toInt()
                    for (ruler in androidx.compose.ui.layout.b_2.b) {
                        // Every ruler in the list must have an entry in insetsMap; a missing one
                        // throws NullPointerException at !!.
                        val insets = insetsMap.g(ruler)!! as t1_2
                        val sideRulers = ruler as s1_2
                        androidx.compose.ui.layout.b_2.a(scope, sideRulers.c, insets.h, width, height)
                        // The two inner rulers are placed only while the insets' b state is true;
                        // the outer side rulers are always placed.
                        if (insets.b.getValue() as Boolean) {
                            androidx.compose.ui.layout.b_2.a(scope, insets.f, insets.j, width, height)
                            androidx.compose.ui.layout.b_2.a(scope, insets.g, insets.k, width, height)
                        }
                        androidx.compose.ui.layout.b_2.a(scope, sideRulers.d, insets.i, width, height)
                    }
                    if (state.a0.T.h()) {
                        val rects = state.a0.T
                        val items = rects.a
                        val count = rects.b
                        for (index in 0 until count) {
                            val rectState = items[index] as k2.a1_2
                            // T and U are read with the same index, so U needs at least as many
                            // entries as T's count.
                            val rulers = state.a0.U.get(index) as t3.o_2
                            val value = rectState.getValue() as Rect
                            scope.a(rulers.b(), value.left)
                            scope.a(rulers.d(), value.top)
                            scope.a(rulers.c(), value.right)
                            scope.a(rulers.a(), value.bottom)
                        }
                    }
                }
                return Unit
            }
            13 -> {
                val modifier = p1 as w2.r_2
                (this.firstArg as v3.h0_2).f0(modifier.e(this.secondArg as w2.r_2))
                return Unit
            }
            14 -> {
                (p1 as x0_2).g(this.firstArg as y0_2, 0, 0, (this.secondArg as w2.u_2).a0)
                return Unit
            }
            15 -> {
                val context = this.firstArg as Context
                val applicationContext = context.getApplicationContext()
                val callbacks = this.secondArg as w3.l0
                applicationContext.registerComponentCallbacks(callbacks)
                return a1.p0_2(17, context, callbacks)
            }
            16 -> {
                val context = this.firstArg as Context
                val applicationContext = context.getApplicationContext()
                val callbacks = this.secondArg as w3.m0_2
                applicationContext.registerComponentCallbacks(callbacks)
                return a1.p0_2(18, context, callbacks)
            }
            17 -> {
                val source = this.firstArg as a2.x_2
                val owner = this.secondArg as w3.p0_2
                val onDispose = ag.m_2(19, owner)
                return w3.r1_2(source, onDispose)
            }
            18 -> {
                val registry = this.firstArg as w3.r1_2
                // The flag is set and the pending entries are flushed under registry.c, so the
                // work is not interleaved with other code holding that lock.
                synchronized(registry.c) {
                    registry.e = true
                    val references = registry.d
                    val items = references.M
                    val count = references.O
                    for (index in 0 until count) {
                        val entry = (items[index] as c2_2).get() as l4.m_2?
                        if (entry != null) {
                            val pending = entry.b
                            if (pending != null) {
                                // Each pending value is handed over once and then cleared, so it
                                // is not delivered a second time. Null entries are skipped.
                                entry.a(pending)
                                entry.b = null
                            }
                        }
                    }
                    // The reference list is processed by h() only after every entry has been
                    // visited.
                    registry.d.h()
                }
                // The owner's handle has b cleared before a.d() is called.
                val handle = (this.secondArg as w3.p0_2).N
                handle.b.set(null)
                handle.a.d()
                return Unit
            }
            19 -> {
                val owner = this.firstArg as s0_2
                val callback = this.secondArg as t0_2
                // Removal happens under owner.P, the same lock object used here to guard owner.R.
                synchronized(owner.P) {
                    owner.R.remove(callback)
                }
                return Unit
            }
            20 -> {
                val choreographer = (this.firstArg as k1_2).N as Choreographer
                choreographer.removeFrameCallback(this.secondArg as t0_2)
                return Unit
            }
            21 -> {
                var current = p1 as View
                val root = this.firstArg as View
                val nextFocusForwardId = current.getNextFocusForwardId()
                val predicate = b3.l_2(nextFocusForwardId, 5)
                var skipped: View? = null
                var found: View? = null
                // Walk up from the current view until a match is found or the root is reached.
                while (true) {
                    // skipped is the child just left, passed on so the search at the parent does
                    // not repeat that subtree.
                    val match = w3.j0_2.i(current, predicate, skipped)
                    // The climb stops at root or at a parent that is not a View, leaving found as
                    // null.
                    if (match == null && current !== root) {
                        val parent = current.getParent()
                        if (parent is View) {
                            skipped = current
                            current = parent
                            continue
                        }
                    } else {
                        found = match
                    }
                    // If nothing is found and secondArg is null, the result is true.
                    return found === (this.secondArg as View?)
                }
            }
            22 -> {
                val owner = p1 as w3.l_2
                val content = this.secondArg as (Any?, Any?) -> Any?
                val wrapped = this.firstArg as u2_2
                // When wrapped.O is true the call does nothing.
                if (!wrapped.O) {
                    val lifecycle = owner.a.g()
                    // The new content is always stored, even when it is not pushed into the
                    // composition right away.
                    wrapped.Q = content
                    // On the first call the lifecycle is recorded and wrapped is passed to
                    // lifecycle.a. Later calls push the content only while the state is at least
                    // CREATED.
                    if (wrapped.P == null) {
                        wrapped.P = lifecycle
                        lifecycle.a(wrapped)
                    } else if (lifecycle.c.compareTo(androidx.lifecycle.o_2.CREATED) >= 0) {
                        val composition = wrapped.N
                        val wrappedContent = t2_2(wrapped, content, 1)
                        composition.B(s2.c_2(wrappedContent, true, 1330788943))
                    }
                }
                return Unit
            }
            23 -> {
                val popup = this.firstArg as w4.s_2
                popup.setPositionProvider(this.secondArg as w4.v_2)
                // o() is called after the new position provider has been set.
                popup.o()
                return w4.f_2()
            }
            else -> {
                (p1 as x0_2).g(this.firstArg as y0_2, 0, 0, (this.secondArg as z0.x_2).c.e())
                return Unit
            }
        }
    }
}
