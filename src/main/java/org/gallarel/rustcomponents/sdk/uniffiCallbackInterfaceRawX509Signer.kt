/*
 * Lets native code ask a Kotlin RawX509Signer, found by its Long handle in
 * FfiConverterTypeRawX509Signer.handleMap, to sign a byte array. The sign object lifts the input
 * bytes, calls the signer and lowers the returned bytes into the caller's out buffer. uniffiFree
 * and uniffiClone remove or duplicate the handle's entry.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// Callback Interface Implementation
internal object uniffiCallbackInterfaceRawX509Signer {

    internal object `sign` : UniffiCallbackInterfaceRawX509SignerMethod0 {
        /**
         * uniffiOutReturn is a RustBuffer here because the signature goes back as a lowered byte
         * array.
         */
        override fun callback(
            `uniffiHandle`: Long,
            `data`: RustBuffer.ByValue,
            `uniffiOutReturn`: RustBuffer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeRawX509Signer.handleMap.get(uniffiHandle)
            // The data buffer is lifted to a ByteArray when the lambda runs, and the signer's
            // ByteArray becomes makeCall's result.
            val makeCall = { ->
                uniffiObj.`sign`(
                    FfiConverterByteArray.lift(`data`),
                )
            }
            // writeReturn takes that ByteArray, lowers it with FfiConverterByteArray and stores it
            // into the out buffer with setValue.
            val writeReturn = { value: ByteArray -> uniffiOutReturn.setValue(FfiConverterByteArray.lower(value)) }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeRawX509Signer.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeRawX509Signer.handleMap.clone(handle)
        }
    }

    internal var vtable = UniffiVTableCallbackInterfaceRawX509Signer.UniffiByValue(
        uniffiFree,
        uniffiClone,
        `sign`,
    )

    // Registers the vtable in the native library, which calls Kotlin through it.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_rawx509signer(vtable)
    }
}
