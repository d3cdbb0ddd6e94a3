/*
 * Lets native code ask a Kotlin RawX509Verifier, found by its Long handle in
 * FfiConverterTypeRawX509Verifier.handleMap, to check certificates against a hostname. The verify
 * object lifts a list of certificate byte arrays and a hostname string, calls the verifier and
 * writes its Boolean answer into the out pointer. uniffiFree and uniffiClone remove or duplicate
 * the handle's entry.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// Callback Interface Implementation
internal object uniffiCallbackInterfaceRawX509Verifier {

    internal object `verify` : UniffiCallbackInterfaceRawX509VerifierMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `certificates`: RustBuffer.ByValue,
            `hostname`: RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeRawX509Verifier.handleMap.get(uniffiHandle)
            // Two buffers are lifted: certificates becomes a list of byte arrays, one array per
            // certificate, and hostname becomes a String.
            val makeCall = { ->
                uniffiObj.`verify`(
                    FfiConverterSequenceByteArray.lift(`certificates`),
                    FfiConverterString.lift(`hostname`),
                )
            }
            // The Boolean is lowered to a byte and written at offset 0 of the out pointer; exactly
            // one byte is written.
            val writeReturn = { value: Boolean -> uniffiOutReturn.setByte(0, FfiConverterBoolean.lower(value)) }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeRawX509Verifier.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeRawX509Verifier.handleMap.clone(handle)
        }
    }

    internal var vtable = UniffiVTableCallbackInterfaceRawX509Verifier.UniffiByValue(
        uniffiFree,
        uniffiClone,
        `verify`,
    )

    // Registers the vtable in the native library, which calls Kotlin through it.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_rawx509verifier(vtable)
    }
}
