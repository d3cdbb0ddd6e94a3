/*
 * Lets native Rust code call an EnableRecoveryProgressListener that lives on the Kotlin side and
 * is known to Rust only by a Long handle. The free, clone and onUpdate callbacks are bundled into
 * one vtable, which register passes to the native library. From then on, Rust invokes these
 * callbacks by handle. Each callback reaches the listener only through the handleMap shared with
 * FfiConverterTypeEnableRecoveryProgressListener.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

@Suppress("ClassName")
internal object uniffiCallbackInterfaceEnableRecoveryProgressListener {
    internal object onUpdate :
        UniffiCallbackInterfaceEnableRecoveryProgressListenerMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `status`: RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // Resolves the handle that Rust passed to the Kotlin listener stored under it.
            val uniffiObj =
                FfiConverterTypeEnableRecoveryProgressListener.handleMap
                    .get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.`onUpdate`(
                    FfiConverterTypeEnableRecoveryProgress.lift(
                        status,
                    ),
                )
            }
            // onUpdate returns Unit, so nothing is ever written to uniffiOutReturn.
            val writeReturn = { _: Unit -> }

            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Only Exception subclasses are caught. The stack trace text becomes the error
                // message, or an empty string if building that text throws.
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
            // Drops the map entry for this handle when Rust releases it.
            FfiConverterTypeEnableRecoveryProgressListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long =
            FfiConverterTypeEnableRecoveryProgressListener.handleMap
                .clone(handle)
    }

    /**
     * Built once, when this object is initialized. register passes this same value.
     */
    internal var vtable =
        UniffiVTableCallbackInterfaceEnableRecoveryProgressListener.UniffiByValue(
            uniffiFree,
            uniffiClone,
            onUpdate,
        )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_enablerecoveryprogresslistener(vtable)
    }
}
