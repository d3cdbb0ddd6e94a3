/*
 * Holds every value the notification settings screen shows as one immutable data class, so each
 * change is a new instance with generated equals and copy. The nullable fields (pendingGroupsMode,
 * newsRoomId, joinPrefs, workHours) can be absent while the others always have values.
 */
package app.notifications

import app.account2.BipeWorkHours as WorkHours
import app.settings.BipeNotificationPrefs as InviteSettings

data class NotificationSettingsState(
    val chatsMode: GroupPhase,
    val groupsMode: GroupPhase,
    val wholeGroupMentions: Boolean,
    val invites: Boolean,
    val sound: SoundMode,
    val hasOlderChoices: Boolean,
    val isLoaded: Boolean,
    val pendingGroupsMode: GroupPhase?,
    val showsError: Boolean,
    val showsToneError: Boolean,
    val news: AppLockModel,
    val newsRoomId: String?,
    val newsBusy: Boolean,
    val showsNewsError: Boolean,
    val joinPrefs: InviteSettings?,
    val preview: Boolean,
    val isCompany: Boolean,
    val workHours: WorkHours?,
) {
    /**
     * Lists all eighteen fields in declaration order but opens with "State(" instead of the class
     * name that the generated toString would print.
     */
    override fun toString(): String =
        "State(chatsMode=$chatsMode, groupsMode=$groupsMode, wholeGroupMentions=$wholeGroupMentions, " +
            "invites=$invites, sound=$sound, hasOlderChoices=$hasOlderChoices, isLoaded=$isLoaded, " +
            "pendingGroupsMode=$pendingGroupsMode, showsError=$showsError, showsToneError=$showsToneError, " +
            "news=$news, newsRoomId=$newsRoomId, newsBusy=$newsBusy, showsNewsError=$showsNewsError, " +
            "joinPrefs=$joinPrefs, preview=$preview, isCompany=$isCompany, workHours=$workHours)"
}
