/*
 * Implements one suspend function object that runs one of many screen or receiver actions, picked
 * by a kind number fixed at construction. Each secondary constructor places its arguments into the
 * fixed slots savedA to savedG. Each branch of invoke casts those slots back to the types it
 * expects, so the slot order in a constructor must match the casts in the branch it selects.
 * Branches call API clients, Matrix rooms, support and pairing services. They report back by
 * writing MutableState values such as errors, loaded data and busy flags, by calling callbacks, or
 * by showing toasts.
 */
package app.notifications

import app.matrix.AccountSession as Account
import accounts.AccountCalls
import android.app.RemoteInput
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.collection.MutableScatterSet
import androidx.compose.foundation.MutatePriority
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotStateList
import api.AgendaEntry
import app.api.model.ServerFailure as ApiException
import app.api.model.AgendaErrorCode as ApiErrorCode
import app.api.model.BipeCatalogItem as CatalogItem
import api.ClaimResult
import app.people.InviteTarget
import app.api.model.NetworkException
import app.agenda.OrderSettings
import api.ProfileSettings
import api.ShareLink
import app.api.model.AccountApi as ShopApi
import api.SupportRequest
import auth.VerifyOutcome
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import chat.bipe.app.notifications.NotificationActionReceiver
import app.people.UserRepository as ChatRepository
import app.matrix.AccountSession as ClientSession
import app.dalbera.model.BipeLinks.claimFromUrl as parseShopClaimLink
import data.AgendaCalls
import data.AgendaDraft
import app.agenda.ProfileNameCache as ApiClient
import data.BlockScheduler
import data.CatalogCalls
import data.InviteCalls
import data.QuoteCalls
import data.SettingsCalls
import data.StoreCalls
import data.SyncHandle
import app.agenda.errorMessage
import data.errorMessageOr
import data.reloadInvites
import app.api.performHaptic
import events.EventCalls
import app.dalbera.ui.FeedbackType
import java.time.LocalTime
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import media.GallerySave
import app.media2.MediaMessage as MediaItem
import app.media2.MediaKind as MediaType
import media.downloadMedia
import app.room2.MemberAction
import app.room2.RoomMembersModel as MembersViewModel
import app.room2.RoomMemberUtils as RoomMembers
import models.ChatRoom
import models.ReportPayload
import navigation.PairingStep
import org.gallarel.rustcomponents.sdk.Room
import pairing.PairingSession
import pairing.PairingTarget
import results.CheckAccepted
import results.CheckFailed
import results.CheckRejected
import screens.ChatCalls
import screens.ReportCalls
import services.ServiceFactory
import shop.ShopCalls
import signals.AnswerSignal
import store.StoreKey
import support.CodeCheckCalls
import support.CodeChecker
import app.settings2.ReportStatus
import support.SupportCalls
import support.SupportClient
import support.TrackerState
import app.settings2.authenticateWithBiometrics as authenticate
import app.settings2.canUseBiometrics as canAuthenticate
import sync.SyncRunner
import sync.SyncSource
import transfer.TransferCalls
import app.appearance.Toaster as AppToast
import app.appearance.ProfileRepository as MediaLoader

/**
 * Suspend blocks launched from the app's screens and receivers; [kind] selects which one runs.
 */
