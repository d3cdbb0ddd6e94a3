// Library bodies that R8 merged into EmitCollector, moved out unchanged; the libraries are built:
// material3's restartable collector with its AnchoredDragFinishedSignal (case 0), kotlinx-coroutines'
// internal withContextUndispatched with the constructor that selects it (case 2), and compose
// animation's transition check (the last case). Not compiled.
package app.bootstrap

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref

@Suppress("UNCHECKED_CAST")
internal class EmitCollectorLibrary(
    private val typeLambda: Any?,
    private val temp: Any?,
    private val lambda: Any?,
    private val caseIndex: Int,
) : FlowCollector<Any?> {
    /**
     * Selects case 2, with the context held as typeLambda.
     */
    constructor(
        collector: FlowCollector<Any?>,
        context: CoroutineContext,
    ) : this(context, of.b_2.m(context), nf.f_2(collector, null, 2), 2)

    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                // Cancel and wait for the previous run before starting one for the new value
                val previousJob = typeLambda as Ref.ObjectRef<Job?>
                val job = previousJob.element
                if (job != null) {
                    // Join waits for the cancelled run to finish, so two runs of the lambda never
                    // overlap.
                    job.cancel(DragFinishedSignal())
                    job.join()
                }
                val scope = temp as CoroutineScope
                // The new job is stored so that the next value cancels it.
                previousJob.element = scope.launch {
                    (lambda as suspend (Any?) -> Unit).invoke(value)
                }
            }
            2 -> suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
                nf.c_2.b(typeLambda as CoroutineContext, value, temp, lambda as nf.f_2, continuation)
            }
            else -> {
                // When the value is false, the state is set to false without calling the
                // predicate.
                val make = value as Boolean
                val transition = temp as a1.y1_2
                (typeLambda as MutableState<Boolean>).value = if (make) {
                    (lambda as State<Function2<Any?, Any?, Boolean>>).value.invoke(transition.c(), transition.d.value)
                } else false
            }
        }
    }
}
