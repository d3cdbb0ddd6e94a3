package uniffi.matrix_sdk

/**
 * What a call widget is opened for: to start a call or join one, in a room or a direct chat.
 */
enum class Intent {
    START_CALL,
    JOIN_EXISTING,
    START_CALL_DM,
    JOIN_EXISTING_DM,
    START_CALL_DM_VOICE,
    JOIN_EXISTING_DM_VOICE;

    companion object
}
