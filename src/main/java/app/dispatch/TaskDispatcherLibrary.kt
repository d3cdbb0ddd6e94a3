// Library bodies that R8 merged into TaskDispatcher, moved out unchanged; the libraries are built:
// compose foundation 1.9's BorderModifierNode drawing over its private width, brush, shape and
// borderCache (kind 2), ScrollState's scroll delta (3), a bring-into-view node's placement (8), text
// selection and pointer handlers (9, 10), the lazy list's scroll and its state (22, 23); kotlin's
// text helper (16) and AbstractCollection.toString entry (else); compose ui's layout nodes (21) and
// FontFamilyResolver's request (27); compose runtime's Recomposer effect-job completion (25), a
// composition change (24) and a scatter-set observer (26). Not compiled.
package app.dispatch

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.min

/**
 * Each kind casts target and p1 to the types that kind needs, so a target or argument of any other
 * type makes the cast throw a ClassCastException; kinds not listed fall to the last branch.
 */
internal fun TaskDispatcher.libraryInvoke(p1: Any?): Any? = when (kind) {
            2 -> {
                val node = target as c1.s_2
                val scope = p1 as a3.e_2
                val drawResult: gd.c_2
                // Draws only when the product of scope.b() and node.d0 is not negative and the
                // size value from c3.e_2.c(scope.M.e()) is above zero; otherwise the empty
                // g1_2(25) result is drawn.
                if (scope.b() * node.d0 >= 0.0f && c3.e_2.c(scope.M.e()) > 0.0f) {
                    // When s4.f_2.a(node.d0, 0.0f) holds, the width is taken as 1; otherwise the
                    // product is rounded up, so 2.3 gives 3.
                    val strokeWidth = if (s4.f_2.a(node.d0, 0.0f)) {
                        1.0f
                    } else {
                        ceil(scope.b() * node.d0)
                    }
                    val minDimension = c3.e_2.c(scope.M.e())
                    val two = 2f
                    // The width is capped at half the smaller dimension, rounded up: with
                    // minDimension 5 and a stroke of 4, ceil(2.5) gives 3, so width is 3 and
                    // halfWidth 1.5.
                    val width = min(strokeWidth, ceil(minDimension / two))
                    val halfWidth = width / two
                    // packed (x, y) pair of float bits
                    val topLeft = (halfWidth.toRawBits().toLong() shl 32) or
                        (halfWidth.toRawBits().toLong() and 0xffffffffL)
                    // scope.M.e() holds the width in its high 32 bits and the height in its low 32
                    // bits as float bits; with a 100 by 40 size and width 3 the inset size is 97
                    // by 37.
                    val insetWidth = Float.fromBits((scope.M.e() shr 32).toInt()) - width
                    val insetHeight = Float.fromBits((scope.M.e() and 0xffffffffL).toInt()) - width
                    val insetSize = (insetWidth.toRawBits().toLong() shl 32) or
                        (insetHeight.toRawBits().toLong() and 0xffffffffL)
                    val doubleWidth = width * two
                    // Continuing the example, doubleWidth 6 is above minDimension 5, so fillArea
                    // is true and each branch below fills the whole shape instead of drawing a
                    // ring.
                    val fillArea = doubleWidth > c3.e_2.c(scope.M.e())
                    val outline = node.f0.a(scope.M.e(), scope.M.getLayoutDirection(), scope)
                    // The outline is one of three types, each handled separately; any other type
                    // throws b4.e_2().
                    if (outline is d0_2) {
                        val brush = node.e0
                        val outlinePath = outline.e
                        if (fillArea) {
                            // With fillArea set, the outline and brush are drawn as they are, with
                            // no cached bitmap.
                            drawResult = scope.a(o0_2(9, outline, brush))
                        } else {
                            val config: Int
                            val colorFilter: d3.m_2?
                            if (brush != null) {
                                val opaqueColor = d3.t_2.b(brush.a, 1.0f)
                                colorFilter = d3.m_2(opaqueColor, 5)
                                config = 1
                            } else {
                                config = 0
                                colorFilter = null
                            }
                            val bounds = outlinePath.b()
                            val top = bounds.b
                            val left = bounds.a
                            // The cache object on node.c0 and the path in cache.d are created on
                            // first use and then reused on every later draw.
                            if (node.c0 == null) {
                                node.c0 = c1.o_2()
                            }
                            val cache = node.c0!!
                            var borderPath = cache.d
                            if (borderPath == null) {
                                borderPath = d3.l_2.a()
                                cache.d = borderPath
                            }
                            borderPath.d()
                            val rectLeft = bounds.a
                            val rectBottom = bounds.d
                            val rectRight = bounds.c
                            val rectTop = bounds.b
                            // A NaN in any edge of the bounds is reported through d3.l_2.b before
                            // the rectangle is set.
                            if (rectLeft.isNaN() || rectTop.isNaN() || rectRight.isNaN() || rectBottom.isNaN()) {
                                d3.l_2.b("Invalid rectangle, make sure no value is NaN")
                            }
                            if (borderPath.b == null) {
                                borderPath.b = RectF()
                            }
                            // The bounds' rectangle is added to the reused path, which
                            // borderPath.c then combines with the outline's path.
                            borderPath.b!!.set(rectLeft, rectTop, rectRight, rectBottom)
                            borderPath.a.addRect(borderPath.b!!, Path.Direction.CCW)
                            borderPath.c(borderPath, outlinePath, 0)
                            val imageRef = Ref.ObjectRef<d3.g_2>()
                            // The bitmap size rounds each side of the bounds up: left 0.5 and
                            // right 10.2 give a width of 10; the width goes in the high 32 bits
                            // and the height in the low.
                            val imageWidth = ceil(bounds.c - left).toInt()
                            val imageSize = (ceil(bounds.d - top).toInt().toLong() and 0xffffffffL) or
                                (imageWidth.toLong() shl 32)
                            val image = cache.a
                            val canvas = cache.b
                            val currentConfig = if (image != null) d3.z_2(image.a()) else null
                            // When the existing image's config field is 0, any config counts as
                            // matching; otherwise it must equal the config chosen above, and with
                            // no image it never matches.
                            val configMatches = if (currentConfig == null || currentConfig.a != 0) {
                                val existingConfig = if (image != null) d3.z_2(image.a()) else null
                                existingConfig != null && config == existingConfig.a
                            } else {
                                true
                            }
                            // reuse the cached bitmap only while it still fits the border
                            val bitmapImage: d3.g_2
                            val bitmapCanvas: d3.b_2
                            if (image != null && canvas != null &&
                                !(Float.fromBits((scope.M.e() shr 32).toInt()) > image.a.width) &&
                                !(Float.fromBits((scope.M.e() and 0xffffffffL).toInt()) > image.a.height) &&
                                configMatches
                            ) {
                                bitmapImage = image
                                bitmapCanvas = canvas
                            } else {
                                // A new image of the packed size and config replaces the cached
                                // one, together with its canvas, so later draws can reuse both.
                                bitmapImage = j0_2.f((imageSize shr 32).toInt(), (imageSize and 0xffffffffL).toInt(), config)
                                cache.a = bitmapImage
                                bitmapCanvas = j0_2.a(bitmapImage)
                                cache.b = bitmapCanvas
                            }
                            // The draw scope is also created once and kept in cache.c.
                            var drawScope = cache.c
                            if (drawScope == null) {
                                drawScope = f3.b_2()
                                cache.c = drawScope
                            }
                            val drawContext = drawScope.N
                            val drawParams = drawScope.M
                            val drawSize = b5.f_2.Z(imageSize)
                            val layoutDirection = scope.M.getLayoutDirection()
                            // The four draw parameters are saved here and put back after drawing,
                            // so the shared draw scope keeps pointing at its earlier target once
                            // this border is done.
                            val previousDensity = drawParams.a
                            val previousLayoutDirection = drawParams.b
                            val previousCanvas = drawParams.c
                            val previousSize = drawParams.d
                            drawParams.a = scope
                            drawParams.b = layoutDirection
                            drawParams.c = bitmapCanvas
                            drawParams.d = drawSize
                            bitmapCanvas.i()
                            // The whole bitmap area, from the origin to drawSize, is filled with
                            // d3.t_2.b before drawing.
                            f3.d_2.s(drawScope, d3.t_2.b, 0L, drawSize, 0.0f, 58)
                            // Translating by the negated top-left of the bounds puts that corner
                            // at the bitmap's origin; the finally block below undoes it.
                            val translateX = -left
                            val translateY = -top
                            (drawContext.O as d4.k_2).y(translateX, translateY)
                            try {
                                // The outline path is drawn with a stroke of doubleWidth.
                                f3.d_2.A0(drawScope, outline.e, brush, 0.0f, f3.h_2(doubleWidth, 0.0f, 0, 0, null, 30), 52)
                                val one = 1f
                                // The scale is (side + 1) / side on each axis, so a side of 10
                                // scales by 1.1; it is applied around the draw scope's centre
                                // before borderPath is drawn.
                                val scaleX = (Float.fromBits((drawScope.e() shr 32).toInt()) + one) /
                                    Float.fromBits((drawScope.e() shr 32).toInt())
                                val scaleY = (Float.fromBits((drawScope.e() and 0xffffffffL).toInt()) + one) /
                                    Float.fromBits((drawScope.e() and 0xffffffffL).toInt())
                                val center = drawScope.m0()
                                val savedSize = drawContext.C()
                                drawContext.u().i()
                                try {
                                    (drawContext.O as d4.k_2).v(scaleX, scaleY, center)
                                    f3.d_2.A0(drawScope, borderPath, brush, 0.0f, null, 28)
                                } finally {
                                    drawContext.u().n()
                                    chat.bipe.app.R(savedSize)
                                }
                            } finally {
                                (drawContext.O as d4.k_2).y(-translateX, -translateY)
                            }
                            bitmapCanvas.n()
                            drawParams.a = previousDensity
                            drawParams.b = previousLayoutDirection
                            drawParams.c = previousCanvas
                            drawParams.d = previousSize
                            bitmapImage.a.prepareToDraw()
                            imageRef.element = bitmapImage
                            // The finished bitmap, its bounds, the packed size and the optional
                            // colour filter are handed to the draw result together.
                            drawResult = scope.a(c1.r_2(bounds, imageRef, imageSize, colorFilter))
                        }
                    } else if (outline is f0_2) {
                        val brush = node.e0
                        val roundRect = outline.e
                        // When a.a_2.A accepts the round rect, it is drawn straight from its first
                        // corner radius, the half and full width, topLeft, insetSize and fillArea,
                        // with no path built.
                        if (a.a_2.A(roundRect)) {
                            val cornerRadius = roundRect.e
                            val stroke = f3.h_2(width, 0.0f, 0, 0, null, 30)
                            drawResult = scope.a(c1.q_2(fillArea, brush, cornerRadius, halfWidth, width, topLeft, insetSize, stroke))
                        } else {
                            if (node.c0 == null) {
                                node.c0 = c1.o_2()
                            }
                            val cache = node.c0!!
                            var borderPath = cache.d
                            if (borderPath == null) {
                                borderPath = d3.l_2.a()
                                cache.d = borderPath
                            }
                            borderPath.d()
                            d3.i_2.a(borderPath, roundRect)
                            // Without fillArea, a second round rect inset by width on every side,
                            // each corner radius passed through d0.c_2.Q with width, is combined
                            // with the outer path.
                            if (!fillArea) {
                                val insetPath = d3.l_2.a()
                                val insetRight = roundRect.b() - width
                                val insetBottom = roundRect.a() - width
                                val topLeftRadius = d0.c_2.Q(roundRect.e, width)
                                val topRightRadius = d0.c_2.Q(roundRect.f, width)
                                val bottomLeftRadius = d0.c_2.Q(roundRect.h, width)
                                val bottomRightRadius = d0.c_2.Q(roundRect.g_3, width)
                                d3.i_2.a(
                                    insetPath,
                                    c3.d_2(width, width, insetRight, insetBottom, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)
                                )
                                borderPath.c(borderPath, insetPath, 0)
                            }
                            drawResult = scope.a(o0_2(8, borderPath, brush))
                        }
                    } else {
                        if (outline !is e0_2) {
                            throw b4.e_2()
                        }
                        val brush = node.e0
                        // A filled shape starts at offset 0 with the full size; a stroked one
                        // starts at topLeft with insetSize, so with width 3 a 100 by 40 area gives
                        // offset (1.5, 1.5) and size 97 by 37.
                        val offset = if (fillArea) 0L else topLeft
                        val size = if (fillArea) scope.M.e() else insetSize
                        val style: f3.e_2 = if (fillArea) f3.g_2.a else f3.h_2(width, 0.0f, 0, 0, null, 30)
                        drawResult = scope.a(c1.p_2(brush, offset, size, style))
                    }
                } else {
                    drawResult = scope.a(g1_2(25))
                }
                drawResult
            }
            3 -> {
                val scrollState = target as v1_2
                val delta = p1 as Float
                val value = scrollState.a
                // The target is the current value plus delta plus the fraction left over from
                // earlier calls, clamped to between 0 and the maximum from scrollState.d.e().
                val absolute = value.e() + delta + scrollState.e
                val clamped = absolute.coerceIn(0.0f, scrollState.d.e().toFloat())
                val withinBounds = absolute == clamped
                val consumed = clamped - value.e()
                // Only whole steps are passed to value.f, and the fraction left is kept in
                // scrollState.e: value 10, delta 2.7, leftover 0.4 and maximum 100 give 13.1, so
                // value.f gets 13 and 0.1 is kept while the full 2.7 is returned.
                val rounded = Math.round(consumed)
                value.f(value.e() + rounded)
                scrollState.e = consumed - rounded
                // When clamping cuts the move short, only the part used is returned: with a
                // maximum of 12 that example returns 2.
                if (!withinBounds) consumed else delta
            }
            8 -> {
                val modifier = target as u1_2
                val coordinates = p1 as t3.v_2
                val node = modifier.s0
                node.f0 = coordinates
                // The bounds check runs only while node.h0 is set, and h0 is cleared afterwards,
                // so it runs once until h0 is set again.
                if (node.h0) {
                    val bounds = node.Q0()
                    if (bounds != null && !node.R0(bounds, node.i0)) {
                        node.g0 = true
                        node.S0()
                    }
                }
                node.h0 = false
                Unit
            }
            9 -> {
                val selection = target as b2_2
                val offset = p1 as c3.b_2
                val position = selection.c(selection.k, offset.a, selection.j)
                c3.b_2(position)
            }
            10 -> {
                val handler = target as v2_2
                val offset = p1 as c3.b_2
                handler.d0.invoke(offset) as Boolean
            }
            16 -> (target as ff.k_2).h(p1 as Int)
            21 -> {
                val vector = target as m2.e_2<*>
                p1 as x0_2
                val content = vector.M
                val size = vector.O
                // Calls b() on the first size entries of vector.M, in order; p1 is only
                // type-checked.
                for (index in 0 until size) {
                    (content[index] as t3.m0_2).b()
                }
                Unit
            }
            22 -> {
                val state = target as k1.l_2
                state.p(p1 as Int, state.P)
            }
            23 -> {
                val state = target as k1.v_2
                // The incoming delta is negated here and the amount used is negated again on
                // return; a delta in a direction that state.d() or state.c() refuses uses nothing
                // and returns zero.
                var delta = -(p1 as Float)
                var consumed = 0.0f
                if ((!(delta < 0.0f) || state.d()) && (!(delta > 0.0f) || state.c())) {
                    if (!(abs(state.h) <= 0.5f)) {
                        h1.b_2.c("entered drag with non-zero pending scroll")
                    }
                    state.d = true
                    // Small deltas build up in state.h, and a remeasure runs only once that total
                    // passes 0.5 in magnitude; a delta of -3.2 rounds to -3 for the remeasure.
                    state.h += delta
                    if (abs(state.h) > 0.5f) {
                        val pending = state.h
                        val rounded = Math.round(pending)
                        // When state.c is set, its result for the same step must also be non-null
                        // for the remeasured result to be applied; otherwise the code falls back
                        // to state.k and state.i().
                        val remeasured = (state.f.getValue() as k1.o_2).d(rounded, !state.b)
                        var measureResult: k1.o_2? = null
                        if (remeasured != null) {
                            val approach = state.c
                            if (approach != null) {
                                val approachResult = approach.d(rounded, true)
                                if (approachResult != null) {
                                    state.c = approachResult
                                    measureResult = remeasured
                                }
                            } else {
                                measureResult = remeasured
                            }
                        }
                        if (measureResult != null) {
                            state.g(measureResult, state.b, true)
                            state.v.setValue(Unit)
                            state.j(pending - state.h, measureResult)
                        } else {
                            val remeasurement = state.k
                            remeasurement?.k()
                            state.j(pending - state.h, state.i())
                        }
                    }
                    // Any amount still pending above 0.5 after the remeasure is taken off the
                    // delta returned and cleared, so it is not carried into the next call.
                    if (!(abs(state.h) <= 0.5f)) {
                        delta -= state.h
                        state.h = 0.0f
                    }
                    consumed = delta
                }
                -consumed
            }
            24 -> {
                (target as k2.x_2).z(p1)
                Unit
            }
            25 -> {
                val recomposer = target as x1_2
                val cause = p1 as Throwable?
                val exception = CancellationException("Recomposer effect job completed")
                exception.initCause(cause)
                synchronized(recomposer.b) {
                    val job = recomposer.c
                    // With a job set, the state moves to ShuttingDown and that job is given the
                    // exception; with none, the exception is stored in recomposer.d and the state
                    // moves straight to ShutDown.
                    if (job != null) {
                        recomposer.t.e(null, k2.u1_2.ShuttingDown)
                        job.c(exception)
                        recomposer.q = null
                        job.n(j5.w_2(3, recomposer, cause))
                    } else {
                        recomposer.d = exception
                        recomposer.t.e(null, k2.u1_2.ShutDown)
                    }
                }
                Unit
            }
            26 -> {
                val observer = target as x0.i0_2
                // Only a u2.z_2 value gets d(4) called on it before every value goes to the
                // observer.
                if (p1 is u2.z_2) {
                    p1.d(4)
                }
                observer.a(p1)
                Unit
            }
            27 -> {
                val resolver = target as k4.e_2
                val request = p1 as k4.r_2
                val weight = request.b
                val style = request.c
                val synthesis = request.d
                val cacheKey = request.e
                // The request is rebuilt with its first field null and its other four fields kept,
                // and the M field of the resolved result is returned.
                resolver.a(k4.r_2(null, weight, style, synthesis, cacheKey)).M
            }
            else -> if (p1 === (target as AbstractCollection<*>)) "(this Collection)" else p1.toString()
}
