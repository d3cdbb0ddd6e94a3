// Library bodies that R8 merged into SwitchFunction1, moved out unchanged; the libraries are built:
// kotlin's AbstractMap.toString entry (case 0, as the copy ReadOnlyMapBase prints), compose
// foundation's lazy-grid drag (2), compose ui's EditCommand debug text (3), lazy layouts' onDispose
// bodies (9, 10) and pinned-item traversal (12), runtime-saveable's canBeSaved (11), the pager's drag
// (16), text selection's handle semantics (27) and text field scroll clamping (28). Not compiled.
package app.api

/**
 * caseIndex picks the body that runs, and captured holds that body's value, cast to the type the
 * case expects. An index without a branch, such as 1 or 4, returns Unit.
 */
internal fun SwitchFunction1.libraryInvoke(p1: Any?): Any? = when (caseIndex) {
        0 -> {
            val map = captured as ReadOnlyMapBase<*, *>
            val entry = p1 as Map.Entry<*, *>
            // A key or value identical to the map itself prints as "(this Map)" instead of
            // recursing into the map's own toString, which would never end for a map that holds
            // itself. An entry a to 1 gives "a=1".
            buildString { if (entry.key === map) append("(this Map)") else append(entry.key);
                append('=');
                append(if (entry.value === map) "(this Map)" else entry.value) }
        }
        2 -> {
            val state = captured as l1.y_2
            // The delta is negated here and negated again on return, so the caller gets its answer
            // in its own sign.
            var dragDelta = -(p1 as Float)
            // A negative delta while state.d() is false, or a positive one while state.c() is
            // false, is dropped whole and 0 goes back.
            if (dragDelta < 0f && !state.d() || dragDelta > 0f && !state.c()) {
                dragDelta = 0f
            } else {
                if (!(abs(state.g) <= .5f)) {
                    h1.b_2.c("entered drag with non-zero pending scroll")
                }
                // Sub-pixel deltas collect in g until its size passes 0.5. From g = 0, a negated
                // delta of 0.3 stays pending, and a further 0.3 brings g to 0.6, which rounds to a
                // shift of 1.
                state.g += dragDelta
                if (abs(state.g) > .5f) {
                    val pending = state.g
                    val intDelta = pending.roundToInt()
                    val shifted = (state.e.value as l1.q_2).d(intDelta, !state.b)
                    var applied: l1.q_2? = null
                    // The shift is applied only when the primary result is non-null and, if c is
                    // set, c shifts too. Otherwise applied stays null and the else path runs.
                    if (shifted != null) {
                        val secondary = state.c
                        if (secondary != null) {
                            val secondaryShifted = secondary.d(intDelta, true)
                            if (secondaryShifted != null) {
                                state.c = secondaryShifted
                                applied = shifted
                            }
                        } else {
                            applied = shifted
                        }
                    }
                    if (applied != null) {
                        state.f(applied, state.b, true)
                        state.r.value = Unit
                        state.h(pending - state.g, applied)
                    } else {
                        state.j?.k()
                        state.h(pending - state.g, state.g())
                    }
                }
                // Whatever could not be consumed is handed back
                if (!(abs(state.g) <= .5f)) {
                    // A g still above 0.5 in size is taken out of the returned delta and zeroed,
                    // so it is not carried into the next call.
                    dragDelta -= state.g
                    state.g = 0f
                }
            }
            -dragDelta
        }
        3 -> {
            val state = captured as EditCommand?
            val command: EditCommand = p1 as EditCommand
            // The command identical to captured is marked " > ", and others get three spaces so
            // the lines align.
            val stateString: String = if (state === command) " > " else "   "
            val value = buildString {
                append(stateString)
                // Text commands print only their length, not the text. Committing "hi" with cursor
                // 1 prints CommitTextCommand(text.length=2, newCursorPosition=1).
                append(
                    when (command) {
                        is CommitTextCommand -> "CommitTextCommand(text.length=${command.text.length}, newCursorPosition=${command.newCursorPosition})"
                        is SetComposingTextCommand -> "SetComposingTextCommand(text.length=${command.text.length}, newCursorPosition=${command.newCursorPosition})"
                        is l4.t_2, is l4.e_2, is l4.f_2, is l4.v_2 -> command.toString()
                        is FinishComposingTextCommand -> "FinishComposingTextCommand()"
                        is DeleteAllCommand -> "DeleteAllCommand()"
                        else -> "Unknown EditCommand: ${command::class.simpleName ?: "{anonymous EditCommand}"}"
                    }
                )
            }
            value
        }
        9 -> {
            val state = captured as m1.t_2
            val scope = p1 as DisposableEffectScope?
            c2.k0_2(13, state)
        }
        10 -> {
            val state = captured as m1.d0_2
            val scope = p1 as DisposableEffectScope?
            c2.k0_2(15, state)
        }
        11 -> {
            val state = captured as t2.f_2?
            if (state != null) state.c(p1) else true
        }
        12 -> {
            val state = captured as Ref.ObjectRef<MutableList<m1.h0_2>?>
            val state2 = state
            val node = p1 as v3.a2_2
            val item = (node as m1.z0_2).a0

            (state2.element ?: run {
                val list: MutableList<m1.h0_2> = ArrayList()
                state2.element = list
                list
            }).add(item)

            state2.element = state2.element
            // The node's item is kept, but its descendants are skipped, so items nested inside it
            // are not added.
            v3.z1_2.SkipSubtreeAndContinueTraversal
        }
        16 -> {
            val state = captured as n1.c0_2
            val floatValue = p1 as Float
            val messageData = state.b
            // The drag is divided by o() and rounded, and an o() of 0 gives 0 instead of a
            // division by zero. A drag of 250 with o() at 100 gives 2.5, which rounds to 3, so the
            // target is j(k() + 3).
            val delta = (if (messageData.o() != 0) floatValue / messageData.o() else 0f).roundToInt()
            val target = messageData.j(messageData.k() + delta)
            messageData.s.f(target)
            Unit
        }
        27 -> {
            val provider = captured as c2.q_2
            (p1 as d4.m_2).j(
                c2.x0_2.c,
                c2.w0_2(r1.h0_2.Cursor, provider.a(), c2.v0_2.Middle, true)
            )
            Unit
        }
        /*
        * Limits the delta so that the first value stays between 0 and the second one's value,
        * applies it and returns the delta that was applied.
        * */
        28 -> {
            val bounds = captured as r1.m1_2
            var dominantDelta = p1 as Float
            val state = bounds.a
            // With state 10, bound 50 and delta 60, the sum 70 clamps the delta to 40 and state
            // becomes 50. A delta of -15 from 10 clamps to -10 and state becomes 0.
            val shouldAdjustDelta = state.e() + dominantDelta
            val stateReference = bounds.b

            dominantDelta = when {
                shouldAdjustDelta > stateReference.e() -> stateReference.e() - state.e()  // clamp upper
                shouldAdjustDelta < 0f -> -state.e()                                      // clamp floor
                else -> dominantDelta                                                     // no clamp
            }

            state.f(state.e() + dominantDelta)
            dominantDelta
        }
        else -> Unit
    }
