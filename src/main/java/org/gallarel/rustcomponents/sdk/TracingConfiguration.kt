/*
 * Groups logging settings. writeToFiles and sentryDsn are nullable, while the other four fields
 * are required.
 */
package org.gallarel.rustcomponents.sdk

data class TracingConfiguration (
    var `logLevel`: LogLevel,
    var `traceLogPacks`: List<TraceLogPacks>,
    var `extraTargets`: List<String>,
    var `writeToStdoutOrSystem`: Boolean,
    var `writeToFiles`: TracingFileConfiguration?,
    var `sentryDsn`: String?
) {
    companion object
}
