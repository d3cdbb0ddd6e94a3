/*
 * Holds one mutable Int, and its toString shows the value with the hash code in hex.
 */
package app.compose.state

class IntRef {
    var element: Int = 0
    override fun toString(): String {
        return "IntRef(element = $element)@${hashCode().toString(radix = 16)}"
    }
}
