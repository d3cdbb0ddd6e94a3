/*
 * Routes calls coming from Rust into Kotlin session-verification delegate objects. Each nested
 * callback object looks up the Kotlin delegate by its handle in the handleMap of
 * FfiConverterTypeSessionVerificationControllerDelegate. It lifts any RustBuffer argument into a
 * Kotlin value and calls the matching delegate method. If that throws an Exception, it reports
 * code 2 and the stack trace through the call status. uniffiFree and uniffiClone manage entries in
 * that same map, vtable bundles every callback in a fixed slot order, and register passes the
 * vtable to the native library.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Pointer

// The callback vtable that is passed to Rust.
@Suppress("ClassName")
internal object uniffiCallbackInterfaceSessionVerificationControllerDelegate {
    /**
     * Slot for method 0: Rust sends the request details as a serialized RustBuffer, which is
     * lifted to a Kotlin value before the delegate sees it; uniffiOutReturn is never written
     * because the method returns Unit.
     */
    internal object `didReceiveVerificationRequest` : UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `details`: RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // The handle lookup runs before the try block, so only exceptions thrown while lifting
            // arguments or inside the delegate method are caught and turned into status code 2
            // below.
            val uniffiObj =
                FfiConverterTypeSessionVerificationControllerDelegate.handleMap.get(uniffiHandle)
            // Wrapping both the lift and the call in one lambda puts them inside the same try, so
            // a failing decode of details is reported to Rust exactly like a failing delegate
            // method.
            val makeCall = { ->
                uniffiObj.`didReceiveVerificationRequest`(
                    FfiConverterTypeSessionVerificationRequestDetails.lift(
                        details,
                    ),
                )
            }
            // With a Unit result there is nothing to copy to uniffiOutReturn, and on success the
            // call status is left unchanged.
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Building the stack trace string can itself throw, so it gets its own guard and
                // falls back to an empty message; the status code is then still set. Only
                // Exception is caught above, so Errors such as OutOfMemoryError are not converted
                // into a status.
                val message = try {
                    e.stackTraceToString()
                } catch (e1: Throwable) {
                    ""
                }
                // 2 marks an unexpected error for the Rust side
                uniffiCallStatus.code = 2
                // The message text is lowered into a RustBuffer so Rust can read the error
                // description alongside code 2.
                uniffiCallStatus.error_buf = FfiConverterString.lower(message)
            }
        }
    }
    /**
     * Slot for method 1: no arguments to lift, so the call goes straight to the delegate with the
     * same error reporting as the other slots.
     */
    internal object `didAcceptVerificationRequest` : UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod1 {
        override fun callback(
            `uniffiHandle`: Long,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj =
                FfiConverterTypeSessionVerificationControllerDelegate.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.`didAcceptVerificationRequest`()
            }
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                val message = try {
                    e.stackTraceToString()
                } catch (e1: Throwable) {
                    ""
                }
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(message)
            }
        }
    }
    /**
     * Slot for method 2, following the same lookup, call and error-reporting steps.
     */
    internal object `didStartSasVerification` : UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod2 {
        override fun callback(
            `uniffiHandle`: Long,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj =
                FfiConverterTypeSessionVerificationControllerDelegate.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.`didStartSasVerification`()
            }
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                val message = try {
                    e.stackTraceToString()
                } catch (e1: Throwable) {
                    ""
                }
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(message)
            }
        }
    }
    /**
     * Slot for method 3: the verification data arrives as a RustBuffer and is lifted with
     * FfiConverterTypeSessionVerificationData inside makeCall, so decode failures are caught too.
     */
    internal object `didReceiveVerificationData` : UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod3 {
        override fun callback(
            `uniffiHandle`: Long,
            `data`: RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj =
                FfiConverterTypeSessionVerificationControllerDelegate.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.`didReceiveVerificationData`(
                    FfiConverterTypeSessionVerificationData.lift(
                        data,
                    ),
                )
            }
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                val message = try {
                    e.stackTraceToString()
                } catch (e1: Throwable) {
                    ""
                }
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(message)
            }
        }
    }
    /**
     * Slot for method 4, same pattern with no arguments.
     */
    internal object `didFail` : UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod4 {
        override fun callback(
            `uniffiHandle`: Long,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj =
                FfiConverterTypeSessionVerificationControllerDelegate.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.`didFail`()
            }
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                val message = try {
                    e.stackTraceToString()
                } catch (e1: Throwable) {
                    ""
                }
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(message)
            }
        }
    }
    /**
     * Slot for method 5, same pattern with no arguments.
     */
    internal object `didCancel` : UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod5 {
        override fun callback(
            `uniffiHandle`: Long,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj =
                FfiConverterTypeSessionVerificationControllerDelegate.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.`didCancel`()
            }
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                val message = try {
                    e.stackTraceToString()
                } catch (e1: Throwable) {
                    ""
                }
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(message)
            }
        }
    }
    /**
     * Slot for method 6, the last of the seven delegate slots.
     */
    internal object `didFinish` : UniffiCallbackInterfaceSessionVerificationControllerDelegateMethod6 {
        override fun callback(
            `uniffiHandle`: Long,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj =
                FfiConverterTypeSessionVerificationControllerDelegate.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.`didFinish`()
            }
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                val message = try {
                    e.stackTraceToString()
                } catch (e1: Throwable) {
                    ""
                }
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(message)
            }
        }
    }

    /**
     * Rust calls this when it drops its handle; removing the entry releases the map's reference to
     * the delegate, after which that handle no longer resolves in the per-method lookups.
     */
    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeSessionVerificationControllerDelegate.handleMap.remove(handle)
        }
    }

    /**
     * Produces a second handle from the map for the same delegate, so Rust can hold two references
     * and free each one separately through uniffiFree.
     */
    internal object uniffiClone : UniffiCallbackInterfaceClone {
        @Throws(InternalException::class)
        override fun callback(handle: Long): Long {
            return FfiConverterTypeSessionVerificationControllerDelegate.handleMap.clone(handle)
        }
    }

    /**
     * Argument order must match the slot order of the vtable struct: free, clone, then methods 0
     * to 6 matching the Method0 to Method6 interfaces. For example, didFail implements Method4 and
     * is the fifth method argument; swapping two entries would route Rust calls to the wrong
     * delegate method.
     */
    internal var vtable =
        UniffiVTableCallbackInterfaceSessionVerificationControllerDelegate.UniffiByValue(
            uniffiFree,
            uniffiClone,
            `didReceiveVerificationRequest`,
            `didAcceptVerificationRequest`,
            `didStartSasVerification`,
            `didReceiveVerificationData`,
            `didFail`,
            `didCancel`,
            `didFinish`,
        )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        // Hands the whole vtable to the native library in a single call, which is how the
        // callbacks above become reachable from Rust.
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_sessionverificationcontrollerdelegate(
            vtable,
        )
    }
}
