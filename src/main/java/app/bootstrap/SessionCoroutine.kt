/*
 * Runs one of many session-scoped actions chosen by a branch number, reading its inputs from three
 * untyped slots whose meaning depends on that branch. Constructors only reorder arguments into
 * those slots, and run() casts each slot to the type its branch expects. Most branches forward
 * work to ProfileNameCache.withSessionApi with an ApiCallCoroutine or to
 * WorkViewModel.fetchReport. Other branches create or connect an AccountSession, accept a chat
 * invite, write a recovery token to Block Store or download a voice message.
 */
package app.bootstrap

import android.content.Context
import app.agenda.ApiCallCoroutine
import app.agenda.ApiRequestLambda
import app.agenda.BookingApiCall
import app.agenda.BusinessApiCall
import app.agenda.BusinessEditorState
import app.agenda.ProfileNameCache
import app.agenda.WorkViewModel
import app.api.model.AccountApi
import app.api.model.BipeAgendaState
import app.api.model.OrderAction
import app.api.model.BipeBusinessTool
import app.api.model.BipeOrder
import app.api.model.BipeQueuePlace
import app.api.model.BipeSeat
import app.api.model.BipeSeatDevice
import app.api.model.RefuseReason
import app.backup.RecoveryTokenStore
import app.backup.client
import app.chat3.ChatRequestSummary
import app.chat3.InviteRepository
import app.dispatch2.SessionStore
import app.accounts.EventSink
import app.matrix.AccountSession
import app.media2.VoiceMessage
import app.media2.downloadMediaFile
import app.people.connectAccount
import app.appearance.ProfileRepository
import app.settings2.SessionSuspendLambda
import com.google.android.gms.auth.blockstore.BlockstoreClient
import com.google.android.gms.auth.blockstore.StoreBytesData
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.tasks.await
import org.gallarel.rustcomponents.sdk.Session
import java.security.MessageDigest
import kotlin.coroutines.Continuation

/**
 * Passing a slot of the wrong type for a branch fails with ClassCastException when run() reaches
 * the cast, not at construction.
 */
