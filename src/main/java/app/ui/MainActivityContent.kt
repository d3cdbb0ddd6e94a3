package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import app.actions.BackgroundTask
import app.appearance.AppIconManager
import app.input.AppHelpers
import app.matrix.AccountStartContent
import app.order.PackItem
import app.settings2.ThemedContainer
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity

// Reruns the activity's palette task whenever the selected palette changes, then shows the themed content.
@Composable
fun MainActivityContent(activity: MainActivity) {
    val colorPalette = AppIconManager.getPalette()
    // Keyed on activity, so a recreated activity gets a new task instead of keeping the previous
    // instance.
    val paletteTask = remember(activity) { BackgroundTask(activity) }
    LaunchedEffect(colorPalette, paletteTask) { paletteTask(this) }
    AppTheme {
        AppHelpers.showToast {
            // The app lock lies over the app while it is locked (at a cold start, and on return from the background).
            val content: @Composable () -> Unit = { PackItem(activity) }
            ThemedContainer(content as (androidx.compose.runtime.Composer, Int) -> Unit, currentComposer, 0)
        }
    }
}

@Composable
fun MainActivityAccountContent(activity: MainActivity) {
    // The cast throws ClassCastException if the application is not a BipeApplication.
    AccountStartContent(
        activity.viewModel,
        (activity.application as BipeApplication).dataUsage
    )
}
