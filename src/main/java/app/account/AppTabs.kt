/*
 * Composable screens for the home tabs and account management, all driven by the tabs model's
 * state flow. appTabs stacks the tab content above a tab bar, and it shows the bar only while no
 * nested screen has raised the hider count it provides through a composition local.
 * accountSwitcher opens a dropdown whenever the model's switcherOpen flag is set. newAccountScreen
 * picks one sub-screen from its local flags: invite join, import or restore. When none of those
 * flags is set, it shows the account choice list. searchTab focuses its input on entry, and
 * inviteSignedInScreen opens each chat its resolver emits.
 */
package app.account

import android.view.HapticFeedbackConstants
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import app.api.model.AccountApi as ApiClient
import app.backup.RestoreAccountScreen
import chat.bipe.app.R
import app.chat3.ChatListViewModel
import app.chat3.InviteRepository
import app.chat3.PinnedBannerData
import app.chat3.RoomListStore
import app.matrix.AccountSession as Session
import app.feature.settings.HandleViewModel
import app.recovery.RecoveryViewModel as ImportAccountModel
import app.recovery.RecoveryScreen as ImportAccountScreen
import app.chat.SignupStart as InviteCode
import app.chat.JoinGroupViewModel as InviteJoinModel
import app.chat.SignupFlow as InviteJoinScreen
import app.appearance.ProfileRepository
import app.ui.icons.AppIcon as AccountOption
import app.ui.LocalAppColors
import app.people.ScreenScaffold
import app.account.EmptyContent as LocalTabBarHiders

/** Dropdown listing the signed-in accounts, shown while the tabs state asks for it. */
@Composable
fun accountSwitcher(
  tabs: AppTabsModel,
  fallbackMedia: ProfileRepository,
  onNewAccount: () -> Unit,
) {
  // Collected as Compose state, so the menu recomposes whenever switcherOpen changes in the tabs
  // model.
  val state = tabs.state.collectAsState()
  val view = LocalView.current
  DropdownMenu(
    expanded = state.value.switcherOpen,
    onDismissRequest = tabs::dismissAccountSwitcher,
    modifier = Modifier.testTag("account-switcher"),
  ) {
    AccountSwitcherMenu(tabs, onNewAccount, state, view, fallbackMedia)
  }
  // Keyed on the open flag, so the effect restarts each time the menu opens or closes and passes
  // the new value to syncAccountSwitcher.
  LaunchedEffect(state.value.switcherOpen) {
    tabs.syncAccountSwitcher(state.value.switcherOpen)
  }
}

