package app.events

import app.settings2.SettingsPage
import app.trust.model.ReactionSender

/**
 * What the You screen's trust rows open: the page where a missing profile item is filled in
 * ([onName] for the name, [onHandle] for the handle, [onPhoto] for the photo), and [onAction], a
 * step's own action where there is one.
 */
class EventSink(
    val onName: (SettingsPage) -> Unit,
    val onHandle: (SettingsPage) -> Unit,
    val onPhoto: (SettingsPage) -> Unit,
    val onAction: (() -> Unit)?,
) {
    /** Runs the step's own action, where there is one (BackgroundJob kind 6). */
    fun flush() {
        onAction?.invoke()
    }

    /** Opens the page that fills [item] in. */
    fun open(item: ReactionSender) = when (item) {
        ReactionSender.DISPLAY_NAME -> onName(SettingsPage.ProfileEdit)
        ReactionSender.HANDLE -> onHandle(SettingsPage.ProfileHandle)
        ReactionSender.AVATAR -> onPhoto(SettingsPage.Profile)
    }
}
