package app.json

import app.util.jsonString
import java.util.Base64
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/** The string under [key] in [obj]; null when missing or not a string. */
fun contentString(key: String, obj: JsonObject): String? = jsonString(obj[key])

/** When the server received [event], in epoch milliseconds. */
fun originServerTs(event: JsonObject): Long? = (event["origin_server_ts"] as? JsonPrimitive)?.longOrNull

/** The LiveKit service of a call focus, or null when the focus is of another type. */
fun focusServiceUrl(focus: JsonObject): String? =
    if (contentString("type", focus) == "livekit") contentString("livekit_service_url", focus) else null

/** The content of an `io.element.call.encryption_keys` message carrying [key] as key 0 of [deviceId]. */
fun encryptionKeysContent(key: ByteArray, deviceId: String, sentTs: Long): JsonObject = buildJsonObject {
    putJsonArray("keys") {
        addJsonObject {
            put("index", 0)
            put("key", Base64.getUrlEncoder().withoutPadding().encodeToString(key))
        }
    }
    put("device_id", deviceId)
    put("call_id", "")
    put("sent_ts", sentTs)
}
