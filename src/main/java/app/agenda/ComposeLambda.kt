/*
 * Implements many small lambdas as one two-argument function object: the integer kind picks a
 * branch in invoke, and payload is cast to the type that branch expects. Kinds 0, 1, 2, 4, 5, 6,
 * 8, 10, 12, 13 and 14 are composable bodies, taking the Composer in p1 and the changed-flags Int
 * in p2. Kinds 3, 7, 9 and 11 take plain values instead. Any kind below 0 or above 14 falls to the
 * final branch, which merges a set into observer state through a compare-and-set loop. A wrong
 * payload or argument type fails with ClassCastException at the first cast in the chosen branch.
 */
package app.agenda

import chat.bipe.app.R
import chat.bipe.app.calls.CallActivity

import java.util.concurrent.atomic.AtomicReference

// Grouped composable and callback lambdas: [kind] selects the body, [payload] is the captured value.
class ComposeLambda(
    val kind: Int,
    val payload: Any?,
) : (Any?, Any?) -> Any? {

    /**
     * Takes the payload first and the kind last, and drops the middle Int, so ComposeLambda(x, 0,
     * 4) builds the same object as ComposeLambda(4, x).
     */
    constructor(payload: Any?, ignored: Int, kind: Int) : this(kind, payload)

    /**
     * Dispatch is on kind alone, and each branch casts payload, p1 and p2 itself. Kind 3 returns
     * an Int, kind 7 a Long or null, and kind 11 an ArrayList or null. Every other branch returns
     * Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        // Hint text telling which catalog entry the work tool needs.
        0 -> {
            val task = payload as s9.a5_2
            val composer = p1 as androidx.compose.runtime.Composer
            val changed = p2 as Int
            // Bit 0 of changed and whether the low two bits differ from 2 are passed to
            // composer.R. For example, changed = 2 passes 0 and false. When composer.R returns
            // false, the text is not emitted.
            if (composer.R(changed and 1, changed and 3 != 2)) {
                h2.ga_2.b(
                    n3.c_2.u0(
                        if (task.c == "catalog_product") {
                            chat.bipe.app.R.string.bipe_work_tool_needs_product
                        } else {
                            // Any value of task.c other than exactly catalog_product picks the
                            // service text.
                            chat.bipe.app.R.string.bipe_work_tool_needs_service
                        },
                        composer,
                    ),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    0,
                    0,
                    131070,
                )
            } else {
                // Reached only when composer.R returns false, and nothing else in the branch runs.
                // Kinds 4, 6, 12, 13 and 14 repeat this guard.
                composer.U()
            }
            Unit
        }
        1 -> {
            val model = payload as n9.u0_2
            val composer = p1 as androidx.compose.runtime.Composer
            p2 as Int
            // The incoming p2 is only type-checked. The callee receives updateChangedFlags(1)
            // rather than the caller's flags.
            n9.w0_2.c(model, composer, androidx.compose.runtime.updateChangedFlags(1))
            Unit
        }
        2 -> {
            val model = payload as n9.v0_2
            val composer = p1 as androidx.compose.runtime.Composer
            p2 as Int
            // Same shape as kind 1, but for an n9.v0_2 payload rendered through n9.w0_2.a.
            n9.w0_2.a(model, composer, androidx.compose.runtime.updateChangedFlags(1))
            Unit
        }
        // Folds the emission context against the collector's context: counts matching
        // elements and rejects emissions coming from another coroutine's Job.
        3 -> {
            val collector = payload as nf.r_2
            // acc is the running count carried from element to element, and element is one entry
            // of the emitting context.
            val acc = p1 as Int
            val element = p2 as ne.f_2
            val key = element.key
            // The collector's context is queried with the same key, so the two contexts are
            // compared entry by entry.
            val collectElement = collector.N.get(key)
            // Only the jf.d1_2.M key gets the Job check below. Every other key is compared by
            // identity.
            if (key === jf.d1_2.M) {
                val expectedJob = collectElement as kotlinx.coroutines.Job?
                val collectContext = element as kotlinx.coroutines.Job?
                // Walks up through scope coroutines to the nearest Job that is not one.
                fun rootJob(job: kotlinx.coroutines.Job?): kotlinx.coroutines.Job? {
                    var current = job
                    while (current != null) {
                        // Stops at expectedJob itself or at the first Job that is not an of.q_2.
                        // Otherwise it steps to the parent read through jf.l1_2.N, and a null
                        // parent ends the walk with null.
                        if (current === expectedJob || current !is of.q_2) return current
                        current =
                            (jf.l1_2.N.get(current as of.q_2) as jf.o_2?)?.parent
                    }
                    return null
                }
                val actualJob = rootJob(collectContext)
                // This is a reference comparison, so an unrelated Job throws, as does a null root
                // while expectedJob is set.
                if (actualJob !== expectedJob) {
                    throw IllegalStateException(
                        "Flow invariant is violated:\n" +
                            "\t\tEmission from another coroutine is detected.\n" +
                            "\t\tChild of $actualJob, expected child of $expectedJob.\n" +
                            "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                            "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    )
                }
                // acc grows only when the collector holds a Job under this key. With acc = 3 and a
                // matching Job, the result is 4.
                if (expectedJob != null) acc + 1 else acc
            } else if (element !== collectElement) {
                // A differing non-Job element gives Int.MIN_VALUE: with acc = 3 the result becomes
                // Int.MIN_VALUE, so it no longer equals a count of matching elements.
                Int.MIN_VALUE
            } else {
                acc + 1
            }
        }
        // Call screen content; finishes the activity when there is no call to show.
        4 -> {
            val activity = payload as CallActivity
            val composer = p1 as androidx.compose.runtime.Composer
            val changed = p2 as Int
            if (composer.R(changed and 1, changed and 3 != 2)) {
                // The current call is read from o8.h_2.c through k2.b_2.n. A null value takes the
                // finishing branch.
                val call = k2.b_2.n(o8.h_2.c, composer).value as o8.y_2?
                if (call == null) {
                    // Each branch passes its own constant to composer.a0 and ends with
                    // composer.p(false). Keep that pairing when editing either branch.
                    composer.a0(-951464558)
                    composer.p(false)
                    // finish runs each time this branch is composed with no call, not just once.
                    activity.finish()
                } else {
                    composer.a0(-951394498)
                    val controls = o8.h_2.d
                    // Each action is cached in its own composer slot. It is rebuilt only when
                    // composer.h reports the activity changed or the slot holds the androidx.compose.runtime.Composer.Empty
                    // marker. Slots are read in sequence, so the three reads must keep this order.
                    val firstChanged = composer.h(activity)
                    var firstAction = composer.O()
                    if (firstChanged || firstAction === androidx.compose.runtime.Composer.Empty) {
                        // The arguments 0, 1 and 2 tell apart the three actions built from the
                        // same activity.
                        firstAction = o8.a_2(activity, 0)
                        composer.k0(firstAction)
                    }
                    val secondChanged = composer.h(activity)
                    var secondAction = composer.O()
                    if (secondChanged || secondAction === androidx.compose.runtime.Composer.Empty) {
                        secondAction = o8.a_2(activity, 1)
                        composer.k0(secondAction)
                    }
                    val thirdChanged = composer.h(activity)
                    var thirdAction = composer.O()
                    if (thirdChanged || thirdAction === androidx.compose.runtime.Composer.Empty) {
                        thirdAction = o8.a_2(activity, 2)
                        composer.k0(thirdAction)
                    }
                    // The three cached actions go in slot order as the first, second and third
                    // callbacks, together with the call and o8.h_2.d.
                    o8.h0_2.b(
                        call,
                        controls,
                        firstAction as () -> Unit,
                        secondAction as () -> Unit,
                        thirdAction as () -> Unit,
                        composer,
                        0,
                    )
                    composer.p(false)
                }
            } else {
                composer.U()
            }
            Unit
        }
        5 -> {
            val model = payload as p8.b4_2
            val composer = p1 as androidx.compose.runtime.Composer
            p2 as Int
            p8.o2_2.R(model, composer, androidx.compose.runtime.updateChangedFlags(1))
            Unit
        }
        // Alert text shown before declining and blocking a direct message request.
        6 -> {
            val request = payload as p8.m1_2
            val composer = p1 as androidx.compose.runtime.Composer
            val changed = p2 as Int
            if (composer.R(changed and 1, changed and 3 != 2)) {
                // The request's c value fills the format argument of bipe_dm_decline_block_alert,
                // resolved through n3.c_2.v0.
                h2.ga_2.b(
                    n3.c_2.v0(R.string.bipe_dm_decline_block_alert, arrayOf<Any?>(request.c), composer),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    0,
                    0,
                    131070,
                )
            } else {
                composer.U()
            }
            Unit
        }
        7 -> {
            val selection = payload as c2.r1_2
            val value = p2 as Long
            // p1 is ignored. The Long in p2 is returned unchanged when c2.s1_2.a accepts it for
            // selection, and null is returned otherwise.
            if (c2.s1_2.a(selection, value)) value else null
        }
        8 -> {
            val state = payload as c2.j2_2
            val composer = p1 as androidx.compose.runtime.Composer
            p2 as Int
            r1.p0_2.k(state, composer, androidx.compose.runtime.updateChangedFlags(1))
            Unit
        }
        9 -> {
            val target = payload as r1.a1_2
            // p1 is ignored, and only field a of the c3.b_2 argument reaches target.e.
            target.e((p2 as c3.b_2).a)
            Unit
        }
        10 -> {
            val content = payload as r1.q1_2
            val composer = p1 as androidx.compose.runtime.Composer
            p2 as Int
            // Unlike kinds 1, 2, 5 and 8, content.a takes the flags before the composer.
            content.a(androidx.compose.runtime.updateChangedFlags(1), composer)
            Unit
        }
        // List saver: every non-null item must be saveable by the scope.
        11 -> {
            val saver = payload as (Any?, Any?) -> Any?
            val scope = p1 as t2.b_2
            // The wrapped saver runs first with the scope and value. Its result must be a List, or
            // the cast throws.
            val list = saver.invoke(scope, p2) as List<Any?>
            for ((index, item) in list.withIndex()) {
                // Null items are never checked. A null scope.N skips the check for every item.
                if (item != null) {
                    val canBeSaved = scope.N
                    if (canBeSaved != null && !canBeSaved.c(item)) {
                        // For example, with [x, null, y] where scope.N rejects y, the message
                        // reads "item at index 2 can't be saved: y".
                        throw IllegalArgumentException(
                            "item at index $index can't be saved: $item"
                        )
                    }
                }
            }
            // A non-empty list is copied into a new ArrayList, while an empty list yields null
            // rather than an empty list.
            if (list.isNotEmpty()) ArrayList(list) else null
        }
        12 -> {
            val state = payload as t8.o1_2
            val composer = p1 as androidx.compose.runtime.Composer
            val changed = p2 as Int
            if (composer.R(changed and 1, changed and 3 != 2)) {
                // Same text call as kinds 0 and 6, except that the string id comes from
                // t8.g_2.s(state).
                h2.ga_2.b(
                    n3.c_2.u0(t8.g_2.s(state), composer),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    0,
                    0,
                    131070,
                )
            } else {
                composer.U()
            }
            Unit
        }
        // Button that dismisses the shown error.
        13 -> {
            val t = payload as t8.s2_2
            val composer = p1 as androidx.compose.runtime.Composer
            val changed = p2 as Int
            if (composer.R(changed and 1, changed and 3 != 2)) {
                val invalidateGroup = composer.h(t)
                var onClick = composer.O()
                // The dismissError reference bound to t is built only when composer.h(t) returns
                // true or the slot still holds Composer.Empty. Otherwise the stored reference is
                // reused.
                if (invalidateGroup || onClick === androidx.compose.runtime.Composer.Empty) {
                    val reference = p8.i2_2(0, t, t8.s2_2::class.java, "dismissError", "dismissError()V", 0, 0, 28)
                    composer.k0(reference)
                    onClick = reference
                }
                // The cached reference is the first argument of h2.r7_2.i, with t8.g_2.W passed in
                // seventh position.
                h2.r7_2.i(
                    onClick as () -> Unit,
                    null,
                    false,
                    null,
                    null,
                    null,
                    t8.g_2.W,
                    composer,
                    805306368,
                    510,
                )
            } else {
                composer.U()
            }
            Unit
        }
        14 -> {
            val t = payload as t8.l2_2
            val composer = p1 as androidx.compose.runtime.Composer
            val changed = p2 as Int
            if (composer.R(changed and 1, changed and 3 != 2)) {
                val invalidateGroup = composer.h(t)
                var onClick = composer.O()
                if (invalidateGroup || onClick === androidx.compose.runtime.Composer.Empty) {
                    // Same as kind 13, but bound to a t8.l2_2, built through t8.d2, and paired
                    // with t8.g_2.Y in the call below.
                    val reference = t8.d2(0, t, t8.l2_2::class.java, "dismissError", "dismissError()V", 0, 0, 0)
                    composer.k0(reference)
                    onClick = reference
                }
                h2.r7_2.i(
                    onClick as () -> Unit,
                    null,
                    false,
                    null,
                    null,
                    null,
                    t8.g_2.Y,
                    composer,
                    805306368,
                    510,
                )
            } else {
                composer.U()
            }
            Unit
        }
        else -> {
          // Merges the applied set into the pending changes and schedules notifications.
          val observer = payload as u2.u_2
          // Every kind not matched above lands here, so payload must be a u2.u_2 and p1 a Set. p2
          // is only type-checked.
          val set = p1 as Set<*>
          p2 as u2.f_2
          val b: AtomicReference<Any?> = observer.b
          notify@ while (true) {
              val old = b.get()
              // The new pending value depends on the stored one. A null takes set unchanged, a Set
              // is combined with set by h0.h_2.F, and a List is combined through ke.n_2.A0 with
              // h0.h_2.E(set).
              val newState: Collection<*> =
                  when (old) {
                      null -> set
                      is Set<*> -> h0.h_2.F(arrayOf<Set<*>>(old, set))
                      is List<*> -> ke.n_2.A0(h0.h_2.E(set), old)
                      else -> {
                          // Any other stored type is reported through k2.s_2.d, and then b4.e_2 is
                          // thrown.
                          k2.s_2.d("Unexpected notification")
                          throw b4.e_2()
                      }
                  }
              // The swap is retried while the reference still holds old. Once another thread
              // replaces it, the outer loop recomputes newState from the new value.
              do {
                  if (b.compareAndSet(old, newState)) {
                      // observer.a is invoked with a new p8.z2_2 only after a successful swap and
                      // only when observer.b() returns true.
                      if (observer.b()) {
                          observer.a.invoke(p8.z2_2(11, observer))
                      }
                      break@notify
                  }
              } while (b.get() === old)
          }
          // Reached only after one successful swap. The error path throws instead.
          Unit
        }
    }
}
