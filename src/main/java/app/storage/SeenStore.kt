package app.storage

import android.content.SharedPreferences

/** Where one account's seen marks are kept: its preferences file and its user id. */
class SeenStore(
    val prefs: Lazy<SharedPreferences>,
    val userId: String,
)
