package uniffi.matrix_sdk

/**
 * Settings of a call widget; a null field keeps the widget's default.
 */
data class VirtualElementCallWidgetConfig(
    var intent: Intent?,
    var skipLobby: Boolean?,
    var header: HeaderStyle?,
    var hideHeader: Boolean?,
    var preload: Boolean?,
    var appPrompt: Boolean?,
    var confineToRoom: Boolean?,
    var hideScreensharing: Boolean?,
    var controlledAudioDevices: Boolean?,
    var sendNotificationType: NotificationType?,
) {
    companion object
}
