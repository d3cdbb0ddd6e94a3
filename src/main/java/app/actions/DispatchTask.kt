/*
 * Runs one of several unrelated jobs from a single Runnable, picking the job by kind and casting
 * target to the type that job expects, so a mismatched kind and target fail with a
 * ClassCastException when run() is called. Most branches act once and return. Kind 3 and
 * drainQueue loop until no work is left. Kind 14 reposts itself every animation frame until its
 * scroll stops. Kinds 9 and 17 hand off to drainQueue and forceReleaseOnTimeout, which read target
 * the same way.
 */
package app.actions

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.Toolbar
import java.io.IOException
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level

class DispatchTask(val kind: Int, val target: Any?) : Runnable {
    constructor(manager: gb.i_2, task: gb.x_2) : this(7, task)

    override fun run() {
        when (kind) {
            0 -> {
                val transformer = target as c8.p1_2
                // check throws IllegalStateException unless run() is on the thread of
                // transformer.l's looper.
                check(Looper.myLooper() == transformer.l) { "Transformer is accessed on the wrong thread." }

                val s = transformer.s
                if (s == null) {
                    transformer.d()
                } else {
                    var resultError = -1
                    try {
                        s.a()
                    } finally {
                        val transformResult = c8.e1_2()
                        val c = transformer.c(transformResult)
                        transformer.s = null

                        if (transformer.b()) {
                            resultError = if (c == 2)
                                transformResult.a
                            else
                                -1
                            transformer.x.e(resultError)
                        }
                    }

                    transformer.d()
                }
            }
            1 -> {
                val liveData = target as androidx.lifecycle.y_2<Any?>
                val previousData: Any?
                synchronized(liveData.a) {
                    previousData = liveData.f
                    liveData.f = androidx.lifecycle.y_2.k
                }
                liveData.g(previousData)
            }
            2 -> {
                val e = IOException("TIMEOUT")
                val rpcCall = target as zb.h_2
                // The timeout reaches rpcCall as an IOException with the message TIMEOUT, and the
                // warning is logged only when b returns true.
                val res = rpcCall.b(e)
                if (res) {
                    Log.w("Rpc", "No response")
                }
            }
            3 -> {
                while (true) {
                    val taskRunner = target as dg.d_2
                    // Each pass takes the next task under the runner's lock, and the loop returns
                    // only when c() yields null.
                    val task = synchronized(taskRunner) { taskRunner.c() } ?: return
                    val queue = task.c!!
                    val loggable = dg.d_2.j.isLoggable(Level.FINE)
                    val startNs: Long
                    if (loggable) {
                        startNs = System.nanoTime()
                        nb.a_2.i(task, queue, "starting")
                    } else {
                        startNs = -1L
                    }
                    try {
                        dg.d_2.a(taskRunner, task)
                    } catch (error: Throwable) {
                        try {
                            (taskRunner.a.N as ThreadPoolExecutor).execute(this)
                            throw error
                        } finally {
                            if (loggable) {
                                nb.a_2.i(task, queue, "failed a run in " + nb.a_2.L(System.nanoTime() - startNs))
                            }
                        }
                    }
                    if (loggable) {
                        nb.a_2.i(task, queue, "finished run in " + nb.a_2.L(System.nanoTime() - startNs))
                    }
                }
            }
            4 -> {
                (target as gb.l_2).h()
            }
            5 -> {
                val holder = target as d4.k_2
                val auth = holder.N as gb.l_2
                val clientService = auth.c
                clientService.b(clientService.javaClass.name + " disconnecting because it was signed out.")
            }
            6 -> {
                val connectionHandler = target as gb.u_2
                connectionHandler.i.e(eb.a_2(4, null, null))
            }
            7 -> throw NullPointerException()
            8 -> {
                val h = target as SessionHolder
                // Callbacks for h.N are removed from h.O only when M held a non-null value, which
                // getAndSet clears in the same call.
                if ((h.N as h0.c_2).M.getAndSet(null) != null) {
                    (h.O as Handler).removeCallbacks(h.N as h0.c_2)
                }
            }
            9 -> {
                try {
                    drainQueue()
                } catch (e: Error) {
                    // After an Error, the state is set to 1 under the queue lock before the
                    // rethrow, so a later drain is not turned away by a leftover state 4.
                    synchronized((target as h0.j_2).M) {
                        target.P = 1
                    }
                    throw e
                }
            }
            10 -> {
                val futureTask = target as hc.v_2
                futureTask.cancel(true)
            }
            11 -> {
                val it = target as i0.m_2
                it.N = null
                it.M = null
            }
            12 -> {
                val it = target as p.y_2
                // Clearing b0 and then calling drawableStateChanged makes the view recompute its
                // drawable state without it.
                it.b0 = null
                it.drawableStateChanged()
            }
            13 -> {
                val toolbarMenu = (target as Toolbar).M
                if (toolbarMenu != null) {
                    val h = toolbarMenu.h0
                    if (h != null) {
                        h.h()
                    }
                }
            }
            14 -> {
                val it = target as r5.e_2
                val targetView = it.O
                val scroller = it.M
                if (it.a0) {
                    // On the first frame after Y is set, the start time and last-frame time become
                    // now, g becomes -1 and h becomes 0.5.
                    if (it.Y) {
                        it.Y = false
                        scroller.e = AnimationUtils.currentAnimationTimeMillis()
                        scroller.g = -1L
                        scroller.f = scroller.e
                        scroller.h = 0.5f
                    }

                    // Scrolling continues unless g is positive and now is past g + i, and only
                    // while it.e() returns true. Otherwise a0 is cleared and the reposting stops.
                    if (!(scroller.g > 0 &&
                            AnimationUtils.currentAnimationTimeMillis() >
                                    scroller.g + scroller.i) && it.e()
                    ) {
                        // One ACTION_CANCEL goes to the target view on the first scrolling frame,
                        // and clearing Z keeps it from being sent again.
                        if (it.Z) {
                            it.Z = false
                            val time = SystemClock.uptimeMillis()
                            val cancelEvent = MotionEvent.obtain(
                                time,
                                time,
                                MotionEvent.ACTION_CANCEL,
                                0f,
                                0f,
                                0
                            )
                            targetView.onTouchEvent(cancelEvent)
                            cancelEvent.recycle()
                        }

                        if (scroller.f == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val now = AnimationUtils.currentAnimationTimeMillis()
                        val value = scroller.a(now)
                        val timePassed = now - scroller.f
                        scroller.f = now
                        // 4v − 4v² peaks at v = 0.5. For example, v = 0.5, 16 ms since the last
                        // frame and d = 2 give 16 × 1 × 2 = 32 passed to scrollListBy.
                        val distance = (timePassed * (value * 4.0f + -4.0f * value * value) * scroller.d).toInt()
                        it.c0.scrollListBy(distance)
                        val reflectedField = n5.z_2.a
                        // Posting this Runnable on the target view runs it again on the next
                        // animation frame.
                        targetView.postOnAnimation(this)
                    } else {
                        it.a0 = false
                    }
                }
            }
            15 -> {
                val it = target as p6.q0_2
                for (sampleQueue in it.f0) {
                    sampleQueue.k(true)
                    val e = sampleQueue.h
                    if (e != null) {
                        e.r(sampleQueue.e)
                        sampleQueue.h = null
                        sampleQueue.g = null
                    }
                }
                val d = it.Y
                val resource = d.P as u6.n_2?
                if (resource != null) {
                    resource.release()
                    d.P = null
                }
                d.N = null
            }
            16 -> {
                val view = target as w3.u_2
                // Any pending post of this Runnable is removed first, so it does not run again on
                // top of this run.
                view.removeCallbacks(this)
                val e = view.e1
                val actionMasked: Int
                if (e != null) {
                    val isMouse = e.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE
                    actionMasked = e.actionMasked
                    // The stored event e1 is resent only while its gesture is open. UP ends it for
                    // every tool, and HOVER_EXIT also ends it for a mouse.
                    if (if (isMouse) {
                            actionMasked != MotionEvent.ACTION_HOVER_EXIT && actionMasked != MotionEvent.ACTION_UP
                        } else {
                            actionMasked != MotionEvent.ACTION_UP
                        }
                    ) {
                        // For example, a touch DOWN is resent as MOVE, and a mouse HOVER_ENTER is
                        // resent as HOVER_MOVE.
                        val newActionMasked =
                            if (actionMasked != MotionEvent.ACTION_HOVER_MOVE && actionMasked != MotionEvent.ACTION_HOVER_ENTER) {
                                MotionEvent.ACTION_MOVE
                            } else {
                                MotionEvent.ACTION_HOVER_MOVE
                            }
                        (target as w3.u_2).F(e, newActionMasked, view.f1, false)
                    }
                }
            }
            17 -> {
                forceReleaseOnTimeout()
            }
            else -> {
                val listener = target as zb.k_2
                synchronized(listener.O) {
                    (listener.P as zb.b_2).a()
                }
            }
        }
    }

    /**
     * Under wakeLock.a, when b() is true the error is logged and d() is called. If b() is still
     * true afterwards, c is set to 1 and e() is called.
     */
    private fun forceReleaseOnTimeout() {
        val wakeLock = target as yb.a_2
        synchronized(wakeLock.a) {
            if (wakeLock.b()) {
                Log.e("WakeLock", "${wakeLock.j}" + " ** IS FORCE-RELEASED ON TIMEOUT **")
                wakeLock.d()
                if (wakeLock.b()) {
                    wakeLock.c = 1
                    wakeLock.e()
                }
            }
        }
    }

    fun drainQueue() {
        var hasSetRunning = false
        var interruptedDuringTask = false
        try {
            while (true) {
                val executor = target as h0.j_2
                val polled: Runnable?
                synchronized(executor.M) {
                    // State 4 marks the queue as being drained, 1 as idle.
                    if (!hasSetRunning) {
                        // A drain that finds state 4 returns at once, leaving the queue to the
                        // drain already running. Q counts each drain that does start.
                        if (executor.P == 4) return
                        executor.Q++
                        executor.P = 4
                        hasSetRunning = true
                    }
                    polled = executor.M.poll() as Runnable?
                    if (polled == null) {
                        // An empty poll sets the state back to 1 before the lock is released and
                        // ends this drain.
                        executor.P = 1
                        return
                    }
                }

                // The interrupt flag is cleared before each task and remembered, so an interrupt
                // from one task does not carry into the next. The finally block re-interrupts the
                // thread if any was seen.
                interruptedDuringTask = interruptedDuringTask or Thread.interrupted()
                try {
                    polled!!.run()
                } catch (e: RuntimeException) {
                    ze.a_2.l("SequentialExecutor", "Exception while executing runnable $polled", e)
                }
            }
        } finally {
            if (interruptedDuringTask) Thread.currentThread().interrupt()
        }
    }
}
