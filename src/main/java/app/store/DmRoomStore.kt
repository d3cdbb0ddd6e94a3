package app.store

import android.content.SharedPreferences

/** Where one account's known direct-message rooms are kept: its preferences file and its user id. */
class DmRoomStore(
    val prefs: Lazy<SharedPreferences>,
    val userId: String,
)
