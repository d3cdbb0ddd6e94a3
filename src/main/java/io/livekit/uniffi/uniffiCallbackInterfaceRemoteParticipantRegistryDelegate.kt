/*
 * Routes native calls for a remote participant registry to the Kotlin object stored under the
 * given handle. Each answer is written into native memory at uniffiOutReturn, and any exception
 * becomes a code-2 status through uniffiCallForNative. uniffiClone and uniffiFree keep the map's
 * entries matched to the handles that native code holds.
 */
package io.livekit.uniffi

import app.datatrack.RemoteParticipantRegistryInterface
import com.sun.jna.Pointer

/**
 * Entry points that native code calls on the app's registry of remote participants; their answers
 * are written where uniffiOutReturn points.
 */
internal object uniffiCallbackInterfaceRemoteParticipantRegistryDelegate {
    /**
     * If the map yields null or another type, the cast throws, and the caller's status gets code
     * 2.
     */
    private fun registry(handle: Long) = RemoteParticipantRegistryDelegateHandles.handleMap.get(handle) as RemoteParticipantRegistryInterface

    internal object remoteClientProtocol : UniffiCallbackInterfaceRemoteParticipantRegistryDelegateMethod0 {
        /**
         * The protocol is written as a 4-byte int at offset 0.
         */
        override fun callback(uniffiHandle: Long, identity: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) =
            uniffiCallForNative(uniffiCallStatus) { uniffiOutReturn.setInt(0, registry(uniffiHandle).remoteClientProtocol(FfiConverterString.lift(identity))) }
    }

    internal object remoteCapabilities : UniffiCallbackInterfaceRemoteParticipantRegistryDelegateMethod1 {
        override fun callback(uniffiHandle: Long, identity: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) =
            uniffiCallForNative(uniffiCallStatus) {
                // The capability bytes are lowered into a RustBuffer, whose capacity, len and data
                // pointer go at offsets 0, 8 and 16.
                uniffiOutReturn.setRustBuffer(ByteArrayConverter.lower(registry(uniffiHandle).remoteCapabilities(FfiConverterString.lift(identity))))
            }
    }

    internal object remoteIdentities : UniffiCallbackInterfaceRemoteParticipantRegistryDelegateMethod2 {
        override fun callback(uniffiHandle: Long, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) =
            uniffiCallForNative(uniffiCallStatus) { uniffiOutReturn.setRustBuffer(FfiConverterString.lower(registry(uniffiHandle).remoteIdentities())) }
    }

    /**
     * Each handle this returns needs its own free later.
     */
    internal object uniffiClone : UniffiCallbackInterfaceClone {
        override fun callback(handle: Long): Long = RemoteParticipantRegistryDelegateHandles.handleMap.clone(handle)
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            RemoteParticipantRegistryDelegateHandles.handleMap.free(handle)
        }
    }
}

/** The app's registries of remote participants that native code holds, by handle. */
internal object RemoteParticipantRegistryDelegateHandles {
    /**
     * Clone, free and lookups above all go through this one map.
     */
    val handleMap = UniffiHandleBase.DEFAULT_HANDLE
}
