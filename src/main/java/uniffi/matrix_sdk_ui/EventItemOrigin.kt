/*
 * Declaration order sets the wire numbers: LOCAL is 1, CACHE 4.
 */
package uniffi.matrix_sdk_ui

enum class EventItemOrigin {
    LOCAL,
    SYNC,
    PAGINATION,
    CACHE;

    companion object
}
