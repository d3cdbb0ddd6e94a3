package app.settings2

/** The settings list's entry of a group (ItemCollector names it so). */
typealias GroupItem = Group

/** The settings list's header of the notifications group, which stands in place of its group entry. */
object NotificationsHeader : Marker

/** What a settings screen's action ended with (FailedResult2: a failure with its message). */
interface ScreenResult
