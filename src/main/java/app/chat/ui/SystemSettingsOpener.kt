/*
 * Builds lambdas that open system settings screens or web pages, or fetch SharedPreferences, for a
 * given Context. Nothing runs until the returned lambda is invoked. They differ in how they handle
 * failure. The try-prefixed ones wrap startActivity in runCatching and drop any exception,
 * openSecuritySettings catches only ActivityNotFoundException, and the rest let exceptions reach
 * the caller. Only some of them add FLAG_ACTIVITY_NEW_TASK, which lets an activity start from a
 * non-Activity context.
 */
package app.chat.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.provider.Settings
import app.settings2.currentLanguage
import app.settings2.openUrl

/**
 * The package URI points the details screen at this app. The NEW_TASK flag lets a non-Activity
 * context, such as the application context, start it.
 */
internal fun openAppDetailsInNewTask(context: Context): () -> Unit = {
    context.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
    )
}

/**
 * runCatching discards the Result, so the caller gets no sign that the screen failed to open.
 */
internal fun tryOpenAppDetails(context: Context): () -> Unit = {
    runCatching {
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)),
        )
    }
}

internal fun tryOpenNotificationSettings(context: Context): () -> Unit = {
    runCatching {
        // The package extra tells the notification settings screen which app to show.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        context.startActivity(intent)
    }
}

/**
 * There is no runCatching and no NEW_TASK flag here, so a missing handler throws to the caller.
 */
internal fun openAppDetails(context: Context): () -> Unit = {
    context.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)),
    )
}

/**
 * Uses the application context, so the file does not depend on the caller's lifetime.
 */
internal fun companySealsPreferences(context: Context): () -> SharedPreferences = {
    context.applicationContext.getSharedPreferences("bipe_company_seals", Context.MODE_PRIVATE)
}

/**
 * The file name is separate from the one above, so the two stores never share keys.
 */
internal fun brandMarksPreferences(context: Context): () -> SharedPreferences = {
    context.applicationContext.getSharedPreferences("bipe_brand_marks", Context.MODE_PRIVATE)
}

internal fun openAppDetailsFromPermissionNotice(context: Context): () -> Unit = {
    context.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)),
    )
}

internal fun tryOpenAccessibilitySettings(context: Context): () -> Unit = {
    runCatching {
        context.startActivity(
            Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }
}

/** Opens the accessibility page in Portuguese or English, following the app's language. */
internal fun openAccessibilityPage(context: Context): () -> Unit = {
    openUrl(
        context,
        if (currentLanguage(context) == "pt") {
            "https://messenger.example/acessibilidade/"
        } else {
            "https://messenger.example/en/accessibility/"
        },
    )
}

/** Samsung gets the security settings first; everyone falls back to the main settings screen. */
internal fun openSecuritySettings(context: Context): () -> Unit = {
    val actions = listOf(
        if (Build.MANUFACTURER.equals("samsung", ignoreCase = true)) {
            // For example, when MANUFACTURER is "Samsung", the list becomes [SECURITY_SETTINGS,
            // SETTINGS].
            Settings.ACTION_SECURITY_SETTINGS
        } else {
            // On other devices both entries are ACTION_SETTINGS, and distinct() reduces the list
            // to one.
            Settings.ACTION_SETTINGS
        },
        Settings.ACTION_SETTINGS,
    ).distinct()
    for (action in actions) {
        try {
            // Stops at the first screen that starts. If every action is missing, nothing opens and
            // nothing is thrown.
            context.startActivity(Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            break
        } catch (e: ActivityNotFoundException) {
            // Try the next screen.
        }
    }
}

internal fun openAppDetailsFromPermissionDialog(context: Context): () -> Unit = {
    context.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)),
    )
}

/**
 * The app language "en" gets "/en/", and any other language gets "/". The accessibility page tests
 * for "pt" instead, so an unlisted language lands on different language versions of the two pages.
 */
internal fun openHomePage(context: Context): () -> Unit = {
    val base = "https://messenger.example".trimEnd('/')
    openUrl(context, base + if (currentLanguage(context) == "en") "/en/" else "/")
}

/**
 * The default is true when "share_presence" has never been written.
 */
internal fun isPresenceShared(context: Context): () -> Boolean = {
    context.getSharedPreferences("bipe_settings", Context.MODE_PRIVATE).getBoolean("share_presence", true)
}

/**
 * The URL is the same in every app language.
 */
internal fun openWhoAnswersPage(context: Context): () -> Unit = {
    openUrl(context, "https://messenger.example/recursos/quem-atende/")
}

internal fun openAppDetailsFromSettingsRow(context: Context): () -> Unit = {
    context.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)),
    )
}

internal fun openAppDetailsFromBanner(context: Context): () -> Unit = {
    context.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)),
    )
}
