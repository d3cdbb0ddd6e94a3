package app.agenda

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.api.getBusinessCatalog
import app.api.model.AccountApi
import app.api.model.BipeCatalogItem
import app.api.model.BipeQuote
import app.api.model.BipeQuoteLink
import app.api.model.RetryPolicy
import app.appearance.ProfileRepository
import app.intent.AppUtils
import app.media2.ClientSettingsSync
import app.media2.MediaMessage
import app.media2.loadThumbnail
import app.people.UserRepository
import app.room2.NotifyMode
import app.room2.NotifyModeResolver
import app.room2.NotifyOptionsViewModel
import app.room2.notificationSettingFor
import app.timeline.MessageDetails
import app.verification.SessionVerificationModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.gallarel.rustcomponents.sdk.NotificationSettings
import org.gallarel.rustcomponents.sdk.RoomNotificationMode
import org.gallarel.rustcomponents.sdk.TaskHandle

// The names that BackgroundActionJob's kinds read, where the built classes hold them under others.

/** Kind 1's profile: the account's own profile, loaded again once the name is shown. */
internal typealias ProfileSync = app.profiles.ProfileController

/** Kind 2 (a seat row of the team chat): the team's controller finds the direct chat with a colleague. */
internal typealias BusinessDirectory = InternoController
internal typealias BusinessEntry = Person

internal val Person.id: String get() = userId

/** The direct chat's room with the colleague [userId], or null when it can't be found or made. */
internal suspend fun InternoController.resolveName(userId: String): String? =
    runCatching { findDmRoomId(userId) }.onFailure { if (it is CancellationException) throw it }.getOrNull()

/** Kind 3's error text. */
internal typealias ErrorMessages = FormatUtils

internal fun FormatUtils.format(context: Context, error: Throwable, messageRes: Int): String = errorMessage(context, error, messageRes)

/** Kinds 0, 4 and 5: the catalogue that the business [businessId] publishes. */
internal suspend fun AccountApi.getAgendas(businessId: String): List<BipeCatalogItem> = getBusinessCatalog(this, businessId)

/** An item that can be booked: an active service (a product is ordered, not booked). */
internal fun isBookable(item: BipeCatalogItem): Boolean = item.active && item.kind == "service"

/**
 * Kind 5's refresh every 30 s: the own business's bookable catalogue read again as kind 4 reads it,
 * the selection pruned to what is still listed. [refreshState] is true while it runs; [errorState]
 * holds the last try's failure, null after one that worked.
 */
