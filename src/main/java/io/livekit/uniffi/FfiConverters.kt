package io.livekit.uniffi

/**
 * The converter calls for Java callers, which reach the converters as raw types.
 */
object FfiConverters {
    @JvmStatic
    fun <T> lift(converter: FfiConverter<T>, value: RustBuffer.ByValue): T = converter.lift(value)

    @JvmStatic
    fun <T> liftFromRustBuffer(converter: FfiConverter<T>, value: RustBuffer.ByValue): T = converter.liftFromRustBuffer(value)

    @JvmStatic
    fun <T> lower(converter: FfiConverter<T>, value: T): RustBuffer.ByValue = converter.lower(value)
}
