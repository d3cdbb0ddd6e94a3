/*
 * Holds base-83 number encoding and decoding, sRGB-to-linear colour conversions, and signed-square
 * scaling and quantising helpers, all as pure functions over plain numbers and the 83-symbol
 * alphabet.
 */
package app.media2

import android.util.LruCache
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

object BlurHashUtils {
    private const val CHARACTERS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz#\$%*+,-.:;=?@[]^_{|}~"
    val cache = LruCache<Any, Any>(64)

    /**
     * Reads s[from, to) as base-83 digits, most significant first, so "10" gives 83; any character
     * outside the alphabet makes the whole call return null.
     */
    fun decodeBase83(from: Int, to: Int, s: String): Int? = (from until to).fold(0) { acc, i ->
        val v = CHARACTERS.indexOf(s[i]); if (v < 0) return null else acc * 83 + v
    }

    fun srgbToLinear(v: Int): Double {
        val c = v / 255.0; return if (c <= 0.04045) c / 12.92 else ((c + 0.055) / 1.055).pow(2.4)
    }

    fun linearToSrgb(v: Double): Int {
        val c = v.coerceIn(0.0, 1.0)
        return (if (c <= 0.0031308) c * 12.92 else 1.055 * c.pow(1.0 / 2.4) - 0.055).let { (it * 255).roundToInt().coerceIn(0, 255) }
    }

    fun signedSquareScale(v: Double, maximum: Double): Double = (v / 9).let { (if (it < 0) -1 else 1) * it * it * maximum }

    /**
     * Takes the signed square root of value/maximum and maps it onto 0..18, so value equal to
     * maximum gives 18 and zero gives 9.
     */
    fun quantiseAc(maximum: Double, value: Double): Int {
        val quotient = value / maximum
        val sign = if (quotient < 0) -1.0 else 1.0
        return floor((sqrt(abs(quotient)) * sign) * 9 + 9.5).toInt().coerceIn(0, 18)
    }

    fun encodeBase83(value: Int, length: Int): String = buildString {
        for (i in 1..length) {
            val pow83 = (0 until (length - i)).fold(1) { acc, _ -> acc * 83 }
            this.append(CHARACTERS[(value / pow83) % 83])
        }
    }
}
