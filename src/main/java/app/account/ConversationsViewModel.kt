package app.account

import app.chat2.SelfChatRepository
import app.chat3.AccountStore
import app.chat3.ChatListStore
import app.chat3.ChatSummary
import app.chat3.RoomListStore
import app.dalbera.model.ArchiveStore
import app.matrix.AccountManager
import app.matrix.AccountSession
import chat.bipe.app.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * The home screen's state across the signed-in accounts of [manager]: the section it shows.
 * [undecryptableText] is the preview of a message that can't be decrypted.
 */
class ConversationsViewModel(
    val manager: AccountManager,
    val scope: CoroutineScope,
    val undecryptableText: String,
) {
    private val mutableSelectedTab = MutableStateFlow(SectionTab.CONVERSAS)
    val selectedTab: StateFlow<SectionTab> = mutableSelectedTab.asStateFlow()

    /** The accounts' container, as the shell's handlers name the manager. */
    val appContainer: AccountManager get() = manager

    /** A room that the home opens as soon as it shows (the inviter's chat after a sign-up). */
    val roomToOpen = androidx.compose.runtime.mutableStateOf<Any?>(null)

    /** Whether the home's search stands over its tabs (AppTabs reads it; back closes it). */
    val searchOpen = androidx.compose.runtime.mutableStateOf(false)

    /** Opens the home's search (BackgroundTask's kind 18, from the chat list's search icon). */
    fun showSearch() {
        searchOpen.value = true
    }

    /**
     * The home's section over the signed-in accounts (the launcher shortcuts read how many there
     * are); the tabs' counts and the account limit are the home's own (AppTabsModel), so they stay
     * at rest here.
     */
    val usageFlow: StateFlow<State> = combine(selectedTab, manager.accounts, ::homeState)
        .stateIn(scope, SharingStarted.Eagerly, homeState(selectedTab.value, manager.accounts.value))

    private fun homeState(tab: SectionTab, accounts: List<AccountSession>) =
        State(tab, accounts, 0, 0, false, accounts.size > 1, true, 0, false, false)

    fun selectTab(tab: SectionTab) {
        mutableSelectedTab.value = tab
    }

    // ---- the accounts' room lists, kept in step with the signed-in accounts by SessionSyncCoroutine ----

    /** Each signed-in account's room-list store, by user id; the store of an account that goes is disposed. */
    val conversations = LinkedHashMap<String, RoomListStore>()

    /** Each store's collection of its rooms into [roomsByUser]. */
    val collectJobs = HashMap<String, Job>()

    /** Each account's rooms, as its store lists them. */
    val roomsByUser = HashMap<String, List<ChatSummary>>()

    /** Each account's own account data (its self chat), which its store reads. */
    val metadataByUser = HashMap<String, SelfChatRepository>()

    /** Each account's chat list state (its archive), which its store keeps. */
    val sessionStores = HashMap<String, ChatListStore>()

    /** A load of an account's own details, with the job that runs it. */
    class UserInfo(var job: Job?)

    val userInfoCache = HashMap<String, UserInfo>()

    /** The signed-in accounts, in order, and the one shown. */
    var userIds: List<String> = emptyList()
    var selectedUserId: String? = null

    /** The accounts whose chats the mural shows; the list is rebuilt when they change. */
    val sessionRepository: AccountStore
        get() = AccountStore.instance ?: synchronized(AccountStore) { AccountStore.instance ?: AccountStore(manager.context.applicationContext).also { AccountStore.instance = it } }

    private val mutableConversationList = MutableStateFlow<Map<String, List<ChatSummary>>>(emptyMap())

    /** The rooms of the signed-in accounts in their order, by user id; those of the mural's accounts. */
    val conversationList: StateFlow<Map<String, List<ChatSummary>>> = mutableConversationList.asStateFlow()

    /** The room-list store of [session]'s account, made once (the home shows it). */
    fun getConversation(session: AccountSession): RoomListStore = synchronized(conversations) {
        conversations[session.userId]?.takeIf { it.session === session } ?: run {
            val context = manager.context
            val listScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
            val self = SelfChatRepository(context, session).also { metadataByUser[session.userId] = it }
            val chats = ChatListStore(ArchiveStore(File(context.noBackupFilesDir, "ChatArchives"), session.userId), session, listScope)
            sessionStores[session.userId] = chats
            val store = RoomListStore(session, listScope, undecryptableText, context.getString(R.string.bipe_dm_no_name), { id -> context.getString(id) }, self, chats)
            conversations[session.userId] = store
            collectJobs[session.userId] = listScope.launch {
                store.roomSummaries.collect { rooms -> synchronized(conversations) { roomsByUser[session.userId] = rooms }; rebuildConversationList() }
            }
            // The shown account's chats are the launcher's share targets (app.bootstrap.EmitCollector case 3).
            listScope.launch {
                manager.activeUserId.collectLatest { if (it == session.userId) store.roomSummaries.collect(app.bootstrap.EmitCollector(context, session, store, 3)) }
            }
            store
        }
    }

    fun rebuildConversationList() {
        val mural = sessionRepository.accountsFlow.value
        mutableConversationList.value = synchronized(conversations) {
            userIds.filter { it in mural }.associateWith { roomsByUser[it].orEmpty() }
        }
    }

    init {
        scope.launch { SessionSyncCoroutine(this@ConversationsViewModel, 0).run() }
        scope.launch { SessionSyncCoroutine(this@ConversationsViewModel, 1).run() }
    }
}
