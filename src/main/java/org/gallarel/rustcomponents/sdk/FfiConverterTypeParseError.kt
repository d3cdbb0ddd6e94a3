/*
 * Converts ParseException values to and from a RustBuffer byte layout that starts with a 4-byte
 * Int tag, numbered from 1 in variant order. read dispatches on that tag and then reads one string
 * as the variant's payload, while write emits only the matching tag. The numbers used in read and
 * write must stay aligned, because a mismatch would decode into the wrong variant without any
 * error.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeParseError : FfiConverterRustBuffer<ParseException> {
    override fun read(buf: ByteBuffer): ParseException {
        
        // getInt moves the buffer position past the 4-byte tag before the string is read. An
        // unknown tag, such as 0 or 12, falls to the else branch and throws.
        return when(buf.getInt()) {
            1 -> ParseException.EmptyHost(
                FfiConverterString.read(buf),
                )
            2 -> ParseException.IdnaException(
                FfiConverterString.read(buf),
                )
            3 -> ParseException.InvalidPort(
                FfiConverterString.read(buf),
                )
            4 -> ParseException.InvalidIpv4Address(
                FfiConverterString.read(buf),
                )
            5 -> ParseException.InvalidIpv6Address(
                FfiConverterString.read(buf),
                )
            6 -> ParseException.InvalidDomainCharacter(
                FfiConverterString.read(buf),
                )
            7 -> ParseException.RelativeUrlWithoutBase(
                FfiConverterString.read(buf),
                )
            8 -> ParseException.RelativeUrlWithCannotBeABaseBase(
                FfiConverterString.read(buf),
                )
            9 -> ParseException.SetHostOnCannotBeABaseUrl(
                FfiConverterString.read(buf),
                )
            10 -> ParseException.Overflow(
                FfiConverterString.read(buf),
                )
            11 -> ParseException.Other(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    /**
     * This is always 4 bytes, the size of the single Int tag that write puts for every variant, no
     * matter which variant is passed.
     */
    override fun allocationSize(value: ParseException): ULong {
        return 4UL
    }

    override fun write(value: ParseException, buf: ByteBuffer) {
        // Each branch writes the same number that read maps back to this variant. For example,
        // InvalidPort is 3 on both sides, so adding or reordering a variant means updating the
        // numbering in both places together.
        when(value) {
            is ParseException.EmptyHost -> {
                buf.putInt(1)
                Unit
            }
            is ParseException.IdnaException -> {
                buf.putInt(2)
                Unit
            }
            is ParseException.InvalidPort -> {
                buf.putInt(3)
                Unit
            }
            is ParseException.InvalidIpv4Address -> {
                buf.putInt(4)
                Unit
            }
            is ParseException.InvalidIpv6Address -> {
                buf.putInt(5)
                Unit
            }
            is ParseException.InvalidDomainCharacter -> {
                buf.putInt(6)
                Unit
            }
            is ParseException.RelativeUrlWithoutBase -> {
                buf.putInt(7)
                Unit
            }
            is ParseException.RelativeUrlWithCannotBeABaseBase -> {
                buf.putInt(8)
                Unit
            }
            is ParseException.SetHostOnCannotBeABaseUrl -> {
                buf.putInt(9)
                Unit
            }
            is ParseException.Overflow -> {
                buf.putInt(10)
                Unit
            }
            is ParseException.Other -> {
                buf.putInt(11)
                Unit
            }
        }
    }

}
