/*
 * Single-method interface for turning a RustBuffer passed by value into a Java object.
 */
package io.livekit.uniffi;

public interface RustBufferLifter2
{
	Object lift(RustBuffer.ByValue rustBuffer);
}
