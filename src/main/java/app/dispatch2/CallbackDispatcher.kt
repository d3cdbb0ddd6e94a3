/*
 * Routes a single-argument callback to one of many UI behaviours, picked by an integer case id
 * fixed at construction, using three captured values plus the call's argument. Some cases fill a
 * list scope (`k1.h_2`) with keyed sections and counted row blocks, in the order the screen shows
 * them. Others react to a toggle, a text edit, a picked URI, a chosen id or a result flag by
 * writing to state holders, preferences or the clipboard, or by handing a task to `jf.b0_2.y`.
 * Cases 15 and 27 return a disposable object rather than Unit, so their caller gets something to
 * release later. Every case casts its captures and input to fixed types, so a site must pass the
 * types its case expects.
 */
package app.dispatch2

import app.matrix.AccountSession
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.view.View
import calls.MediaImporter
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import content.ContentSection
import conversation.ChatKeys
import conversation.ChatViewModel
import conversation.HistoryState
import conversation.ReactionTarget
import conversation.StartTask
import counters.StateCounters
import design.BackgroundOptions
import app.dalbera.ui.FeedbackType
import design.ScreenContext
import design.ThemeOptions
import app.api.performHaptic
import features.ActionViewModel
import features.CallDisposable
import features.Grouping
import features.HeaderSection
import features.IndexedKeys
import features.ItemsViewModel
import features.OrderState
import features.RoomViewModel
import features.UserTask
import forms.Provider
import helpers.Helpers
import java.text.DateFormat
import java.util.concurrent.CancellationException
import keys.KeyFunctions
import kotlin.math.abs
import lambdas.IndexKeys
import listing.ListingState
import listing.ListingViewModel
import lists.ItemContentTypes
import lists.KeyedItems
import lists.ListKeys
import lists.ToggleTask
import media.ImportTask
import prefs.Preferences
import rows.RowContent
import screens.RoomToggleTask
import screens.ScreenSection
import sections.SettingsSection
import settings.BookingRows
import settings.ContentTypes
import settings.ErrorSection
import settings.GuardianRows
import settings.GuardianState
import settings.GuardianViewModel
import settings.ListRows
import settings.LoadState
import settings.OptionRow
import settings.SettingsController
import settings.SettingsItems
import settings.UriTask
import texts.TextState
import texts.TextViewModel
import app.appearance.Toaster
import tracking.VelocityTracking
import widgets.IntroSection

/**
 * One-argument callback shared by many call sites; [caseId] selects the body that runs
 * and the three captures hold the values that body closes over.
 */
