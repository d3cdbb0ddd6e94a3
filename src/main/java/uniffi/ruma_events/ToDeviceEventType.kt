/*
 * Represents the kinds of to-device events as a sealed hierarchy: a fixed set of singleton objects
 * plus a Custom variant holding a PrivateString. Equality, hashing and the text form are not
 * computed in Kotlin. Each of them lowers the value(s) through FfiConverterTypeToDeviceEventType
 * and calls a UniffiLib function with a fresh call status. It checks that status and then lifts
 * the native result. destroy releases only the payload that Custom carries.
 */
package uniffi.ruma_events

sealed class ToDeviceEventType : Disposable {
    object Dummy : ToDeviceEventType()

    object RoomKey : ToDeviceEventType()

    object RoomKeyRequest : ToDeviceEventType()

    object RoomKeyWithheld : ToDeviceEventType()

    object ForwardedRoomKey : ToDeviceEventType()

    object KeyVerificationRequest : ToDeviceEventType()

    object KeyVerificationReady : ToDeviceEventType()

    object KeyVerificationStart : ToDeviceEventType()

    object KeyVerificationCancel : ToDeviceEventType()

    object KeyVerificationAccept : ToDeviceEventType()

    object KeyVerificationKey : ToDeviceEventType()

    object KeyVerificationMac : ToDeviceEventType()

    object KeyVerificationDone : ToDeviceEventType()

    object RoomEncrypted : ToDeviceEventType()

    object SecretRequest : ToDeviceEventType()

    object SecretSend : ToDeviceEventType()

    object SecretPush : ToDeviceEventType()

    /**
     * Custom overrides equals, hashCode and toString itself, so its data-class versions, which
     * would compare v1 in Kotlin, are replaced by the same native calls the parent uses.
     */
    data class Custom(
        val v1: PrivateString
    ) : ToDeviceEventType() {
        /**
         * A Custom can compare equal to any ToDeviceEventType the native side accepts, not only to
         * another Custom.
         */
        override fun equals(other: Any?): Boolean {
            // Null and foreign types return false here, before anything is lowered or sent across
            // the native boundary.
            if (other !is ToDeviceEventType) return false
            // Each call gets its own status object, so no error state is carried over from an
            // earlier call.
            val status = UniffiRustCallStatus()
            val result = UniffiLib.uniffi_ruma_events_fn_method_todeviceeventtype_uniffi_trait_eq_eq(
                FfiConverterTypeToDeviceEventType.lower(this),
                FfiConverterTypeToDeviceEventType.lower(other), status)
            // The status is checked before the result is lifted, so a failed native call is not
            // read as a valid boolean.
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            return FfiConverterBoolean.lift(result)
        }

        /**
         * This must agree with equals: both are decided natively, so values the native side calls
         * equal should hash alike.
         */
        override fun hashCode(): Int {
            val status = UniffiRustCallStatus()
            val result = UniffiLib.uniffi_ruma_events_fn_method_todeviceeventtype_uniffi_trait_hash(
                FfiConverterTypeToDeviceEventType.lower(this), status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            return FfiConverterULong.lift(result).toInt()
        }

        override fun toString(): String {
            val status = UniffiRustCallStatus()
            val result = UniffiLib.uniffi_ruma_events_fn_method_todeviceeventtype_uniffi_trait_display(
                FfiConverterTypeToDeviceEventType.lower(this), status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            return FfiConverterString.lift(result)
        }

        companion object
    }
    companion object {}

    /**
     * The singleton objects hold no native resources, so their branches do nothing.
     */
    override fun destroy() {
        when (this) {
            is ToDeviceEventType.Dummy -> {}
            is ToDeviceEventType.RoomKey -> {}
            is ToDeviceEventType.RoomKeyRequest -> {}
            is ToDeviceEventType.RoomKeyWithheld -> {}
            is ToDeviceEventType.ForwardedRoomKey -> {}
            is ToDeviceEventType.KeyVerificationRequest -> {}
            is ToDeviceEventType.KeyVerificationReady -> {}
            is ToDeviceEventType.KeyVerificationStart -> {}
            is ToDeviceEventType.KeyVerificationCancel -> {}
            is ToDeviceEventType.KeyVerificationAccept -> {}
            is ToDeviceEventType.KeyVerificationKey -> {}
            is ToDeviceEventType.KeyVerificationMac -> {}
            is ToDeviceEventType.KeyVerificationDone -> {}
            is ToDeviceEventType.RoomEncrypted -> {}
            is ToDeviceEventType.SecretRequest -> {}
            is ToDeviceEventType.SecretSend -> {}
            is ToDeviceEventType.SecretPush -> {}
            is ToDeviceEventType.Custom -> {
                // Only Custom owns a value that needs releasing, which it passes on to
                // Disposable.destroy.
                Disposable.destroy(this.v1)
            }
        }.let { /* used as an expression so that every subtype must be handled */ }
    }

    override fun equals(other: Any?): Boolean {
        // The same check and call path as Custom.equals, used by every singleton variant.
        if (other !is ToDeviceEventType) return false
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_ruma_events_fn_method_todeviceeventtype_uniffi_trait_eq_eq(
            FfiConverterTypeToDeviceEventType.lower(this),
            FfiConverterTypeToDeviceEventType.lower(other), status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return FfiConverterBoolean.lift(result)
    }

    override fun hashCode(): Int {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_ruma_events_fn_method_todeviceeventtype_uniffi_trait_hash(
            FfiConverterTypeToDeviceEventType.lower(this), status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        // The native hash is an unsigned 64-bit value and toInt keeps only its low 32 bits:
        // 0x1_0000_0005 becomes 5.
        return FfiConverterULong.lift(result).toInt()
    }

    /**
     * The string comes from the native display function, not from the Kotlin object name.
     */
    override fun toString(): String {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_ruma_events_fn_method_todeviceeventtype_uniffi_trait_display(
            FfiConverterTypeToDeviceEventType.lower(this), status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return FfiConverterString.lift(result)
    }

}
