package io.livekit.uniffi

/**
 * Marks the holders of the handle maps that keep Kotlin implementations of the callback interfaces
 * while native code refers to them.
 */
interface UniffiObjectInterface
