/*
 * Abstract UniffiObjectInterface base with its own static UniffiHandleHolder, distinct from the
 * other base classes' holders.
 */
package io.livekit.uniffi;

import handles.UniffiHandleHolder;

public abstract class UniffiLocalObjectBase implements UniffiObjectInterface {
	public static final UniffiHandleHolder DEFAULT_HANDLE = new UniffiHandleHolder(1);
}
