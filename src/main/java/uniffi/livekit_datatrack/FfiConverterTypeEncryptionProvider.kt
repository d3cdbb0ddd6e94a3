package uniffi.livekit_datatrack

import handles.UniffiHandleHolder
import io.livekit.uniffi.RustBufferConverter
import java.nio.ByteBuffer

/**
 * A EncryptionProvider implemented in Kotlin crosses as the 8-byte handle under which it is kept for native
 * code.
 */
object FfiConverterTypeEncryptionProvider : RustBufferConverter<EncryptionProvider> {
    internal val handleMap = UniffiHandleHolder<EncryptionProvider>(1)

    override fun read(buf: ByteBuffer): EncryptionProvider = handleMap.get(buf.getLong())

    override fun allocationSize(value: EncryptionProvider) = 8UL

    override fun write(value: EncryptionProvider, buf: ByteBuffer) {
        buf.putLong(handleMap.putHandle(value))
    }
}
