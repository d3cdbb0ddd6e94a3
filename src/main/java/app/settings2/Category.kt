package app.settings2

import org.gallarel.rustcomponents.sdk.MediaPreviews

/** The "show_media" setting: whose media the timeline shows without a tap. [value] is what is stored. */
enum class Category(val value: String) {
    ALWAYS("always"),
    PRIVATE("private"),
    NEVER("never");

    /** The same choice as the account's media preview policy on the server. */
    fun toMediaPreviews(): MediaPreviews = when (this) {
        ALWAYS -> MediaPreviews.ON
        PRIVATE -> MediaPreviews.PRIVATE
        NEVER -> MediaPreviews.OFF
    }
}
