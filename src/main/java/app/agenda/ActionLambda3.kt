/*
 * Runs one small UI action per instance. Each instance stores an integer kind and two untyped
 * values, and invoke casts those values to the types that kind expects before doing one thing.
 * Most kinds pass a field to a callback, update Compose state, write a preference flag, or start a
 * share or view intent. A few first check view-model state and then hand the rest to a job object.
 * A caller must pair each kind with values of the matching types or the casts throw
 * ClassCastException, and every kind except 22 returns Unit.
 */
package app.agenda

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import app.actions.ResumableLambda
import app.actions.SessionHolder
import app.api.model.BusinessDomain
import app.api.model.Quote
import app.api.model.QuoteVersion
import app.api.model.WorkSetup
import app.chat2.AppScreens
import app.chat2.ClaimViewModel
import app.chat2.DomainClaim
import app.chat2.SuspendTasks
import app.chat2.YearRecap
import app.chat3.BringPeopleStore
import app.chat3.ChatSummary
import app.chat3.PageRequest
import app.chat3.RoomListStore
import app.chat3.SearchState
import app.chat3.setToggleState
import app.dalbera.model.GovbrUploadViewModel
import app.notifications.PushPreferences
import app.dalbera.ui.OnboardingButton
import app.onboarding.OnboardingPage
import app.people.DismissMenu
import app.people.RoomListController
import calvodex.PixPreview
import app.room2.NotifyMode
import app.room2.NotifyOption
import app.room2.NotifyOptionsViewModel
import app.room2.RoomHandle
import app.settings2.TheftPromptPrefs
import app.stickers.StickerImportCoroutine
import app.verification.EncryptionSetupViewModel
import app.verification.EncryptionStatusModel
import app.verification.SessionVerificationModel
import app.verification.SetupMode
import app.verification.VerificationState2
import chat.bipe.app.BipeApplication
import java.io.File
import org.gallarel.rustcomponents.sdk.SessionVerificationController

/**
 * Runs one of several captured actions, selected by [kind], on the two captured values.
 */
