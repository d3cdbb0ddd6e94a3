package uniffi.livekit_datatrack

import handles.UniffiHandleHolder
import io.livekit.uniffi.RustBufferConverter
import java.nio.ByteBuffer

/**
 * A DecryptionProvider implemented in Kotlin crosses as the 8-byte handle under which it is kept for native
 * code.
 */
object FfiConverterTypeDecryptionProvider : RustBufferConverter<DecryptionProvider> {
    internal val handleMap = UniffiHandleHolder<DecryptionProvider>(1)

    override fun read(buf: ByteBuffer): DecryptionProvider = handleMap.get(buf.getLong())

    override fun allocationSize(value: DecryptionProvider) = 8UL

    override fun write(value: DecryptionProvider, buf: ByteBuffer) {
        buf.putLong(handleMap.putHandle(value))
    }
}
