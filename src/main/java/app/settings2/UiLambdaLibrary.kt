// The library body that R8 merged into UiLambda, moved out unchanged; the library is built:
// body 1, compose runtime's recomposer frame (the frame that Recomposer.runRecomposeAndApplyChanges
// hands withFrameNanos), over the Recomposer's private and internal members (its state lock,
// broadcast frame clock, invalidations, known compositions, performRecompose, performInsertValues,
// processCompositionError) under R8's names k2.x1_2, k2.w1_2, k2.x_2, x0.i0_2 and u2.*. Not compiled.
package app.settings2

import android.os.Trace
import java.util.Arrays

/**
 * Only id 1 has a body here; any other id returns null, whereas invoke1 returns Unit.
 */
internal fun UiLambda.libraryInvoke(param: Any?): Any? = when (functionId) {
    1 -> {
        invoke1(param)
    }
    else -> null
}

@Suppress("UNCHECKED_CAST")
internal fun UiLambda.invoke1(param: Any?): Any? {
    val recomposer = capture1 as k2.x1_2
    val modifiedValues = capture2 as x0.i0_2<Any?>
    val alreadyComposed = capture3 as x0.i0_2<Any?>
    val toRecompose = capture4 as MutableList<Any?>
    val toInsert = capture5 as MutableList<Any?>
    val toLateApply = capture6 as x0.i0_2<Any?>
    val toApply = capture7 as MutableList<Any?>
    val toComplete = capture8 as x0.i0_2<Any?>
    val modifiedValuesSet = capture9 as Set<Any?>
    // param is a frame time in nanoseconds; the casts assume slots 1 to 9 hold the recomposer, the
    // working sets and lists, and the modified-values Set, in this order.
    val frameNanos = param as Long
    // The check runs under the monitor recomposer.b and only its result leaves the lock. The frame
    // time reaches recomposer.a.b only when that result is true, inside its own trace section.
    val hasFrameWork = synchronized(recomposer.b) { recomposer.x() }
    if (hasFrameWork) {
        Trace.beginSection("Recomposer:animation")
        try {
            recomposer.a.b(frameNanos)
            // Send apply notifications only when the global snapshot has pending changes
            val hasPendingChanges = synchronized(u2.l_2.c) {
                u2.l_2.j.h?.h() == true
            }
            if (hasPendingChanges) {
                u2.l_2.a()
            }
        } finally {
            Trace.endSection()
        }
    }
    Trace.beginSection("Recomposer:recompose")
    try {
        recomposer.F()
        // The pending invalidations are copied into toRecompose and then cleared through
        // recomposer.h.h(), both within one hold of recomposer.b.
        synchronized(recomposer.b) {
            val invalidations = recomposer.h
            val content = invalidations.M
            val count = invalidations.O
            for (itemIndex in 0 until count) {
                toRecompose.add(content[itemIndex] as k2.x_2)
            }
            recomposer.h.h()
        }
        // Both working sets start each frame empty, and they are emptied again at the end of a
        // frame that finishes without failure.
        modifiedValues.b()
        alreadyComposed.b()

        // Each pass recomposes the whole of toRecompose, refills it from known compositions and
        // remaining invalidations, and turns to toInsert only once it stays empty. The loop ends
        // when both lists are empty.
        while (toRecompose.isNotEmpty() || toInsert.isNotEmpty()) {
            try {
                for (index in 0 until toRecompose.size) {
                    val composition = toRecompose[index] as k2.x_2
                    // A non-null result is queued for apply, and every processed composition is
                    // marked in alreadyComposed, so the refill below never queues it again this
                    // frame.
                    val recomposed = recomposer.D(composition, modifiedValues)
                    if (recomposed != null) {
                        toApply.add(recomposed)
                    }
                    alreadyComposed.a(composition)
                }
            } catch (exc: Throwable) {
                recomposer.E(exc, null)
                k2.w1_2.e(
                    recomposer, toRecompose, toInsert, toApply,
                    toLateApply, toComplete, modifiedValues, alreadyComposed
                )
                return Unit
            } finally {
                // This runs even on failure, so a pass never sees entries left from the one
                // before.
                toRecompose.clear()
            }

            // The refill runs only when modifiedValues has content or invalidations remain.
            if (modifiedValues.h() || recomposer.h.O != 0) {
                synchronized(recomposer.b) {
                    val known = recomposer.z()
                    for (index in 0 until known.size) {
                        val composition = known[index] as k2.x_2
                        // A known composition is queued only if it was not recomposed this frame
                        // and w returns true for the modified values.
                        if (!alreadyComposed.c(composition) && composition.w(modifiedValuesSet)) {
                            toRecompose.add(composition)
                        }
                    }
                    // Move pending invalidations into toRecompose and compact the rest
                    val invalidations = recomposer.h
                    val count = invalidations.O
                    var removed = 0
                    // Worked example: with [A, B, C, D], where A and D are already composed and B
                    // and C are new, B and C move to toRecompose (removed 2). D shifts to slot 1,
                    // slots 2 and 3 are nulled, and the count becomes 2, leaving [A, D].
                    for (index in 0 until count) {
                        val composition = invalidations.M[index] as k2.x_2
                        if (!alreadyComposed.c(composition) && !toRecompose.contains(composition)) {
                            toRecompose.add(composition)
                            removed++
                        } else if (removed > 0) {
                            val content = invalidations.M
                            content[index - removed] = content[index]
                        }
                    }
                    val newCount = count - removed
                    Arrays.fill(invalidations.M, newCount, count, null)
                    invalidations.O = newCount
                }
            }

            if (toRecompose.isEmpty()) {
                try {
                    // k2.w1_2.f runs before the first insert round and after each one, and the
                    // rounds repeat until toInsert is empty. Compositions returned by recomposer.C
                    // go into toLateApply.
                    k2.w1_2.f(toInsert, recomposer)
                    while (toInsert.isNotEmpty()) {
                        val inserted = recomposer.C(toInsert, modifiedValues)
                        for (composition in inserted) {
                            toLateApply.j(composition)
                        }
                        k2.w1_2.f(toInsert, recomposer)
                    }
                } catch (exc: Throwable) {
                    recomposer.E(exc, null)
                    k2.w1_2.e(
                        recomposer, toRecompose, toInsert, toApply,
                        toLateApply, toComplete, modifiedValues, alreadyComposed
                    )
                    return Unit
                }
            }
        }

        // Which constructor builds the snapshot depends on whether the current one is a u2.b_2.
        // The value from j is restored before c is called, both in finally blocks, on success and
        // failure alike.
        val current = u2.l_2.k()
        val snapshot: u2.f_2 = if (current is u2.b_2) {
            u2.c0_2(current, null, null, true, false)
        } else {
            u2.d0_2(current, null, true, false)
        }
        try {
            val previous = snapshot.j()
            try {
                if (toApply.isNotEmpty()) {
                    try {
                        for (index in 0 until toApply.size) {
                            // All of toApply goes into toComplete before d is called on any of
                            // them, so a failure partway through still leaves every one recorded
                            // in toComplete.
                            toComplete.a(toApply[index] as k2.x_2)
                        }
                        for (index in 0 until toApply.size) {
                            (toApply[index] as k2.x_2).d()
                        }
                    } catch (exc: Throwable) {
                        recomposer.E(exc, null)
                        k2.w1_2.e(
                            recomposer, toRecompose, toInsert, toApply,
                            toLateApply, toComplete, modifiedValues, alreadyComposed
                        )
                        return Unit
                    } finally {
                        toApply.clear()
                    }
                }
                if (toLateApply.h()) {
                    try {
                        toComplete.k(toLateApply)
                        // Visit every occupied slot of the set's metadata groups
                        val elements = toLateApply.b
                        val metadata = toLateApply.a
                        // lastIndex is the metadata size less 2, and when it is below 0 nothing is
                        // visited. Each 64-bit word covers eight slots of elements, at index
                        // groupIndex times 8 plus the slot.
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var groupIndex = 0
                            while (true) {
                                var slot = metadata[groupIndex]
                                // A word for which this test is false is skipped whole, without
                                // looking at its bytes.
                                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    // slotCount is 8 for every group before lastIndex and 7 at
                                    // lastIndex, where the loop then breaks. Example: three
                                    // metadata words give lastIndex 1, so group 0 visits slots 0
                                    // to 7 and group 1 visits slots 8 to 14.
                                    val slotCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                                    for (slotIndex in 0 until slotCount) {
                                        // A low byte below 128 marks a filled slot; shifting right
                                        // by 8 moves on to the next slot's byte.
                                        if ((slot and 0xffL) < 128L) {
                                            (elements[(groupIndex shl 3) + slotIndex] as k2.x_2).f()
                                        }
                                        slot = slot shr 8
                                    }
                                    if (slotCount != 8) {
                                        break
                                    }
                                }
                                if (groupIndex == lastIndex) {
                                    break
                                }
                                groupIndex++
                            }
                        }
                    } catch (exc: Throwable) {
                        recomposer.E(exc, null)
                        k2.w1_2.e(
                            recomposer, toRecompose, toInsert, toApply,
                            toLateApply, toComplete, modifiedValues, alreadyComposed
                        )
                        return Unit
                    } finally {
                        // toLateApply is emptied even after a failure, and toComplete is likewise
                        // emptied below.
                        toLateApply.b()
                    }
                }
                // toComplete is walked the same way as toLateApply above, calling g on each
                // element instead of f.
                if (toComplete.h()) {
                    try {
                        // Visit every occupied slot of the set's metadata groups
                        val elements = toComplete.b
                        val metadata = toComplete.a
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var groupIndex = 0
                            while (true) {
                                var slot = metadata[groupIndex]
                                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    val slotCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                                    for (slotIndex in 0 until slotCount) {
                                        if ((slot and 0xffL) < 128L) {
                                            (elements[(groupIndex shl 3) + slotIndex] as k2.x_2).g()
                                        }
                                        slot = slot shr 8
                                    }
                                    if (slotCount != 8) {
                                        break
                                    }
                                }
                                if (groupIndex == lastIndex) {
                                    break
                                }
                                groupIndex++
                            }
                        }
                    } catch (exc: Throwable) {
                        recomposer.E(exc, null)
                        k2.w1_2.e(
                            recomposer, toRecompose, toInsert, toApply,
                            toLateApply, toComplete, modifiedValues, alreadyComposed
                        )
                        return Unit
                    } finally {
                        toComplete.b()
                    }
                }
            } finally {
                u2.f_2.q(previous)
            }
        } finally {
            snapshot.c()
        }

        // These closing steps run only when no stage failed, since each failure returns before
        // reaching them.
        synchronized(recomposer.b) {
            recomposer.w()
        }
        u2.l_2.k().m()
        alreadyComposed.b()
        modifiedValues.b()
        recomposer.p = null
    } finally {
        Trace.endSection()
    }
    return Unit
}
