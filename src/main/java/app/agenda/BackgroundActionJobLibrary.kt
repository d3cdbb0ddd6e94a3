// Library bodies that R8 merged into BackgroundActionJob, moved out unchanged; the library is built:
// compose foundation's text field input session (kind 12, over its internal LegacyTextFieldState,
// TextFieldSelectionManager and the platform text input service) and its selection bring-into-view
// (kind 13, over the internal TextLayoutResultProxy and TextDelegate). Not compiled.
package app.agenda

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

internal suspend fun BackgroundActionJob.libraryRun(taskKind: Int, firstArg: Any?, secondArg: Any?, thirdArg: Any?, fourthArg: Any?, fifthArg: Any?): Any? {
        return when (taskKind) {
            12 -> syncInputSession(firstArg as r1.t0_2, secondArg as MutableState<*>, thirdArg as l4.x_2, fourthArg as c2.j2_2, fifthArg as l4.j_2)
            13 -> bringSelectionIntoView(firstArg as o1.b_2, secondArg as l4.w_2, thirdArg as r1.t0_2, fourthArg as r1.o1_2, fifthArg as l4.p_2)
            else -> Unit
        }
}

private suspend fun syncInputSession(
    state: r1.t0_2,
    writeable: MutableState<*>,
    inputService: l4.x_2,
    keyboardController: c2.j2_2,
    imeOptions: l4.j_2,
) {
    try {
        snapshotFlow(r1.y_2(writeable, 0)).collect(c1.c0_2(state, inputService, keyboardController, imeOptions, 3))
    } finally {
        // The finally block runs whether collection ends normally, by exception or by
        // cancellation.
        r1.p0_2.q(state)
    }
}

private suspend fun bringSelectionIntoView(
    requester: o1.b_2,
    value: l4.w_2,
    state: r1.t0_2,
    layout: r1.o1_2,
    offsetMapping: l4.p_2,
) {
    val delegate = state.a
    val result = layout.a
    val offset = offsetMapping.u(g4.m0_2.e(value.b))
    // An offset inside the text uses its own box. An offset at the end uses the box before it:
    // with length 5, offset 5 reads box 4. Offset 0 with no text falls through to the default
    // box.
    val bounds = if (offset < result.a.a.N.length) {
        result.b(offset)
    } else if (offset != 0) {
        result.b(offset - 1)
    } else {
        // the low half of the packed default size is its height
        val size = r1.d1_2.b(delegate.b, delegate.g, delegate.h)
        // Only the low 32 bits are kept. For example, a packed value of 0x0000000A00000014
        // gives a height of 20, so the fallback box is 1 wide and 20 high at the origin.
        c3.c_2(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
    }
    requester.a(bounds)
}
