/*
 * Builds one of several application services, or a fallback string, picked by an integer kind.
 * Each invoke for kinds 0 to 5 constructs a new instance, so reusing a service depends on the
 * caller.
 */
package app.ui

import app.account.ConversationsViewModel
import app.agenda.MemberSessionManager
import app.download.DownloadTask
import app.matrix.AccountManager
import app.notifications.NotificationHelper2
import app.notifications.PushRegistration
import chat.bipe.app.BipeApplication
import chat.bipe.app.R

internal class ServiceFactory(
    private val kind: Int,
    private val application: BipeApplication,
) : () -> Any?
{
    /**
     * Kinds outside 0 to 5 return the no-name person string instead of a service, so callers must
     * cast the result according to the kind they passed.
     */
    override fun invoke(): Any? = when (kind)
    {
        // The services given appScope run their coroutine work in the application's scope.
        0 -> AccountManager(application, application.appScope)
        // The localized placeholder for undecryptable timeline entries is read from resources when
        // the view model is built.
        1 -> ConversationsViewModel(
            application.matrixClient, application.appScope,
            application.getString(R.string.bipe_app_timeline_undecryptable),
        )
        2 -> PushRegistration(application, application.appScope)
        3 -> MemberSessionManager(application)
        4 -> NotificationHelper2(application)
        5 -> DownloadTask(application, application.appScope)
        else -> application.getString(R.string.bipe_person_no_name)
    }
}
