/*
 * Converts VirtualElementCallWidgetConfig to and from a buffer as ten optional fields stored back
 * to back, with no names or separators between them. Seven of the fields share the optional
 * Boolean converter, and the other three each use the optional converter of their own type. read,
 * allocationSize and write must visit the fields in one order. Because seven neighbours share a
 * converter, swapping two of them would still decode without error but give each flag the other's
 * value.
 */
package uniffi.matrix_sdk

import java.nio.ByteBuffer

object FfiConverterTypeVirtualElementCallWidgetConfig : FfiConverterRustBuffer<VirtualElementCallWidgetConfig> {
    /**
     * Named arguments are evaluated in the order written, so this list, not the constructor's
     * parameter order, fixes the read order.
     */
    override fun read(buf: ByteBuffer): VirtualElementCallWidgetConfig =
        VirtualElementCallWidgetConfig(
            intent = FfiConverterOptionalTypeIntent.read(buf),
            skipLobby = FfiConverterOptionalBoolean.read(buf),
            header = FfiConverterOptionalTypeHeaderStyle.read(buf),
            hideHeader = FfiConverterOptionalBoolean.read(buf),
            preload = FfiConverterOptionalBoolean.read(buf),
            appPrompt = FfiConverterOptionalBoolean.read(buf),
            confineToRoom = FfiConverterOptionalBoolean.read(buf),
            hideScreensharing = FfiConverterOptionalBoolean.read(buf),
            controlledAudioDevices = FfiConverterOptionalBoolean.read(buf),
            sendNotificationType = FfiConverterOptionalTypeNotificationType.read(buf),
        )

    /**
     * The total is the sum of what each field's converter reports for its value, using the same
     * converters that write uses.
     */
    override fun allocationSize(value: VirtualElementCallWidgetConfig) =
        (
            FfiConverterOptionalTypeIntent.allocationSize(value.intent) +
                FfiConverterOptionalBoolean.allocationSize(value.skipLobby) +
                FfiConverterOptionalTypeHeaderStyle.allocationSize(value.header) +
                FfiConverterOptionalBoolean.allocationSize(value.hideHeader) +
                FfiConverterOptionalBoolean.allocationSize(value.preload) +
                FfiConverterOptionalBoolean.allocationSize(value.appPrompt) +
                FfiConverterOptionalBoolean.allocationSize(value.confineToRoom) +
                FfiConverterOptionalBoolean.allocationSize(value.hideScreensharing) +
                FfiConverterOptionalBoolean.allocationSize(value.controlledAudioDevices) +
                FfiConverterOptionalTypeNotificationType.allocationSize(value.sendNotificationType)
        )

    override fun write(
        value: VirtualElementCallWidgetConfig,
        buf: ByteBuffer,
    ) {
        // intent is written first and sendNotificationType last, matching the order in which read
        // consumes them.
        FfiConverterOptionalTypeIntent.write(value.intent, buf)
        FfiConverterOptionalBoolean.write(value.skipLobby, buf)
        FfiConverterOptionalTypeHeaderStyle.write(value.header, buf)
        FfiConverterOptionalBoolean.write(value.hideHeader, buf)
        FfiConverterOptionalBoolean.write(value.preload, buf)
        FfiConverterOptionalBoolean.write(value.appPrompt, buf)
        FfiConverterOptionalBoolean.write(value.confineToRoom, buf)
        FfiConverterOptionalBoolean.write(value.hideScreensharing, buf)
        FfiConverterOptionalBoolean.write(value.controlledAudioDevices, buf)
        FfiConverterOptionalTypeNotificationType.write(value.sendNotificationType, buf)
    }
}
