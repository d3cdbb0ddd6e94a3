package app.media

import app.account.AppTabsModel
import app.chat3.BringPeopleStore
import app.chat3.InviteRepository
import app.chat3.PinnedBannerData
import app.feature.settings.HandleViewModel

/**
 * What the home's tabs around the chat list (app.account.ChatListScreen) are made of: the tabs, the
 * handle's banners, the chat requests, the server's banner and the bring-people invites, and what the
 * tabs open (a handle's pick, the requests, a person by handle, a new account, the settings).
 */
class ChatListOptions(
    val tabs: AppTabsModel,
    val handle: HandleViewModel,
    val requests: InviteRepository,
    val remoteBanner: PinnedBannerData,
    val bringPeople: BringPeopleStore?,
    val onOpenBringPeople: () -> Unit,
    val onOpenHandlePick: () -> Unit,
    val onOpenRequests: () -> Unit,
    val onFindHandle: (String) -> Unit,
    val onNewAccount: () -> Unit,
    val onOpenSettings: () -> Unit,
)
