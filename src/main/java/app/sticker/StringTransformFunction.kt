/*
 * Selects one of four conversions by arity: 0 makes a pack- key from a sticker, 1 casts to String,
 * 2 quotes and escapes a string, and any other value returns a MatchResult's matched text. A wrong
 * input type throws ClassCastException.
 */
package app.sticker

import app.compose.CommonHelpers
import app.stickers.Sticker
import app.text.KeyBuilder

class StringTransformFunction(val arity: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (arity) {
            0 -> return KeyBuilder.withPrefix("pack-", (input as Sticker).key)
            1 -> return input as String
            2 -> {
                // Quoted, escaped form of the string followed by ":0".
                val s = input as String
                val quoted = buildString {
                    append('"')
                    for (c in s) {
                        when (c) {
                            '"' -> append("\\\"")
                            '\\' -> append("\\\\")
                            else -> if (c < ' ') {
                                append("\\u%04x".format(c.code))
                            } else {
                                append(c)
                            }
                        }
                    }
                    append('"')
                }
                return CommonHelpers.concat(quoted, ":0")
            }
            else -> return (input as MatchResult).value
        }
    }
}
