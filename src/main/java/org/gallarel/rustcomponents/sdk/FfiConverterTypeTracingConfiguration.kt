/*
 * Serializes a TracingConfiguration as six fields written back to back with no tag: a log level, a
 * list of trace log packs, a list of extra target strings, a boolean, an optional file
 * configuration and an optional string. read, allocationSize and write visit the fields in the
 * same order. read hands the decoded values to the constructor positionally, so changing the order
 * in any one of the three breaks decoding.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeTracingConfiguration : FfiConverterRustBuffer<TracingConfiguration> {
    override fun read(buf: ByteBuffer): TracingConfiguration {
        return TracingConfiguration(
            FfiConverterTypeLogLevel.read(buf),
            FfiConverterSequenceTypeTraceLogPacks.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalTypeTracingFileConfiguration.read(buf),
            FfiConverterOptionalString.read(buf)
        )
    }

    /**
     * Adds each field converter's size for this particular value, so the two lists and two
     * optionals make the total vary with content.
     */
    override fun allocationSize(value: TracingConfiguration) = (
            FfiConverterTypeLogLevel.allocationSize(value.`logLevel`) +
            FfiConverterSequenceTypeTraceLogPacks.allocationSize(value.`traceLogPacks`) +
            FfiConverterSequenceString.allocationSize(value.`extraTargets`) +
            FfiConverterBoolean.allocationSize(value.`writeToStdoutOrSystem`) +
            FfiConverterOptionalTypeTracingFileConfiguration.allocationSize(value.`writeToFiles`) +
            FfiConverterOptionalString.allocationSize(value.`sentryDsn`)
    )

    /**
     * The call order here must mirror read's, or the next reader takes bytes meant for another
     * field.
     */
    override fun write(value: TracingConfiguration, buf: ByteBuffer) {
            FfiConverterTypeLogLevel.write(value.`logLevel`, buf)
            FfiConverterSequenceTypeTraceLogPacks.write(value.`traceLogPacks`, buf)
            FfiConverterSequenceString.write(value.`extraTargets`, buf)
            FfiConverterBoolean.write(value.`writeToStdoutOrSystem`, buf)
            FfiConverterOptionalTypeTracingFileConfiguration.write(value.`writeToFiles`, buf)
            FfiConverterOptionalString.write(value.`sentryDsn`, buf)
    }
}
