/*
 * Declaration order sets the wire numbers: REQUEST_FAILED is 1, UNKNOWN 5.
 */
package uniffi.matrix_sdk_contentscanner

enum class ErrorReason {
    REQUEST_FAILED,
    DECRYPTION_FAILED,
    NOT_FOUND,
    MALWARE_FOUND,
    UNKNOWN;

    companion object
}
