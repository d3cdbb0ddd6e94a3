/*
 * Implements one Function1 that holds many small callbacks at once: the integer tag fixed at
 * construction picks which body runs, and the two captured values plus the call argument are cast
 * to the types that body needs. Most bodies only cause side effects and return Unit, while a few
 * compute and return a value, such as a bonded device, a status, a list of pairs or a disposable
 * handle. Several bodies start coroutine jobs or show sheets and return without waiting. The
 * instance keeps no state of its own, so the same object can be invoked any number of times.
 */
package app.dispatch3

import app.api.performHaptic
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.net.Uri
import android.view.View
import app.account.AccountSummary
import app.agenda.CartLine
import app.agenda.ChipActions
import app.agenda.EditorItem
import app.agenda.EditorViewModel
import app.agenda.FilterActions
import app.agenda.FilterChipContent
import app.agenda.FormatUtils
import app.agenda.IndexedKeyLambda
import app.agenda.ServiceSheet
import app.agenda.SheetContent
import app.agenda.SheetController
import app.agenda.SheetJob
import app.bluetooth.BluetoothConnector
import app.catalog.CatalogItem
import app.catalog.CategoryGroup
import app.catalog.ServiceProvider
import app.catalog.SuggestionGroup
import app.compose.ContrastDisposable
import app.endpoints.Endpoint
import app.input.TextInputViewModel
import app.lambdas.AccountFlagJob
import app.lambdas.ContentTypeLambda
import app.lifecycle.TimelineLifecycleObserver
import app.matrix.AccountManager
import app.matrix.AccountSession
import app.media.ImagePickerViewModel
import app.media.MediaItem
import app.people.PeopleServices
import app.permissions.Permissions
import app.rows.ChipRowContent
import app.rows.ListRowContent
import app.settings.FlagUpdater
import app.status.model.UserStatus
import app.timeline.KeyOption
import app.timeline.KeySelector
import app.timeline.RoomTimelineViewModel
import app.timeline.RowUser
import app.timeline.TimelineRow
import app.timeline.UriImportJob
import app.ui.AllChipContent
import app.dalbera.ui.FeedbackType
import app.ui.model.RowCallbacks
import java.util.concurrent.CancellationException

