package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import app.actions.BackgroundTask
import app.appearance.AppIconManager
import app.input.AppHelpers
import app.matrix.AccountStartContent
import app.order.PackItem
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity

// Reruns the activity's palette task whenever the selected palette changes, then shows the themed content.
@Composable
fun MainActivityContent(activity: MainActivity) {
    val colorPalette = AppIconManager.getPalette()
    // Keyed on activity, so a recreated activity gets a new task instead of keeping the previous
    // instance.
    val paletteTask = remember(activity) { BackgroundTask(activity) }
    LaunchedEffect(colorPalette, paletteTask)
    AppTheme {
        AppHelpers.showToast {
            PackItem(activity)
        }
    }
}

@Composable
fun MainActivityAccountContent(activity: MainActivity) {
    // The cast throws ClassCastException if the application is not a BipeApplication.
    AccountStartContent(
        activity.viewModel,
        (activity.application as BipeApplication).dataUsage()
    )
}
