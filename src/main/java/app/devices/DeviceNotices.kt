/*
 * Turns a DeviceEntry into the JSON text of a notice message. The message has a readable body line
 * and a nested chat.bipe.device_info object carrying the entry's fields.
 */
package app.devices

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

object DeviceNotices {
    @JvmStatic
    fun buildNotice(entry: DeviceEntry): String {
        // model wins over app, and os is appended after a middle dot. For example, model null, app
        // "Web" and os "Linux" give "Web · Linux"; with all three null the body falls back to
        // kind.
        val list = listOfNotNull(entry.model ?: entry.app, entry.os).joinToString(" \u00b7 ").ifEmpty { entry.kind }
        val contentJson = buildJsonObject {
            put("msgtype", "m.notice")
            put("body", list)
            putJsonObject("chat.bipe.device_info") {
                put("device_id", entry.deviceId)
                put("source", entry.source)
                put("kind", entry.kind)
                // Null fields are left out of the object rather than written as JSON null.
                entry.model?.let { str -> put("model", str) }
                entry.os?.let { str2 -> put("os", str2) }
                entry.app?.let { str3 -> put("app", str3) }
                entry.linkedAt?.let { num -> put("linked_at", num) }
                entry.linkedBy?.let { str4 -> put("linked_by", str4) }
                if (entry.attested) {
                    put("attested", true)
                }
            }
        }
        return contentJson.toString()
    }
}
