/*
 * Serializes WidgetCapabilities as two WidgetEventFilter sequences, read then send, followed by
 * five booleans. Every field is positional, so swapping two of the boolean lines in read, write or
 * allocationSize would silently exchange flags rather than fail. All three methods therefore have
 * to keep the same order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeWidgetCapabilities : FfiConverterRustBuffer<WidgetCapabilities> {
    override fun read(buf: ByteBuffer): WidgetCapabilities {
        // Values go to the constructor positionally, in the same order write emits them: read,
        // send, requiresClient, updateDelayedEvent, sendDelayedEvent, downloadFiles,
        // rtcTransports.
        return WidgetCapabilities(
            FfiConverterSequenceTypeWidgetEventFilter.read(buf),
            FfiConverterSequenceTypeWidgetEventFilter.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf)
        )
    }

    override fun allocationSize(value: WidgetCapabilities) = (
            FfiConverterSequenceTypeWidgetEventFilter.allocationSize(value.`read`) +
            FfiConverterSequenceTypeWidgetEventFilter.allocationSize(value.`send`) +
            FfiConverterBoolean.allocationSize(value.`requiresClient`) +
            FfiConverterBoolean.allocationSize(value.`updateDelayedEvent`) +
            FfiConverterBoolean.allocationSize(value.`sendDelayedEvent`) +
            FfiConverterBoolean.allocationSize(value.`downloadFiles`) +
            FfiConverterBoolean.allocationSize(value.`rtcTransports`)
    )

    override fun write(value: WidgetCapabilities, buf: ByteBuffer) {
            FfiConverterSequenceTypeWidgetEventFilter.write(value.`read`, buf)
            FfiConverterSequenceTypeWidgetEventFilter.write(value.`send`, buf)
            FfiConverterBoolean.write(value.`requiresClient`, buf)
            FfiConverterBoolean.write(value.`updateDelayedEvent`, buf)
            FfiConverterBoolean.write(value.`sendDelayedEvent`, buf)
            FfiConverterBoolean.write(value.`downloadFiles`, buf)
            FfiConverterBoolean.write(value.`rtcTransports`, buf)
    }
}
