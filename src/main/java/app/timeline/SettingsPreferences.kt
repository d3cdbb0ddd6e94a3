package app.timeline

import android.content.SharedPreferences

/** The app's settings file ("bipe_settings"), for the settings read away from a screen. Set by BipeApplication. */
@Volatile
var preferences: SharedPreferences? = null
