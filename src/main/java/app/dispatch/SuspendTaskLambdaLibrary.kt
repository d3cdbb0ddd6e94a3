// Library bodies that R8 merged into SuspendTaskLambda (members of that class), moved out unchanged;
// the libraries are built: compose foundation 1.9's legacy text-input session (kind 0, over the
// internal text-input adapter), ContentInViewNode's bring-into-view animation (6, over the node's
// private calculateScrollDelta and the internal ScrollingLogic and UpdatableAnimationState), the tap
// gesture's press detection (7) and compose runtime 1.9's Recomposer.runRecomposeAndApplyChanges
// start (19, over its private state lock and running-recomposer set). Not compiled.
package app.dispatch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

private suspend fun runTextInputSession(scope: CoroutineScope) {
    val holder = fourth as a2.f_2
    val owner = second as a2.p0_2
    val view = owner.M
    val connection = a2.s_2(view)
    val session = a2.x_2(owner.M, a2.d_2(fifth as a2.t_2), connection)
    if (z1.b_2.a) {
        scope.launch(block = a2.c_2(holder, connection, null, 0))
    }
    (third as ((a2.x_2) -> Unit)?)?.invoke(session)
    // The session is published only while the owner runs. The finally resets it to null even
    // when the run ends by cancellation.
    holder.c = session
    try {
        // never returns normally; the session only ends by cancellation
        owner.a(session)
    } finally {
        holder.c = null
    }
}

private suspend fun launchNodeUpdate(scope: e1.z1_2) {
    val delta = fourth as e1.d_2
    val node = third as e1.h_2
    val state = second as e1.y2_2
    state.e = e1.h_2.P0(node, delta)
    state.a(
        c2.n0_2(node, state, fifth as Job, scope),
        NodeUpdateTasks(node, state, delta, 6, false),
    )
}

private suspend fun detectPresses(scope: CoroutineScope) {
    val pointerScope = second as p3.x_2
    e1.n2_2.d(
        pointerScope,
        e1.b0_2(scope, fourth as suspend (Any?, Any?) -> Unit, third as (Any?) -> Unit, fifth as e1.g1_2, null),
    )
}

private suspend fun runRecomposer(scope: CoroutineScope) {
    val callingJob = scope.coroutineContext.job
    val recomposer = third as k2.x1_2
    // All checks and the claim happen under one lock. A stored close cause is rethrown, a
    // shut-down state is rejected, and a second concurrent run is rejected because c already
    // holds a job.
    synchronized(recomposer.b) {
        val closeCause = recomposer.d
        if (closeCause != null) {
            throw closeCause
        }
        if (recomposer.t.value <= k2.u1_2.ShuttingDown) {
            throw IllegalStateException("Recomposer shut down")
        }
        if (recomposer.c != null) {
            throw IllegalStateException("Recomposer already running")
        }
        recomposer.c = callingJob
        recomposer.w()
    }
    val observer = a1.i0_2(18, recomposer)
    u2.l_2.f(u2.l_2.a)
    synchronized(u2.l_2.c) {
        u2.l_2.h = u2.l_2.h + observer
    }
    val observerHandle = a0.i_2(25, observer)
    val info = recomposer.x
    // append this recomposer's info to the shared ordered set of running recomposers
    while (true) {
        val current = k2.x1_2.y.value as n2.e_2
        var updated = current as q2.b_2
        val end = r2.b_2.a
        val links = updated.O
        if (!links.containsKey(info)) {
            // An empty set makes info both its first and last entry, linked to the end marker
            // on both sides. Otherwise the current last entry is rewritten to point forward to
            // info, and info is added after it.
            if (updated.isEmpty()) {
                updated = q2.b_2(info, info, links.b(info, q2.a_2(end, end)))
            } else {
                val last = updated.N
                val lastLinks = links[last]!! as q2.a_2
                val newLinks = links.b(last, q2.a_2(lastLinks.a, info)).b(info, q2.a_2(last, end))
                updated = q2.b_2(updated.M, info, newLinks)
            }
        }
        // Exit when this info was already in the set (nothing changed) or the compare-and-set
        // won. Otherwise another thread replaced the set since it was read, so the loop
        // re-reads and retries on the fresh value.
        if (current === updated || k2.x1_2.y.compareAndSet(current, updated)) {
            break
        }
    }
    try {
        val compositions = synchronized(recomposer.b) { recomposer.z() }
        for (index in compositions.indices) {
            (compositions[index] as k2.x_2).t()
        }
        coroutineScope(SecurityTasks(fourth as k2.w1_2, fifth as k2.w0_2, null, 24))
    } finally {
        // Cleanup runs on normal exit, failure and cancellation alike. The observer handle is
        // released first, then the running job is released under the lock, then this
        // recomposer's info is passed on.
        observerHandle.n()
        synchronized(recomposer.b) {
            // Clear c only if it still holds this call's job, so a later run that took over is
            // not cleared.
            if (recomposer.c === callingJob) {
                recomposer.c = null
            }
            recomposer.w()
        }
        k2.v0_2.b(recomposer.x)
    }
}

