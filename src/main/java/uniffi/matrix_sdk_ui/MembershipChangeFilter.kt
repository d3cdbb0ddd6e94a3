/*
 * Four field-free constants; declaration order sets their ordinals, with ANY being 0.
 */
package uniffi.matrix_sdk_ui

enum class MembershipChangeFilter {
    ANY,
    JOINED,
    LEFT,
    INVITED;

    companion object
}
