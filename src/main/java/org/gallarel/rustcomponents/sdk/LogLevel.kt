/*
 * Five log levels declared from ERROR to TRACE; each ordinal follows this declaration order.
 */
package org.gallarel.rustcomponents.sdk

enum class LogLevel {
    ERROR,
    WARN,
    INFO,
    DEBUG,
    TRACE;
    public companion object
}
