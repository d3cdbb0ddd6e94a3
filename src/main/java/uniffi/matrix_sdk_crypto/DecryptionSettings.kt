/*
 * Its single field is all that its converter reads and writes.
 */
package uniffi.matrix_sdk_crypto

data class DecryptionSettings (
    var `senderDeviceTrustRequirement`: TrustRequirement
) {
    companion object
}
