/*
 * Builds the by-value callback table for the remote participant registry delegate, once at class
 * load. It holds free and clone entries followed by the client protocol, capabilities and
 * identities callbacks.
 */
package io.livekit.uniffi;

public abstract class RemoteParticipantRegistryVTable {
	public static final UniffiVTableCallbackInterfaceRemoteParticipantRegistryDelegate.UniffiByValue VTABLE;
	
	static {
		// Arguments are positional and must follow the struct constructor's parameter order.
		VTABLE = new UniffiVTableCallbackInterfaceRemoteParticipantRegistryDelegate.UniffiByValue(uniffiCallbackInterfaceRemoteParticipantRegistryDelegate.uniffiFree.INSTANCE, uniffiCallbackInterfaceRemoteParticipantRegistryDelegate.uniffiClone.INSTANCE, uniffiCallbackInterfaceRemoteParticipantRegistryDelegate.remoteClientProtocol.INSTANCE, uniffiCallbackInterfaceRemoteParticipantRegistryDelegate.remoteCapabilities.INSTANCE, uniffiCallbackInterfaceRemoteParticipantRegistryDelegate.remoteIdentities.INSTANCE);
	}
}