internal suspend fun refreshAgenda(
    actions: ProfileNameCache,
    catalogState: MutableState<Any?>,
    errorState: MutableState<Any?>,
    selection: SnapshotStateMap<String, *>,
    refreshState: MutableState<Any?>,
) {
    refreshState.value = true
    try {
        val items = actions.accountApi.getAgendas(actions.session.userId).filter { isBookable(it) }
        catalogState.value = items
        errorState.value = null
        for (key in selection.keys.toList().filter { key -> items.none { it.id == key } }) {
            selection.remove(key)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        errorState.value = e
    } finally {
        refreshState.value = false
    }
}

/** The business's calls with the session's token, as kinds 6 and 7 run them through [ProfileNameCache.request]. */
internal class BusinessSession(private val api: AccountApi, private val token: String) {
    /** A quote's action: its link, made for the customer to open (the answer names the business). */
    suspend fun submit(quote: BipeQuote): BipeQuoteLink =
        api.executeRequest("POST", listOf("v1", "me", "business", "quotes", quote.id, "link"), null, token, BipeQuoteLink.serializer())

    /**
     * Files a claim of the reserved [handle]: who claims it ([title]), why ([details]) and how to reach them. No file
     * shows this call's endpoint: the path is the team's choice, and the account server stand-in serves none.
     */
    suspend fun claimHandle(handle: String, title: String, details: String, contact: String): JsonObject {
        val body = buildJsonObject { put("title", title); put("details", details); put("contact", contact) }
        return api.executeRequest("POST", listOf("v1", "me", "handles", handle, "claim"), api.encodeBody(JsonObject.serializer(), body), token, JsonObject.serializer())
    }
}

internal suspend fun <T> ProfileNameCache.request(block: suspend (BusinessSession) -> T): T =
    withSessionApi { api, token -> block(BusinessSession(api, token)) }

/** Kind 6: the quote's link is opened (in the browser) once it is made. */
internal fun openActionResult(context: Context, result: BipeQuoteLink) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(result.link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    runCatching { context.startActivity(intent) }
}

/** Kind 7's phases of one handle's claim. */
internal enum class HandleStatus { IDLE, FAILED, TAKEN }

/** The claims filed per reserved handle. */
internal data class HandleClaims(val claims: Map<String, JsonObject>)

/** Kind 7's model: the business's claims of reserved handles and each handle's phase. */
internal class HandleViewModel(val actions: ProfileNameCache) {
    val state = MutableStateFlow(HandleClaims(emptyMap()))
    val statuses = MutableStateFlow<Map<String, HandleStatus>>(emptyMap())

    fun setStatus(handle: String, status: HandleStatus) {
        statuses.value = statuses.value + (handle to status)
    }

    /** A handle taken meanwhile: the claims filed so far are kept, the others' phases start over. */
    fun reload() {
        statuses.value = statuses.value.filterKeys { it in state.value.claims }
    }
}

/** Kind 8: the room that the invite [link] leads into, as its code is redeemed (the group link's join). */
internal suspend fun UserRepository.resolveRoom(link: String): String = redeemInvite(link.trimEnd('/').substringAfterLast('/'))

/**
 * Kind 10: a message's image at the sizes MediaPreviewLoader loads it (a sticker 480 px, other media 900 px); a reply's
 * at 240 px, the team's choice: no file shows what the reply flag changes.
 */
internal suspend fun ProfileRepository.load(media: MediaMessage, inReply: Boolean) =
    loadThumbnail(media, if (inReply) 240 else if (media.kind == app.media2.MediaKind.STICKER) 480 else 900)

internal val MessageDetails.replyTo get() = reply

/** Kind 14's phase of the verification. */
internal val SessionVerificationModel.state get() = phaseFlow

// Kind 15: the room's notification mode, as NotifyOptionsViewModel shows it.
internal val NotifyOptionsViewModel.Companion.modeResolver get() = resolver

internal suspend fun NotifyModeResolver.defaultMode(settings: NotificationSettings, isEncrypted: Boolean, isDirect: Boolean) =
    getDefaultMode(settings, isEncrypted, isDirect)

internal fun NotifyMode.Companion.fromRoomMode(mode: RoomNotificationMode, isDirect: Boolean) = notificationSettingFor(mode, isDirect)

internal val NotifyOptionsViewModel.mode get() = modeState

/** The mode is read: it is the one chosen, and the options are listed. */
internal fun NotifyOptionsViewModel.finishLoading() {
    currentMode = modeState.value
    refreshOptions()
    isInitial = false
}

// Kind 18: the group link redeemed with the session's token (once more with a fresh one after a 401).
internal val AccountApi.Companion.sessionGuard get() = retryPolicy

internal suspend fun <T> RetryPolicy.runWithRefresh(refresh: suspend () -> String, block: suspend () -> T): T =
    runWithAccessToken({ refresh() }) { block() }

/** The client's current access token (the SDK keeps it fresh). */
internal suspend fun UserRepository.refreshSession(): String = session.client.session().accessToken

internal suspend fun UserRepository.redeemInvite(code: String): String =
    AppUtils.joinGroupLink(api, code, refreshSession())

// Kind 20: a handle's availability.
internal suspend fun AccountApi.checkHandle(handle: String) = checkHandleAvailability(handle)

// Kind 21: the web link's request.
internal fun <T> AccountApi.Companion.jsonBody(serializer: kotlinx.serialization.KSerializer<T>, value: T): String = encodeBody(serializer, value)

internal suspend fun <T> AccountApi.request(method: String, path: List<String>, body: String?, token: String?, deserializer: kotlinx.serialization.KSerializer<T>?): T =
    executeRequest(method, path, body, token, deserializer)

// Kind 23: the media preview config's subscription and its application.
internal var ClientSettingsSync.subscription: TaskHandle?
    get() = syncTask
    set(value) {
        syncTask = value
    }

internal suspend fun ClientSettingsSync.applyConfig(context: Context, config: org.gallarel.rustcomponents.sdk.MediaPreviewConfig?, client: org.gallarel.rustcomponents.sdk.Client, forAll: Boolean) =
    applyPreferences(context, config, client, forAll)
