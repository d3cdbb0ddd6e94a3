/*
 * Abstract base that combines AutoCloseable with DataTrackHandleInterface and declares no members
 * of its own.
 */
package io.livekit.uniffi;

import app.datatrack.DataTrackHandleInterface;

public abstract class AbstractDataTrackHandle implements AutoCloseable, DataTrackHandleInterface {
}