/** Add-account flow: invite join, import and restore sub-screens, else the account choice list. */
@Composable
fun newAccountScreen(
  tabs: AppTabsModel,
  session: Session,
  api: ApiClient,
  onClose: () -> Unit,
  initialInvite: InviteCode? = null,
) {
  val services = tabs.services
  val context = LocalContext.current
  val scope = rememberCoroutineScope()
  // Keyed on session: a different session builds a fresh InviteViewModel, while recompositions
  // with the same session reuse it. Plain remember here and below means these flags and models
  // reset when the activity is recreated.
  val model = remember(session) { InviteViewModel(context, session, api) }
  val modelState = model.uiState.collectAsState()
  val tabsState = tabs.state.collectAsState()
  val pendingInvite = remember { mutableStateOf(initialInvite) }
  val showImport = remember { mutableStateOf(false) }
  val showRestore = remember { mutableStateOf(false) }
  // Runs once per model instance, not on every recomposition.
  LaunchedEffect(model) {
    model.checkQuota()
  }

  // The order of these checks sets priority: a pending invite beats import, and import beats
  // restore. For example, with initialInvite set and showImport true, the join screen shows. Each
  // branch returns early so only one screen is composed.
  val invite = pendingInvite.value
  if (invite != null) {
    // Keyed on the invite, so a different code builds a new join model with that code prefilled.
    val inviteModel = remember(invite) {
      InviteJoinModel(
        context,
        api,
        services.store,
        services.savedSessions,
        scope,
        { joined, outcome -> completeInviteJoin(joined, outcome, onClose, tabs) },
        prefill = invite,
      )
    }
    // The Boolean is ignored, so back and finish both end up in finishInviteJoin(onClose).
    val onFinish: (Boolean) -> Unit = { _ -> finishInviteJoin(onClose) }
    BackHandler { onFinish(false) }
    InviteJoinScreen(inviteModel) { onFinish(true) }
    return
  }

  if (showImport.value) {
    // No key: the model lives while the import screen stays composed, and reopening import after
    // leaving builds a new one.
    val importModel = remember {
      ImportAccountModel(
        context,
        api,
        services.store,
        services.sessionRepository,
        services.savedSessions,
        scope,
        MembershipHandler(onClose, CallManager2(tabs)),
        null,
      )
    }
    // Back here only clears the import flag, which returns to the choice list instead of closing
    // the whole flow.
    BackHandler { showImport.value = false }
    ImportAccountScreen(importModel, { showImport.value = false })
    return
  }

  if (showRestore.value) {
    BackHandler { showRestore.value = false }
    // The restored account is made current before the flow closes.
    RestoreAccountScreen(api, services.savedSessions, { showRestore.value = false }) { accountId: String ->
      tabs.switchAccount(accountId)
      onClose()
    }
    return
  }

  // With no sub-screen showing, back closes the whole add-account flow.
  BackHandler(onBack = onClose)
  // Null when no account is marked active.
  val active = tabsState.value.accounts.firstOrNull { it.isActive }
  // Creating an account is allowed in every invite phase except NONE_LEFT.
  val canCreate = modelState.value.invitePhase != InvitePhase.NONE_LEFT
  ScreenScaffold(stringResource(R.string.bipe_account_new_title), "account-new", onClose) {
    PeopleContent(canCreate, scope, model, active, tabsState, modelState, pendingInvite, showImport, showRestore)
  }
}

@Composable
fun appTabs(
  tabs: AppTabsModel,
  chatList: RoomListStore,
  media: ProfileRepository,
  handle: HandleViewModel,
  onOpenHandlePick: () -> Unit,
  onOpenChat: (String) -> Unit,
  onNewAccount: () -> Unit,
  requests: InviteRepository,
  search: ChatListViewModel,
  remoteBanner: PinnedBannerData,
  onOpenRequests: () -> Unit,
  onFindHandle: (String) -> Unit,
  auth: Map<*, *>?,
  onDownloadUpdate: (() -> Unit)?,
  onDismissUpdate: ((String) -> Unit)?,
  onOpenLink: ((String) -> Unit)?,
  onOpenUser: ((String) -> Unit)?,
  onCancelUpdate: (() -> Unit)?,
  onShare: ((String) -> Unit)?,
  updateProgress: Int,
  onRetryUpdate: (() -> Unit)?,
  onSearchAction: ((String, String) -> Unit)?,
  onOpenSettings: (() -> Unit)?,
) {
  val state = tabs.state.collectAsState()
  val session = chatList.session
  val view = LocalView.current
  // The home's view model holds it, so an open search survives configuration changes.
  val searchOpen = tabs.sections.searchOpen
  // Back first closes an open search, then returns to CHATS. On CHATS with search closed it does
  // nothing.
  val onBack = {
    if (searchOpen.value) {
      searchOpen.value = false
    } else if (state.value.selected != AppTabsModel.Tab.CHATS) {
      tabs.selectTab(AppTabsModel.Tab.CHATS)
    }
  }
  // Screens inside the content raise this count to hide the tab bar.
  val tabBarHiders = remember { mutableIntStateOf(0) }
  // The content box takes all remaining height, leaving the tab bar its natural height at the
  // bottom.
  Column(modifier = Modifier.fillMaxSize().testTag("app-tabs")) {
    Box(modifier = Modifier.weight(1f)) {
      CompositionLocalProvider(LocalTabBarHiders provides tabBarHiders) {
        AppTabsContent(
          tabs, chatList, media, handle, onBack, onOpenHandlePick, onOpenChat, requests, remoteBanner,
          onOpenRequests, auth, onDownloadUpdate, onDismissUpdate, onOpenLink, onOpenUser, onCancelUpdate,
          onShare, updateProgress, onRetryUpdate, onOpenSettings, session, onNewAccount, searchOpen, search,
          onFindHandle, onSearchAction, state,
        )
      }
    }
    // Any nonzero count, such as 1 or 2, removes the bar; it is composed again only when the count
    // is back to 0.
    if (tabBarHiders.intValue == 0) {
      val active = state.value.accounts.firstOrNull { it.isActive }
      AppTabBar(
        state.value,
        tabs::selectTab,
        {
          // Haptic feedback comes before the switcher opens; in the next callback it follows the
          // account switch.
          view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
          tabs.openAccountSwitcher()
        },
        {
          tabs.switchToNextAccount()
          view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
        },
        { accountSwitcher(tabs, media, onNewAccount) },
        if (active == null) null else { { ActiveAccountIcon(active, tabs, media) } },
        chatList.roomSummaries.collectAsState().value,
      )
    }
  }
}

