package network

/** Whether [text] is an IPv4 address in dotted form: four decimal parts of 0 to 255. */
fun isValidIpv4(text: String): Boolean {
    val parts = text.split('.')
    return parts.size == 4 && parts.all { part ->
        part.isNotEmpty() && part.length <= 3 && part.all { it in '0'..'9' } && part.toInt() <= 255
    }
}
