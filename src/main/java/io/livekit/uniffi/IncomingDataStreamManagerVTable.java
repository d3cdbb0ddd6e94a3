/*
 * Builds the by-value callback table handed to native code for the incoming data stream manager
 * delegate, once at class load. It holds free and clone entries followed by the byte stream
 * opened, text stream opened and stream closed callbacks.
 */
package io.livekit.uniffi;

public abstract class IncomingDataStreamManagerVTable {
	public static final UniffiVTableCallbackInterfaceIncomingDataStreamManagerDelegate.UniffiByValue VTABLE;
	
	static {
		// Arguments are positional, so their order must match the struct constructor's parameter
		// order.
		VTABLE = new UniffiVTableCallbackInterfaceIncomingDataStreamManagerDelegate.UniffiByValue(uniffiCallbackInterfaceIncomingDataStreamManagerDelegate.uniffiFree.INSTANCE, uniffiCallbackInterfaceIncomingDataStreamManagerDelegate.uniffiClone.INSTANCE, uniffiCallbackInterfaceIncomingDataStreamManagerDelegate.onByteStreamOpened.INSTANCE, uniffiCallbackInterfaceIncomingDataStreamManagerDelegate.onTextStreamOpened.INSTANCE, uniffiCallbackInterfaceIncomingDataStreamManagerDelegate.onStreamClosed.INSTANCE);
	}
}
