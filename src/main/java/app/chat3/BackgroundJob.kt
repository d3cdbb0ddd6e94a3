/*
 * Acts as a suspending launch block that picks one of eleven bodies by a fixed index, casts the
 * stored target to the type that body needs and calls into it. An index paired with a target of
 * the wrong type fails with a ClassCastException only when the body runs. invoke drops run's
 * result, so the value awaited in case 5 can only be seen by calling run directly.
 */
package app.chat3

import android.location.Location
import app.api.model.AccountApi
import app.api.model.BipeException
import app.api.model.MyHandle
import app.dalbera.model.BipeListStore
import app.dalbera.model.HandleCache
import app.dispatch.BackgroundTask
import app.dispatch.TaskRunner
import app.dispatch2.EventCollector
import app.events.EventSink
import app.feature.settings.HandleSaveStatus
import app.feature.settings.HandleSettingsEffect
import app.feature.settings.HandleUpdateContinuation
import app.feature.settings.HandleViewModel
import app.location.LiveLocationSharing
import app.network.NetworkEventCollector
import app.room2.ThreadListPaginator
import app.state.PendingEvents
import app.verification.EncryptionStatusModel
import chat.bipe.app.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

// Runs one of several background bodies, chosen by index, against its target.
final class BackgroundJob(
    private val index: Int,
    private val target: Any
) : suspend (CoroutineScope) -> Unit {

    /** The callers' form: a launch block made as (target, continuation, kind). */
    constructor(target: Any, continuation: Continuation<*>?, index: Int) : this(index, target)

    override suspend fun invoke(scope: CoroutineScope) {
        // The result of run is thrown away here, because the launch block must return Unit.
        run()
    }

    /**
     * Any index outside 0 through 9 falls to the last branch, so its target must then be a
     * Location.
     */
    suspend fun run(): Any? = when (index) {
        0 -> {
            // Waits 31 seconds first, so if the scope is cancelled during the wait, the data store
            // call never happens.
            delay(31000L)
            val loader = target as RoomTimelineLoader
            loader.dataStore()
            Unit
        }

        1 -> {
            // The flush happens only after HandleCache.DELAY_MS has passed.
            delay(HandleCache.DELAY_MS)
            HandleCache.flushPending(target as HandleCache)
            Unit
        }

        2 -> {
            val store = target as BipeListStore
            val now = System.currentTimeMillis()
            // Refresh when never checked or last checked at least an hour ago.
            val needsFetch = synchronized(store.lock) {
                val lastCheckTime = store.lastCheckTime
                // Example: a last check at 1,000 ms and now at 3,601,000 ms gives exactly
                // 3,600,000, which triggers a refresh. The lock covers only this read, and refresh
                // runs outside it.
                lastCheckTime == null ||
                    now - lastCheckTime.toLong() >= 3600000L
            }
            if (needsFetch) {
                store.refresh(now)
            }
            Unit
        }

        3 -> {
            // Suspends until the BackgroundTask body and any children it starts have finished.
            coroutineScope(BackgroundTask(target as TaskRunner, null, 0))
            Unit
        }

        4 -> {
            val eventCollector = target as NetworkEventCollector
            val pending = PendingEvents()
            // Collecting suspends for as long as the event flow keeps running, and each event goes
            // to a collector that shares one fresh PendingEvents.
            eventCollector.source.events().collect(EventCollector(13, pending, eventCollector))
            Unit
        }

        // This is the only branch whose result is not Unit: run returns the deferred's completed
        // value.
        5 -> {
            (target as CompletableDeferred<*>).await()
        }

        6 -> {
            (target as EventSink).flush()
            Unit
        }

        7 -> {
            EncryptionStatusModel.checkDevicesToVerify(target as EncryptionStatusModel)
            Unit
        }

        8 -> {
            (target as ThreadListPaginator).paginate()
            Unit
        }

        9 -> {
            val vm = target as HandleViewModel
            try {
                // The update runs through the account API's access-token retry policy, and its
                // result is cast to MyHandle.
                val handle = AccountApi.retryPolicy.runWithAccessToken(
                    HandleUpdateContinuation(vm, null, 1),
                    HandleSettingsEffect(vm, null, 3)
                ) as MyHandle
                val doneMessage = vm.context.getString(R.string.bipe_handle_remove_done)
                vm.onSaved(handle, doneMessage, HandleSaveStatus.EMPTY)
                // The input is cleared only after onSaved has run for a successful save.
                vm.state.value = vm.state.value.copy(input = "")
            } catch (e: BipeException) {
                // Only BipeException is routed to the view model, and any other exception
                // propagates out of run.
                vm.applyError(e)
            }
            Unit
        }

        else -> {
            val location = target as Location
            LiveLocationSharing.onLocationUpdate(location)
            Unit
        }
    }
}
