/*
 * Adapts a typed flow to an untyped downstream collector, and the integer kind given at
 * construction picks how each value is transformed before it is passed on.
 */
package app.ui

import app.account.State
import app.chat3.ChatSummary
import kotlinx.coroutines.flow.FlowCollector

internal class MappingCollector<T>(
    private val downstream: FlowCollector<Any?>,
    private val kind: Int,
) : FlowCollector<T>
{
    override suspend fun emit(value: T)
    {
        when (kind)
        {
            // Kind 0 reduces an account State to whether there are several accounts: one account
            // gives false, two give true.
            0 -> downstream.emit((value as State).accounts.size > 1)
            // Kind 1 forwards non-null values and drops nulls, and any other kind treats the value
            // as a chat list.
            1 ->
            {
                if (value != null)
                    downstream.emit(value)
            }
            else -> downstream.emit((value as List<ChatSummary>).take(4).map { chatSummary -> Pair(chatSummary.roomId, chatSummary.name) })
        }
    }
}
