/*
 * Wraps one QR link string, giving it data-class equality and hashing.
 */
package app.agenda

data class QrLink(val link: String) : Marker2 {
    override fun toString(): String = "Qr(link=$link)"
}
