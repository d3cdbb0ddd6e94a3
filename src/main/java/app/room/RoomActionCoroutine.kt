/*
 * Runs one of nine suspend actions chosen by an integer kind, each reading its inputs from untyped
 * captures that it casts back to their real types. Callers build it through a constructor taking
 * the captures, an ignored continuation and the kind. Launching it as a CoroutineScope block
 * routes through the operator invoke, which dispatches on the kind. The actions save and send
 * stickers, share a sticker pack, send timeline messages, submit or reset a PIN, and make booking,
 * quote and business-state calls. Every action except kind 1 returns Unit and reports only through
 * MutableState writes and callbacks.
 */
package app.room

import app.api.performHaptic
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.compose.runtime.MutableState
import app.camera.ServiceBridge as AuthSession
import app.agenda.ProfileNameCache as ApiClient
import business.call
import business.invoke
import business.request
import app.agenda.BookingApiCall
import app.agenda.FormatUtils
import business.HandleRequest
import business.QuoteRequest
import business.loadBusinessState
import chat.bipe.app.R
import app.sticker.encodeStickerContent
import app.timeline.MessageReply
import app.timeline.RoomTimelineViewModel
import encoding.ByteEncoding
import app.dalbera.ui.FeedbackType
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import messaging.CoroutineUtils
import app.api.model.BipeException as AppException
import model.userMessage
import app.api.model.BipeBookingCustomer as BookingCustomer
import app.api.model.AgendaErrorCode as ErrorCode
import app.api.model.BipeFeedPost as FeedPost
import app.api.model.FeedPostCodec
import app.api.model.MyHandle
import app.api.model.BipeQuote as Quote
import app.api.model.ServerFailure
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.RoomMessageEventContentWithoutRelation
import org.gallarel.rustcomponents.sdk.Timeline
import app.settings2.DeviceAuth
import app.settings2.FailedResult
import settings.IdleState
import app.settings2.PinSetup
import app.settings2.showMessage
import app.settings2.startPinReset
import settings.ResetWaiting
import app.profiles.errorText
import stickers.PackShareLink
import stickers.PackShareRequest
import app.stickers.StickerRef as RecentSticker
import app.stickers.Room as SharedPackSource
import app.stickers.id
import stickers.key
import stickers.getAccountData
import stickers.putAccountData
import stickers.runRequest
import stickers.saveRecents
import app.stickers.Sticker
import app.stickers.StickerPack
import app.stickers.MatrixStickerApi as StickerStore
import app.agenda.WorkViewModel as ScreenController

/**
 * Runs one of several suspend actions selected by [caseIndex]. [captured1] is only filled
 * for modes 2 and 5; the other modes get their scope or token through [invoke].
 * Kind 0, compose foundation's drag loop that R8 merged in, is the library's (RoomActionCoroutineLibrary.kt).
 */
