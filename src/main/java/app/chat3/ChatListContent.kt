/*
 * Draws the chat list screen: a header row with title, pending-requests button, menu and action
 * icon, then connection, invite and retry banners, and finally a spinner or a lazy list.
 * ChatListContent keeps every piece of screen state and callback as a constructor field and
 * renders them when invoked as a composable. invoke gathers banner candidates from settings,
 * update, notification and onboarding sources, lets a per-user BannerScheduler pick at most one,
 * and passes it with the other fields to chatListItems. trackTouching flips a shared flag while a
 * finger is down on the list.
 */
package app.chat3

import android.content.Context
import android.os.PowerManager
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.appearance.ProfileRepository
import app.banner.BannerScheduler
import app.dalbera.ui.BannerType
import app.dalbera.ui.BipeColors
import app.dalbera.ui.BringPeopleStep
import app.connection.ConnectionStatusBar
import app.feature.settings.HandleState
import app.feature.settings.HandleViewModel
import app.agenda.ChatState
import app.home.InviteBanner
import app.home.InviteBannerState
import app.home.RetryBanner
import app.menu.ChatListMenu
import app.notifications.NotificationStatus
import app.notifications.rememberLifecycleState
import app.requests.PendingRequestsDialog
import app.requests.PendingRequestsStore
import banners.BannerPhase
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope

/**
 * Holds all state and callbacks for one render of the screen; most fields are not read here but
 * forwarded unchanged to chatListItems, and the MutableState fields are shared, so writes from the
 * header, dialogs or list rows are seen by the caller too.
 */
