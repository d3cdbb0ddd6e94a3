// Library bodies that R8 merged into ActionDispatcher, moved out unchanged; the libraries are built:
// compose foundation's background outline cache (opcode 2), a node's composition-local read (3), the
// magnifier positions of SelectionManager (4) and TextFieldSelectionManager (6, over its private
// draggingHandle and internal members), kotlin's Regex.find next match (17) and compose runtime's
// walk of a MutableScatterSet of compositions (26). Not compiled.
package app.compose

import androidx.compose.runtime.MutableState
import java.util.regex.Matcher
import kotlin.jvm.internal.Ref

/**
 * Picks the work by opcode and casts receiver and payload to the types that opcode expects; a
 * mismatched pair fails with ClassCastException, and an opcode with no branch returns null.
 */
internal fun ActionDispatcher.libraryInvoke(): Any? {
        val button = receiver
        val item = payload
        when (opcode) {

            6 -> {
          val manager = button as c2.j2_2
          val layoutCoordinates = ((item as MutableState<*>).value as s4.l_2).a
          // Both halves NaN: no position.
          var logZFlags = 9205357640488583168L
          // The position stays unspecified unless i() is non-null, l() gives non-empty text, the
          // handle maps to a known index and both layouts of the text state are present.
          val value = manager.i()
          if (value != null) {
               val position = value.a
               val hitPath = manager.l()
               if (hitPath != null && hitPath.N.length != 0) {
                    val handle = manager.r.value as r1.h0_2?
                    val index = if (handle == null) -1 else c2.l2_2.`$SwitchMap$r1$h0_2`[handle.ordinal]
                    // Indexes 1 and 2 take the high 32 bits of m().b and index 3 the low 32 bits:
                    // for a packed value with 5 above and 9 below, 1 or 2 give 5 and 3 gives 9,
                    // and any other index throws.
                    if (index != -1) {
                         val logZFlags2: Long
                         if (index != 1 && index != 2) {
                              if (index != 3) {
                                   throw NoWhenBranchMatchedException()
                              }
                              logZFlags2 = 4294967295L and manager.m().b
                         } else {
                              logZFlags2 = manager.m().b shr 32
                         }
                         val lineForOffset = logZFlags2.toInt()
                         val textState = manager.d
                         if (textState != null) {
                              val layoutResult = textState.d()
                              if (layoutResult != null) {
                                   val textState2 = manager.d
                                   if (textState2 != null) {
                                        val textLayoutResult2 = textState2.a.a
                                        if (textLayoutResult2 != null) {
                                             val byWord = nb.a_2.t(manager.b.u(lineForOffset), 0, textLayoutResult2.N.length)
                                             // The x coordinate is the high 32 bits of
                                             // layoutResult.d(position) read back as a float.
                                             val originalXPosition2 = java.lang.Float.intBitsToFloat((layoutResult.d(position) shr 32).toInt())
                                             val layout = layoutResult.a
                                             val paragraph = layout.b
                                             val line = paragraph.d(byWord)
                                             val line3 = layout.e(line)
                                             val line4 = layout.f(line)
                                             // Passing min and max keeps the lower bound first,
                                             // whichever of e(line) and f(line) is larger.
                                             val transientRect2 = nb.a_2.s(originalXPosition2, Math.min(line3, line4), Math.max(line3, line4))
                                             // The result is kept when s4.l_2.a(size, 0L) holds or
                                             // it lies within half the width from the size's high
                                             // 32 bits: width 201 gives 100 by integer division,
                                             // so x 250 against 120 differs by 130 and leaves the
                                             // position unspecified.
                                             if (s4.l_2.a(layoutCoordinates, 0L) || !(Math.abs(originalXPosition2 - transientRect2) > (layoutCoordinates shr 32).toInt() / 2)) {
                                                  val lineStart = paragraph.f(line)
                                                  // The y coordinate is the middle of the line: from f
                                                  // 40 and b 60, (60 - 40) / 2 + 40 = 50.
                                                  val line7 = (paragraph.b(line) - lineStart) / 2 + lineStart
                                                  // Packs the raw float bits with x in the high half
                                                  // and y in the low half; the mask stops a negative y
                                                  // from filling the high half with sign bits.
                                                  logZFlags = (java.lang.Float.floatToRawIntBits(transientRect2).toLong() shl 32) or (4294967295L and java.lang.Float.floatToRawIntBits(line7).toLong())
                                             }
                                        }
                                   }
                              }
                         }
                    }
               }
          }
          return c3.b_2(logZFlags)
     }
            3 -> {
                val ref = button as Ref.ObjectRef<Any?>
                val row = item as c1.i0_2
                // The result goes back through the ref's element, not the return value, which is
                // always Unit.
                ref.element = v3.f_2.i(row, t3.w0_2.a)
                return Unit
            }
            17 -> {
          val regex = button as ff.n_2
          val result3 = item as CharSequence
          val matcher: Matcher = regex.M.matcher(result3)
          // A new matcher over the whole input is handed to d0.c_2.c with start 0.
          return d0.c_2.c(matcher, 0, result3)
     }
            4 -> {
                val container = button as c2.j1_2
                val state4 = item as MutableState<*>
                val layoutCoordinates2 = (state4.value as s4.l_2).a
                // Both halves NaN: no position.
                var position = 9205357640488583168L
                val selection = container.g()
                if (selection != null) {
                    val handle = container.f()
                    // A null handle maps to -1 and, like a null selection, leaves the position
                    // unspecified; index 1 measures from selection.a and 2 from selection.b.
                    val index = if (handle == null) -1 else c2.k1_2.`$SwitchMap$r1$h0_2`[handle.ordinal]
                    if (index != -1) {
                        position = when (index) {
                            1 -> c2.l1_2.r(container, layoutCoordinates2, selection.a)
                            2 -> c2.l1_2.r(container, layoutCoordinates2, selection.b)
                            3 -> throw IllegalStateException("SelectionContainer does not support cursor")
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                }
                return c3.b_2(position)
            }
            2 -> {
          val transition2 = button as c1.n_2
          val onClickState3 = item as v3.j0_2
          // Each call overwrites i0 with d0.a's result for the payload's current size, layout
          // direction and state.
          transition2.i0 = transition2.d0.a(onClickState3.M.e(), onClickState3.layoutDirection, onClickState3)
          return Unit
     }
            26 -> {
                val accountAction3 = button as x0.i0_2
                val reason3 = item as k2.x_2
                val elements = accountAction3.b
                val set3 = accountAction3.a
                // With fewer than two metadata words lastIndex is negative and no element is
                // visited.
                val lastIndex = set3.size - 2
                if (lastIndex >= 0) {
                    var index = 0
                    while (true) {
                        var slot = set3[index]
                        // Walks the packed metadata a group of 8 slots at a time.
                        if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                            // count is 8 for full groups and 7 for the last, where index equals
                            // lastIndex; a group that fails the mask test is skipped, and the walk
                            // returns Unit after the last group.
                            val count = 8 - ((index - lastIndex).inv() ushr 31)
                            for (i in 0 until count) {
                                if ((0xffL and slot) < 128L) {
                                    // Only slots whose metadata byte is below 128 are occupied,
                                    // and each such element, at group * 8 + position, is passed to
                                    // A.
                                    reason3.A(elements[(index shl 3) + i])
                                }
                                slot = slot shr 8
                            }
                            if (count != 8) {
                                return Unit
                            }
                        }
                        if (index == lastIndex) {
                            return Unit
                        }
                        index++
                    }
                }
                return Unit
            }
            else -> return null
        }
}
