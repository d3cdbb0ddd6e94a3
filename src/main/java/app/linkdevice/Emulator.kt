package app.linkdevice

import android.content.Context
import android.os.Build

/** Whether the app runs on an emulator, whose camera is virtual and can't scan a real code. */
fun isEmulator(context: Context): Boolean =
    Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
        Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu" || Build.MODEL.contains("Android SDK built for") ||
        Build.PRODUCT.startsWith("sdk")
