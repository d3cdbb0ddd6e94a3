/*
 * Declaration order sets the wire numbers: LOGIN is 1, RECIPROCATE 2.
 */
package uniffi.matrix_sdk_crypto

enum class QrCodeIntent {
    LOGIN,
    RECIPROCATE;

    companion object
}
