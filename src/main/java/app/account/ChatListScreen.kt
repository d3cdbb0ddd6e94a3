package app.account

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.appearance.ProfileRepository
import app.chat3.ChatFilterState
import app.chat3.ChatListModel
import app.chat3.ChatScrollState
import app.chat3.ChatSearchState
import app.media.ChatListOptions
import app.prompts.PromptType
import chat.bipe.app.R

/** What the chat list inside the tabs (app.chat3.ChatListContent) takes from [ChatListScreen]. */
class ChatListHooks(
    val prompts: Map<PromptType, @Composable () -> Unit>,
    val promptDelay: Int,
    val filters: ChatFilterState,
    val scroll: ChatScrollState,
    val onSearch: () -> Unit,
    val onCreateGroup: () -> Unit,
    val options: ChatListOptions,
)

val LocalChatListHooks = compositionLocalOf<ChatListHooks?> { null }

/**
 * The home's tabs with the chat list (the first commit's appTabs over [chatList]), as the chat area
 * (app.chat3.PromptsContent) shows them when nothing stands in their place. The chat list shows the
 * first of [prompts] after [promptDelay] ms, keeps its filter and scroll in [filters] and [scroll], makes
 * groups through [onCreateGroup] and searches through [onSearch] ([search] is the search's state); a
 * chat opens through [onOpenRoom], the new-chat sheet through [onShowSheet] (the chats tab's button).
 * [onNewChat], [onMenu], [onOpenUser], [onOpenHighlighted], [onSelectGroup], [onOpenGroupRoom], [onShowGroups],
 * [onOpenRoomLink], [onOpenWithDraft] and [onProfile] are the chat area's other ways in, which the team's
 * chat list has no control for.
 */
@Composable
fun ChatListScreen(
    sections: ConversationsViewModel,
    chatList: ChatListModel,
    media: ProfileRepository,
    options: ChatListOptions,
    onNewChat: () -> Unit,
    onOpenRoom: (String) -> Unit,
    onSearch: () -> Unit,
    search: ChatSearchState,
    filters: ChatFilterState,
    scroll: ChatScrollState,
    onMenu: () -> Unit,
    onOpenUser: (String) -> Unit,
    prompts: Map<PromptType, @Composable () -> Unit>,
    onCreateGroup: () -> Unit,
    onOpenHighlighted: (String) -> Unit,
    onSelectGroup: (String) -> Unit,
    onOpenGroupRoom: (String) -> Unit,
    onShowGroups: () -> Unit,
    onOpenRoomLink: (String) -> Unit,
    promptDelay: Int,
    onShowSheet: () -> Unit,
    onOpenWithDraft: (String, String) -> Unit,
    onProfile: () -> Unit,
) {
    val tabs = options.tabs
    val hooks = ChatListHooks(prompts, promptDelay, filters, scroll, onSearch, onCreateGroup, options)
    CompositionLocalProvider(LocalChatListHooks provides hooks) {
        Box(Modifier.fillMaxSize().testTag("signed-in")) {
            appTabs(
                tabs, chatList, media, options.handle, options.onOpenHandlePick, onOpenRoom, options.onNewAccount, options.requests, search,
                options.remoteBanner, options.onOpenRequests, options.onFindHandle, null, null, null, null, null, null, null, 0, null, null,
                options.onOpenSettings,
            )
            val state = tabs.state.collectAsState().value
            if (state.selected == AppTabsModel.Tab.CHATS && !sections.searchOpen.value) {
                FloatingActionButton(
                    onClick = onShowSheet,
                    modifier = Modifier.align(Alignment.BottomEnd).padding(end = 16.dp, bottom = 96.dp).testTag("new-chat-button"),
                ) { Icon(painterResource(R.drawable.phosphor_user_plus), stringResource(R.string.bipe_chat_new)) }
            }
        }
    }
}
