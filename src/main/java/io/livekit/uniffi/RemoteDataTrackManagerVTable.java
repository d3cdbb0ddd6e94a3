package io.livekit.uniffi;

public abstract class RemoteDataTrackManagerVTable {
	public static final UniffiVTableCallbackInterfaceRemoteDataTrackManagerDelegate.UniffiByValue VTABLE;
	
	static {
		// Built once when the class loads. All five slots are shared singleton INSTANCE callbacks,
		// so every registration reuses this table.
		VTABLE = new UniffiVTableCallbackInterfaceRemoteDataTrackManagerDelegate.UniffiByValue(uniffiCallbackInterfaceRemoteDataTrackManagerDelegate.uniffiFree.INSTANCE, uniffiCallbackInterfaceRemoteDataTrackManagerDelegate.uniffiClone.INSTANCE, uniffiCallbackInterfaceRemoteDataTrackManagerDelegate.onSignalRequest.INSTANCE, uniffiCallbackInterfaceRemoteDataTrackManagerDelegate.onTrackPublished.INSTANCE, uniffiCallbackInterfaceRemoteDataTrackManagerDelegate.onTrackUnpublished.INSTANCE);
	}
}