class ChatListContent(
    val session: ChatListModel,
    val invite: ChatState?,
    val bannerState: MutableState<InviteBannerState>,
    val onRetry: (() -> Unit)?,
    val tutorialState: PinnedBannerData?,
    val context: Context,
    val navigator: ChatNavigator,
    val tab: JoinMode,
    val sheetConfig: BipeColors,
    val onItemClick: (Any?) -> Unit,
    val onAction: () -> Unit,
    val onClose: () -> Unit,
    val onSheetDismiss: () -> Unit,
    val isLoading: MutableState<Boolean>,
    val conversations: MutableState<List<ChatItem>>,
    val contactsByJid: State<Map<String, Any?>>,
    val doneSet: State<Set<BringPeopleStep>>,
    val userState: State<HandleState>,
    val hiddenItems: Map<BannerType, Any?>,
    val loadStatus: LoadStatus,
    val useTouchOverlay: Boolean,
    val touching: MutableState<Boolean>,
    val listState: LazyListState,
    val excludedItems: List<Any?>,
    val actionHandler: ProfileRepository,
    val selection: State<Any?>,
    val onSelect: (Any?) -> Unit,
    val onLongPress: (Any?) -> Unit,
    val onLeave: (Any?) -> Unit,
    val searchQuery: MutableState<String?>,
    val bannerRepository: HandleViewModel,
    val onOpenProfile: () -> Unit,
    val onCreateGroup: () -> Unit,
    val onInviteAction: (Any?) -> Unit,
    val scope: CoroutineScope,
    val currentJid: String,
    val pinned: MutableState<Any?>,
    val members: State<Any?>,
    val requests: State<Any?>,
    val filters: State<Any?>,
    val maxVisible: Int,
    val onMore: () -> Unit,
    val sortOrder: SortOrder,
    val recentItems: ArrayList<Any?>,
    val showHeader: Boolean,
    val compact: Boolean,
    val groups: List<Any?>,
    val extraItems: ArrayList<Any?>,
    val pendingItems: ArrayList<Any?>,
    val dismissed: MutableState<Any?>
) {
    // Declared as operator invoke so an instance is called like a composable function, e.g.
    // content().
    @Composable
    operator fun invoke() {
        // Only the horizontal and top system-bar insets are applied here; the bottom edge is left
        // to the list, which adds IME padding when the touch overlay is on.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top))
        ) {
            // userId keys the pending-requests dialog flag, the banner scheduler and the
            // bring-people preference key, so switching accounts resets all three.
            val userId = session.session.userId
            Row(
                modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 4.dp, end = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only GRUPOS gets the groups title; every other JoinMode falls back to the
                // general chat list title.
                val title = stringResource(
                    if (tab == JoinMode.GRUPOS) R.string.bipe_tab_groups else R.string.bipe_app_chat_list_title
                )
                Text(
                    text = title,
                    modifier = Modifier.weight(1f).padding(vertical = 8.dp),
                    color = sheetConfig.inkPrimary,
                    style = MaterialTheme.typography.headlineMedium
                )
                val pendingRequests by PendingRequestsStore.state.collectAsState()
                val showPendingRequests = rememberSaveable(userId) { mutableStateOf(false) }
                // The store is global, so its items are shown only when they belong to the current
                // account; requests loaded for another account never show the button.
                if (pendingRequests.accountId == userId && pendingRequests.items.isNotEmpty()) {
                    IconButton(onClick = { showPendingRequests.value = true }) {
                        PendingRequestsIcon()
                    }
                }
                // The dialog is driven by its own saved flag, so once opened it stays up even if
                // the request list empties, until its dismiss callback clears the flag.
                if (showPendingRequests.value) {
                    PendingRequestsDialog(userId, { showPendingRequests.value = false }, onItemClick)
                }
                ChatListMenu(onAction, onClose)
                IconButton(onClick = onSheetDismiss) {
                    HeaderActionIcon(sheetConfig)
                }
            }
            ConnectionStatusBar(userId)
            // The invite and retry banners both need an invite and are hidden while loading; the
            // retry banner also needs an onRetry callback.
            if (invite != null && !isLoading.value) {
                InviteBanner(bannerState.value, { bannerState.value = it })
            }
            if (invite != null && onRetry != null && !isLoading.value) {
                RetryBanner(session.session, onRetry)
            }
            // Saved across configuration changes and forwarded to chatListItems, so list rows can
            // open this dialog; the dialog content gets the same state to close itself.
            val showDialog = rememberSaveable { mutableStateOf(false) }
            // Counter forwarded to chatListItems; bumping it is a remember key below, forcing the
            // notification checkup to be recomputed.
            val bannerRefresh = remember { mutableIntStateOf(0) }
            if (showDialog.value) {
                // usePlatformDefaultWidth false lets the dialog span the full width, and
                // decorFitsSystemWindows false lets it draw behind the system bars.
                Dialog(
                    onDismissRequest = { showDialog.value = false },
                    properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
                ) {
                    ChatListDialogContent(session, showDialog)
                }
            }
            // Yields null without tutorial data; comparing the whole if-expression with true turns
            // that null into false.
            val remoteBannerVisible = if (tutorialState == null) {
                null
            } else {
                val pinnedBanner by tutorialState.state.collectAsState()
                pinnedBanner.state != BannerPhase.HIDDEN && pinnedBanner.banner != null
            } == true

            val updateManager = (context.applicationContext as BipeApplication).syncService
            val hasUpdate = updateManager.state.collectAsState().value.availableUpdate != null

            val checkupRefresh = bannerRefresh.intValue
            val checkupContext = LocalContext.current
            val notificationStatus by (checkupContext.applicationContext as BipeApplication)
                .notifier.notificationPermissionView.collectAsState()
            val resumeCount = rememberLifecycleState()
            // Recomputed on every resume, status change or refresh bump, so a setting changed
            // outside the app is picked up on return.
            val showNotificationCheckup = remember(resumeCount, notificationStatus, checkupRefresh) {
                val application = checkupContext.applicationContext as BipeApplication
                // Attention is needed when notifications are not ALLOWED, or when they are but the
                // app is not exempt from battery optimisation; a missing PowerManager counts as
                // exempt (null becomes true, then negated to false).
                val needsAttention = if (application.notifier.notificationPermissionView.value == NotificationStatus.ALLOWED) {
                    val powerManager = checkupContext.getSystemService(PowerManager::class.java)
                    !(powerManager?.isIgnoringBatteryOptimizations(checkupContext.packageName) ?: true)
                } else {
                    true
                }
                // A never-closed banner reads 0, so the elapsed time is huge and the banner can
                // show; closed six days ago gives 518400000 ms, below the limit, so it stays
                // hidden, while eight days ago shows it again.
                val closedAt = checkupContext.getSharedPreferences("notification_checkup", Context.MODE_PRIVATE)
                    .getLong("bannerClosedAt", 0L)
                // A closed banner stays hidden for seven days.
                needsAttention && System.currentTimeMillis() - closedAt > 604800000L
            }

            val chats = conversations.value
            // Counts direct chats whose id has no entry in the contacts map; group chats map to
            // GRUPOS and are never counted.
            val directChatsWithoutContact = chats.count {
                (if (it.isDirect) JoinMode.CONVERSAS else JoinMode.GRUPOS) == JoinMode.CONVERSAS &&
                    !contactsByJid.value.containsKey(it.roomId)
            }
            val done = doneSet.value
            val handle = userState.value.handle
            val bringPeoplePrefs = context.getSharedPreferences("bipe_bring_people", Context.MODE_PRIVATE)
            val sheetShown = bringPeoplePrefs.getBoolean("sheet_shown_$userId", false)
            // With four or more such chats every bring-people step is skipped; with three or fewer
            // the steps are filtered one by one.
            val steps = if (directChatsWithoutContact > 3) {
                emptyList()
            } else {
                // A step survives only if it is not done, its handle requirement is met, and it is
                // not one hidden once the bring-people sheet was shown for this user.
                BringPeopleStep.entries.filter { step ->
                    !done.contains(step) &&
                        (!step.needsHandle || handle != null) &&
                        (!step.hiddenOnceSheetShown || !sheetShown)
                }
            }

            // Built as a set, so a banner contributed by two sources appears once; every key of
            // hiddenItems is always a candidate.
            val banners = buildSet {
                addAll(hiddenItems.keys)
                if (remoteBannerVisible) add(BannerType.REMOTE_BANNER)
                if (hasUpdate) add(BannerType.APP_UPDATE)
                if (showNotificationCheckup) add(BannerType.NOTIFICATION_CHECKUP)
                val user = userState.value
                // The handle banner needs the user state loaded, no handle yet, the claim not
                // skipped, and claiming allowed.
                if (user.isLoaded && user.handle == null && !user.isSkipped && user.canClaimHandle) {
                    add(BannerType.HANDLE)
                }
                // Each open bring-people step maps to the banner of the same name.
                for (step in steps) {
                    // A step with no BannerType of the same name is dropped without a banner.
                    val banner = BannerType.entries.firstOrNull { it.name == step.name }
                    if (banner != null) add(banner)
                }
            }
            // One scheduler per user, rebuilt only when userId changes, so its state survives
            // recompositions.
            val bannerScheduler = remember(userId) { BannerScheduler(context, userId) }
            // No banner is picked while loading; otherwise pick sees the candidate set and the
            // current time on each recomposition.
            val activeBanner = if (isLoading.value) {
                null
            } else {
                bannerScheduler.pick(banners, System.currentTimeMillis())
            }

            when (loadStatus) {
                LoadStatus.LOADING -> {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = sheetConfig.accentFill)
                    }
                }
                // LOADED and EMPTY share the same list; chatListItems receives loadStatus to tell
                // them apart.
                LoadStatus.LOADED, LoadStatus.EMPTY -> {
                    val listModifier = Modifier.fillMaxSize().then(
                        if (useTouchOverlay) Modifier.imePadding().trackTouching(touching) else Modifier
                    )
                    LazyColumn(modifier = listModifier, state = listState) {
                        chatListItems(
                            excludedItems, activeBanner, useTouchOverlay, tab, maxVisible, sortOrder, recentItems,
                            showHeader, loadStatus, compact, groups, extraItems, actionHandler, session, onItemClick,
                            pendingItems, contactsByJid, selection, onSelect, onLongPress, onLeave, searchQuery,
                            bannerScheduler, tutorialState, updateManager, showDialog, bannerRepository,
                            onOpenProfile, navigator, onCreateGroup, userState, context, onInviteAction, scope,
                            currentJid, hiddenItems, bannerRefresh, pinned, isLoading, members, sheetConfig,
                            requests, filters, conversations, onMore, onAction, dismissed, invite
                        )
                    }
                }
            }
        }
    }
}

/**
 * awaitEachGesture loops once per gesture: the flag turns true on the first down and false on
 * release or cancellation. requireUnconsumed = false counts a down even when a child such as a
 * list row has already consumed it, so taps on rows still set the flag.
 */
fun Modifier.trackTouching(touching: MutableState<Boolean>): Modifier =
    pointerInput(Unit) {
        awaitEachGesture {
            awaitFirstDown(requireUnconsumed = false)
            touching.value = true
            waitForUpOrCancellation()
            touching.value = false
        }
    }
