/*
 * Declaration order sets the wire numbers: UNTRUSTED is 1, CROSS_SIGNED 3.
 */
package uniffi.matrix_sdk_crypto

enum class TrustRequirement {
    UNTRUSTED,
    CROSS_SIGNED_OR_LEGACY,
    CROSS_SIGNED;

    companion object
}
