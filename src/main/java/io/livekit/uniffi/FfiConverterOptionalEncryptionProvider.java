/*
 * Serializes an optional EncryptionProvider as a presence byte, 0 for null and 1 otherwise,
 * followed when non-null by the encoding of FfiConverterTypeEncryptionProvider.
 * LocalDataTrackManager lowers its encryption argument through this converter, so a null provider
 * crosses the boundary as a single 0 byte.
 */
package io.livekit.uniffi;

import java.nio.ByteBuffer;

import uniffi.livekit_datatrack.EncryptionProvider;
import uniffi.livekit_datatrack.FfiConverterTypeEncryptionProvider;

public final class FfiConverterOptionalEncryptionProvider implements FfiConverter {
	public static final FfiConverterOptionalEncryptionProvider CONVERTER = new FfiConverterOptionalEncryptionProvider();
	
	@Override
	public Object lift(RustBuffer.ByValue value) {
		return FfiConverters.liftFromRustBuffer(this, value);
	}
	
	@Override
	public long allocationSize_I7RO_PI(Object obj) {
		EncryptionProvider value = (EncryptionProvider) obj;
		long sizeOfBoolean;
		long optionSize;
		
		// Example: null needs 1 byte, and a provider whose inner size is n needs 1 + n.
		if (value == null) {
			return 1L;
		}
		
		sizeOfBoolean = 1L;
		optionSize = FfiConverterTypeEncryptionProvider.INSTANCE.allocationSize_I7RO_PI(value);
		
		return sizeOfBoolean + optionSize;
	}
	
	@Override
	public Object read(ByteBuffer buffer) {
		// Any nonzero flag byte is read as present.
		if (buffer.get() == 0) {
			return null;
		}
		
		return FfiConverterTypeEncryptionProvider.INSTANCE.read(buffer);
	}
	
	@Override
	public void write(Object obj, ByteBuffer buffer) {
		EncryptionProvider value = (EncryptionProvider) obj;
		
		if (value == null) {
			buffer.put((byte) 0);
			return;
		}
		
		buffer.put((byte) 1);
		FfiConverterTypeEncryptionProvider.INSTANCE.write(value, buffer);
	}
}