// Its kind 5 (a claimed domain's Verify) is built alone in ActionLambda3Kinds.kt.
class ActionLambda3(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : () -> Any? {

    /**
     * Builds kind 23, with e as first and u as second.
     */
    constructor(q: r1.q1_2?, e: g4.e_2<*>, u: w3.u0_2) : this(23, e, u)

    /**
     * Builds kind 25 with the parameters swapped: the callback becomes first and the model becomes
     * second, which is the order branch 25 reads them in.
     */
    constructor(t: SessionVerificationModel, c: (Any?) -> Any?) : this(25, c, t)

    override fun invoke(): Any? {
        // Any kind not listed below, including 5 and anything above 28, falls to the else branch
        // and is treated as a RoomHandle plus callback.
        when (kind) {
            0 -> {
                (first as (Any?) -> Any?)((second as Quote).customerId)
            }
            1 -> {
                val gd = first as QuoteVersion
                (second as androidx.compose.runtime.MutableState<Any?>).value = gd.version
            }
            2 -> {
                (first as (Any?) -> Any?)(second as ChatFilter)
            }
            3 -> {
                val y = first as ChatAssignment
                val roomId = second as String
                // The room is synced only when the chat state has a primary seat; with none, the
                // branch does nothing.
                val seat = (y.state.value as ChatState).primarySeatId()
                if (seat != null) {
                    y.syncRoom(roomId, seat, null)
                }
                return Unit
            }
            4 -> {
                (first as (Any?) -> Any?)((second as WorkSetup).firstTool)
            }
            6 -> {
                val r = first as SessionHolder
                val a = second as () -> Any?
                r.first = null
                r.second = null
                r.third = null
                a()
            }
            7 -> {
                val application = first as BipeApplication
                val o = second as GovbrUploadViewModel
                // Passes the application's appScope and a ResumableLambda tagged 24 that wraps the
                // upload view model.
                jf.b0_2.y(application.appScope, null, ResumableLambda(o, null, 24), 3)
            }
            8 -> {
                val context = first as Context
                val recap = second as YearRecap
                // If the recap image cannot be built, runCatching turns the failure into null and
                // nothing is shared.
                val file: File? = runCatching {
                    AppScreens.createYearRecapImage(context, recap)
                }.getOrNull()
                if (file != null) {
                    // The FileProvider authority is the package name plus ".media", so it must
                    // match the provider declared for that authority.
                    val uri = FileProvider.d(context, file, context.packageName + ".media")
                    val intent = Intent("android.intent.action.SEND").setType("image/png")
                        .putExtra("android.intent.extra.STREAM", uri).addFlags(1)
                    intent.clipData = ClipData.newRawUri(null, uri)
                    // If no activity can show the chooser, the failure is swallowed by
                    // runCatching.
                    runCatching {
                        context.startActivity(Intent.createChooser(intent, null))
                    }
                }
                return Unit
            }
            9 -> {
                val prefs = first as PushPreferences
                val counter = second as k2.f1_2
                prefs.prefs.edit().putBoolean("notificationsPromptShown", true).apply()
                // Reads the value through e and writes it back through f plus one; for example, 2
                // becomes 3.
                counter.f(counter.e() + 1)
            }
            10 -> {
                val prefs = first as TheftPromptPrefs
                val counter = second as k2.f1_2
                prefs.prefs.edit().putBoolean("done", true).apply()
                // Same flag-then-increment pattern as kind 9, but for the "done" key in the theft
                // prompt prefs.
                counter.f(counter.e() + 1)
            }
            11 -> {
                val s = first as BringPeopleStore
                val a = second as () -> Any?
                w.p0_2.h(s.prefsStore)
                // The reminder is updated before the callback runs, so the callback sees the
                // updated reminder.
                s.updateReminder()
                a()
            }
            12 -> {
                val s = first as BringPeopleStore
                val a1 = second as androidx.compose.runtime.MutableState<Any?>
                s.markSheetShown()
                a1.value = true
            }
            13 -> {
                (first as RoomListStore).loadNextPage(second as PageRequest)
            }
            14 -> {
                val o = first as RoomListStore
                val r2 = second as androidx.compose.runtime.MutableState<*>
                val store = o.roomStateHolder
                val value = r2.value as List<*>
                val pending = store.pendingEvents
                // State is restored first, and when hasError is set the whole replay is skipped
                // and pending events stay queued.
                store.restoreState()
                if (!store.hasError) {
                    // Snapshot the pending entries before clearing them so they can be replayed.
                    val iterable = ke.n_2.J0(pending.values)
                    pending.clear()
                    val loading = store.loadingState
                    // Loading is switched off before the saved events are published again.
                    loading.e(null, false)
                    for (t in iterable) {
                        store.publishUpdate(t)
                    }
                    // Chats are updated from the list held in r2 only after every pending event
                    // has been published.
                    store.updateChats(value)
                }
                return Unit
            }
            15 -> {
                val r = first as PixPreview
                val application = second as BipeApplication
                val image = r.image
                // The image is deleted only when one exists, and the palette state is cleared
                // either way.
                image?.delete()
                application.paletteState.value = null
            }
            16 -> {
                val m = first as RoomListController
                setToggleState(second as androidx.compose.runtime.MutableState<Boolean>, false)
                (m.scope as (Any?) -> Any?)(DismissMenu)
            }
            17 -> {
                (first as (Any?) -> Any?)(((second as androidx.compose.runtime.State<*>).value as SearchState).query)
            }
            18 -> {
                (first as (Any?) -> Any?)((second as ChatSummary).roomId)
            }
            19 -> {
                (first as (Any?) -> Any?)((second as OnboardingPage).button.target)
            }
            20 -> {
                (first as (Any?) -> Any?)((second as OnboardingButton).target)
            }
            21 -> {
                val w = first as l4.w_2
                val a1 = second as androidx.compose.runtime.MutableState<l4.w_2>
                // Writes w into the state only when g4.m0_2.b does not hold for the b fields or
                // the c fields differ, so an equal value causes no state write.
                if (!g4.m0_2.b(w.b, a1.value.b) || !(w.c == a1.value.c)) {
                    a1.value = w
                }
                return Unit
            }
            22 -> {
                val q = first as r1.q1_2?
                var g: g4.g_2? = second as g4.g_2?
                if (q != null) {
                    val c: androidx.compose.runtime.snapshots.SnapshotStateList = q.c
                    val b: g4.g_2?
                    if (c.isEmpty()) {
                        b = q.b
                    } else {
                        // Wraps the current q.b in r1.x0_2 and lets each listener in c act on it;
                        // the result is read back from x.b.
                        val x = r1.x0_2(q.b)
                        val size = c.size
                        for (i in 0 until size) {
                            (c[i] as (Any?) -> Any?)(x)
                        }
                        b = x.b
                    }
                    // The result is stored back into q.b even when null, but it replaces the
                    // returned value only when non-null. For example, if c is empty and q.b is
                    // null, q.b stays null and the second value is returned.
                    q.b = b
                    if (b != null) {
                        g = b
                    }
                }
                return g
            }
            23 -> {
                val e = first as g4.e_2<*>
                val u = second as w3.u0_2
                val a = e.a as g4.m_2
                // Only g4.l_2 and g4.k_2 are handled; any other kind of g4.m_2 does nothing.
                if (a is g4.l_2) {
                    val c = a.c
                    if (c != null) {
                        c.a(a)
                    } else {
                        // With no handler, a.a is parsed as a URI and opened with a VIEW intent. A
                        // missing activity is rethrown as IllegalArgumentException and then
                        // dropped by the outer catch, so the call ends without an error.
                        try {
                            val a1 = a.a
                            try {
                                u.a.startActivity(Intent("android.intent.action.VIEW", Uri.parse(a1)))
                            } catch (e: ActivityNotFoundException) {
                                throw IllegalArgumentException(org.gallarel.rustcomponents.sdk.a_2.f('.', "Can't open ", a1), e)
                            }
                        } catch (e: IllegalArgumentException) {
                        }
                    }
                } else if (a is g4.k_2) {
                    val c = a.c
                    if (c != null) {
                        c.a(a)
                    }
                }
                return Unit
            }
            24 -> {
                val t = first as SessionVerificationModel
                val a = second as () -> Any?
                t.cancel()
                a()
            }
            25 -> {
                val t = second as SessionVerificationModel
                val c = first as (Any?) -> Any?
                val e = t.phaseState
                val controller: SessionVerificationController? = t.sdkController
                // Runs only when a controller exists, the step is APPROVER, the phase is INCOMING
                // and the countdown has reached zero or below.
                if (controller != null && t.stepState.value == SetupMode.APPROVER && e.value == VerificationState2.INCOMING && (t.countdownState.value as Number).toInt() <= 0) {
                    // The phase leaves INCOMING before the job starts, so a repeated call right
                    // after fails the check and does not start a second job.
                    e.e(null, VerificationState2.CONFIRM_IDENTITY)
                    // The job gets the callback, the model and the controller, tagged 14.
                    jf.b0_2.y(t.scope, null, BackgroundActionJob(c, t, controller, null, 14), 3)
                }
                return Unit
            }
            26 -> {
                val p = first as EncryptionSetupViewModel
                val context = second as Context
                // Nothing is shared while no requesting device value is set.
                val value = p.requestingDeviceMutable.value as String?
                if (value != null) {
                    val intent = Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", value)
                    context.startActivity(Intent.createChooser(intent, null))
                }
                return Unit
            }
            27 -> {
                val a = first as () -> Any?
                val e = second as EncryptionStatusModel?
                a()
                e?.showHistory()
                return Unit
            }
            28 -> {
                val d = first as NotifyOptionsViewModel
                val mode = (second as NotifyOption).mode
                val h = d.isMuted
                val f = d.modeState
                val value = f.value as NotifyMode?
                if (value != null && !(h.value as Boolean) && mode != NotifyMode.MENTIONS_LEGACY && mode != value) {
                    // isMuted is set true before the job starts, so later taps are ignored while
                    // it stays true.
                    h.e(null, true)
                    f.e(null, mode)
                    // The job receives both the old mode and the new mode.
                    jf.b0_2.y(d.scope, null, StickerImportCoroutine(d, value, mode, null), 3)
                }
                return Unit
            }
            else -> {
                (first as RoomHandle).execute(second as () -> Any?)
            }
        }
        return Unit
    }
}
