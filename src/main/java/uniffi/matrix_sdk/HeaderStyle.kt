package uniffi.matrix_sdk

/**
 * How a call widget shows its header.
 */
enum class HeaderStyle {
    STANDARD,
    APP_BAR,
    NONE;

    companion object
}
