// Library bodies that R8 merged into TaskSuspendLambda (cases 0 to 3), moved out unchanged; the
// libraries are built: compose ui's text-input session start (case 0: PlatformTextInputSession over
// the input method's lock), compose ui's WindowRecomposer detaching a view's composition context
// (case 1), a flow collected forever (case 2), and compose ui's AndroidComposeView polling its
// position on screen every frame (case 3). Not compiled.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.compose.view

import android.view.View
import chat.bipe.app.R
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import app.compose.view.p0_2
import app.compose.view.q1_2
import app.compose.view.r1_2
import app.compose.view.r2_2
import app.compose.view.u1_2

/**
 * A resumable body: caseIndex picks the case, resumePoint records where it last paused (0 on first
 * entry, 1 after the one suspension point each case has), and argument and secondArgument hold its
 * inputs; returning COROUTINE_SUSPENDED pauses it, and the next call brings the resumed value in
 * result.
 */
internal fun TaskSuspendLambda.libraryBody(result: Result<Any?>): Any? {
        when (caseIndex) {
            0 -> {
                when (resumePoint) {
                    0 -> {
                        // On first entry result carries no value, so getOrThrow only rethrows a
                        // failure passed in at the start.
                        result.getOrThrow()
                        val authService = argument as r1_2
                        val fragment = secondArgument as p0_2
                        // argument is written back before the pause so that a resumed frame still
                        // holds it.
                        argument = authService
                        // Set before anything can suspend, so the resume lands in branch 1.
                        resumePoint = 1
                        val scope = jf.l_2(1, ke.d0_2.s(this))
                        scope.s()
                        val holder = fragment.N
                        val lock = holder.a
                        lock.b()
                        holder.b.set(l4.a0_2(holder, lock))
                        scope.u(
                            d3.n_2(
                                18,
                                authService,
                                fragment
                            )
                        )
                        // A pause keeps resumePoint at 1; an immediate result falls through to the
                        // throw below.
                        val outcome = scope.r()
                        if (outcome === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }

                    // Resuming only rethrows a failure; a normal value also falls through to the
                    // throw below.
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Both the immediate and the resumed path end here, so case 0 never returns
                // normally.
                throw b4.e_2()
            }

            // Case 1 clears the view's tag in every outcome: after success, and before rethrowing
            // a failure from either branch.
            1 -> {
                val rootView = secondArgument as View
                val compositionContext = argument as k2.x1_2
                // Detaches the composition context from the view if it is still this one
                fun releaseCompositionContext() {
                    // The identity check leaves alone a context that was put on the view after
                    // this one.
                    if (r2_2.b(rootView) === compositionContext) {
                        rootView.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                    }
                }
                when (resumePoint) {
                    0 -> {
                        result.getOrThrow()
                        try {
                            resumePoint = 1
                            // resumePoint is set first so that a resume after this pause enters
                            // branch 1.
                            if (mf.d0_2.k(
                                    compositionContext.t,
                                    k2.v1_2(2, null, 0),
                                    this
                                ) === COROUTINE_SUSPENDED
                            ) {
                                return COROUTINE_SUSPENDED
                            }
                        } catch (error: Throwable) {
                            // Throwable covers cancellation too, so a cancelled wait also clears
                            // the tag.
                            releaseCompositionContext()
                            throw error
                        }
                    }

                    1 -> try {
                        result.getOrThrow()
                    } catch (error: Throwable) {
                        releaseCompositionContext()
                        throw error
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Reached after an immediate or a resumed success.
                releaseCompositionContext()
                return Unit
            }

            2 -> {
                when (resumePoint) {
                    0 -> {
                        result.getOrThrow()
                        val bip39RootState = argument as mf.m0_2
                        val continuation = a2.b_2(10, secondArgument as u1_2)
                        resumePoint = 1
                        // The collect call runs in a new suspend lambda started with this frame as
                        // its continuation, so its end resumes here at resumePoint 1.
                        if (suspend { bip39RootState.collect(continuation) }
                                .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        }
                    }

                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // As in case 0, finishing the collect without a failure leads here instead of to a
                // return.
                throw b4.e_2()
            }

            // Case 3 loops while jf.b0_2.v(scope) holds, pausing once per pass and then comparing
            // the view's screen location with the last one read.
            3 -> {
                val scope: jf.z_2
                when (resumePoint) {
                    0 -> {
                        result.getOrThrow()
                        scope = argument as jf.z_2
                    }

                    1 -> {
                        scope = argument as jf.z_2
                        result.getOrThrow()
                        val task = secondArgument as w4.s_2
                        // The old entries are read before getLocationOnScreen overwrites p0 in
                        // place: old (100, 40) and new (100, 52) make moved true and call
                        // task.m().
                        val topBefore = task.p0[0]
                        val leftBefore = task.p0[1]
                        task.a0.getLocationOnScreen(task.p0)
                        // A change in either entry counts as a move.
                        val moved = topBefore != task.p0[0] || leftBefore != task.p0[1]
                        if (moved) {
                            task.m()
                        }
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                while (jf.b0_2.v(scope)) {
                    // Saved on each pass so that a resume after the pause finds the same scope.
                    argument = scope
                    resumePoint = 1
                    if (this.context.get(q1_2.M) != null) {
                        throw ClassCastException()
                    }
                    if (k2.b_2.u(this.context).u(
                            w4.b_2.O,
                            this
                        ) === COROUTINE_SUSPENDED
                    ) {
                        return COROUTINE_SUSPENDED
                    }
                    // This check runs inline only when the wait returned at once; after a real
                    // pause the same check runs in branch 1, so each pass checks once.
                    val task = secondArgument as w4.s_2
                    val topBefore = task.p0[0]
                    val leftBefore = task.p0[1]
                    task.a0.getLocationOnScreen(task.p0)
                    val moved = topBefore != task.p0[0] || leftBefore != task.p0[1]
                    if (moved) {
                        task.m()
                    }
                }
                // The loop ends only when the scope check fails, and the case then completes with
                // Unit.
                return Unit
            }

            else -> return Unit
        }
}
