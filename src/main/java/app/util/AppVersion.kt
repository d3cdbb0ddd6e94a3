package app.util

import android.content.Context

/** The app's version name as the package manager knows it; empty where it has none. */
fun appVersionName(context: Context): String =
    runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull().orEmpty()
