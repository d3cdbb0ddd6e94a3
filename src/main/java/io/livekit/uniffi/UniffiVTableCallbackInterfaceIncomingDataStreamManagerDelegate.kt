/*
 * Holds the function pointers through which native code reaches a Kotlin incoming data stream
 * manager delegate. uniffiFree and uniffiClone manage the delegate's handle, while the other three
 * report a byte stream opened, a text stream opened and a stream closed. Every field defaults to
 * null.
 */
package io.livekit.uniffi

import com.sun.jna.Structure

/**
 * JNA lays out the native struct in this field order, so it must match the native vtable slot
 * order exactly.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onByteStreamOpened", "onTextStreamOpened", "onStreamClosed")
public open class UniffiVTableCallbackInterfaceIncomingDataStreamManagerDelegate(
    @JvmField public var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField public var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField public var onByteStreamOpened: UniffiCallbackInterfaceIncomingDataStreamManagerDelegateMethod0? = null,
    @JvmField public var onTextStreamOpened: UniffiCallbackInterfaceIncomingDataStreamManagerDelegateMethod1? = null,
    @JvmField public var onStreamClosed: UniffiCallbackInterfaceIncomingDataStreamManagerDelegateMethod2? = null,
) : Structure() {
    /**
     * The same five callbacks in the same order, marked with JNA's ByValue so the struct is copied
     * into a call, not passed by pointer.
     */
    public class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onByteStreamOpened: UniffiCallbackInterfaceIncomingDataStreamManagerDelegateMethod0? = null,
        onTextStreamOpened: UniffiCallbackInterfaceIncomingDataStreamManagerDelegateMethod1? = null,
        onStreamClosed: UniffiCallbackInterfaceIncomingDataStreamManagerDelegateMethod2? = null,
    ) :
        UniffiVTableCallbackInterfaceIncomingDataStreamManagerDelegate(uniffiFree, uniffiClone, onByteStreamOpened, onTextStreamOpened, onStreamClosed), Structure.ByValue
}
