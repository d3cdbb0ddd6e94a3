package api

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** What a shop claim link gave: the shop's listings and its offers, each with the id of whom to talk to about it. */
class ClaimResult(val listings: List<Entry>, val offers: List<Entry>) {
    class Entry(val id: String)

    companion object {
        /** Reads the account server's answer: {"listings": [{"id": ...}], "offers": [{"id": ...}]}. */
        fun parse(json: String): ClaimResult {
            val root = Json.parseToJsonElement(json).jsonObject
            fun entries(key: String) = (root[key]?.jsonArray ?: emptyList()).map { Entry((it as JsonObject)["id"]!!.jsonPrimitive.content) }
            return ClaimResult(entries("listings"), entries("offers"))
        }
    }
}
