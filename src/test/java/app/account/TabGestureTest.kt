/*
 * Hosts the tab's gesture loop, throttledSendLoop, in a bare box and drives it with the compose
 * test clock. A single tap, a double tap and a long press each go through in turn. The two
 * callbacks only count calls, so the assertions show which gesture the loop reported. The lastSent
 * ref is remembered once and shared by every gesture the loop handles.
 */
package app.account

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.click
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TabGestureTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun theTabAnswersADoubleTapAndALongPress() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Robolectric resolves activities through the shadow package manager, so ComponentActivity
        // must be registered before ActivityScenario can launch it.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        var longPresses = 0
        var doubleTaps = 0
        ActivityScenario.launch(ComponentActivity::class.java).onActivity { activity ->
            activity.setContent {
                // remember keeps one LongRef across recompositions, so the time in it carries over
                // from one gesture to the next.
                val lastSent = remember { Ref.LongRef() }
                // pointerInput is keyed on Unit and never restarts, so rememberUpdatedState lets
                // the running loop always call the latest lambda. onSent counts long presses and
                // onReady counts double taps.
                val onSent = rememberUpdatedState<() -> Unit>({ longPresses++ })
                val onReady = rememberUpdatedState<() -> Unit>({ doubleTaps++ })
                Box(Modifier.size(80.dp).testTag("tab").pointerInput(Unit) { awaitEachGesture { throttledSendLoop(lastSent, onSent, onReady) } })
            }
        }
        // The box is only in the semantics tree once setContent has run on the activity.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("tab").fetchSemanticsNodes().isNotEmpty() }
        // a press long after the last one is a single tap
        rule.mainClock.advanceTimeBy(1_000)
        rule.onNodeWithTag("tab").performTouchInput { click() }
        // Moving the clock past the press means no later tap can pair with it as a double tap.
        rule.mainClock.advanceTimeBy(1_000)
        assertEquals(0, doubleTaps)
        rule.onNodeWithTag("tab").performTouchInput { doubleClick() }
        // doubleClick sends two taps close in time; the loop must report exactly one double tap,
        // not two single taps.
        assertEquals(1, doubleTaps)
        rule.onNodeWithTag("tab").performTouchInput { longClick() }
        // waitForIdle lets the loop finish handling the long press before the count is read.
        rule.waitForIdle()
        // Exactly one: neither the single click nor the double click may have counted as a long
        // press.
        assertEquals(1, longPresses)
    }
}
