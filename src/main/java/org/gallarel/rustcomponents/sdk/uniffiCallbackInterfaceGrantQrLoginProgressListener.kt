/*
 * Forwards Rust calls to a Kotlin GrantQrLoginProgressListener identified by a Long handle. The
 * handleMap of FfiConverterTypeGrantQrLoginProgressListener is the only state, and the callbacks
 * read or change it: onUpdate reads it, clone adds to it, free removes from it. The vtable passed
 * to the native library by register carries these three callbacks.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

@Suppress("ClassName")
internal object uniffiCallbackInterfaceGrantQrLoginProgressListener {
    internal object onUpdate :
        UniffiCallbackInterfaceGrantQrLoginProgressListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `state`: RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // Maps the handle Rust passed to the stored listener object.
            val uniffiObj =
                FfiConverterTypeGrantQrLoginProgressListener.handleMap
                    .get(uniffiHandle)
            // Lifting the state and calling the listener both run inside the try below. A failure
            // in either becomes code 2 instead of an exception thrown into native code.
            val makeCall = { ->
                uniffiObj.`onUpdate`(
                    FfiConverterTypeGrantQrLoginProgress.lift(
                        state,
                    ),
                )
            }
            val writeReturn = { _: Unit -> }

            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                val err = try {
                    // If this call throws, an empty string is sent as the error text.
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
            // Ends the mapping for this handle once Rust frees it.
            FfiConverterTypeGrantQrLoginProgressListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        /**
         * Rust gets back the handle that handleMap.clone returns.
         */
        override fun callback(handle: Long): Long =
            FfiConverterTypeGrantQrLoginProgressListener.handleMap
                .clone(handle)
    }

    /**
     * Created when the object is first initialized. register always passes this same instance.
     */
    internal var vtable =
        UniffiVTableCallbackInterfaceGrantQrLoginProgressListener.UniffiByValue(
            uniffiFree,
            uniffiClone,
            onUpdate,
        )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_grantqrloginprogresslistener(vtable)
    }
}
