/*
 * Two values; across the FFI each is its ordinal plus one.
 */
package uniffi.matrix_sdk_base

enum class DmRoomDefinition {
    MATRIX_SPEC,
    TWO_MEMBERS;

    companion object
}
