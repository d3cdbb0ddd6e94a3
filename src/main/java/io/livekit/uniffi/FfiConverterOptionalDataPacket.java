/*
 * Serializes an optional DataTrackFrame as a one-byte presence flag, 0 for null and 1 otherwise,
 * followed when present by the bytes OptionalLongBytesConverter produces. allocationSize_I7RO_PI,
 * write and read mirror each other, and lift decodes a whole RustBuffer through read via
 * FfiConverters.
 */
package io.livekit.uniffi;

import java.nio.ByteBuffer;

import app.datatrack.DataTrackFrame;

public final class FfiConverterOptionalDataPacket implements FfiConverter {
	public static final FfiConverterOptionalDataPacket CONVERTER = new FfiConverterOptionalDataPacket();
	
	@Override
	public Object lift(RustBuffer.ByValue value) {
		return FfiConverters.liftFromRustBuffer(this, value);
	}
	
	@Override
	public long allocationSize_I7RO_PI(Object obj) {
		DataTrackFrame value = (DataTrackFrame) obj;
		long sizeOfBoolean, optionalSize;
		
		if (value == null) {
			// A null value costs only its flag byte, matching the single 0 that write emits.
			return 1L;
		}
		
		sizeOfBoolean = 1L;
		optionalSize = OptionalLongBytesConverter.INSTANCE.allocationSize_I7RO_PI(value);
		
		return sizeOfBoolean + optionalSize;
	}
	
	@Override
	public Object read(ByteBuffer buffer) {
		// Any nonzero flag byte counts as present, not only the 1 that write emits.
		if (buffer.get() == 0) {
			return null;
		}
		
		// The frame's fields follow in the order write() puts them.
		return OptionalLongBytesConverter.INSTANCE.read(buffer);
	}
	
	@Override
	public void write(Object obj, ByteBuffer buffer) {
		DataTrackFrame value = (DataTrackFrame) obj;
		
		if (value == null) {
			buffer.put((byte) 0);
			return;
		}
		
		buffer.put((byte) 1);
		OptionalLongBytesConverter.INSTANCE.write(value, buffer);
	}
}
