package app.compose

import android.view.View
import androidx.compose.runtime.MutableState
import app.agenda.ProfileNameCache
import app.api.deleteCatalogItem
import app.api.model.CatalogItem
import app.api.performHaptic
import app.dalbera.ui.FeedbackType
import app.intent.AppUtils
import app.settings.PeopleTab
import app.settings2.AssistantSettingsStore
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * The two coroutine bodies that app.settings2.ActionCallback launches (R8's merged suspend lambda,
 * the (..., completion) constructors; completion is always null): who may message the account saved
 * at the account server, and a catalogue item's removal from its sheet. Each runs with [busy] set by
 * the caller and clears it at its end.
 */
class TaskCoroutine private constructor(private val body: suspend CoroutineScope.() -> Unit) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /** Saves [tab] as who may message the account; the stored choice goes to [chosen], with a tick. */
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    constructor(store: AssistantSettingsStore, tab: PeopleTab, view: View, chosen: MutableState<*>, busy: MutableState<*>, completion: Continuation<*>?) : this({
        val saved = runCatching { store.callApi { AppUtils.sendMessagingSetting(store.api, tab, it) } }.getOrNull()
        if (saved != null) {
            (chosen as MutableState<Any?>).value = saved
            performHaptic(view, FeedbackType.Tick)
        }
        (busy as MutableState<Boolean>).value = false
    })

    /** Removes [item] from the owner's catalogue; once gone the sheet closes ([sheet] cleared) and [onRemoved] gets the item. */
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    constructor(actions: ProfileNameCache, item: CatalogItem, sheet: MutableState<*>, onRemoved: (Any?) -> Unit, busy: MutableState<*>, completion: Continuation<*>?) : this({
        val removed = runCatching { actions.withSessionApi<Unit> { api, token -> deleteCatalogItem(api, item.id, token) } }.isSuccess
        (busy as MutableState<Boolean>).value = false
        if (removed) {
            (sheet as MutableState<Any?>).value = null
            onRemoved(item)
        }
    })

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? = body.startCoroutineUninterceptedOrReturn(scope, completion)
}
