/*
 * Performs text field semantics actions on node, with kind choosing the action and how value is
 * cast.
 */
package app.dispatch

import app.dispatch.l_2
import g4.e0_2

/**
 * Text field semantics actions of [node], selected by [kind].
 */
class TextFieldSemanticsAction(val node: l_2, val kind: Int) : (Any?) -> Any? {

    /**
     * Selects kind 3, which takes the insert branch.
     */
    constructor(node: l_2, semantics: d4.m_2) : this(node, 3)

    override fun invoke(value: Any?): Any? {
        var handled = false
        val owner = node
        when (kind) {
            0 -> {
                val text = value as g4.g_2
                // Sets e0.t and e0.s before calling S0; kind 2 calls S0 without setting them.
                owner.e0.t.value = true
                owner.e0.s.value = true
                l_2.S0(owner.e0, text.N, owner.f0)
                return true
            }
            1 -> {
                val results = value as MutableList<Any?>
                // Returns false and adds nothing when e0.d() is null.
                if (owner.e0.d() != null) {
                    val layout = owner.e0.d()!!
                    results.add(layout.a)
                    handled = true
                }
                return handled
            }
            2 -> {
                val text = value as g4.g_2
                l_2.S0(owner.e0, text.N, owner.f0)
                return true
            }
            else -> {
                val text = value as g4.g_2
                // Acts only when f0 is true; otherwise it returns false.
                if (owner.f0) {
                    val session = owner.e0.e
                    if (session != null) {
                        // With a session, the commands go through processor.i, and the result
                        // reaches the session before onValueChange.
                        val commands = listOf<l4.g_2>(l4.h_2(), l4.a_2(text, 1))
                        val state = owner.e0
                        val processor = state.d
                        val onValueChange = state.v
                        val newValue = processor.i(commands)
                        session.a(null, newValue)
                        onValueChange.invoke(newValue)
                    } else {
                        // The packed selection holds the start in its upper 32 bits and the end in
                        // its lower 32 bits. For "hello" with start 1, end 3 and the text "XY",
                        // the text becomes "hXYlo" and the cursor collapses to 3. replaceRange
                        // throws if the end is before the start.
                        val current = owner.d0
                        val currentText = current.a.N
                        val selection = current.b
                        // Replaces the selected range with the inserted text
                        val newText = currentText.replaceRange(
                            (selection shr 32).toInt(),
                            (selection and 0xffffffffL).toInt(),
                            text
                        ).toString()
                        val start = (owner.d0.b shr 32).toInt()
                        val cursor = text.N.length + start
                        val newSelection = e0_2.b(cursor, cursor)
                        owner.e0.v.invoke(l4.w_2(newSelection, 4, newText))
                    }
                    handled = true
                }
                return handled
            }
        }
    }
}
