package app.people

import app.appearance.applyUpdate
import app.appearance.fromRoomUpdate
import app.matrix.AccountSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.RoomListEntriesDynamicFilterKind
import org.gallarel.rustcomponents.sdk.RoomListEntriesListener
import org.gallarel.rustcomponents.sdk.RoomListEntriesUpdate
import org.gallarel.rustcomponents.sdk.TaskHandle

/**
 * One filtered stream of the account's room list. Once [setFilter] has subscribed it, every batch
 * of changes hands [onRooms] the rooms the stream lists, with the filter that selected them.
 * In its other form it is the home's navigation, as the chat area (app.chat3.PromptsContent) builds it.
 */
class RoomListController(
    val scope: CoroutineScope,
    private val onRooms: suspend (List<Room>, RoomListEntriesDynamicFilterKind) -> Unit,
) : RoomListEntriesListener {
    /** Opens a room by its id. */
    var onOpenRoom: (String) -> Unit = {}
        private set
    /** Back: a person's verification request is put away, else the open room closes. */
    var onBack: () -> Unit = {}
        private set
    /** The direct chat with a person, by their user id. */
    var onOpenUser: (String) -> Unit = {}
        private set
    /** An action of the home's links (a person's profile, a handle's chat). */
    var onAction: (ListFilter) -> Unit = {}
        private set
    var onEditProfile: () -> Unit = {}
        private set
    /** A person was verified, by their user id. */
    var onVerified: (String) -> Unit = {}
        private set
    var onSelectGroup: (String) -> Unit = {}
        private set
    var onShowGroups: () -> Unit = {}
        private set

    constructor(
        onOpenRoom: (String) -> Unit,
        onBack: () -> Unit,
        onOpenUser: (String) -> Unit,
        onAction: (ListFilter) -> Unit,
        onEditProfile: () -> Unit,
        onVerified: (String) -> Unit,
        onSelectGroup: (String) -> Unit,
        onShowGroups: () -> Unit,
    ) : this(CoroutineScope(EmptyCoroutineContext), { _, _ -> }) {
        this.onOpenRoom = onOpenRoom
        this.onBack = onBack
        this.onOpenUser = onOpenUser
        this.onAction = onAction
        this.onEditProfile = onEditProfile
        this.onVerified = onVerified
        this.onSelectGroup = onSelectGroup
        this.onShowGroups = onShowGroups
    }

    private val rooms = ArrayList<Any?>()
    private var updates = Channel<List<RoomListEntriesUpdate>>(Channel.UNLIMITED)
    private var stream: TaskHandle? = null
    private var job: Job? = null
    private var subscribed: Pair<AccountSession, RoomListEntriesDynamicFilterKind>? = null

    /** What keeps the stream in step (ActionEmitter kind 9): the controller itself, through [resubscribe]. */
    val syncManager: RoomListController get() = this

    override fun onUpdate(roomEntriesUpdate: List<RoomListEntriesUpdate>) {
        updates.trySend(roomEntriesUpdate)
    }

    /** Subscribes to the room list under [filter], replacing an earlier subscription. */
    suspend fun setFilter(session: AccountSession, filter: RoomListEntriesDynamicFilterKind) {
        stream?.cancel()
        job?.cancel()
        subscribed = session to filter
        val batches = Channel<List<RoomListEntriesUpdate>>(Channel.UNLIMITED).also { updates = it }
        val result = session.syncService.roomListService().allRooms().entriesWithDynamicAdapters(50u, this)
        result.controller().setFilter(filter)
        stream = result.entriesStream()
        job = scope.launch {
            rooms.clear()
            for (batch in batches) {
                for (update in batch) rooms.applyUpdate(update.fromRoomUpdate())
                onRooms(rooms.filterIsInstance<Room>(), filter)
            }
        }
    }

    /** Subscribes again under the last filter, if one was set. */
    suspend fun resubscribe() {
        subscribed?.let { (session, filter) -> setFilter(session, filter) }
    }
}
