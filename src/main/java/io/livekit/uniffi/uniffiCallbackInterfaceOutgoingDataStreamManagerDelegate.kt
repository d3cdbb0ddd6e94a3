/*
 * Lets native code call a Kotlin OutgoingDataStreamManagerDelegate asynchronously.
 * onPacketsAvailable launches a GlobalScope coroutine that lifts the packets and runs the
 * suspending delegate method. The outcome is sent later through uniffiFutureCallback with
 * uniffiCallbackData: a default status on success, or code 2 with the exception text on failure.
 * The launched Job is put in JobHandles.handleMap, and its handle is returned through
 * uniffiOutDroppedCallback together with uniffiForeignFutureDroppedCallbackImpl.
 */
package io.livekit.uniffi

import app.datatrack.OutgoingDataStreamManagerDelegate
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal object uniffiCallbackInterfaceOutgoingDataStreamManagerDelegate {
    internal object onPacketsAvailable :
        UniffiCallbackInterfaceOutgoingDataStreamManagerDelegateMethod0 {
        override fun callback(
            uniffiHandle: Long,
            packets: RustBuffer.ByValue,
            uniffiFutureCallback: UniffiForeignFutureCompleteVoid,
            uniffiCallbackData: Long,
            uniffiOutDroppedCallback: UniffiForeignFutureDroppedCallbackStruct,
        ) {
            val uniffiObj =
                OutgoingDataStreamManagerDelegateHandles.handleMap.get(uniffiHandle) as OutgoingDataStreamManagerDelegate
            // Lifting happens inside the coroutine, so the packets buffer is read only when the
            // job runs, not before callback returns.
            val makeCall: suspend () -> Unit = { ->
                uniffiObj.onPacketsAvailable(
                    FfiConverterSequenceTypeDataStreamOutgoingPacket.lift(packets),
                )
            }
            val handleSuccess = { _: Unit ->
                uniffiFutureCallback.callback(
                    uniffiCallbackData,
                    UniffiForeignFutureStructVoid.UniffiByValue(UniffiRustCallStatus.ByValue()),
                )
            }
            val handleError = { callStatus: UniffiRustCallStatus.ByValue ->
                uniffiFutureCallback.callback(
                    uniffiCallbackData,
                    UniffiForeignFutureStructVoid.UniffiByValue(callStatus),
                )
            }
            // callback returns once the job is launched, not when it finishes; the result always
            // comes back through uniffiFutureCallback.
            val job =
                GlobalScope.launch {
                    try {
                        // The error text is e.toString(), lowered by FfiConverterString, not the
                        // stack trace that the synchronous callbacks send.
                        handleSuccess(makeCall())
                    } catch (e: Exception) {
                        handleError(
                            UniffiRustCallStatus.create(2, FfiConverterString.lower(e.toString())),
                        )
                    }
                }
            // Report the launched job's handle through the dropped-callback out-parameter.
            uniffiOutDroppedCallback.uniffiSetValue(
                UniffiForeignFutureDroppedCallbackStruct(
                    JobHandles.handleMap.putHandle(job),
                    uniffiForeignFutureDroppedCallbackImpl.INSTANCE,
                ),
            )
        }
    }

    /**
     * Forwards to handleMap.clone for the delegate map and returns its result.
     */
    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return OutgoingDataStreamManagerDelegateHandles.handleMap.clone(handle)
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            OutgoingDataStreamManagerDelegateHandles.handleMap.free(handle)
        }
    }
}
