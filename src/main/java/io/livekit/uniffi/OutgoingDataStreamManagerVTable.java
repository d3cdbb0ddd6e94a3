package io.livekit.uniffi;

public abstract class OutgoingDataStreamManagerVTable {
	public static final UniffiVTableCallbackInterfaceOutgoingDataStreamManagerDelegate.UniffiByValue VTABLE;
	
	static {
		// Built once when the class loads, so every use shares this one table of callbacks.
		VTABLE = new UniffiVTableCallbackInterfaceOutgoingDataStreamManagerDelegate.UniffiByValue(uniffiCallbackInterfaceOutgoingDataStreamManagerDelegate.uniffiFree.INSTANCE, uniffiCallbackInterfaceOutgoingDataStreamManagerDelegate.uniffiClone.INSTANCE, uniffiCallbackInterfaceOutgoingDataStreamManagerDelegate.onPacketsAvailable.INSTANCE);
	}
}
