/*
 * Connects Rust progress reports to a Kotlin GeneratedQrLoginProgressListener that is addressed by
 * a Long handle. register gives the native library a vtable holding free, clone and onUpdate. Rust
 * then calls onUpdate with a serialized state, clone to get another handle, and free to release
 * one. All three go through the handleMap of FfiConverterTypeGeneratedQrLoginProgressListener.
 * That map is the state they share.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

@Suppress("ClassName")
internal object uniffiCallbackInterfaceGeneratedQrLoginProgressListener {
    internal object onUpdate :
        UniffiCallbackInterfaceGeneratedQrLoginProgressListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `state`: RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj =
                FfiConverterTypeGeneratedQrLoginProgressListener.handleMap
                    .get(uniffiHandle)
            // The state buffer is converted into a Kotlin value only when the call is made, inside
            // the try. Any Exception thrown while converting it is therefore reported to Rust like
            // one thrown by the listener.
            val makeCall = { ->
                uniffiObj.`onUpdate`(
                    FfiConverterTypeGeneratedQrLoginProgress.lift(
                        state,
                    ),
                )
            }
            // Unit result, so uniffiOutReturn is left untouched.
            val writeReturn = { _: Unit -> }

            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // A failure while formatting the trace falls back to an empty message, so the
                // status is still set.
                val err = try {
                    e.stackTraceToString()
                } catch (ignored: Throwable) {
                    ""
                }
                // 2 marks an unexpected error for the Rust side
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(err)
            }
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Removes the entry, which ends the handle's link to the listener.
            FfiConverterTypeGeneratedQrLoginProgressListener.handleMap
                .remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        /**
         * The value handleMap.clone returns for this entry is what Rust receives.
         */
        override fun callback(handle: Long): Long =
            FfiConverterTypeGeneratedQrLoginProgressListener.handleMap
                .clone(handle)
    }

    internal var vtable =
        UniffiVTableCallbackInterfaceGeneratedQrLoginProgressListener.UniffiByValue(
            uniffiFree,
            uniffiClone,
            onUpdate,
        )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_generatedqrloginprogresslistener(vtable)
    }
}
