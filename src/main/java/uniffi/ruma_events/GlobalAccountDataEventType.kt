/*
 * Models the kinds of global account data events as a sealed hierarchy: variants without data are
 * data objects, while SecretStorageKey carries a String and Custom carries a PrivateString.
 * destroy releases the payload of those two variants through Disposable. equals, hashCode and
 * toString do no comparing or formatting in Kotlin; each lowers the value with
 * FfiConverterTypeGlobalAccountDataEventType, calls a native function with a fresh
 * UniffiRustCallStatus, checks that status and lifts the result.
 */
package uniffi.ruma_events

public sealed class GlobalAccountDataEventType: Disposable {
    public data object Direct : GlobalAccountDataEventType()

    public data object IdentityServer : GlobalAccountDataEventType()

    public data object InvitePermissionConfig : GlobalAccountDataEventType()

    public data object IgnoredUserList : GlobalAccountDataEventType()

    public data object ImagePackRooms : GlobalAccountDataEventType()

    public data object PushRules : GlobalAccountDataEventType()

    public data object SecretStorageDefaultKey : GlobalAccountDataEventType()

    /**
     * One of only two variants with a field, so its v1 is lowered along with the variant tag and
     * must be released in destroy.
     */
    public data class SecretStorageKey(
        public val `v1`: String
    ) : GlobalAccountDataEventType() {
        public companion object
    }

    public data object MediaPreviewConfig : GlobalAccountDataEventType()

    public data object UnstableMediaPreviewConfig : GlobalAccountDataEventType()

    public data object RecentEmoji : GlobalAccountDataEventType()

    public data object KeyBackup : GlobalAccountDataEventType()

    public data class Custom(
        public val `v1`: PrivateString
    ) : GlobalAccountDataEventType() {
        public companion object
    }

    public companion object {}

    /**
     * Only SecretStorageKey and Custom hold a value to pass to Disposable.destroy; every
     * data-object variant does nothing.
     */
    override fun destroy() {
        when(this) {
            is Direct -> Unit
            is IdentityServer -> Unit
            is InvitePermissionConfig -> Unit
            is IgnoredUserList -> Unit
            is ImagePackRooms -> Unit
            is PushRules -> Unit
            is SecretStorageDefaultKey -> Unit
            is SecretStorageKey -> Disposable.destroy(this.`v1`)
            is MediaPreviewConfig -> Unit
            is UnstableMediaPreviewConfig -> Unit
            is RecentEmoji -> Unit
            is KeyBackup -> Unit
            is Custom -> Disposable.destroy(this.`v1`)
        }
    }

    /**
     * Arguments of any other type return false before anything is lowered or sent across the
     * boundary.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is GlobalAccountDataEventType) {
            return false
        }

        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_ruma_events_fn_method_globalaccountdataeventtype_uniffi_trait_eq_eq(
            FfiConverterTypeGlobalAccountDataEventType.lower(this),
            FfiConverterTypeGlobalAccountDataEventType.lower(other),
            status,
        )
        // Throws if the native call reported a failure, so a failed comparison never reaches the
        // lift of result.
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return FfiConverterBoolean.lift(result)
    }

    override fun hashCode(): Int {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_ruma_events_fn_method_globalaccountdataeventtype_uniffi_trait_hash(
            FfiConverterTypeGlobalAccountDataEventType.lower(this),
            status,
        )
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        // The native hash is an unsigned 64-bit value; toInt keeps only its low 32 bits, so a hash
        // of 0x1_0000_0002 becomes 2.
        return FfiConverterULong.lift(result).toInt()
    }

    override fun toString(): String {
        val status = UniffiRustCallStatus()
        val result = UniffiLib.uniffi_ruma_events_fn_method_globalaccountdataeventtype_uniffi_trait_display(
            FfiConverterTypeGlobalAccountDataEventType.lower(this),
            status,
        )
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return FfiConverterString.lift(result)
    }
}