class BipeActionsCoroutine private constructor(
  private val kind: Int,
  private val savedA: Any?,
  private val savedB: Any?,
  private val savedC: Any?,
  private val savedD: Any?,
  private val savedE: Any?,
  private val savedF: Any?,
  private val savedG: Any?,
) : suspend (Any?) -> Any? {

  /**
   * Kind 4 stores context in savedA, client in savedB, request in savedC, failureMessage in
   * savedD, authTitle in savedE, successMessage in savedF and busy in savedG, which is the order
   * the kind 4 branch reads them.
   */
  constructor(
    context: Context,
    authTitle: String,
    client: SupportClient,
    request: SupportRequest,
    successMessage: String,
    failureMessage: String,
    busy: MutableState<Boolean>,
  ) : this(4, context, client, request, failureMessage, authTitle, successMessage, busy)

  /**
   * Kind 21 leaves savedA and savedE null and stores context, account, shopApi, chats and roomId
   * in savedB, savedC, savedD, savedF and savedG, as read by setEventPinned.
   */
  constructor(
    context: Context,
    account: Account,
    shopApi: ShopApi,
    chats: ChatRepository,
    roomId: MutableState<String?>,
  ) : this(21, null, context, account, shopApi, null, chats, roomId)

  /**
   * Kind 25 stores context in savedB, media in savedC, loader in savedD, the two messages in
   * savedE and savedF, and busy in savedG, as read by saveSlot.
   */
  constructor(
    context: Context,
    media: MediaItem,
    successMessage: String,
    failureMessage: String,
    loader: MediaLoader,
    busy: MutableState<Boolean>,
  ) : this(25, null, context, media, loader, successMessage, failureMessage, busy)

  /**
   * Maps first through seventh onto savedA through savedG in order, with kind passed last.
   */
  constructor(
    first: Any?,
    second: Any?,
    third: Any?,
    fourth: Any?,
    fifth: Any?,
    sixth: Any?,
    seventh: Any?,
    kind: Int,
  ) : this(kind, first, second, third, fourth, fifth, sixth, seventh)

  /**
   * Leaves savedA null, puts first through fifth into savedB to savedF and the state into savedG.
   */
  constructor(
    first: Any?,
    second: Any?,
    third: Any?,
    fourth: Any?,
    fifth: Any?,
    state: MutableState<*>,
    kind: Int,
  ) : this(kind, null, first, second, third, fourth, fifth, state)

  /**
   * Leaves savedA and savedB null and puts first through fifth into savedC to savedG.
   */
  constructor(
    first: Any?,
    second: Any?,
    third: Any?,
    fourth: Any?,
    fifth: Any?,
    kind: Int,
  ) : this(kind, null, null, first, second, third, fourth, fifth)

  /**
   * Puts host in savedB, client in savedC, target in savedD, message in savedE, input in savedF
   * and result in savedG. Kind 8 reads savedB as a Context and savedG as an error state, while
   * kind 9 reads savedB as the error state and savedG as the list to reload.
   */
  constructor(
    message: String,
    host: Any?,
    client: ApiClient,
    target: InviteTarget,
    input: MutableState<*>,
    result: MutableState<*>,
    kind: Int,
  ) : this(kind, null, host, client, target, message, input, result)

  /**
   * Kind 19 puts client in savedB, context in savedC, onRequested in savedD, listingId in savedE,
   * error in savedF and busy in savedG.
   */
  constructor(
    client: ApiClient,
    listingId: String,
    context: Context,
    onRequested: (Boolean) -> Unit,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
  ) : this(19, null, client, context, onRequested, listingId, error, busy)

  /**
   * Kind 16 leaves the first three slots null and puts client, failed, items and summary in savedD
   * to savedG.
   */
  constructor(
    client: ApiClient,
    failed: MutableState<Boolean>,
    items: MutableState<*>,
    summary: MutableState<*>,
  ) : this(16, null, null, null, client, failed, items, summary)

  /**
   * Kind 23 puts action in savedD, userId in savedE, members in savedF and room in savedG.
   */
  constructor(
    action: MemberAction,
    members: MembersViewModel,
    room: Room,
    userId: String,
  ) : this(23, null, null, null, action, userId, members, room)

  /**
   * Kind 2 puts busy in savedD and code in savedE, which is not the parameter order, so those two
   * slots are swapped relative to the signature.
   */
  constructor(
    onAccepted: () -> Unit,
    view: View,
    checker: CodeChecker,
    code: String,
    busy: MutableState<Boolean>,
    rejected: MutableState<Boolean>,
    failed: MutableState<Boolean>,
  ) : this(2, onAccepted, view, checker, busy, code, rejected, failed)

  constructor(block: () -> Any?) : this(7, null, null, null, null, null, null, block)

  /**
   * Kind 22 puts onAnswer in savedC, account in savedD, code in savedE, shopApi in savedF and
   * outcome in savedG.
   */
  constructor(
    onAnswer: (AnswerSignal) -> Unit,
    account: Account,
    shopApi: ShopApi,
    code: String,
    outcome: MutableState<VerifyOutcome>,
  ) : this(22, null, null, onAnswer, account, code, shopApi, outcome)

  private suspend fun clearDraftIfAllowed(): Any? {
    // runCatching turns any exception from the request into the failure branch below, so the
    // callback runs only on success.
    val result = runCatching {
      (savedB as ApiClient).request(AgendaCalls(savedC as AgendaDraft, null, 4))
    }
    if (result.isSuccess) {
      (savedD as () -> Unit)()
    }
    val context = savedE as Context
    val error = result.exceptionOrNull()
    if (error != null) {
      (savedF as MutableState<String?>).value =
        errorMessageOr(context, error, R.string.bipe_agenda_error_save)
    }
    (savedG as MutableState<Boolean>).value = false
    return Unit
  }

  private suspend fun loadProfileResult(): Any? {
    val client = savedD as ApiClient
    val failed = savedE as MutableState<Boolean>
    // Resetting the flag first means a retry after an earlier failure starts clean.
    failed.value = false
    try {
      (savedF as MutableState<Any?>).value = client.request(StoreCalls(3, null, 19))
      // A failure here is tolerated: summary becomes null, the summary state is set to null, and
      // the failed flag stays false. Only a failure of the first request marks the load as failed.
      val summary = runCatching {
        client.request(StoreCalls(3, null, 20)) as ProfileSettings
      }.getOrNull()
      (savedG as MutableState<Any?>).value = summary?.entries
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      failed.value = true
    }
    return Unit
  }

  private suspend fun confirmAndEnable(): Any? {
    // Mode 0 of CatalogCalls is used here; resetStatus sends the same item with mode 1.
    val result = runCatching {
      (savedB as ApiClient).request(CatalogCalls(savedC as CatalogItem, null, 0))
    }
    if (result.isSuccess) {
      (savedD as MutableState<Any?>).value = null
      (savedE as MutableState<Boolean>).value = true
    }
    val context = savedF as Context
    if (result.exceptionOrNull() != null) {
      (savedG as MutableState<String?>).value = context.getString(R.string.bipe_catalog_photo_failed)
    }
    return Unit
  }

  private suspend fun runSetupFlow(): Any? {
    val result = runCatching {
      (savedB as ApiClient).request(StoreCalls(3, null, 25)) as OrderSettings
    }
    val selection = savedC as SnapshotStateList<Any?>
    result.onSuccess { order ->
      (savedD as MutableState<Any?>).value = order
      // Clearing and refilling keeps the same SnapshotStateList instance, so anything observing it
      // sees the new contents instead of being left with a stale list.
      selection.clear()
      selection.addAll(order.selection)
      (savedE as MutableState<LocalTime>).value =
        runCatching { LocalTime.parse(order.cutoffTime) }.getOrDefault(LocalTime.of(23, 59))
    }
    val context = savedF as Context
    if (result.exceptionOrNull() != null) {
      (savedG as MutableState<String?>).value = context.getString(R.string.bipe_order_load_failed)
    }
    return Unit
  }

  private suspend fun copyEventLink(): Any? {
    try {
      val onResult = savedB as (Any?) -> Unit
      // The verifier is built from the factory for the given account, and its result for the code
      // string goes straight to the callback.
      val verifier = (savedC as ServiceFactory).verifier(savedD as Account)
      onResult(verifier.verify(savedE as String))
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      (savedF as MutableState<Boolean>).value = true
    } finally {
      (savedG as MutableState<Boolean>).value = false
    }
    return Unit
  }

  private suspend fun setEventPinned(): Any? {
    val context = savedB as Context
    val appContext = context.applicationContext
    val now = System.currentTimeMillis()
    // The claim link and its timestamp are kept under the "link" and "savedAt" keys of this
    // preferences file.
    val prefs = appContext.getSharedPreferences("bipe.shopClaim", 0)
    val link = prefs.getString("link", null)
    val claim = if (link != null) {
      val stored = prefs.getLong("savedAt", 0L)
      // A missing timestamp reads as 0L. The current time is then stored so that the validity
      // window starts at the first read of the link.
      val savedAt = if (stored > 0L) {
        stored
      } else {
        prefs.edit().putLong("savedAt", now).apply()
        now
      }
      // a pending claim link stays valid for seven days
      if (now - savedAt < 604800000L) {
        // The parsed claim is used as a pair of handle and code; a null result ends the method at
        // the check below.
        parseShopClaimLink(link)
      } else {
        // An expired link is removed together with its timestamp, so it is not checked again.
        appContext.getSharedPreferences("bipe.shopClaim", 0).edit()
          .remove("link").remove("savedAt").apply()
        null
      }
    } else {
      null
    }
    if (claim == null) {
      return Unit
    }
    val handle = claim.first
    val code = claim.second
    val claimed = runCatching {
      // Runs the claim with the handle and code through ShopApi.gate; any failure becomes null
      // through getOrNull.
      ShopApi.gate.run(
        ClientCalls(savedC as Account, null, 18),
        ShopCalls(savedD as ShopApi, handle, code, null, 1),
      ) as ClaimResult
    }.getOrNull()
    // The stored link is removed whether the claim succeeded or failed, so a link that passed the
    // expiry check is attempted only once.
    context.applicationContext.getSharedPreferences("bipe.shopClaim", 0).edit()
      .remove("link").remove("savedAt").apply()
    if (claimed == null) {
      return Unit
    }
    AppToast.show(context.getString(R.string.bipe_loja_claimed, "@$handle"))
    // The first listing is preferred; the first offer is used only when there are no listings, and
    // the method returns when both are empty.
    val id = claimed.listings.firstOrNull()?.id
      ?: (claimed.offers.firstOrNull() ?: return Unit).id
    // A failure to start the chat is ignored, and the room id state keeps its previous value.
    val roomId = runCatching { (savedF as ChatRepository).startChat(id) }.getOrNull()
    if (roomId != null) {
      (savedG as MutableState<String?>).value = roomId
    }
    return Unit
  }

  private suspend fun reportUser(): Any? {
    val room = savedG as Room
    val members = savedF as MembersViewModel
    val action = savedD as MemberAction
    val userId = savedE as String
    val result = runCatching {
      when (action) {
        // Power level 100 is set for admin, 50 for moderator, and 0 when either role is removed.
        MemberAction.MAKE_ADMIN -> members.setPowerLevel(room, userId, 100L)
        MemberAction.REMOVE_ADMIN, MemberAction.REMOVE_MODERATOR -> members.setPowerLevel(room, userId, 0L)
        MemberAction.MAKE_MODERATOR -> members.setPowerLevel(room, userId, 50L)
        // Removing a member and cancelling an invite both kick the user from the room.
        MemberAction.REMOVE, MemberAction.CANCEL_INVITE -> room.kickUser(userId, null)
        MemberAction.BAN -> room.banUser(userId, null)
        MemberAction.UNBAN -> room.unbanUser(userId, null)
      }
      Unit
    }
    if (result.isSuccess) {
      // The member list is reloaded only after a successful action. A null list leaves the view
      // model's members unchanged.
      val list = RoomMembers.load(room, false)
      if (list != null) {
        members.updateMembers(list)
      }
    }
    if (result.exceptionOrNull() != null) {
      // Failures are reported only through the view model's actionFailed flag.
      members.actionFailed.value = true
    }
    return Unit
  }

  private suspend fun resetStatus(): Any? {
    val context = savedD as Context
    val result = runCatching {
      (savedB as ApiClient).request(CatalogCalls(savedC as CatalogItem, null, 1))
    }
    if (result.isSuccess) {
      // On success a toast is shown and the callback receives true.
      AppToast.show(context.getString(R.string.bipe_catalog_removed))
      (savedE as (Boolean) -> Unit)(true)
    }
    if (result.exceptionOrNull() != null) {
      (savedF as MutableState<String?>).value = context.getString(R.string.bipe_catalog_save_failed)
    }
    (savedG as MutableState<Boolean>).value = false
    return Unit
  }

  private suspend fun runRecomposerLoop(): Any? {
    val context = savedC as Context
    // The QuoteCalls request carries the listing id from savedE. On success a toast is shown and
    // the callback gets true; on failure an error message with a quote-specific fallback is shown.
    val result = runCatching {
      (savedB as ApiClient).request(QuoteCalls(8, savedE as String, null))
    }
    if (result.isSuccess) {
      AppToast.show(context.getString(R.string.bipe_quote_requested))
      (savedD as (Boolean) -> Unit)(true)
    }
    val error = result.exceptionOrNull()
    if (error != null) {
      (savedF as MutableState<String?>).value =
        errorMessageOr(context, error, R.string.bipe_quote_error)
    }
    (savedG as MutableState<Boolean>).value = false
    return Unit
  }

  private suspend fun signOutWeb(): Any? {
    val result = runCatching {
      (savedB as ApiClient).request(AgendaCalls(savedC as SnapshotStateList<Any?>, null, 12))
    }
    result.onSuccess {
      (savedD as MutableState<Any?>).value = it
      (savedE as MutableState<Boolean>).value = false
    }
    if (result.exceptionOrNull() != null) {
      (savedF as (Int) -> Unit)(R.string.bipe_catalog_save_failed)
    }
    (savedG as MutableState<Boolean>).value = false
    return Unit
  }

  private suspend fun refreshTimelineFeed(): Any? {
    val onAnswer = savedC as (AnswerSignal) -> Unit
    val outcome = try {
      // The account call for the code runs through ShopApi.gate. Reaching the next line means the
      // code was accepted.
      ShopApi.gate.run(
        ClientCalls(savedD as Account, null, 19),
        AccountCalls(savedF as ShopApi, savedE as String, null, 1),
      )
      onAnswer(AnswerSignal.RIGHT)
      VerifyOutcome.RIGHT
    } catch (e: CancellationException) {
      throw e
    } catch (e: ApiException) {
      // Matches on the error code's ordinal, so reordering the ApiErrorCode entries changes which
      // errors map to WRONG or BLOCKED. Both mapped cases send WRONG to the callback. Other codes
      // yield FAILED without calling it.
      when (e.code.ordinal) {
        13 -> {
          onAnswer(AnswerSignal.WRONG)
          VerifyOutcome.WRONG
        }
        14 -> {
          onAnswer(AnswerSignal.WRONG)
          VerifyOutcome.BLOCKED
        }
        else -> VerifyOutcome.FAILED
      }
    } catch (e: Exception) {
      // Non-API failures also give FAILED without a callback.
      VerifyOutcome.FAILED
    }
    (savedG as MutableState<VerifyOutcome>).value = outcome
    return Unit
  }

  private suspend fun saveSlot(): Any? {
    val media = savedC as MediaItem
    val context = savedB as Context
    val file = runCatching {
      // A failed download becomes null, so saved stays false and the failure message is shown.
      downloadMedia(savedD as MediaLoader, context, media.source, media.displayName, media.mimeType)
    }.getOrNull()
    var saved = false
    if (file != null) {
      // The gallery save runs on the IO dispatcher, with the video flag taken from the media type.
      saved = withContext(
        Dispatchers.IO,
        GallerySave(media.mimeType, media.type == MediaType.VIDEO, context, media.displayName, file, null),
      )
    }
    (savedG as MutableState<Boolean>).value = false
    // Shows savedE on success and savedF on failure.
    AppToast.show((if (saved) savedE else savedF) as String)
    return Unit
  }

  /**
   * The argument p1 is ignored; the result depends only on kind and the saved slots.
   */
  override suspend fun invoke(p1: Any?): Any? {
    return when (kind) {
      0 -> {
        val roomId = savedE as String
        val session = savedD as ClientSession
        val application = savedC as BipeApplication
        val receiver = savedB as NotificationActionReceiver
        val pendingResult = savedG as BroadcastReceiver.PendingResult
        val intent = savedA as Intent
        // Handles a notification action inside a broadcast receiver.
        try {
          when (intent.action) {
            "chat.bipe.app.MARK_READ" -> receiver.markRead(application, session, roomId)
            "chat.bipe.app.REPLY" -> {
              // Reads the text the user typed into the notification's reply field.
              val text = RemoteInput.getResultsFromIntent(intent)
                ?.getCharSequence("reply_text")
                ?.toString()
                ?.trim()
              // Trimming first means a reply of only spaces is not sent. An intent with no remote
              // input also yields null here and is skipped.
              if (!text.isNullOrEmpty()) {
                receiver.sendReply(application, session, roomId, savedF as String, text)
              }
            }
          }
        } finally {
          // Finishing in finally ends the broadcast even when an action throws, is cancelled or
          // has an unknown intent action.
          pendingResult.finish()
        }
        Unit
      }
      1 -> {
        val failed = savedE as MutableState<Boolean>
        val current = savedD as MutableState<ChatRoom>
        val chats = savedB as ChatRepository
        val result = runCatching {
          // Loads the chat room through the repository's client.
          chats.withClient(ChatCalls(chats, savedC as ChatRoom, null, 15))
        }
        result.onSuccess {
          current.value = it
          failed.value = false
        }
        if (result.exceptionOrNull() != null) {
          // On failure the fallback room in savedF replaces the current value, and the failed flag
          // is set.
          current.value = savedF as ChatRoom
          failed.value = true
        }
        (savedG as MutableState<Boolean>).value = false
        Unit
      }
      2 -> {
        val view = savedB as View
        // The code check runs on the Default dispatcher, off the caller's thread.
        val result = withContext(
          Dispatchers.Default,
          CodeCheckCalls(savedC as CodeChecker, savedE as String, null, 0),
        )
        (savedD as MutableState<Boolean>).value = false
        when (result) {
          // An accepted code calls the callback; a rejected code and a failed check each trigger
          // error haptics and set their own flag.
          CheckAccepted -> (savedA as () -> Unit)()
          CheckRejected -> {
            performHaptic(view, FeedbackType.Error)
            (savedF as MutableState<Boolean>).value = true
          }
          is CheckFailed -> {
            performHaptic(view, FeedbackType.Error)
            (savedG as MutableState<Boolean>).value = true
          }
        }
        Unit
      }
      3 -> {
        val status = savedF as MutableState<ReportStatus>
        try {
          // The report payload is built on the Default dispatcher from the context, the list and
          // the two states.
          val payload: ReportPayload = withContext(
            Dispatchers.Default,
            ReportCalls(
              savedB as Context,
              savedC as SnapshotStateList<Any?>,
              savedD as MutableState<Any?>,
              savedE as MutableState<Any?>,
              null,
              1,
            ),
          )
          val client = savedA as SupportClient
          client.submit(SupportCalls(client, payload, null, 8))
          status.value = ReportStatus.SENT
        } catch (e: Exception) {
          (savedG as MutableState<Int>).value = when {
            e is NetworkException -> R.string.bipe_error_network
            e is ApiException && e.code == ApiErrorCode.RATE_LIMITED -> R.string.bipe_error_rate_limited
            else -> R.string.bipe_app_report_error
          }
          status.value = ReportStatus.FAILED
        }
        Unit
      }
      4 -> {
        val busy = savedG as MutableState<Boolean>
        val context = savedA as Context
        // when the device can authenticate the user, sending needs a confirmed prompt
        if (canAuthenticate(context) && !authenticate(context, savedE as String)) {
          return Unit
        }
        // The busy flag is set only after authentication passes, so a declined prompt returns
        // without a toast or a busy state.
        busy.value = true
        val sent = (savedB as SupportClient).send(savedC as SupportRequest)
        busy.value = false
        // send returns a Boolean; true shows the success message in savedF and false the failure
        // message in savedD.
        AppToast.show((if (sent) savedF else savedD) as String)
        Unit
      }
      6 -> {
        (savedA as SyncRunner).run(
          savedB as SyncSource,
          savedC as TrackerState,
          savedD as TrackerState,
          savedE as StoreKey,
          savedF as StoreKey,
          MutableSharedFlow(),
          EventCalls(3, null, 3),
          savedG as SyncHandle,
        )
        Unit
      }
      8 -> {
        val result = runCatching {
          (savedC as ApiClient).request(
            InviteCalls(savedD as InviteTarget, savedF as MutableState<Any?>, null, 0),
          )
        }
        // A failed request and a null link both show the fallback message from savedE.
        val link = result.getOrNull() as ShareLink?
        if (link == null) {
          (savedG as MutableState<String?>).value = savedE as String
        } else {
          // Opens a share chooser with the link text as plain text.
          val intent = Intent("android.intent.action.SEND").setType("text/plain")
            .putExtra("android.intent.extra.TEXT", link.text)
          (savedB as Context).startActivity(Intent.createChooser(intent, null))
        }
        Unit
      }
      9 -> {
        val input = savedF as MutableState<String>
        val target = savedD as InviteTarget
        val client = savedC as ApiClient
        val error = savedB as MutableState<String?>
        // The previous error is cleared before the request, so a successful retry leaves no stale
        // message.
        error.value = null
        val result = runCatching {
          client.request(InviteCalls(target, input, null, 1))
        }
        if (result.getOrNull() == null) {
          error.value = savedE as String
        } else {
          // On success the input is emptied and the invite list in savedG is reloaded.
          input.value = ""
          reloadInvites(client, target, savedG as MutableState<Any?>)
        }
        Unit
      }
      10 -> {
        val error = savedF as MutableState<String?>
        val start = (savedD as MutableState<LocalTime>).value
        val end = (savedE as MutableState<LocalTime>).value
        // save returns an error string, or null on success. The callback runs only when no error
        // was returned.
        error.value = (savedB as BlockScheduler).save(start, end)
        (savedG as MutableState<Boolean>).value = false
        if (error.value == null) {
          (savedC as () -> Unit)()
        }
        Unit
      }
      11 -> {
        // Same flow as clearDraftIfAllowed, but for an AgendaEntry and with a fixed error string
        // in place of errorMessageOr.
        val result = runCatching {
          (savedB as ApiClient).request(AgendaCalls(savedC as AgendaEntry, null, 4))
        }
        if (result.isSuccess) {
          (savedD as () -> Unit)()
        }
        val context = savedE as Context
        if (result.exceptionOrNull() != null) {
          (savedF as MutableState<String?>).value = context.getString(R.string.bipe_agenda_error_save)
        }
        (savedG as MutableState<Boolean>).value = false
        Unit
      }
      12 -> {
        try {
          val enabled = savedE as MutableState<Boolean>
          val settings = (savedB as ApiClient).request(
            SettingsCalls(savedD as ProfileSettings, enabled, null, 2),
          ) as ProfileSettings
          // The enabled flag is set from the settings the server returns, so the UI shows the
          // stored value.
          enabled.value = settings.enabled
        } catch (e: CancellationException) {
          throw e
        } catch (e: Exception) {
          (savedF as MutableState<String?>).value = errorMessage(savedC as Context, e)
        }
        (savedG as MutableState<Boolean>).value = false
        Unit
      }
      // Kinds 13 to 25 run the private methods above, which read their slots in the same way.
      13 -> clearDraftIfAllowed()
      14 -> confirmAndEnable()
      15 -> resetStatus()
      16 -> loadProfileResult()
      17 -> signOutWeb()
      18 -> runSetupFlow()
      19 -> runRecomposerLoop()
      20 -> copyEventLink()
      21 -> setEventPinned()
      22 -> refreshTimelineFeed()
      23 -> reportUser()
      25 -> saveSlot()
      else -> {
        val failed = savedF as MutableState<Boolean>
        val result = runCatching {
          // A null session throws inside runCatching, so it is reported through the failed flag
          // like any transfer error.
          val session = savedC as PairingSession?
            ?: throw IllegalStateException("no session")
          session.perform(
            TransferCalls(session, (savedD as PairingTarget).id, savedE as List<*>, null, 9),
          )
          Unit
        }
        failed.value = result.isFailure
        (savedG as MutableState<PairingStep>).value = PairingStep.PICKER
        Unit
      }
    }
  }
}
