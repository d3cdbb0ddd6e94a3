/*
 * Abstract closeable RemoteParticipantRegistryInterface whose subclasses report their native
 * handle as a long through handle().
 */
package io.livekit.uniffi;

import app.datatrack.RemoteParticipantRegistryInterface;

public abstract class AbstractRemoteParticipantRegistry implements AutoCloseable, RemoteParticipantRegistryInterface {
	public abstract long handle();
}
