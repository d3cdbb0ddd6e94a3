package app.settings

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

/** Reads values out of the synced settings object. */
object SettingsJson {
    /** The boolean under [key]; null when it is missing or not a JSON boolean. */
    fun parseBooleanSetting(key: String, settings: Map<String, JsonElement>): Boolean? {
        val value = settings[key] as? JsonPrimitive ?: return null
        if (value.isString) return null
        return value.booleanOrNull
    }
}
