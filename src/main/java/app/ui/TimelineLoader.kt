/*
 * Starts one of two long-running collections against the application's client, picked by kind.
 * load suspends until the collected flow completes, so it must run inside a coroutine that its
 * owner can cancel.
 */
package app.ui

import app.dispatch.ActionEmitter
import app.dispatch2.EventCollector
import chat.bipe.app.BipeApplication
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

internal class TimelineLoader(
    private val kind: Int,
    private val application: BipeApplication,
)
{
    suspend fun load()
    {
        // Any kind other than 0 pairs client status with a wrapped data-usage flow. combine emits
        // only after both flows have produced a value, and distinctUntilChanged skips consecutive
        // equal pairs, so the emitter reacts only to real changes.
        when (kind)
        {
            0 ->
            {
                // Shared holder the collector uses to remember state between emissions
                val roomState = Ref.ObjectRef<Any?>()
                // The same holder is passed for the whole collection, so it persists across every
                // account emission.
                application.matrixClient.accounts.collect(
                    EventCollector(6, application, roomState)
                )
            }
            else ->
                combine(
                    application.matrixClient.status,
                    CollectingFlow(application.dataUsage.usageFlow, 0),
                ) { status, hasMultiple -> Pair(status, hasMultiple) }.distinctUntilChanged().collect(
                    ActionEmitter(2, application)
                )
        }
    }
}
