package io.livekit.uniffi

/**
 * A request for the signalling channel, as the serialized bytes the native side produced.
 */
typealias SignalRequest = ByteArray

typealias FfiConverterTypeSignalRequest = ByteArrayConverter

/**
 * A data track packet ready to send, as its serialized bytes.
 */
typealias DataTrackOutgoingPacket = ByteArray

/**
 * A data stream packet ready to send, as its serialized bytes.
 */
typealias DataStreamOutgoingPacket = ByteArray