class CallbackDispatcher(
    val captureA: Any?,
    val captureB: Any?,
    val captureC: Any?,
    val caseId: Int,
) : (Any?) -> Any? {

    /**
     * Keeps the first, third and fourth arguments as the captures and drops the second, with the
     * case id fixed at 3.
     */
    constructor(scrollNode: e1.h_2, ignored: e1.y2_2, job: jf.e1_2, scrollingLogic: e1.z1_2) :
        this(scrollNode, job, scrollingLogic, 3)

    /**
     * Keeps the first three arguments as the captures and drops the fourth, with the case id fixed
     * at 4.
     */
    constructor(lastValue: kotlin.jvm.internal.w_2, scrollScope: e1.x1_2, velocity: kotlin.jvm.internal.w_2, ignored: e1.j_2) :
        this(lastValue, scrollScope, velocity, 4)

    /**
     * Every branch reads only the three captures and `input`, so one instance stays bound to its
     * case; any id with no branch of its own runs the final branch.
     */
    override operator fun invoke(input: Any?): Any? = when (caseId) {
        2 -> {
            val key = captureA as String?
            val selectedState = captureB as k2.r2_2<*>
            val flagState = captureC as k2.a1_2<Any?>
            val checked = input as Boolean
            // The flag is written only when there is a key and the selected state holds a value;
            // otherwise the toggle is ignored and the flag keeps its old value.
            if (key != null && selectedState.getValue() != null) {
                flagState.setValue(checked)
            }
            Unit
        }
        6 -> {
            val listingState = captureA as k2.r2_2<*>
            val viewModel = captureB as ListingViewModel
            val screen = captureC as ScreenContext
            val scope = input as k1.h_2
            // The listing is read from state each time the scope is filled, so the rows follow the
            // current items.
            val items = (listingState.getValue() as ListingState).items
            val keys = ListKeys(21, 0.toByte())
            val size = items.size
            val keyOf = KeyedItems(2, keys, items)
            val types = ItemContentTypes(2, items)
            val content = RowContent(items, viewModel, listingState, screen, 1)
            // Passes the item count, a key function, a content-type function and the row content
            // as one counted block, so all items share the same row builder.
            scope.o(size, keyOf, types, s2.c_2(content, true, 2039820996))
            Unit
        }
        7 -> {
            val screen = captureA as ScreenContext
            val states = captureB as List<*>
            val context = captureC as Context
            val scope = input as k1.h_2
            val intro = ScreenSection(screen, 12)
            // Adds three keyed sections in a fixed order, intro then states then system, so their
            // keys and their order on screen stay stable between passes.
            k1.h_2.n(scope, "intro", s2.c_2(intro, true, 1924205345), 2)
            val stateSection = SettingsSection(2, states)
            k1.h_2.n(scope, "states", s2.c_2(stateSection, true, -1546632808), 2)
            val systemSection = SettingsSection(3, context)
            k1.h_2.n(scope, "system", s2.c_2(systemSection, true, 925147225), 2)
            Unit
        }
        8 -> {
            val screen = captureA as ScreenContext
            val context = captureB as Context
            val view = captureC as View
            val scope = input as k1.h_2
            // The theme row count comes from the default theme options, so one option row is built
            // for each theme; the background block below follows the same pattern with its own
            // options.
            val themeCount = ThemeOptions.Default.count()
            val themeKeys = IndexKeys(3)
            val themeRow = OptionRow(screen, context, view, 0)
            k1.h_2.p(scope, themeCount, themeKeys, s2.c_2(themeRow, true, -2139045078), 4)
            val footer = ScreenSection(screen, 16)
            k1.h_2.n(scope, "footer", s2.c_2(footer, true, -230314207), 2)
            // The background header is a shared prebuilt item, placed between the theme footer and
            // the background rows.
            k1.h_2.n(scope, "backgroundHeader", SettingsItems.backgroundHeader, 2)
            val backgroundCount = BackgroundOptions.Default.count()
            val backgroundKeys = IndexKeys(4)
            val backgroundRow = OptionRow(screen, context, view, 1)
            k1.h_2.p(scope, backgroundCount, backgroundKeys, s2.c_2(backgroundRow, true, 545804385), 4)
            val backgroundFooter = ScreenSection(screen, 17)
            k1.h_2.n(scope, "backgroundFooter", s2.c_2(backgroundFooter, true, 1850698841), 2)
            Unit
        }
        9 -> {
            val scope = captureA as jf.z_2
            val settings = captureB as SettingsController
            val view = captureC as View
            val enabled = input as Boolean
            // The toggle's new value, the controller and the view are handed to `jf.b0_2.y` inside
            // a ToggleTask; the callback returns without waiting for it.
            jf.b0_2.y(scope, null, ToggleTask(settings, enabled, view, null, 2), 3)
            Unit
        }
        10 -> {
            val textState = captureA as TextState
            val textViewModel = captureB as TextViewModel
            val screen = captureC as ScreenContext
            val scope = input as k1.h_2
            val text = ContentSection(textState, textViewModel, screen, 11)
            k1.h_2.n(scope, "text", s2.c_2(text, true, 542596256), 2)
            Unit
        }
        11 -> {
            val attachments = captureA as u2.p_2<*>
            val scope = captureB as jf.z_2
            val context = captureC as Context
            val uri = input as Uri?
            if (uri != null && attachments.size < 10) {
                jf.b0_2.y(scope, null, UriTask(attachments, context, uri, null, 7), 3)
            }
            Unit
        }
        12 -> {
            val entries = captureA as List<*>
            val viewModel = captureB as GuardianViewModel
            val screen = captureC as ScreenContext
            val scope = input as k1.h_2
            // The key function, the content-type function and the row content all receive the same
            // entries list, so keys and rows match item for item.
            val keys = IndexKeys(23)
            val size = entries.size
            val keyOf = KeyedItems(19, keys, entries)
            val types = ItemContentTypes(13, entries)
            val content = ListRows(entries, viewModel, screen, 1)
            scope.o(size, keyOf, types, s2.c_2(content, true, 802480018))
            Unit
        }
        13 -> {
            val screen = captureA as ScreenContext
            val guardianState = captureB as k2.a1_2<*>
            val viewModel = captureC as GuardianViewModel
            val scope = input as k1.h_2
            // Builds the guardian settings list top to bottom: OS protection, intro, the guardian
            // rows with an add item and a footer, then the guarding rows, followed by optional
            // progress and error items.
            k1.h_2.n(scope, "os-protection", SettingsItems.osProtection, 2)
            val intro = IntroSection(screen, guardianState, 4)
            k1.h_2.n(scope, "intro", s2.c_2(intro, true, 301590782), 2)
            k1.h_2.n(scope, "guardians-header", SettingsItems.guardiansHeader, 2)
            val guardians = (guardianState.getValue() as GuardianState).guardians
            val guardianKeys = IndexKeys(21)
            val guardianCount = guardians.size
            val guardianKeyOf = KeyedItems(17, guardianKeys, guardians)
            val guardianTypes = ItemContentTypes(11, guardians)
            val guardianRows = GuardianRows(guardians, screen, viewModel, guardianState, 0)
            scope.o(guardianCount, guardianKeyOf, guardianTypes, s2.c_2(guardianRows, true, 802480018))
            val addGuardian = ContentSection(screen, viewModel, guardianState, 13)
            k1.h_2.n(scope, "guardians-add", s2.c_2(addGuardian, true, -1106135168), 2)
            val guardiansFooter = ScreenSection(screen, 27)
            k1.h_2.n(scope, "guardians-footer", s2.c_2(guardiansFooter, true, -1809998143), 2)
            k1.h_2.n(scope, "guarding-header", SettingsItems.guardingHeader, 2)
            // The "guarding-empty" item shows only when nothing is guarded and loading has ended,
            // so an empty list still loading shows no empty message.
            if ((guardianState.getValue() as GuardianState).guarding.isEmpty() &&
                (guardianState.getValue() as GuardianState).loadState != LoadState.LOADING
            ) {
                val guardingEmpty = ScreenSection(screen, 28)
                k1.h_2.n(scope, "guarding-empty", s2.c_2(guardingEmpty, true, 1007687714), 2)
            }
            // Guarding rows reuse GuardianRows with mode 1, while guardian rows above use mode 0,
            // and each block has its own key and content-type functions.
            val guarding = (guardianState.getValue() as GuardianState).guarding
            val guardingKeys = IndexKeys(22)
            val guardingCount = guarding.size
            val guardingKeyOf = KeyedItems(18, guardingKeys, guarding)
            val guardingTypes = ItemContentTypes(12, guarding)
            val guardingRows = GuardianRows(guarding, screen, viewModel, guardianState, 1)
            scope.o(guardingCount, guardingKeyOf, guardingTypes, s2.c_2(guardingRows, true, 802480018))
            // Progress and error items come last and only when the state asks for them; the error
            // item takes the resource id as an Int.
            if ((guardianState.getValue() as GuardianState).showsProgress()) {
                val progress = ScreenSection(screen, 29)
                k1.h_2.n(scope, "progress", s2.c_2(progress, true, 1155090265), 2)
            }
            val errorRes = (guardianState.getValue() as GuardianState).errorRes
            if (errorRes != null) {
                val error = ErrorSection(errorRes.toInt(), screen, 1)
                k1.h_2.n(scope, "error", s2.c_2(error, true, 1694090641), 2)
            }
            Unit
        }
        14 -> {
            val transform = captureA as (Any?) -> Any?
            val onTextChange = captureB as (Any?) -> Any?
            val fieldValue = captureC as k2.a1_2<Any?>
            // Runs the field's text through the captured transform before storing it, so state
            // always holds the transformed text.
            var value = input as l4.w_2
            val text = value.a
            val transformed = transform(text.N) as String
            // A rewritten text gets a fresh value with the cursor at its end.
            if (transformed != text.N) {
                // A transform that turns "ab" into "ab " gives length 3, so the selection is built
                // from (3, 3) and placed in a new value for the field.
                val length = transformed.length
                val selection = g4.e0_2.b(length, length)
                value = l4.w_2(selection, 4, transformed)
            }
            // The state is written and the change callback fires even when the transform left the
            // text unchanged; the callback always gets the transformed string.
            fieldValue.setValue(value)
            onTextChange(transformed)
            Unit
        }
        15 -> {
            val account = captureA as AccountSession
            val roomId = captureB as String
            val chat = captureC as ChatViewModel
            // The set read from preferences falls back to this empty set when nothing is stored
            // under the user id.
            val emptySet = ke.w_2.M
            val userId = account.userId
            // Drops the room from the set stored under this account.
            val prefs = Preferences.store
            // With no preference store nothing is read or written, and the chat is still marked
            // active below.
            if (prefs != null) {
                val stored = prefs.getStringSet(userId, emptySet)
                // The stored set is written back only when it holds this room id, so rooms that
                // are not stored cost no write.
                if (ke.n_2.N0(stored ?: emptySet).contains(roomId)) {
                    val editor = prefs.edit()
                    // Reads the set again from the store before writing, rather than reusing the
                    // first read.
                    val current = Preferences.store?.getStringSet(userId, emptySet)
                    editor.putStringSet(userId, ke.d0_2.x(ke.n_2.N0(current ?: emptySet), roomId)).apply()
                }
            }
            // The `started` flag makes StartTask run only once per chat, however often this case
            // runs, while `active` is set on every run.
            chat.active = true
            if (!chat.started) {
                chat.started = true
                jf.b0_2.y(chat.scope, null, StartTask(chat, null), 3)
            }
            // Returns a DisposeAction over the chat instead of Unit, so the caller can undo this
            // activation later.
            DisposeAction(10, chat)
        }
        16 -> {
            val history = captureA as HistoryState
            val screen = captureB as ScreenContext
            val format = captureC as DateFormat
            val scope = input as k1.h_2
            val entries = history.entries
            val keys = KeyFunctions(28)
            val size = entries.size
            val keyOf = KeyedItems(27, keys, entries)
            val types = ItemContentTypes(19, entries)
            val content = RowContent(entries, history, screen, format, 4)
            scope.o(size, keyOf, types, s2.c_2(content, true, 802480018))
            Unit
        }
        17 -> {
            val view = captureA as View
            val chat = captureB as ChatViewModel
            val target = captureC as ReactionTarget
            val key = input as String
            // The haptic tick plays before the reaction toggle, so the user feels it even while
            // the toggle is still being handled.
            performHaptic(view, FeedbackType.Tick)
            chat.toggleReaction(target.id, key)
            Unit
        }
        18 -> {
            val rows = captureA as ArrayList<*>
            val screen = captureB as ScreenContext
            val viewModel = captureC as ItemsViewModel
            val scope = input as k1.h_2
            val keys = ChatKeys(14)
            val size = rows.size
            // Keys here come from IndexedKeys over ChatKeys, and the content types from the
            // settings ContentTypes rather than ItemContentTypes.
            val keyOf = IndexedKeys(0, keys, rows)
            val types = ContentTypes(5, rows)
            val content = ListRows(rows, screen, viewModel, 2)
            scope.o(size, keyOf, types, s2.c_2(content, true, 802480018))
            Unit
        }
        19 -> {
            val viewModel = captureA as ItemsViewModel
            val screen = captureB as ScreenContext
            val context = captureC as Context
            val scope = input as k1.h_2
            // The items are read from the view model's state when the scope is filled, not
            // captured, so each pass shows the current list.
            val items = viewModel.items.getValue() as List<*>
            val keys = ChatKeys(13)
            val size = items.size
            val keyOf = IndexedKeys(1, keys, items)
            val types = ItemContentTypes(22, items)
            val content = RowContent(items, screen, viewModel, context, 7)
            scope.o(size, keyOf, types, s2.c_2(content, true, 802480018))
            Unit
        }
        20 -> {
            val scope = captureA as jf.z_2
            val account = captureB as AccountSession
            val callback = captureC as (Any?) -> Any?
            val userId = input as String
            // The picked user id, the account and the captured callback go into a UserTask handed
            // to `jf.b0_2.y`; the result reaches the caller only through that callback.
            jf.b0_2.y(scope, null, UserTask(userId, account, callback, null, 0), 3)
            Unit
        }
        21 -> {
            val providers = captureA as List<*>
            val selectedProvider = captureB as k2.a1_2<Any?>
            val selectedOption = captureC as k2.a1_2<Any?>
            val id = input as String
            // The chosen provider id is stored before the lookup, so it is saved even when no
            // provider in the list has that id.
            selectedProvider.setValue(id)
            var match: Provider? = null
            // A linear scan keeps the first provider whose id matches; later duplicates are never
            // seen.
            for (candidate in providers) {
                if ((candidate as Provider).id == id) {
                    match = candidate
                    break
                }
            }
            // An unknown provider id leaves `ke.u_2.M` as the options, which decides the fallback
            // below.
            val options = match?.options ?: ke.u_2.M
            // Falls back to the first option when the current one is not offered.
            if (!ke.n_2.k0(options, selectedOption.getValue() as String?)) {
                selectedOption.setValue(ke.n_2.p0(options) as String?)
            }
            Unit
        }
        22 -> {
            val actions = captureA as ActionViewModel
            val pendingState = captureB as k2.a1_2<Any?>
            val flagState = captureC as k2.a1_2<Any?>
            val confirmed = input as Boolean
            // The pending value and the flag are cleared whether or not the dialog was confirmed;
            // only a confirmation runs ConfirmTask.
            pendingState.setValue(null)
            flagState.setValue(false)
            if (confirmed) {
                actions.runTask(ConfirmTask(actions, null, 2))
            }
            Unit
        }
        23 -> {
            val order = captureA as OrderState
            val context = captureB as Context
            val callback = captureC as (Any?) -> Any?
            val sent = input as Boolean
            // The order items are cleared and the toast shown only when the order was sent.
            if (sent) {
                order.items.clear()
                val message = context.getString(R.string.bipe_order_sent)
                Toaster.show(message)
            }
            // The callback gets the result in both cases, so the caller sees failures as well.
            callback(sent)
            Unit
        }
        24 -> {
            val context = captureA as Context
            val copiedKey = captureB as String
            val copiedState = captureC as k2.a1_2<Any?>
            val text = input as String
            // If the clipboard service is missing, nothing is copied, but the copied key is still
            // set.
            context.getSystemService(ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText("Parley", text))
            // Storing the key, not the text, lets the screen mark which entry was copied.
            copiedState.setValue(copiedKey)
            Unit
        }
        25 -> {
            val context = captureA as Context
            val pendingState = captureB as k2.a1_2<Any?>
            val counter = captureC as k2.a1_2<Any?>
            val booked = input as Boolean
            // The pending value is cleared for either result; the toast and the counter change
            // happen only on a booking.
            pendingState.setValue(null)
            if (booked) {
                val message = context.getString(R.string.bipe_agenda_booked)
                Toaster.show(message)
                // Adds 1 to the counter's current value and writes the result back into the same
                // state.
                StateCounters.increment(counter.getValue() as Number, 1, counter)
            }
            Unit
        }
        26 -> {
            val bookings = captureA as List<*>
            val context = captureB as Context
            val selection = captureC as k2.a1_2<Any?>
            val scope = input as k1.h_2
            // Bookings are grouped by header, and each group adds a header item followed by a
            // counted block of its own rows.
            val groups = Grouping.groupByHeader(bookings)
            val size = groups.size
            var index = 0
            while (index < size) {
                val group = groups[index] as je.j_2
                index++
                val header = group.M as String?
                val entries = group.N as List<*>
                // A null header gives the key "header-", and the header section receives the null
                // header as it is.
                val key = "header-" + (header ?: "")
                val headerSection = HeaderSection(0, context, header)
                k1.h_2.n(scope, key, s2.c_2(headerSection, true, 2139682611), 2)
                val keys = ChatKeys(19)
                val count = entries.size
                val keyOf = IndexedKeys(8, keys, entries)
                val types = ItemContentTypes(29, entries)
                // Every booking block shares the same selection state, so a selection made in one
                // group is seen by all of them.
                val rows = BookingRows(entries, selection, 1)
                scope.o(count, keyOf, types, s2.c_2(rows, true, 802480018))
            }
            Unit
        }
        27 -> {
            val account = captureA as AccountSession
            val roomId = captureB as String
            val application = captureC as BipeApplication
            // The session is stored as active even when the lookup returns null, which replaces
            // any earlier active session; only a non-null session is registered.
            val session = Helpers.sessionFor(account.userId, roomId)
            application.callRegistry().activeSession = session
            if (session != null) {
                application.callRegistry().register(session)
            }
            // Returns a CallDisposable over the application and the session, which may be null,
            // for the caller to release later.
            CallDisposable(application, session, 0)
        }
        28 -> {
            val viewModel = captureA as RoomViewModel
            val roomId = captureB as String
            val account = captureC as AccountSession
            val enabled = input as Boolean
            // The task is handed to `jf.b0_2.y` with the application's scope rather than the view
            // model's.
            jf.b0_2.y(viewModel.application.scope, null, RoomToggleTask(viewModel, roomId, account, enabled, null), 3)
            Unit
        }
        else -> {
            val application = captureA as BipeApplication
            val importer = captureB as MediaImporter
            val context = captureC as Context
            val uri = input as Uri?
            if (uri != null) {
                // A null URI is ignored; otherwise the import is handed to `jf.b0_2.y` with the
                // application's scope.
                jf.b0_2.y(application.scope, null, ImportTask(importer, context, uri, null, 2), 3)
            }
            Unit
        }
    }
}
