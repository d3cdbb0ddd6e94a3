/*
 * Forwards text-input requests and editor state to the node held in a and the session held in c.
 * Starting (a) and stopping (b) both go through j, which wraps the request and launches it in the
 * node's coroutine scope. j keeps the resulting Job in b so that d can cancel it. Value, layout
 * and bounds updates (e, f, h) do nothing until c is set, and they share the session's cache under
 * the lock cache.c. Calls that need the node do nothing until a is set, and k clears a.
 */
package a2

import android.graphics.Rect
import g4.k0_2
import g4.m0_2
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.chat2.g0_2
import app.compose.view.d2
import app.compose.view.i1_2
import app.compose.view.j1_2

class f_2 : l4.r_2 {
    var a: t_2? = null
    /**
     * Job from the latest j call; it is null when the node was not ready (node.Z false).
     */
    var b: Job? = null
    var c: x_2? = null
    /**
     * Created lazily by i; d() resets its replay cache.
     */
    var d: MutableSharedFlow<Any?>? = null

    override fun a(
        value: l4.w_2,
        imeOptions: l4.j_2,
        editProcessor: g0_2,
        onImeAction: r1.w_2
    ) {
        j(a_2(value, this, imeOptions, editProcessor, onImeAction, 0))
    }

    override fun b() {
        // A null action makes j launch a request that carries no a_2 action.
        j(null)
    }

    override fun c() {
        val node = a ?: return
        // The cast to j1_2 throws ClassCastException if the d2 found is any other implementation.
        val controller = v3.f_2.i(node, i1_2.p) as d2?
        if (controller != null) {
            (controller as j1_2).b()
        }
    }

    override fun d() {
        b?.cancel()
        b = null
        // i() may create the flow here when d is still null and z1.b_2.a is true.
        i()?.resetReplayCache()
    }

    override fun e(rect: c3.c_2) {
        val session = c ?: return
        // roundToInt rounds half up, so a bound of 10.5 becomes 11 and 10.4 becomes 10.
        session.l = Rect(
            rect.a.roundToInt(),
            rect.b.roundToInt(),
            rect.c.roundToInt(),
            rect.d.roundToInt()
        )
        // The rectangle is requested only while session.j is empty, and a copy is passed so
        // session.l itself is not handed out.
        if (session.j.isEmpty()) {
            session.l?.let {
                session.a.requestRectangleOnScreen(Rect(it))
            }
        }
    }

    override fun f(oldValue: l4.w_2?, newValue: l4.w_2) {
        val session = c ?: return

        // Compared against session.h before it is overwritten below; true when m0_2.b reports that
        // the ranges differ or when the composition differs.
        val selectionChanged =
            !(m0_2.b(session.h.b, newValue.b) && session.h.c == newValue.c)

        session.h = newValue

        for (index in 0 until session.j.size) {
            session.j[index].get()?.g = newValue
        }

        val cache = session.m
        // Cleared under cache.c, the same lock h writes under, so no reader sees a mix of old and
        // new fields.
        synchronized(cache.c) {
            cache.j = null
            cache.l = null
            cache.k = null
            cache.m = null
            cache.n = null
        }

        // Equal values skip the restart check; only a selection or composition change is reported,
        // with -1 standing for no composition.
        if (oldValue == newValue) {
            if (selectionChanged) {
                val manager = session.b
                val selectionStart = m0_2.f(newValue.b)
                val selectionEnd = m0_2.e(newValue.b)
                val compositionStart = session.h.c?.let { m0_2.f(it.a) } ?: -1
                val compositionEnd = session.h.c?.let { m0_2.e(it.a) } ?: -1
                manager.a().updateSelection(
                    manager.b,
                    selectionStart, selectionEnd,
                    compositionStart, compositionEnd
                )
            }
            return
        }

        // A restart happens when the text differs, or when m0_2.b accepts the selections but the
        // composition changed; in either case it replaces the per-connection updates below.
        if (
            oldValue != null &&
            (oldValue.a.N != newValue.a.N ||
                (m0_2.b(oldValue.b, newValue.b) && oldValue.c != newValue.c))
        ) {
            session.b.a().restartInput(session.b.b)
            return
        }

        for (index in 0 until session.j.size) {
            val connection = session.j[index].get() ?: continue
            val value = session.h
            val manager = session.b
            // Connections whose k flag is false keep their old g and receive no update.
            if (connection.k) {
                connection.g = value
                // Extracted text is pushed only to connections that have i set, tagged with their
                // token h.
                if (connection.i) {
                    val token = connection.h
                    val extractedText = g0.d_2.h(value)
                    manager.a().updateExtractedText(manager.b, token, extractedText)
                }
                val compositionStart = value.c?.let { m0_2.f(it.a) } ?: -1
                val compositionEnd = value.c?.let { m0_2.e(it.a) } ?: -1
                val selectionStart = m0_2.f(value.b)
                val selectionEnd = m0_2.e(value.b)

                manager.a().updateSelection(
                    manager.b,
                    selectionStart, selectionEnd,
                    compositionStart, compositionEnd
                )
            }
        }
    }

    override fun g() {
        val node = a ?: return
        val controller = v3.f_2.i(node, i1_2.p) as d2?
        if (controller != null) {
            (controller as j1_2).a()
        }
    }

    override fun h(
        value: l4.w_2,
        mapping: l4.p_2,
        layout: k0_2,
        transform: a9.u_2,
        innerBounds: c3.c_2,
        outerBounds: c3.c_2
    ) {
        val session = c ?: return
        val cache = session.m
        synchronized(cache.c) {
            cache.j = value
            cache.l = mapping
            cache.k = layout
            cache.m = innerBounds
            cache.n = outerBounds
            // When flag e or d is set, the cache acts at once through cache.a() on the values just
            // stored.
            if (cache.e || cache.d) {
                cache.a()
            }
        }
    }

    fun i(): MutableSharedFlow<Any?>? {
        d?.let { return it }
        // Returning null here caches nothing, so a later call can still create the flow once
        // z1.b_2.a becomes true.
        if (!z1.b_2.a) {
            return null
        }
        // replay = 1 keeps the newest value for new collectors; DROP_LATEST never suspends the
        // emitter and drops the incoming value when the buffer is full.
        return MutableSharedFlow<Any?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_LATEST)
            .also { d = it }
    }

    fun j(action: a_2?) {
        // Without a node, b keeps its previous job.
        val node = a ?: return
        var job: Job? = null
        val request = a1.g_2(action, this, node, null, 2)
        if (node.Z) {
            job = node.D0().launch(block = c_2(node, request, null, 2))
        }
        b = job
    }

    fun k(node: t_2) {
        if (a !== node) {
            // The mismatch is only passed to h1.b_2.c; a is cleared either way.
            h1.b_2.c("Expected textInputModifierNode to be $node but was $a")
        }
        a = null
    }
}
