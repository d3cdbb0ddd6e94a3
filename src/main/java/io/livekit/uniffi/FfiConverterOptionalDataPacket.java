package io.livekit.uniffi;

import java.nio.ByteBuffer;

import app.datatrack.DataTrackFrame;
import uniffi.livekit_common.FfiConverterByteArray;

/**
 * Encodes an optional frame: a presence byte, then the payload, then a second presence byte and an
 * 8-byte timestamp when one is set.
 */
public final class FfiConverterOptionalDataPacket implements FfiConverter {
	public static final FfiConverterOptionalDataPacket CONVERTER = new FfiConverterOptionalDataPacket();
	
	@Override
	public Object lift(RustBuffer.ByValue value) {
		return FfiConverters.liftFromRustBuffer(this, value);
	}
	
	@Override
	public long allocationSize_I7RO_PI(Object obj) {
		DataTrackFrame value = (DataTrackFrame) obj;
		long sizeOfBoolean, optionalSize, sizeForOption;
		
		if (value == null) {
			return 1L;
		}
		
		sizeOfBoolean = 1L;
		optionalSize = FfiConverterByteArray.INSTANCE.allocationSize_I7RO_PI(value.payload);
		// For example, a payload taking 14 bytes plus a timestamp needs 1 + 14 + (1 + 8) = 24
		// bytes, and a null frame needs 1.
		sizeForOption = (value.userTimestamp == null) ? sizeOfBoolean : sizeOfBoolean + (long) Long.BYTES;
		
		return sizeOfBoolean + optionalSize + sizeForOption;
	}
	
	@Override
	public Object read(ByteBuffer buffer) {
		byte[] payload;
		Long timestamp;
		
		if (buffer.get() == 0) {
			return null;
		}
		
		payload = FfiConverterByteArray.INSTANCE.read(buffer);
		// Fields are read in the order write() puts them.
		timestamp = (buffer.get() != 0) ? Long.valueOf(buffer.getLong()) : null;
		
		return new DataTrackFrame(payload, (timestamp != null) ? new je.v_2(timestamp) : null);
	}
	
	@Override
	public void write(Object obj, ByteBuffer buffer) {
		DataTrackFrame value = (DataTrackFrame) obj;
		
		if (value == null) {
			buffer.put((byte) 0);
			return;
		}
		
		buffer.put((byte) 1);
		FfiConverterByteArray.INSTANCE.write(value.payload, buffer);
		
		if (value.userTimestamp == null) {
			buffer.put((byte) 0);
			return;
		}
		
		buffer.put((byte) 1);
		buffer.putLong(value.userTimestamp.M);
	}
}
