package app.dalbera.ui

import android.content.Context
import chat.bipe.app.R

/**
 * The banners that take turns above the chat list (ChatListContent): the remote banner, the app
 * update, the notification checkup, the handle claim, and one for each open bring-people step,
 * under the step's name.
 */
enum class BannerType { REMOTE_BANNER, APP_UPDATE, NOTIFICATION_CHECKUP, HANDLE, BRING_PEOPLE, SHARE_HANDLE }

/**
 * The steps that bring the account's people to the app: inviting them by name (no longer offered
 * once the bring-people sheet was shown), and sharing the account's handle, which needs one.
 */
enum class BringPeopleStep(val needsHandle: Boolean, val hiddenOnceSheetShown: Boolean) {
    BRING_PEOPLE(false, true),
    SHARE_HANDLE(true, false),
}

/** The mural's tier rules (tier, minimum score, chat cap, columns): ReminderSchedule's list. */
object BipeHomeTierRules {
    @Suppress("UNCHECKED_CAST")
    val all: List<BipeHomeTierRule> get() = ReminderSchedule.reminderSteps as List<BipeHomeTierRule>
}

/** The texts of the chat list's error banners and empty state. */
class BannerLabels(context: Context) {
    val readError: String = context.getString(R.string.bipe_chat_read_error)
    val favouriteError: String = context.getString(R.string.bipe_chat_favourite_error)
    val archiveError: String = context.getString(R.string.bipe_archive_error)
    val requestsError: String = context.getString(R.string.bipe_chat_requests_error)
    val empty: String = context.getString(R.string.bipe_app_chat_list_empty)
    val emptyArchived: String = context.getString(R.string.bipe_chat_archived_empty)
}

