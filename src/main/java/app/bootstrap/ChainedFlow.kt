/*
 * Adapts a source flow to a collector, with the behaviour chosen by mode. Modes 0 and 2 wrap the
 * collector in an EventCollector, and mode 1 wraps it in an EmitCollector. Any other mode passes
 * an array of flows, the collector and a four-argument transform to nf.c_2.a. The secondary
 * constructor always selects mode 2.
 */
package app.bootstrap

import app.dispatch2.EventCollector
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref

@Suppress("UNCHECKED_CAST")
class ChainedFlow(private val mode: Int, private val source: Any?, private val transform: Any?) : Flow<Any?> {
    constructor(source: Flow<Any?>, transform: Function2<Any?, Any?, Any?>) : this(2, source, transform)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            0 -> (source as Flow<Any?>).collect(EventCollector(4, collector, transform as SendGreetingAction))
            // A fresh BooleanRef is made for every collection, so each collector starts again from
            // the dropping state.
            1 -> (source as Flow<Any?>).collect(EmitCollector(Ref.BooleanRef(), collector, transform, 1))
            2 -> {
                val ec = EventCollector(transform as Function2<Any?, Any?, Any?>, collector)
                try {
                    (source as Flow<Any?>).collect(ec)
                } catch (e: nf.a_2) {
                    // Only the abort raised by this collector ends the collection quietly
                    if (e.M !== ec) throw e
                    // After a quiet abort, this still throws if the caller's coroutine has been
                    // cancelled.
                    coroutineContext.ensureActive()
                }
            }
            else -> suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
                nf.c_2.a(
                    collector,
                    continuation,
                    mf.u_2.M,
                    mf.l_2(null, transform as Function4<*, *, *, *, *>),
                    source as Array<Flow<*>>
                )
            }
        }
    }
}