@Composable
fun searchTab(
  model: ChatListViewModel,
  media: ProfileRepository,
  onOpenChat: (String) -> Unit,
  onFindHandle: (String) -> Unit,
  onSearchAction: ((String, String) -> Unit)?,
) {
  val colors = LocalAppColors.current
  val state = model.state.collectAsState()
  val focusRequester = remember { FocusRequester() }
  // The remembered requester is a stable key, so focus is requested once when the tab is first
  // composed.
  LaunchedEffect(focusRequester) {
    focusRequester.requestFocus()
  }
  Surface(modifier = Modifier.fillMaxSize(), color = colors.surfaceBase) {
    SearchTabContent(model, colors, focusRequester, media, onOpenChat, onFindHandle, onSearchAction, state)
  }
}

/** Clickable row with an icon, a title and a subtitle; greyed out when disabled. */
@Composable
fun AccountOptionRow(
  option: AccountOption,
  title: String,
  subtitle: String,
  enabled: Boolean,
  onClick: () -> Unit,
) {
  val colors = LocalAppColors.current
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
      .padding(vertical = 12.dp),
    horizontalArrangement = Arrangement.spacedBy(12.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The icon has no content description; the row's title and subtitle describe it.
    Icon(
      painter = painterResource(option.drawableRes),
      contentDescription = null,
      modifier = Modifier.size(24.dp),
      tint = if (enabled) colors.accentInk else colors.inkDisabled,
    )
    Column(modifier = Modifier.weight(1f)) {
      Text(
        text = title,
        color = if (enabled) colors.inkPrimary else colors.inkDisabled,
        style = MaterialTheme.typography.titleMedium,
      )
      // The subtitle keeps its secondary colour when disabled; only the icon and the title grey
      // out.
      Text(
        text = subtitle,
        color = colors.inkSecondary,
        style = MaterialTheme.typography.bodyMedium,
      )
    }
  }
}

@Composable
fun inviteSignedInScreen(
  code: String,
  session: Session,
  api: ApiClient,
  accounts: ArrayList<String>,
  onClose: () -> Unit,
  openChat: (String) -> Unit,
  openProfile: (String) -> Unit,
  newAccount: (String) -> Unit,
) {
  // Keyed on the code, so a new invite code builds a new resolver.
  val model = remember(code) { InviteResolver(code, session, api, accounts) }
  val state = model.state.collectAsState()
  val scope = rememberCoroutineScope()
  // Collects for as long as this model is current, opening the chat for each id the resolver
  // emits.
  LaunchedEffect(model) {
    model.openedChats.collect { openChat(it) }
  }
  BackHandler(onBack = onClose)
  ScreenScaffold(stringResource(R.string.bipe_account_add), "invite-signed-in", onClose) {
    InviteSignedInContent(openProfile, newAccount, model, scope, state, openChat)
  }
}
