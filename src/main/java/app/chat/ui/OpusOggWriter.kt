/*
 * Writes a mono Opus stream into an Ogg file. The constructor writes the OpusHead page at once,
 * flagged as the start of the stream, then the OpusTags page. Callers then add encoded packets to
 * packets, add their sample count to pendingSamples, and call flushPage to emit them as one data
 * page. writePage builds each page with its lacing table and CRC, writes it to the buffered stream
 * and advances pageSequenceNumber, while granulePosition keeps a running sample total across
 * pages. The last page must come from flushPage(true), which sets the end-of-stream flag, and
 * outputStream must then be closed by the caller.
 */
package app.chat.ui

import encoding.writeLittleEndian

import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

import kotlin.random.Random

/**
 * Opus-in-Ogg 容器写入器。
 */
class OpusOggWriter(file: File) {
    val outputStream = BufferedOutputStream(FileOutputStream(file), 8192)
    val serialNumber: Int = Random.nextInt()
    var pageSequenceNumber = 0
    /**
     * Starts at 312, the same value written as the OpusHead pre-skip, so every page's granule
     * position includes the pre-skip samples.
     */
    var granulePosition = 312L

    val packets = mutableListOf<ByteArray>()
    var pendingSamples = 0

    init {
        // 写入标准 OpusHead
        writePage(listOf(ByteArrayOutputStream().apply {
            write("OpusHead".toByteArray(Charsets.UTF_8))
            write(1) // Version
            write(1) // Channel count
            writeLittleEndian(granulePosition, 2) // Pre-skip
            writeLittleEndian(VoiceMessageRecorder.kHZ.toLong(), 4) // Input sample rate
            writeLittleEndian(0L, 2) // Output gain
            write(0) // Channel map family
        }.toByteArray()), 0L, 2)

        // 写入标准 OpusTags
        val vendor = "Bipe".toByteArray()
        writePage(listOf(ByteArrayOutputStream().apply {
            write("OpusTags".toByteArray(Charsets.UTF_8))
            writeLittleEndian(vendor.size.toLong(), 4)
            write(vendor)
            writeLittleEndian(0L, 4) // User Comment List Length
        }.toByteArray()), 0L, 0)
    }

    /**
     * Adds pendingSamples to granulePosition before writing, so each page carries the running
     * sample total at its last packet; for example, 50 packets of 960 samples raise it by 48000.
     * With forceFlush the page is written even when no packets are waiting, and it gets header
     * flag 4 (end of stream).
     */
    fun flushPage(forceFlush: Boolean) {
        if (packets.isEmpty() && !forceFlush) return
        granulePosition += pendingSamples
        writePage(packets.toList(), granulePosition, if (forceFlush) 4 else 0)
        packets.clear()
        pendingSamples = 0
    }

    fun writePage(segments: List<ByteArray>, granulePos: Long, header: Int) {
        val segmentsStream = ByteArrayOutputStream()
        for (segment in segments) {
            var len = segment.size
            // Lacing values: a 600-byte packet gives 255, 255, 90, and one of exactly 255 bytes
            // gives 255, 0, because only a value below 255 ends a packet.
            while (len >= 255) {
                segmentsStream.write(0xFF)
                len -= 255
            }
            segmentsStream.write(len)
        }

        val out = ByteArrayOutputStream()
        out.write("OggS".toByteArray(Charsets.UTF_8))
        out.write(0) // version 0
        out.write(header)
        out.writeLittleEndian(granulePos, 8)
        out.writeLittleEndian(serialNumber.toLong(), 4)
        out.writeLittleEndian(pageSequenceNumber.toLong(), 4)
        // With the field widths given, the checksum sits at byte 22 (4+1+1+8+4+4). It must be zero
        // while the CRC is computed over the whole page, and is filled in below.
        out.writeLittleEndian(0L, 4) // 占位用于后续填 CRC32
        out.write(segmentsStream.size())
        out.write(segmentsStream.toByteArray())

        for (segment in segments) {
            out.write(segment)
        }

        val bytes = out.toByteArray()
        var crc = 0
        for (b in bytes) {
            crc = (crc shl 8) xor crcTable[(crc ushr 24) and 0xFF xor (b.toInt() and 0xFF)]
        }
        for (i in 0 until 4) {
            bytes[22 + i] = (crc ushr (i * 8)).toByte()
        }

        outputStream.write(bytes)
        pageSequenceNumber++
    }

    companion object {
        /**
         * Lookup table for the Ogg page CRC-32 with polynomial 0x04c11db7, processed most
         * significant bit first with no reflection; writePage starts from 0 and applies no final
         * xor.
         */
        val crcTable = IntArray(256).apply {
            for (i in 0 until 256) {
                var r = i shl 24
                for (j in 0 until 8) {
                    r = if ((r and Int.MIN_VALUE) != 0) (r shl 1) xor 0x04c11db7 else r shl 1
                }
                this[i] = r
            }
        }
    }
}
