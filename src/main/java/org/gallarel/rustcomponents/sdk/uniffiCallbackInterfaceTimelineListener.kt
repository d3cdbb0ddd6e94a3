/*
 * Lets Rust call a Kotlin timeline listener through a vtable of three JNA callbacks. register
 * passes the vtable to the native library. From then on Rust names each listener by a Long handle,
 * which onUpdate, uniffiFree and uniffiClone all resolve through
 * FfiConverterTypeTimelineListener.handleMap.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// Callback Interface Implementation
internal object uniffiCallbackInterfaceTimelineListener {
    internal var vtable: UniffiVTableCallbackInterfaceTimelineListener.UniffiByValue =
        UniffiVTableCallbackInterfaceTimelineListener.UniffiByValue(
            uniffiFree,
            uniffiClone,
            onUpdate,
        )


    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_timelinelistener(vtable)
    }

    
    internal object onUpdate: UniffiCallbackInterfaceTimelineListenerMethod0 {
        override fun callback(
            uniffiHandle: Long,
            diff: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // Looked up outside the try, so a failure here is not reported through the call
            // status.
            val uniffiObj = FfiConverterTypeTimelineListener.handleMap.get(uniffiHandle)
            // The diff is lifted inside this lambda, so a decoding failure is handled like a
            // listener exception.
            val makeCall = { -> 
                
                uniffiObj.`onUpdate`(  FfiConverterSequenceTypeTimelineDiff.lift(diff),   )
            }

            
            val writeReturn = { value: Unit -> Unit }

            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Only Exception is caught; if the trace itself cannot be built, an empty message
                // is sent.
                val message = try { e.stackTraceToString() } catch (_: Throwable) { "" }
                // 2 marks an unexpected error for the Rust side
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(message)
            }
        }
    }

    
    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeTimelineListener.handleMap.remove(handle)
        }
    }

    
    internal object uniffiClone: UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeTimelineListener.handleMap.clone(handle)
        }
    }

}
