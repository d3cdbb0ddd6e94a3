package app.util

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull

/** The text of a JSON string; null for a missing value, a number, a boolean or a structure. */
fun jsonString(element: JsonElement?): String? = (element as? JsonPrimitive)?.takeIf { it.isString }?.content

/** The value of a JSON integer; null for a missing value, a string or anything that is not a whole number. */
fun jsonInt(element: JsonElement?): Int? = (element as? JsonPrimitive)?.takeIf { !it.isString }?.intOrNull
