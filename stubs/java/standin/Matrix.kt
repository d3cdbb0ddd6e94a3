/*
 * Stand-in for matrix_sdk_ffi, the Matrix client library behind org.gallarel.rustcomponents.sdk
 * (see NativeStandIn).
 */
package standin

internal object Matrix {
    val functions: Map<String, Impl> = emptyMap()
}