@Suppress("UNCHECKED_CAST")
class RoomActionCoroutine(
    private val caseIndex: Int,
    private val captured1: Any?,
    private val captured2: Any?,
    private val captured3: Any?,
    private val captured4: Any?,
    private val captured5: Any?,
    private val captured6: Any?,
    private val captured7: Any?,
    private val captured8: Any?,
) : suspend (CoroutineScope) -> Unit {
    /** As its callers make it: the captures, the continuation (none) and the kind last; fewer captures fill the last slots. */
    constructor(c1: Any?, c2: Any?, c3: Any?, c4: Any?, c5: Any?, c6: Any?, c7: Any?, c8: Any?, continuation: Continuation<*>?, kind: Int) :
        this(kind, c1, c2, c3, c4, c5, c6, c7, c8)
    /**
     * With seven captures, captured1 stays null, which suits kinds 4, 8 and 9; they read only
     * captured2 through captured8.
     */
    constructor(c2: Any?, c3: Any?, c4: Any?, c5: Any?, c6: Any?, c7: Any?, c8: Any?, continuation: Continuation<*>?, kind: Int) :
        this(kind, null, c2, c3, c4, c5, c6, c7, c8)
    /**
     * With six captures, captured1 and captured2 stay null, which suits kinds 1, 3 and 6; they
     * read only captured3 through captured8.
     */
    constructor(c3: Any?, c4: Any?, c5: Any?, c6: Any?, c7: Any?, c8: Any?, continuation: Continuation<*>?, kind: Int) :
        this(kind, null, null, c3, c4, c5, c6, c7, c8)

    /** Launched in a scope, as its callers launch it. */
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope itself becomes the receiver, and the dispatcher's result is discarded.
        invoke(scope as Any?)
    }

    /**
     * The receiver is cast per mode: mode 1 needs a String token.
     * Every other mode ignores it, and any index above 8 runs mode 9.
     */
    suspend operator fun invoke(receiver: Any?): Any? = when (caseIndex) {
        // The cast throws ClassCastException unless the receiver is a non-null String.
        1 -> run1(receiver as String)
        2 -> run2()
        3 -> run3()
        4 -> run4()
        5 -> run5()
        6 -> run6()
        7 -> run7()
        8 -> run8()
        else -> run9()
    }

    /**
     * Adds the sticker at captured4's URL to the user's emote account data and returns true, or
     * returns false when that URL is already stored. The whole document is read, changed and
     * written back, so other entries and top-level keys are kept.
     */
    private suspend fun run1(token: String): Any? {
        val store = captured3 as StickerStore
        val url = captured4 as String
        // The same path is used both for the read and for the write below.
        val path = listOf("user", store.userId, "account_data", "im.ponies.user_emotes")
        val existing = store.getAccountData(token, path)
        val root = if (existing != null) {
            // A stored value that is not a JSON object makes this cast throw.
            Json.parseToJsonElement(existing) as JsonObject
        } else {
            // With nothing stored yet, the work starts from an empty object, so the write creates
            // the document.
            JsonObject(emptyMap())
        }
        val images: MutableMap<String, JsonElement> =
            (root["images"] as? JsonObject)?.toMutableMap() ?: LinkedHashMap()
        // Already saved under any key: nothing to add.
        if (images.values.any { image ->
                ((image as? JsonObject)?.get("url") as? JsonPrimitive)?.content == url
            }
        ) {
            return false
        }
        // The key comes only from the URL bytes, so re-adding the same URL would give the same
        // key.
        val key = ByteEncoding.encodeKey(url.toByteArray(Charsets.UTF_8))
        val width = captured5 as Int?
        val height = captured6 as Int?
        val mimeType = captured7 as String?
        val size = captured8 as Long?
        images[key] = buildJsonObject {
            put("url", url)
            put("body", "Sticker")
            put("usage", buildJsonArray { add(JsonPrimitive("sticker")) })
            putJsonObject("info") {
                // Null dimensions, type or size are written as JSON null, not left out.
                put("w", width)
                put("h", height)
                put("mimetype", mimeType)
                put("size", size)
            }
        }
        // Adding a pair to a map replaces the existing "images" entry, so every other field of
        // root goes back unchanged.
        val content = JsonObject(root + ("images" to JsonObject(images))).toString()
        store.putAccountData(path, content, token)
        return true
    }

    /**
     * Runs the given suspend block on the input, such as a PIN. On success it clears loading,
     * gives success haptics and calls onSuccess. On failure it gives error haptics and shows an
     * error message.
     */
    private suspend fun run2(): Any? {
        val block = captured1 as suspend (String) -> Any?
        val input = captured2 as String
        val view = captured3 as View
        val onSuccess = captured4 as () -> Unit
        val context = captured5 as Context
        val loading = captured6 as MutableState<Boolean>
        val blocked = captured7 as MutableState<Boolean>
        val error = captured8 as MutableState<String?>
        try {
            block.invoke(input)
            loading.value = false
            performHaptic(view, FeedbackType.Success)
            onSuccess()
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the broader catches, so the state flags are left as
            // they were.
            throw e
        } catch (e: AppException) {
            loading.value = false
            performHaptic(view, FeedbackType.Error)
            // This is reset on every app error, so a later non-blocking error clears an earlier
            // blocked flag. Generic exceptions do not touch it.
            blocked.value = e is ServerFailure && e.code == ErrorCode.PIN_BLOCKED
            error.value = e.userMessage(context)
        } catch (e: Exception) {
            loading.value = false
            performHaptic(view, FeedbackType.Error)
            error.value = context.getString(R.string.bipe_error_generic)
        }
        return Unit
    }

    /**
     * Starts a PIN reset and writes the resulting screen state. An app error is mapped to
     * IdleState or a FailedResult. Any other exception propagates and leaves the state unchanged.
     */
    private suspend fun run3(): Any? {
        val context = captured3 as Context
        val session = captured4 as AuthSession
        val pin = captured5 as String
        val view = captured6 as View
        val pinSetup = captured7 as PinSetup
        val state = captured8 as MutableState<Any?>
        state.value = try {
            val started = DeviceAuth.startPinReset(context, session, pin)
            performHaptic(view, FeedbackType.Success)
            // The false flag is the second ResetWaiting field, next to the server's start time.
            ResetWaiting(started.startedAt, false)
        } catch (e: CancellationException) {
            throw e
        } catch (e: AppException) {
            performHaptic(view, FeedbackType.Error)
            when ((e as? ServerFailure)?.code) {
                ErrorCode.RECOVERY_NOT_ALLOWED -> {
                    // This code alone also shows a message through pinSetup and returns the screen
                    // to idle instead of a failure.
                    pinSetup.showMessage(e.userMessage(context))
                    IdleState
                }
                ErrorCode.RECOVERY_PENDING ->
                    FailedResult(context.getString(R.string.bipe_pin_reset_pending))
                else -> FailedResult(errorText(context, e))
            }
        }
        return Unit
    }

    /**
     * Clears the composer draft, then sends the text with its mentions. It marks a feed post as
     * failed when sending it fails.
     */
    private suspend fun run4(): Any? {
        val room = captured2 as Room?
        val post = captured3 as FeedPost?
        val viewModel = captured4 as RoomTimelineViewModel
        val text = captured5 as String
        val mentions = captured6 as List<*>
        val reply = captured7 as MessageReply?
        val timeline = captured8 as Timeline
        if (room != null) {
            // Failure to clear the draft is swallowed and does not stop the send.
            runCatching { room.clearComposerDraft(viewModel.threadRootId) }
        }
        val result = runCatching {
            val relation: RoomMessageEventContentWithoutRelation = CoroutineUtils.buildRelation(text, mentions)
            // A reply takes precedence: when reply is set, the post is not attached even if
            // present.
            if (reply == null) {
                if (post != null) {
                    timeline.sendWithExtraContent(relation, FeedPostCodec.encodeFeedPost(post))
                } else {
                    timeline.send(relation)
                }
            } else {
                timeline.sendReply(relation, reply.eventId)
            }
        }
        // A failed send without a post is swallowed with no state change.
        if (result.isFailure && post != null) {
            viewModel.markPostFailed(post.id)
        }
        return Unit
    }

    /**
     * Submits a booking of the items for the customer. onDone(true) is called only on success, and
     * onDone is never called on failure.
     */
    private suspend fun run5(): Any? {
        val apiClient = captured1 as ApiClient
        val onDone = captured2 as (Boolean) -> Unit
        val context = captured3 as Context
        val items = captured4 as ArrayList<*>
        val customer = captured5 as BookingCustomer
        val selection = captured6 as MutableState<*>
        val error = captured7 as MutableState<String?>
        val submitting = captured8 as MutableState<Boolean>
        try {
            apiClient.call(BookingApiCall(items, customer, selection))
            onDone(true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error.value = FormatUtils.errorMessage(context, e, R.string.bipe_order_error)
        }
        // Reached after success or a caught exception, but not after a rethrown cancellation,
        // which leaves submitting true.
        submitting.value = false
        return Unit
    }

    /**
     * Loads the business state first, then fetches the user's handle only when none is known yet.
     */
    private suspend fun run6(): Any? {
        val apiClient = captured3 as ApiClient
        val handleState = captured8 as MutableState<String?>
        loadBusinessState(
            apiClient,
            captured4 as MutableState<*>,
            captured5 as MutableState<*>,
            captured6 as ScreenController,
            captured7 as MutableState<*>,
        )
        if (handleState.value != null) {
            return Unit
        }
        // A failed request yields null from getOrNull, so the handle stays null and a later run
        // tries again.
        val result: Result<MyHandle> = runCatching { apiClient.request(HandleRequest()) }
        handleState.value = result.getOrNull()?.handle
        return Unit
    }

    /**
     * Sends the quote update, then calls onRefresh on success. On failure it shows an error
     * message, and it also calls onRefresh when the server reports a changed quote version.
     */
    private suspend fun run7(): Any? {
        val apiClient = captured2 as ApiClient
        val quoteId = captured3 as String
        val quote = captured4 as Quote
        val onRefresh = captured5 as () -> Unit
        val context = captured6 as Context
        val error = captured7 as MutableState<String?>
        val submitting = captured8 as MutableState<Boolean>
        val result: Result<Quote> = runCatching { apiClient.call(QuoteRequest(quoteId, quote)) }
        if (result.isSuccess) {
            onRefresh()
        }
        val failure = result.exceptionOrNull()
        if (failure != null) {
            error.value = FormatUtils.errorMessage(context, failure, R.string.bipe_quote_error)
            if ((failure as? ServerFailure)?.code == ErrorCode.QUOTE_VERSION_CHANGED) {
                onRefresh()
            }
        }
        // Cleared whatever the outcome, since runCatching has already caught any failure.
        submitting.value = false
        return Unit
    }

    /**
     * Sends the sticker as an m.sticker event to the room. On success it moves the sticker to the
     * end of the recents and persists them; on failure it sets the failed flag.
     */
    private suspend fun run8(): Any? {
        val sticker = captured2 as Sticker
        val store = captured3 as StickerStore?
        val onSent = captured4 as () -> Unit
        val client = captured5 as Client
        val roomId = captured6 as String
        val recentsState = captured7 as MutableState<List<RecentSticker>>
        val failed = captured8 as MutableState<Boolean>
        val result = runCatching {
            // A room the client cannot find counts as a send failure.
            val room = client.getRoom(roomId) ?: throw IllegalStateException("no room")
            room.sendRaw("m.sticker", encodeStickerContent(sticker))
        }
        if (result.isSuccess) {
            val entry = RecentSticker(sticker)
            val recents = recentsState.value
            // Drops any equal entry, appends, and keeps the newest 30. With 30 other entries the
            // list reaches 31 and the oldest is dropped; a sticker sent again moves from its old
            // place to the end.
            recentsState.value = (recents.filter { it != entry } + listOf(entry)).takeLast(30)
            val updated = recentsState.value
            if (store != null) {
                // Saving runs in a new IO scope not tied to the caller, so it continues even if
                // the caller's scope is cancelled.
                CoroutineScope(Dispatchers.IO).launch { store.saveRecents(updated) }
            }
            onSent()
        } else {
            // Only set here; success does not clear an earlier true.
            failed.value = true
        }
        return Unit
    }

    /**
     * Gets a share link for the pack, then opens a chooser to share the link's URL as plain text.
     * If no link can be had, it sets the failed flag instead.
     */
    private suspend fun run9(): Any? {
        val context = captured2 as Context
        val chooserTitle = captured3 as String?
        val pack = captured4 as StickerPack
        val store = captured5 as StickerStore
        val packId = captured6 as String
        val loading = captured7 as MutableState<Boolean>
        val failed = captured8 as MutableState<Boolean>
        // A pack whose source is already a shared room builds the link locally; any other pack
        // needs a request. Any failure in either path yields null.
        val link: PackShareLink? = runCatching {
            (pack.source as? SharedPackSource)?.let { PackShareLink(it.id, it.key) }
                ?: store.runRequest(PackShareRequest(store, packId))
        }.getOrNull()
        // Loading is cleared before the null check, so it ends on both paths.
        loading.value = false
        if (link == null) {
            failed.value = true
            return Unit
        }
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
        val key = link.id
        // Percent-encodes everything except unreserved ASCII characters.
        val encoded = key.map { char ->
            if (char.isLetterOrDigit() && char.code < 128 || char in "-._~") {
                char.toString()
            } else {
                // Each UTF-8 byte becomes a percent sign and two uppercase hex digits, so a space
                // becomes %20.
                char.toString().toByteArray(Charsets.UTF_8).joinToString(separator = "") {
                    "%%%02X".format(it)
                }
            }
        }
        // Only the link id goes into the URL; its key is not used here.
        val uri = "https://share.example/s/${encoded.joinToString("")}"
        context.startActivity(
            Intent.createChooser(
                send.putExtra(Intent.EXTRA_TEXT, uri),
                chooserTitle,
            ),
        )
        return Unit
    }
}
