package encoding

import java.io.ByteArrayOutputStream

/** Writes the low [byteCount] bytes of [value], least significant first. */
fun ByteArrayOutputStream.writeLittleEndian(value: Long, byteCount: Int) {
    for (i in 0 until byteCount) {
        write((value ushr (i * 8)).toInt() and 0xFF)
    }
}
