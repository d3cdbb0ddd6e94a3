/*
 * URL parse failure cases, each a subclass that passes its text to Exception as the message. The
 * companion ErrorHandler lifts an error buffer from a Rust call into the matching subclass through
 * FfiConverterTypeParseError.
 */
package org.gallarel.rustcomponents.sdk

/**
 * Unlike NotificationSettingsException, the message is fixed when the object is built, not
 * computed from fields.
 */
sealed class ParseException(message: String) : kotlin.Exception(message) {
    class EmptyHost(message: String) : ParseException(message)

    class IdnaException(message: String) : ParseException(message)

    class InvalidPort(message: String) : ParseException(message)

    class InvalidIpv4Address(message: String) : ParseException(message)

    class InvalidIpv6Address(message: String) : ParseException(message)

    class InvalidDomainCharacter(message: String) : ParseException(message)

    class RelativeUrlWithoutBase(message: String) : ParseException(message)

    class RelativeUrlWithCannotBeABaseBase(message: String) : ParseException(message)

    class SetHostOnCannotBeABaseUrl(message: String) : ParseException(message)

    class Overflow(message: String) : ParseException(message)

    class Other(message: String) : ParseException(message)

    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<ParseException> {
        override fun lift(error_buf: RustBuffer.ByValue): ParseException = FfiConverterTypeParseError.lift(error_buf)
    }
}
