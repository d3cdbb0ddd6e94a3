/*
 * Declaration order sets the wire numbers: VERIFIED is 1, VERIFICATION_VIOLATION 4.
 */
package uniffi.matrix_sdk_crypto

enum class IdentityState {
    VERIFIED,
    PINNED,
    PIN_VIOLATION,
    VERIFICATION_VIOLATION;

    companion object
}
