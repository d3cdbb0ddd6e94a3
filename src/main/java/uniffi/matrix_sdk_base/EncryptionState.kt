/*
 * Three values; across the FFI, ENCRYPTED is 1, UNKNOWN 3.
 */
package uniffi.matrix_sdk_base

enum class EncryptionState {
    ENCRYPTED,
    NOT_ENCRYPTED,
    UNKNOWN;

    companion object
}
