// Library bodies that R8 merged into ActionRunner, moved out unchanged; the libraries are built:
// compose foundation 1.9's bring-into-view request queue (kind 6) and lazy-list item provider
// (13), compose runtime 1.9's ComposerImpl change recording over its private writer, changes and
// invalidations and its SlotWriter (14, with ActionRunner's k2.r_2 constructor) and a SlotWriter
// trace (19). Not compiled.
package app.actions

@Suppress("FunctionName")
private fun composeActionRunner6(node: e1.h_2, result: e1.y2_2, request: e1.d_2) {
    val requests = node.e0
    // Resume every queued request whose bounds are already in view, newest first
    while (true) {
        val pending = requests.a
        var size = pending.size
        if (size == 0) {
            break
        }
        if (size == 0) {
            throw NoSuchElementException("MutableVector is empty.")
        }
        size--
        val bounds = (pending.content[size] as e1.g_2).a_3.invoke() as c3.c_2?
        if (if (bounds == null) false else !node.R0(bounds, node.i0)) {
            break
        }
        val queue = requests.a
        (queue.removeAt(queue.size - 1) as e1.g_2).b.resumeWith(Result.success(Unit))
    }
    // The flag is cleared only once the node's own bounds are in view.
    if (node.g0) {
        val bounds = node.Q0()
        if (bounds != null && node.R0(bounds, node.i0)) {
            node.g0 = false
        }
    }
    result.e = e1.h_2.P0(node, request)
}

@Suppress("FunctionName")
private fun composeActionRunner13(state: k2.f0_2, owner: k1.v_2, content: k1.c_2): k1.j_2 {
    val value = state.value as k1.h_2
    val bounds = ad.b_2(owner.e.f.value as cf.d_2, value)
    return k1.j_2(owner, value, content, bounds)
}

@Suppress("FunctionName")
private fun composeActionRunner14(composer: k2.r_2, changes: l2.a_2, recomposeScope: k2.d2): Nothing {
    // Each saved field is restored in a finally block, in the reverse order of setting. Composer
    // and writer state end up as before even though this function never returns normally.
    val writer = composer.M
    val savedChanges = writer.b
    try {
        writer.b = changes
        val savedScope = composer.G
        val savedO = composer.o
        val savedV = composer.v
        composer.o = null
        composer.v = null
        try {
            composer.G = recomposeScope
            val savedE = writer.e
            try {
                writer.e = false
                throw NullPointerException()
            } finally {
                writer.e = savedE
            }
        } finally {
            composer.G = savedScope
            composer.o = savedO
            composer.v = savedV
        }
    } finally {
        writer.b = savedChanges
    }
}

@Suppress("FunctionName")
private fun composeActionRunner19(anchor: k2.a_2?, writer: k2.h2_2, reader: l2.k0_2): List<Any?> {
    if (anchor != null) {
        // Moves the writer to the anchor, measured relative to its current position t.
        writer.a(writer.c(anchor) - writer.t)
    }
    val trace = g0.d_2.k(writer, null, writer.t, null)
    val last = trace.lastOrNull() as v2.a_2?
    val lastKey = last?.a
    var prefix: List<Any?> = reader.e(lastKey)
    // Drops the first entry and appends one keyed on lastKey after the rest. Example: [p0, p1]
    // with key K becomes [p1, (null, K)].
    if (lastKey != null && prefix.isNotEmpty()) {
        // Replace the head entry with one keyed on the last trace entry
        prefix = prefix.drop(1) + listOf(v2.a_2(null, lastKey))
    }
    // The result is the prefix followed by the full trace.
    return prefix + trace
}

