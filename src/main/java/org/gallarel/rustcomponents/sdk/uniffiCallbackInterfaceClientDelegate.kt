/*
 * Routes native callbacks to a Kotlin ClientDelegate held under a Long handle in
 * FfiConverterTypeClientDelegate.handleMap. didReceiveAuthError turns the native byte flag into a
 * Boolean. onBackgroundTaskErrorReport decodes a task name and a failure reason, taking the reason
 * from a buffer of the matrix_sdk_common package. Neither method returns a value. The vtable pairs
 * these two methods with the free and clone handlers that manage the handle map.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer
import uniffi.matrix_sdk_common.FfiConverterTypeBackgroundTaskFailureReason

// Callback Interface Implementation
internal object uniffiCallbackInterfaceClientDelegate {

    internal object `didReceiveAuthError` : UniffiCallbackInterfaceClientDelegateMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `isSoftLogout`: Byte,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // The handle is resolved before the lambda is built. Only the lambda goes to
            // uniffiTraitInterfaceCall, together with the call status.
            val uniffiObj = FfiConverterTypeClientDelegate.handleMap.get(uniffiHandle)
            // isSoftLogout arrives as a Byte and is lifted with FfiConverterBoolean when the
            // lambda runs.
            val makeCall = { ->
                uniffiObj.`didReceiveAuthError`(
                    FfiConverterBoolean.lift(`isSoftLogout`),
                )
            }
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object `onBackgroundTaskErrorReport` : UniffiCallbackInterfaceClientDelegateMethod1 {
        override fun callback(
            `uniffiHandle`: Long,
            `taskName`: RustBuffer.ByValue,
            `error`: uniffi.matrix_sdk_common.RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeClientDelegate.handleMap.get(uniffiHandle)
            // The error buffer has the uniffi.matrix_sdk_common RustBuffer type, so it is lifted
            // with that package's FfiConverterTypeBackgroundTaskFailureReason. taskName uses this
            // package's FfiConverterString.
            val makeCall = { ->
                uniffiObj.`onBackgroundTaskErrorReport`(
                    FfiConverterString.lift(`taskName`),
                    FfiConverterTypeBackgroundTaskFailureReason.lift(`error`),
                )
            }
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeClientDelegate.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long {
            return FfiConverterTypeClientDelegate.handleMap.clone(handle)
        }
    }

    /**
     * The method objects follow uniffiFree and uniffiClone, in the order of the Method0 and
     * Method1 interfaces they implement.
     */
    internal var vtable = UniffiVTableCallbackInterfaceClientDelegate.UniffiByValue(
        uniffiFree,
        uniffiClone,
        `didReceiveAuthError`,
        `onBackgroundTaskErrorReport`,
    )

    // Registers the vtable in the native library, which calls Kotlin through it.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_clientdelegate(vtable)
    }
}
