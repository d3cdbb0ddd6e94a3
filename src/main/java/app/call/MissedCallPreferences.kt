package app.call

import android.content.SharedPreferences

/** The missed-call marks: per account (key), the rooms with a missed call. Set by BipeApplication. */
@Volatile
var preferences: SharedPreferences? = null
