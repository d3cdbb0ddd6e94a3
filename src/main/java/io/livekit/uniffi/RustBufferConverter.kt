package io.livekit.uniffi

/**
 * A converter whose value crosses as the serialized bytes of a RustBuffer.
 */
interface RustBufferConverter<KotlinType> : FfiConverter<KotlinType> {
    override fun lift(value: RustBuffer.ByValue) = liftFromRustBuffer(value)
}
