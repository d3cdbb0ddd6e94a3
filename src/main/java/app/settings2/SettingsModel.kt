package app.settings2

import app.settings.PinChangeRequest

/** The settings screen's model, which its callers name SettingsModel or AccountSettingsModel. */
typealias SettingsModel = AssistantSettingsStore
typealias AccountSettingsModel = AssistantSettingsStore

suspend fun SettingsModel.changePin(pin: String, oldPin: String?, deviceLabel: String) {
    val client = api
    val path = listOf("v1", "me", "pin")
    val reqBody = client.encodeBody(PinChangeRequest.serializer(), PinChangeRequest(pin = pin, oldPin = oldPin))
    client.executeRequest<Unit>("PUT", path, reqBody, deviceLabel, null)
}
