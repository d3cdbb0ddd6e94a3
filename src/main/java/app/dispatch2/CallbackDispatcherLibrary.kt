// Library bodies that R8 merged into CallbackDispatcher, moved out unchanged; the libraries are
// built: compose foundation 1.9's selection gestures (kind 0), TextFieldSelectionManager's context
// menu over that internal class's private editable$delegate and clipEntry$delegate and its internal
// value and visualTransformation (1), a scrollable node's scroll animation and animateScrollBy step
// (3, 4) and the scrollable's velocity tracking (5). Not compiled.
package app.dispatch2

import android.content.Context
import kotlin.math.abs
import java.util.concurrent.CancellationException

/**
 * Runs one callback body chosen by caseId, casting captureA, captureB, captureC and the input to
 * the types that case needs, and returns Unit, or null for an id with no case. Case 0 starts a
 * selection from a pointer change. Case 1 fills a context menu with cut, copy, paste, select-all
 * and autofill items, each gated by the controller's state. Cases 3 and 4 push scroll deltas and
 * react when they are not fully consumed. Case 5 feeds a change into a velocity tracker, reads and
 * resets it, and sends the velocity to a channel.
 */
internal fun CallbackDispatcher.libraryInvoke(input: Any?): Any? = when (caseId) {
        0 -> {
            val gestures = captureA as SelectionGestures
            val mode = captureB as SelectionMode
            val consumed = captureC as kotlin.jvm.internal.v_2
            val change = input as p3.t_2
            // When startSelection accepts the change, the change's a() is called and the shared
            // flag's M is set to true so the caller sees the event was taken; otherwise nothing is
            // touched.
            if (gestures.startSelection(change.c, mode)) {
                change.a()
                consumed.M = true
            }
            Unit
        }
        1 -> {
            val controller = captureA as TextSelectionController
            val scope = captureB as jf.z_2
            val context = captureC as Context
            val builder = input as t1.a_2
            // builder.a() is called here and again after the last item, bracketing the additions.
            builder.a()
            val items = builder.a

            // Cut needs g4.m0_2.c of the selection to be false, an editable field and a visual
            // transformation that is not l4.q_2; the task, click and action objects are built even
            // when the item is skipped.
            val canCut = !g4.m0_2.c(controller.currentValue().b) && (controller.editable.getValue() as Boolean) &&
                controller.visualTransformation !is l4.q_2
            // The cut, copy and paste tasks differ only by their last argument, 1, 2 and 3.
            val cutTask = ClipboardActionTask(controller, null, 1)
            val cutClick = a1.f_2(scope, cutTask)
            val cutResources = context.resources
            val cutAction = MenuClickAction(cutClick, null, 1)
            if (canCut) {
                val cutLabel = cutResources.getString(android.R.string.cut)
                items.a(u1.d_2(u1.e_2.a, cutLabel, android.R.attr.actionModeCutDrawable, cutAction))
            }

            val canCopy = !g4.m0_2.c(controller.currentValue().b) && controller.visualTransformation !is l4.q_2
            val copyTask = ClipboardActionTask(controller, null, 2)
            val copyClick = a1.f_2(scope, copyTask)
            val copyResources = context.resources
            val copyAction = MenuClickAction(copyClick, null, 1)
            if (canCopy) {
                val copyLabel = copyResources.getString(android.R.string.copy)
                items.a(u1.d_2(u1.e_2.b, copyLabel, android.R.attr.actionModeCopyDrawable, copyAction))
            }

            // A null clip entry makes the safe call yield null, and the == true turns that into
            // false.
            val canPaste = (controller.editable.getValue() as Boolean) &&
                (controller.clipEntry.getValue() as w3.c1_2?)?.let { it.a.description.hasMimeType("text/*") } == true
            val pasteTask = ClipboardActionTask(controller, null, 3)
            val pasteClick = a1.f_2(scope, pasteTask)
            val pasteResources = context.resources
            val pasteAction = MenuClickAction(pasteClick, null, 1)
            if (canPaste) {
                val pasteLabel = pasteResources.getString(android.R.string.paste)
                items.a(u1.d_2(u1.e_2.c, pasteLabel, android.R.attr.actionModePasteDrawable, pasteAction))
            }

            // Select all is hidden when g4.m0_2.d of the selection equals the text length, e.g. 5
            // for a 5-character text.
            val canSelectAll = g4.m0_2.d(controller.currentValue().b) != controller.currentValue().a.N.length
            val selectAll = SelectionAction(controller, 0)
            val selectAllClick = SelectionAction(controller, 1)
            val selectAllResources = context.resources
            // Only this action gets a second argument: mode 1 handles the click and mode 0 is
            // passed alongside it.
            val selectAllAction = MenuClickAction(selectAllClick, selectAll, 1)
            if (canSelectAll) {
                val selectAllLabel = selectAllResources.getString(android.R.string.selectAll)
                items.a(u1.d_2(u1.e_2.d, selectAllLabel, android.R.attr.actionModeSelectAllDrawable, selectAllAction))
            }

            val autofill = r1.y0_2.Autofill
            // Autofill requires the same selection test that blocks cut and copy to be true, so it
            // never appears together with them.
            val canAutofill = (controller.editable.getValue() as Boolean) && g4.m0_2.c(controller.currentValue().b)
            val autofillClick = SelectionAction(controller, 2)
            val autofillResources = context.resources
            val autofillAction = MenuClickAction(autofillClick, null, 1)
            if (canAutofill) {
                val autofillLabel = autofillResources.getString(autofill.N)
                items.a(u1.d_2(autofill.M, autofillLabel, autofill.O, autofillAction))
            }
            builder.a()
            Unit
        }
        3 -> {
            val scrollNode = captureA as e1.h_2
            val job = captureB as jf.e1_2
            val scrollingLogic = captureC as e1.z1_2
            val delta = input as Float
            // With c0 false the delta's sign is flipped, e.g. 10 becomes -10; multiplying the
            // result by the same sign brings consumed back into delta's direction.
            val sign = if (scrollNode.c0) 1.0f else -1.0f
            val scaled = sign * delta
            val logic = scrollNode.b0
            val offset = logic.e(logic.h(scaled))
            val target = scrollingLogic.a
            val consumed = logic.g(logic.e(target.c(target.k, offset, 1))) * sign
            // If less was consumed than asked, e.g. 4 of 10, the job is cancelled with this
            // message.
            if (abs(consumed) < abs(delta)) {
                val message = "Scroll animation cancelled because scroll was not consumed ($consumed < $delta)"
                val cancellation = CancellationException(message)
                cancellation.initCause(null)
                job.c(cancellation)
            }
            Unit
        }
        4 -> {
            val lastValue = captureA as kotlin.jvm.internal.w_2
            val scrollScope = captureB as e1.x1_2
            val velocity = captureC as kotlin.jvm.internal.w_2
            val animation = input as a1.m_2<*, *>
            // The delta is the animation's current value minus the last one seen, e.g. 35 - 20 =
            // 15.
            val delta = (animation.e.getValue() as Number).toFloat() - lastValue.M
            val consumed = scrollScope.a(delta)
            // Updated only after scrolling, so the next frame measures from this value.
            lastValue.M = (animation.e.getValue() as Number).toFloat()
            velocity.M = (animation.a.b.invoke(animation.f) as Number).toFloat()
            // A shortfall above 0.5 between requested and consumed calls animation.a().
            if (abs(delta - consumed) > 0.5f) {
                animation.a()
            }
            Unit
        }
        5 -> {
            val tracker = captureA as q3.d_2
            val yTracker = tracker.O as q3.c_2
            val xTracker = tracker.N as q3.c_2
            val node = captureB as p3.j0_2
            val scrollNode = captureC as e1.m0_2
            VelocityTracking.addChange(tracker, input as p3.t_2, 0L)
            val maxFling = v3.f_2.x(node).l0.e()
            // The same maximum fling value is used for both axes.
            val maximumVelocity = Helpers.packFloats(maxFling, maxFling)
            val maxX = s4.q_2.b(maximumVelocity)
            // The negated comparison also catches NaN, not only zero or negative values.
            if (!(maxX > 0.0f) || !(s4.q_2.c(maximumVelocity) > 0.0f)) {
                s3.a_2.b("maximumVelocity should be a positive value. You specified=" + s4.q_2.g(maximumVelocity))
            }
            val velocity = Helpers.packFloats(
                xTracker.b(s4.q_2.b(maximumVelocity)),
                yTracker.b(s4.q_2.c(maximumVelocity)),
            )
            // After the velocity is read, each axis tracker's d and e and the tracker's M are
            // reset.
            ke.m_2.a0(xTracker.d, null)
            xTracker.e = 0
            ke.m_2.a0(yTracker.d, null)
            yTracker.e = 0
            tracker.M = 0L
            val channel = scrollNode.g0
            // The velocity is sent only when g0 is set, with NaN on either axis replaced by 0.
            if (channel != null) {
                val safeVelocity = Helpers.packFloats(
                    if (s4.q_2.b(velocity).isNaN()) 0.0f else s4.q_2.b(velocity),
                    if (!s4.q_2.c(velocity).isNaN()) s4.q_2.c(velocity) else 0.0f,
                )
                channel.r(e1.r_2(safeVelocity))
            }
            Unit
        }
    else -> null
}
