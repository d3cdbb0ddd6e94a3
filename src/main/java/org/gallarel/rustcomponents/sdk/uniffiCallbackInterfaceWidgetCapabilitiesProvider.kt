/*
 * Lets native code ask a Kotlin WidgetCapabilitiesProvider which widget capabilities to grant. The
 * acquire callback finds the provider in FfiConverterTypeWidgetCapabilitiesProvider.handleMap and
 * lifts the requested capabilities from a native buffer. It then runs the provider through
 * uniffiTraitInterfaceCall, which gets the call status, and lowers the answer into the out buffer.
 * Free and clone drop or copy a handle in that map, and register passes all three callbacks to the
 * native library as one vtable.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// Callback Interface Implementation
internal object uniffiCallbackInterfaceWidgetCapabilitiesProvider {

    internal object `acquireCapabilities` : UniffiCallbackInterfaceWidgetCapabilitiesProviderMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `capabilities`: RustBuffer.ByValue,
            `uniffiOutReturn`: RustBuffer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeWidgetCapabilitiesProvider.handleMap.get(uniffiHandle)
            // The lift of the requested capabilities is inside this lambda, so it runs within
            // uniffiTraitInterfaceCall.
            val makeCall = { ->
                uniffiObj.`acquireCapabilities`(
                    FfiConverterTypeWidgetCapabilities.lift(`capabilities`),
                )
            }
            // The provider's answer is lowered to a RustBuffer and stored in uniffiOutReturn, the
            // out slot that the native side passed in.
            val writeReturn = { value: WidgetCapabilities -> uniffiOutReturn.setValue(FfiConverterTypeWidgetCapabilities.lower(value)) }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeWidgetCapabilitiesProvider.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeWidgetCapabilitiesProvider.handleMap.clone(handle)
        }
    }

    internal var vtable = UniffiVTableCallbackInterfaceWidgetCapabilitiesProvider.UniffiByValue(
        uniffiFree,
        uniffiClone,
        `acquireCapabilities`,
    )

    // Registers the vtable in the native library, which calls Kotlin through it.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_widgetcapabilitiesprovider(vtable)
    }
}