class SessionCoroutine(
    private val branch: Int,
    private val first: Any?, private val second: Any?, private val third: Any?,
) : suspend () -> Any? {
    // The forms that the callers hand on: AuthCoroutine's (first, second, third, branch), and
    // LambdaDispatcher's (state, template id, frame) for branch 2, R8's frame always null.
    constructor(first: Any?, second: Any?, third: Any?, branch: Int) : this(branch, first, second, third)
    /**
     * The completion is discarded, so the state goes into the second slot, the template id into
     * the third, and the first slot stays null.
     */
    constructor(state: BusinessEditorState, templateId: String, completion: Continuation<*>?) : this(2, null, state, templateId)
    /**
     * Branch 10 passes the place and action on unchanged as ApiCallCoroutine(10, place, action).
     */
    constructor(api: ProfileNameCache, place: BipeQueuePlace, action: OrderAction) : this(10, api, place, action)

    /**
     * Delegating to run() lets an instance be handed anywhere a suspend () -> Any? is expected.
     */
    override suspend fun invoke(): Any? = run()

    @Suppress("UNCHECKED_CAST")
    suspend fun run(): Any? = when (branch) {
        1 -> {
            val session = second as Session
            val context = first as Context
            val userId = session.userId
            val store = third as SessionStore
            val homeserverUrl = session.homeserverUrl
            AccountSession.create(context, store, userId, homeserverUrl)
        }
        2 -> {
            val state = second as BusinessEditorState
            // The slot state is assigned before search runs, and search gets the first place of
            // the selected slot, or null when there is no slot or the slot has no places.
            state.slotState.value = state.cache.request(BusinessApiCall(0, third as String))
            state.search(state.getSelectedSlot()?.places?.firstOrNull()?.id)
            Unit
        }
        3 -> {
            val placeId = second as String
            val state = first as BusinessEditorState
            // Only a place in the currently selected slot can match; with no match nothing is
            // booked and the slots are not reloaded.
            val place = state.getSelectedSlot()?.places?.firstOrNull { it.id == placeId }
            if (place != null) {
                state.cache.request<Any?>(BookingApiCall(placeId, third as String, place, null, 2))
                state.loadSlots()
            }
            Unit
        }
        4 -> {
            val cache = first as ProfileNameCache
            val url = second as String
            // A failed lookup is ignored; the flag is set either way
            runCatching {
                cache.withSessionApi<Any?>(BusinessApiCall(5, url))
            }
            (third as MutableState<Boolean>).value = true
            Unit
        }
        5 -> {
            val cache = first as ProfileNameCache
            cache.withSessionApi<Any?>(ApiCallCoroutine(5, second as BipeSeat, third as MutableState<*>))
            // The two calls run in order, and this branch returns the second call's result rather
            // than Unit.
            cache.withSessionApi(ApiRequestLambda(23))
        }
        6 -> {
            (first as WorkViewModel).fetchReport(
                SessionSuspendLambda(second as ProfileNameCache, third as BipeSeat, null, 10),
            )
            Unit
        }
        // Unlike most branches, this one returns whatever withSessionApi yields.
        7 -> (first as ProfileNameCache).withSessionApi(
            ApiCallCoroutine(6, second as BipeSeatDevice, third as BipeSeat),
        )
        8 -> {
            (first as WorkViewModel).fetchReport(
                SessionSuspendLambda(second as ProfileNameCache, third as BipeSeatDevice, null, 11),
            )
            Unit
        }
        9 -> {
            (first as ProfileNameCache).withSessionApi<Any?>(
                ApiCallCoroutine(8, second as BipeOrder, third as RefuseReason),
            )
            Unit
        }
        10 -> {
            (first as ProfileNameCache).withSessionApi<Any?>(
                ApiCallCoroutine(10, second as BipeQueuePlace, third as OrderAction),
            )
            Unit
        }
        11 -> {
            // checkTool runs before the callback receives the tool's id.
            val tool = second as BipeBusinessTool
            (first as WorkViewModel).checkTool(tool, "setup")
            (third as (Any?) -> Any?)(tool.id)
            Unit
        }
        12 -> (first as WorkViewModel).business.withSessionApi(
            ApiCallCoroutine(13, second as BipeBusinessTool, third as String),
        )
        13 -> {
            // A null result skips the callback, so it only ever sees a non-null string.
            val result = (first as InviteRepository).acceptInvite((second as ChatRequestSummary).roomId)
            if (result != null) {
                (third as (String) -> Any?)(result)
            }
            Unit
        }
        14 -> {
            val tokenStore = (first as EventSink).tokenStore as RecoveryTokenStore
            val userId = second as String?
            val token = third as String?
            // Per-account key: prefix plus the first 32 hex chars of the user ID's SHA-256
            val key = if (userId == null) {
                "chat.bipe.recovery_token"
            } else {
                "chat.bipe.recovery_token." +
                    MessageDigest.getInstance("SHA-256")
                        .digest(userId.encodeToByteArray())
                        .joinToString("") { "%02x".format(it) }
                        .take(32)
            }
            // The key depends only on the user ID, so storing again for the same account
            // overwrites the earlier entry.
            val builder = StoreBytesData.Builder().setKey(key)
            val accountId = userId!!
            val tokenValue = token!!
            // Because the ID may not contain a newline, the first newline in the stored bytes
            // always separates the ID from the token.
            require(accountId.isNotEmpty() && !accountId.contains("\n")) { "invalid Matrix ID" }
            val entry = "$accountId\n$tokenValue".encodeToByteArray()
            // Example: a 20-byte ID and a 50-byte token give 20 + 1 + 50 = 71 bytes, well under
            // the 1024-byte limit; a larger entry throws before anything is stored.
            require(entry.size <= 1024) { "recovery token entry too large" }
            val data = builder.setBytes(entry).setShouldBackupToCloud(true).build()
            val client = tokenStore.client as BlockstoreClient
            // await suspends until the Block Store task finishes and rethrows its failure.
            client.storeBytes(data).await()
            Unit
        }
        15 -> connectAccount(first as Context, second as AccountSession, third as AccountApi)
        else -> {
            // The voice message's source, filename and MIME type are passed separately to
            // downloadMediaFile, with the repository and context taken from the other two slots.
            val voice = third as VoiceMessage
            downloadMediaFile(
                first as ProfileRepository,
                second as Context,
                voice.source,
                voice.filename,
                voice.mimeType,
            )
        }
    }
}
