/*
 * Sends one authenticated account request chosen by variant: 0 PUTs the payload as a phone number,
 * 1 checks it as a PIN, and any other value POSTs it as a device key.
 */
package app.matrix

import app.api.model.ApiClient
import app.api.model.DeviceKeyRequest
import app.dalbera.model.PhoneRequest
import app.intent.AppUtils

internal class DeviceKeyUploadCoroutine(
    private val variant: Int,
    private val apiClient: ApiClient,
    private val payload: String
) {
    /**
     * pendingInput is passed through to executeRequest or checkPin as their third or fourth
     * argument.
     */
    suspend fun run(pendingInput: String) {
        when (variant) {
            0 -> {
                val path = listOf("v1", "me", "phone")
                val encoded = apiClient.encodeBody(PhoneRequest.serializer(), PhoneRequest(payload))
                apiClient.executeRequest("PUT", path, encoded, pendingInput, null)
            }
            1 -> AppUtils.checkPin(apiClient, payload, pendingInput)
            else -> {
                val path = listOf("v1", "me", "device-key")
                val encoded = apiClient.encodeBody(DeviceKeyRequest.serializer(), DeviceKeyRequest(payload))
                apiClient.executeRequest("POST", path, encoded, pendingInput, null)
            }
        }
    }
}
