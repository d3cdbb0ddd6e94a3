/*
 * Lets Rust report progress to a Kotlin GrantGeneratedQrLoginProgressListener that it refers to by
 * a Long handle. The vtable built here holds uniffiFree, uniffiClone and onUpdate. register must
 * hand it to the native library before Rust can call any of them. onUpdate looks the listener up,
 * converts the incoming state and calls it. Exceptions are reported back through the call status
 * instead of crossing into native code.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

@Suppress("ClassName")
internal object uniffiCallbackInterfaceGrantGeneratedQrLoginProgressListener {
    internal object onUpdate :
        UniffiCallbackInterfaceGrantGeneratedQrLoginProgressListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `state`: RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // Looks up the listener registered under the handle Rust supplied.
            val uniffiObj =
                FfiConverterTypeGrantGeneratedQrLoginProgressListener.handleMap
                    .get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.`onUpdate`(
                    FfiConverterTypeGrantGeneratedQrLoginProgress.lift(
                        state,
                    ),
                )
            }
            // The listener method returns Unit, so this discards it and uniffiOutReturn stays
            // unused.
            val writeReturn = { _: Unit -> }

            try {
                // Throwables that are not Exceptions are not caught here.
                writeReturn(makeCall())
            } catch (e: Exception) {
                val err = try {
                    e.stackTraceToString()
                } catch (ignored: Throwable) {
                    ""
                }
                // 2 marks an unexpected error for the Rust side
                uniffiCallStatus.code = 2
                // The stack trace text is turned into a buffer for Rust to read as the error
                // message.
                uniffiCallStatus.error_buf = FfiConverterString.lower(err)
            }
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Called when Rust gives up a handle. The map entry for it is removed.
            FfiConverterTypeGrantGeneratedQrLoginProgressListener.handleMap
                .remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        /**
         * Returns the handle handleMap.clone produces for this entry.
         */
        override fun callback(handle: Long): Long =
            FfiConverterTypeGrantGeneratedQrLoginProgressListener.handleMap
                .clone(handle)
    }

    internal var vtable =
        UniffiVTableCallbackInterfaceGrantGeneratedQrLoginProgressListener.UniffiByValue(
            uniffiFree,
            uniffiClone,
            onUpdate,
        )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_grantgeneratedqrloginprogresslistener(vtable)
    }
}
