/*
 * Renders ErrorDetails alone in a plain ComponentActivity and waits for its text to show the code
 * after "Error code: ".
 */
package app.linkdevice

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A failed link shows the error's code under its message (ErrorDetails through the first commit's TextContentLambda, kind 9). */
@RunWith(RobolectricTestRunner::class)
class LinkErrorDetailsTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun aFailedLinkShowsItsErrorCode() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Robolectric's package manager only knows the manifest's activities. Registering
        // ComponentActivity lets ActivityScenario resolve and launch it.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        ActivityScenario.launch(ComponentActivity::class.java).onActivity { it.setContent { ErrorDetails("M_FORBIDDEN", currentComposer, 0) } }
        // waitUntil polls the semantics tree for up to 10 s, so a missing text fails the test by
        // timeout rather than by an assertion.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Error code: M_FORBIDDEN").fetchSemanticsNodes().isNotEmpty() }
    }
}