// Merged lambda: [tag] selects the body, [first] and [second] are the captured values.
class SwitchLambda(
    val tag: Int,
    val first: Any?,
    val second: Any?,
) : Function1<Any?, Any?> {
    /**
     * The captures are typed Any?, so a tag paired with the wrong values fails with
     * ClassCastException only when invoked, not when constructed. Any tag outside 0 to 28 runs the
     * final else body.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (tag) {
        // Returns null both when Bluetooth permission is missing and when no bonded device's name
        // equals the endpoint's name. The permission check comes first because reading bonded
        // devices needs that permission. When several devices share the name, the first one found
        // wins.
        0 -> { val connector = first as BluetoothConnector; val adapter = second as BluetoothAdapter; val endpoint = p1 as Endpoint; if (!Permissions.hasBluetoothPermission(connector.context)) null else adapter.getBondedDevices().firstOrNull { device -> device.getName() == endpoint.name } }
        // The text is set before submit() so that the submit sees the new text, and the visibility
        // flag is cleared before either call.
        1 -> { val input = first as TextInputViewModel; val visible = second as k2.a1_2<Boolean>; val text = p1 as String; visible.value = false; input.setText(text); input.submit(); Unit }
        // A null second capture skips only the second call; the first call always receives the
        // argument.
        2 -> { val composition = first as k2.x_2; val modified = second as x0.i0_2<Any?>?; composition.A(p1); modified?.a(p1); Unit }
        // Both writes happen inside the lock on recomposer.b, so code holding that lock sees the
        // stored cause and the ShutDown state together. The job's cause is attached as suppressed
        // only when it is non-null and not a CancellationException, and a null cause stores null
        // and drops the job's cause.
        3 -> { val recomposer = first as k2.x1_2; val cause = second as Throwable?; val jobCause = p1 as Throwable?; synchronized(recomposer.b) { recomposer.d = cause?.also { if (jobCause != null && jobCause !is CancellationException) it.addSuppressed(jobCause) }; recomposer.t.e(null, k2.u1_2.ShutDown) }; Unit }
        // The status goes to the receiver before the description.
        4 -> { val summary = first as AccountSummary; val description = second as String; val receiver = p1 as d4.m_2; d4.y_2.h(receiver, summary.status); d4.y_2.c(receiver, description); Unit }
        5 -> { val handlerContext = first as kf.d_2; val block = second as k6.a0_2; handlerContext.N.removeCallbacks(block); Unit }
        // Pairs each span of one line with a running index that starts at line.a, and advances the
        // start slot by each span's width. Example: line.a = 5 with widths 2 and 1 gives (5, a(0,
        // 2)) and (6, a(2, 1)).
        6 -> { val spanProvider = first as fg.f_2; val lineProvider = second as l1.o_2; val line = spanProvider.c(p1 as Int); var index = line.a; val spans = line.b; val result = ArrayList<Any?>(spans.size); var startSlot = 0; for (i in 0 until spans.size) { val span = (spans[i] as l1.d_2).a.toInt(); result.add(Pair(index, s4.a_2(lineProvider.a(startSlot, span)))); index++; startSlot += span }; result }
        // The span width comes from the span provider for this index, and slots are always counted
        // from 0.
        7 -> { val lineProvider = first as l1.o_2; val itemProvider = second as l1.n_2; val index = p1 as Int; val spanProvider = lineProvider.e; val span = spanProvider.g(index); itemProvider.p(index, 0, span, lineProvider.a(0, span), itemProvider.P) }
        // A null lifecycle still returns a disposable, but no observer is registered.
        8 -> { val lifecycle = first as androidx.lifecycle.v_2?; val viewModel = second as RoomTimelineViewModel; val observer = TimelineLifecycleObserver(1, viewModel); lifecycle?.a(observer); ContrastDisposable(9, lifecycle, observer) }
        // The haptic tick always fires. The key is sent only when a target is selected, and the
        // picker is closed before sending.
        9 -> { val view = first as View; val viewModel = second as RoomTimelineViewModel; val key = p1 as String; performHaptic(view, FeedbackType.Tick); val targetId = viewModel.uiState.value.selectedTargetId; if (targetId != null) { viewModel.closePicker(); viewModel.sendKey(targetId, key) }; Unit }
        // Returns a status only for senders other than the current user. request() runs on every
        // call before the cached map is read. The status counts as live only when expiresAt * 1000
        // is strictly greater than the clock value: expiresAt 1000 against clock 999999 returns
        // it, and against clock 1000000 returns null.
        10 -> { val statusesState = first as k2.r2_2<*>?; val services = second as PeopleServices?; val row = p1 as TimelineRow; statusesState?.value; val user = row.sender?.takeIf { sender -> !sender.isCurrentUser }; if (user == null || services == null) null else { val repository = services.statusRepository; if (repository == null) null else { val userId = user.userId; repository.request(userId); val status = (repository.statuses.value as Map<*, *>)[userId] as UserStatus?; if (status != null && status.expiresAt * 1000 > (repository.clock.invoke() as Number).toLong()) status else null } } }
        // True runs the confirm callback. False only sets the dialog flag to true, and this body
        // never clears it.
        11 -> { val onConfirm = first as () -> Any?; val showDialog = second as k2.a1_2<Boolean>; if (p1 as Boolean) onConfirm.invoke() else showDialog.value = true; Unit }
        // Retries the compare-and-set until the new state is stored.
        12 -> { val viewModel = first as RoomTimelineViewModel; val row = second as TimelineRow; val key = p1 as String; val rowId = row.id; val current = viewModel.findRow(rowId); val option = current?.details?.options?.firstOrNull { (it as KeyOption).key == key } as KeyOption?; if (option != null) { val uiState = viewModel.uiState; while (true) { val value = uiState.value; if (uiState.compareAndSet(value, value.copy(selectedOption = option))) break } }; Unit }
        // Forwards the user's id together with the float value, and returns Unit rather than the
        // callback's result.
        13 -> { val onChange = first as (Any?, Any?) -> Any?; val user = second as RowUser; val value = p1 as Float; onChange.invoke(user.id, value); Unit }
        14 -> { val holder = first as m1.r0_2; val key = second; holder.O.i(key); ContrastDisposable(10, holder, key) }
        // The argument must be a map from strings to lists, passed through unchanged.
        15 -> { val parentRegistry = first as t2.f_2; val saveableHolder = second as t2.d_2; val restored = p1 as Map<String, List<Any?>>; m1.r0_2(parentRegistry, restored, saveableHolder) }
        // Starts the job on the manager's scope and returns at once, so the flag change may not be
        // done when this returns.
        16 -> { val manager = first as AccountManager; val session = second as AccountSession; val enabled = p1 as Boolean; jf.b0_2.y(manager.scope, null, AccountFlagJob(manager, session, enabled, null), 3); Unit }
        // Field M is true only while the action runs. The state is read after the action.
        17 -> { val state = first as k2.a1_2<*>; val operations = second as ArrayList<*>; val target = p1 as t3.x0_2; val action = c2.t1_2(1, operations); target.M = true; action.invoke(target); target.M = false; state.value; Unit }
        // A null group becomes an empty list, so the row is still emitted, with zero items.
        18 -> { val group = first as SuggestionGroup?; val actions = second as ChipActions; val scope = p1 as k1.h_2; val items = group?.items ?: emptyList(); val keySelector = KeySelector(12); val size = items.size; val keys = IndexedKeyLambda(2, keySelector, items); val contentTypes = ContentTypeLambda(23, items); val content = ChipRowContent(items, actions, 3); scope.o(size, keys, contentTypes, s2.c_2(content, true, 802480018)); Unit }
        // The fixed "all" chip is emitted before the entries, so it comes first in the row.
        19 -> { val group = first as CategoryGroup; val actions = second as FilterActions; val scope = p1 as k1.h_2; val allContent = AllChipContent(10, actions); k1.h_2.n(scope, "all", s2.c_2(allContent, true, -1641791696), 2); val entries = group.entries; val keySelector = KeySelector(15); val size = entries.size; val keys = IndexedKeyLambda(3, keySelector, entries); val contentTypes = ContentTypeLambda(24, entries); val content = FilterChipContent(entries, actions, 0); scope.o(size, keys, contentTypes, s2.c_2(content, true, 802480018)); Unit }
        // Builds the same row as tag 19, without the "all" chip and with content variant 1.
        20 -> { val entries = first as List<*>; val actions = second as FilterActions; val scope = p1 as k1.h_2; val keySelector = KeySelector(16); val size = entries.size; val keys = IndexedKeyLambda(4, keySelector, entries); val contentTypes = ContentTypeLambda(25, entries); val content = FilterChipContent(entries, actions, 1); scope.o(size, keys, contentTypes, s2.c_2(content, true, 802480018)); Unit }
        // Changes are looked up by the item's id, so the captured item object itself is not
        // modified.
        21 -> { val editor = first as EditorViewModel; val item = second as EditorItem; val enabled = p1 as Boolean; editor.updateItem(item.id, FlagUpdater(4, enabled)); Unit }
        // The sheet is always shown with null content. The job is launched only when the argument
        // is true.
        22 -> { val sheet = first as SheetController; val scope = second as jf.z_2; val expand = p1 as Boolean; sheet.show(null); if (expand) jf.b0_2.y(scope, null, SheetJob(sheet, null, 2), 3); Unit }
        23 -> { val sheet = first as SheetController; val provider = second as ServiceProvider; val serviceId = p1 as String; sheet.show(ServiceSheet(provider, serviceId)); Unit }
        // onOpen runs before the sheet receives the new content.
        24 -> { val onOpen = first as () -> Any?; val sheet = second as SheetController; val content = p1 as SheetContent; onOpen.invoke(); sheet.show(content); Unit }
        // The item count comes from the list's a(), and the same items feed the keys, content
        // types and content.
        25 -> { val list = first as u2.p_2<Any?>; val callbacks = second as RowCallbacks; val scope = p1 as k1.h_2; val items = u2.q_2.e(list).c; val keySelector = KeySelector(21); val size = (items as ke.a_2).a(); val keys = IndexedKeyLambda(6, keySelector, items); val contentTypes = ContentTypeLambda(27, items); val content = ListRowContent(items, list, callbacks, 3); scope.o(size, keys, contentTypes, s2.c_2(content, true, 802480018)); Unit }
        // Counts are capped at 999; zero or less removes the entry.
        26 -> { val counts = first as MutableMap<Any?, Any?>; val item = second as CatalogItem; val count = p1 as Int; if (count <= 0) counts.remove(item.id) else counts.put(item.id, minOf(count, 999)); Unit }
        // An unknown id adds nothing. The amount comes from price.amount, and falls back to
        // parsing amountText. A line with quantity "1" is added on each call, even when the cart
        // already holds that item. When no amount is found, the line's price text is empty.
        27 -> { val items = first as ArrayList<*>; val cart = second as u2.p_2<Any?>; val id = p1 as String; val item = items.firstOrNull { (it as CatalogItem).id == id } as CatalogItem?; item?.let { found -> val itemId = found.id; val title = found.title; val price = found.price; val amount: Number? = price.amount ?: price.amountText?.let { text -> FormatUtils.parse(text) }; cart.add(CartLine(itemId, title, "1", amount?.let { FormatUtils.format(it.toLong()) } ?: "")) }; Unit }
        // A null URI is ignored. Otherwise the import runs as a job on the picker's scope, and
        // this call returns before the job ends.
        28 -> { val picker = first as ImagePickerViewModel; val context = second as Context; val uri = p1 as Uri?; if (uri != null) jf.b0_2.y(picker.scope, null, UriImportJob(29, context, picker, uri, null), 3); Unit }
        else -> { val item = first as MediaItem; val text = second as String; val receiver = p1 as d4.m_2; d4.y_2.c(receiver, item.label + ". " + text); Unit }
    }
}
