package app.ui

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import app.appearance.AppIconManager
import app.dalbera.ui.BackgroundKind
import app.input.AppHelpers
import app.matrix.AccountStartContent
import app.order.PackItem
import app.settings2.ThemedContainer
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R

// Reruns the activity's palette task whenever the selected palette changes, then shows the themed content.
@Composable
fun MainActivityContent(activity: MainActivity) {
    val colorPalette = AppIconManager.getPalette()
    // Keyed on activity, so a recreated activity runs the task again instead of keeping the
    // previous run.
    LaunchedEffect(colorPalette, activity) { setLaunchTheme(activity) }
    AppTheme {
        AppHelpers.showToast {
            // The app lock lies over the app while it is locked (at a cold start, and on return from the background).
            val content: @Composable () -> Unit = { PackItem(activity) }
            ThemedContainer(content as (androidx.compose.runtime.Composer, Int) -> Unit, currentComposer, 0)
        }
    }
}

/** The palette task: the launch (splash) theme follows the selected palette. */
fun setLaunchTheme(activity: MainActivity) {
    // splashScreen exists only on API 33 and later; older versions keep the manifest
    // launch theme.
    if (Build.VERSION.SDK_INT >= 33) {
        activity.splashScreen.setSplashScreenTheme(
            when (AppIconManager.getPalette()) {
                BackgroundKind.DEFAULT -> R.style.Theme_Bipe_Launch_Acai
                BackgroundKind.ROSE -> R.style.Theme_Bipe_Launch_Goiaba
                BackgroundKind.CARAMEL -> R.style.Theme_Bipe_Launch_Pitanga
                BackgroundKind.OLIVE -> R.style.Theme_Bipe_Launch_Maracuja
                BackgroundKind.OCEAN -> R.style.Theme_Bipe_Launch_Jenipapo
                BackgroundKind.VIOLET -> R.style.Theme_Bipe_Launch_Jabuticaba
            },
        )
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
