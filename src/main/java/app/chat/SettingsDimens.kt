package app.chat

/** The settings rows' sizes, in dp: a row's least height is the settings list's (settings2.SettingRows). */
object SettingsDimens {
    const val minRowHeight = 52f
}
