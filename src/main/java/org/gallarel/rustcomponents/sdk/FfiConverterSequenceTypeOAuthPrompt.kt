/*
 * Reads and writes a list of OAuthPrompt as a 4-byte count followed by each prompt's encoding, in
 * list order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterSequenceTypeOAuthPrompt: FfiConverterRustBuffer<List<OAuthPrompt>> {
    override fun read(buf: ByteBuffer): List<OAuthPrompt> {
        val len = buf.getInt()
        return List<OAuthPrompt>(len) {
            FfiConverterTypeOAuthPrompt.read(buf)
        }
    }

    override fun allocationSize(value: List<OAuthPrompt>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeOAuthPrompt.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    /**
     * Writing starts at the buffer's current position, so the buffer needs at least
     * allocationSize(value) bytes remaining.
     */
    override fun write(value: List<OAuthPrompt>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeOAuthPrompt.write(it, buf)
        }
    }
}
