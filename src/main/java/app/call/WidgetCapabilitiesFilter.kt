/*
 * Answers the widget driver's capability request with the intersection of what was asked for and
 * what is allowed.
 */
package app.call

import org.gallarel.rustcomponents.sdk.WidgetCapabilities

// Grants only the requested capabilities that are also in the allowed set.
internal class WidgetCapabilitiesFilter(
    val allowed: org.gallarel.rustcomponents.sdk.WidgetCapabilities
): org.gallarel.rustcomponents.sdk.WidgetCapabilitiesProvider {
    override fun acquireCapabilities(`capabilities`: org.gallarel.rustcomponents.sdk.WidgetCapabilities): org.gallarel.rustcomponents.sdk.WidgetCapabilities {
        // The read and send lists keep the requested order and are filtered by membership:
        // requested [a, b] with allowed [b, c] gives [b]. The delayed-event flags are ANDed, and
        // the other three positional flags are always false.
        return WidgetCapabilities(
            capabilities.read.filter { this.allowed.read.contains(it) },
            capabilities.send.filter { this.allowed.send.contains(it) },
            false,
            capabilities.updateDelayedEvent && this.allowed.updateDelayedEvent,
            capabilities.sendDelayedEvent && this.allowed.sendDelayedEvent,
            false,
            false
        );
    }
}
