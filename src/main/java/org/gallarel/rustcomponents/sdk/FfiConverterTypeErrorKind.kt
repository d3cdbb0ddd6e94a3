/*
 * Converts ErrorKind values to and from a flat byte layout in a ByteBuffer. A 4-byte integer tag
 * from 1 to 48 picks the variant, and any fields follow right after it, each encoded by its own
 * converter. read, allocationSize and write describe the same layout and must agree variant by
 * variant: the tag a variant is written with must map back to it in read, its fields must be
 * written and read in the same order, and allocationSize must equal exactly the bytes write emits.
 * The buffer's position is the only shared state, and each call consumes or produces bytes from
 * wherever that position stands.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * The object holds no fields, so one instance serves every conversion and keeps nothing between
 * calls.
 */
public object FfiConverterTypeErrorKind : FfiConverterRustBuffer<ErrorKind> {
    /**
     * Reads the tag, then builds the matching variant, pulling its fields from the buffer in
     * declaration order; on return the position sits just past the last field. For example, the
     * tag 19 followed by an encoded optional ULong yields LimitExceeded carrying that value, while
     * tag 1 yields BadAlias after consuming only the 4 tag bytes.
     */
    override fun read(buf: ByteBuffer): ErrorKind {
        // getInt consumes 4 bytes and advances the position, so the field readers below start
        // right after the tag.
        return when(buf.getInt()) {
            // Tags start at 1. A 0, a negative value or anything above 48 falls through to the
            // else branch and throws a RuntimeException, with the 4 tag bytes already consumed.
            1 -> ErrorKind.BadAlias
            2 -> ErrorKind.BadJson
            3 -> ErrorKind.BadState
            // Two fields are read, status first and then body; write emits them in the same order,
            // and swapping either side would misparse every byte that follows.
            4 -> ErrorKind.BadStatus(
                FfiConverterOptionalUShort.read(buf),
                FfiConverterOptionalString.read(buf),
                )
            5 -> ErrorKind.CannotLeaveServerNoticeRoom
            6 -> ErrorKind.CannotOverwriteMedia
            7 -> ErrorKind.CaptchaInvalid
            // retryAfterMs is optional, so the number of bytes it takes varies and is decided by
            // FfiConverterOptionalULong, not by this object.
            8 -> ErrorKind.CaptchaNeeded
            9 -> ErrorKind.ConnectionFailed
            10 -> ErrorKind.ConnectionTimeout
            11 -> ErrorKind.DuplicateAnnotation
            12 -> ErrorKind.Exclusive
            13 -> ErrorKind.Forbidden
            14 -> ErrorKind.GuestAccessForbidden
            15 -> ErrorKind.IncompatibleRoomVersion(
                FfiConverterString.read(buf),
                )
            16 -> ErrorKind.InvalidParam
            17 -> ErrorKind.InvalidRoomState
            18 -> ErrorKind.InvalidUsername
            19 -> ErrorKind.LimitExceeded(
                FfiConverterOptionalULong.read(buf),
                )
            20 -> ErrorKind.MissingParam
            21 -> ErrorKind.MissingToken
            22 -> ErrorKind.NotFound
            // The single field is the softLogout flag, decoded by FfiConverterBoolean.
            23 -> ErrorKind.NotJson
            24 -> ErrorKind.NotYetUploaded
            25 -> ErrorKind.ResourceLimitExceeded(
                FfiConverterString.read(buf),
                )
            26 -> ErrorKind.RoomInUse
            27 -> ErrorKind.ServerNotTrusted
            28 -> ErrorKind.ThreepidAuthFailed
            29 -> ErrorKind.ThreepidDenied
            30 -> ErrorKind.ThreepidInUse
            // This is the highest tag. A new variant needs a new number here and in write, and a
            // matching branch in allocationSize.
            31 -> ErrorKind.ThreepidMediumNotSupported
            32 -> ErrorKind.ThreepidNotFound
            33 -> ErrorKind.TooLarge
            34 -> ErrorKind.UnableToAuthorizeJoin
            35 -> ErrorKind.UnableToGrantJoin
            36 -> ErrorKind.Unauthorized
            37 -> ErrorKind.Unknown
            38 -> ErrorKind.UnknownToken(
                FfiConverterBoolean.read(buf),
                )
            39 -> ErrorKind.Unrecognized
            40 -> ErrorKind.UnsupportedRoomVersion
            41 -> ErrorKind.UrlNotSet
            42 -> ErrorKind.UserDeactivated
            43 -> ErrorKind.UserInUse
            44 -> ErrorKind.UserLocked
            45 -> ErrorKind.UserSuspended
            46 -> ErrorKind.WeakPassword
            47 -> ErrorKind.WrongRoomKeysVersion(
                FfiConverterString.read(buf),
                )
            // Custom carries the errcode string, so a code with no variant of its own can still be
            // carried through.
            48 -> ErrorKind.Custom(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }
    // Every variant starts with a 4-byte discriminant, followed by its fields.
    override fun allocationSize(value: ErrorKind) = when(value) {
        is ErrorKind.BadAlias -> (
                4UL
                )
        is ErrorKind.BadJson -> (
                4UL
                )
        is ErrorKind.BadState -> (
                4UL
                )
        is ErrorKind.BadStatus -> (
                4UL
                + FfiConverterOptionalUShort.allocationSize(value.status)
                + FfiConverterOptionalString.allocationSize(value.body)
                )
        is ErrorKind.CannotLeaveServerNoticeRoom -> (
                4UL
                )
        is ErrorKind.CannotOverwriteMedia -> (
                4UL
                )
        is ErrorKind.CaptchaInvalid -> (
                4UL
                )
        is ErrorKind.CaptchaNeeded -> (
                4UL
                )
        is ErrorKind.ConnectionFailed -> (
                4UL
                )
        is ErrorKind.ConnectionTimeout -> (
                4UL
                )
        is ErrorKind.DuplicateAnnotation -> (
                4UL
                )
        is ErrorKind.Exclusive -> (
                4UL
                )
        is ErrorKind.Forbidden -> (
                4UL
                )
        is ErrorKind.GuestAccessForbidden -> (
                4UL
                )
        is ErrorKind.IncompatibleRoomVersion -> (
                4UL
                + FfiConverterString.allocationSize(value.roomVersion)
                )
        is ErrorKind.InvalidParam -> (
                4UL
                )
        is ErrorKind.InvalidRoomState -> (
                4UL
                )
        is ErrorKind.InvalidUsername -> (
                4UL
                )
        is ErrorKind.LimitExceeded -> (
                4UL
                + FfiConverterOptionalULong.allocationSize(value.retryAfterMs)
                )
        is ErrorKind.MissingParam -> (
                4UL
                )
        is ErrorKind.MissingToken -> (
                4UL
                )
        is ErrorKind.NotFound -> (
                4UL
                )
        is ErrorKind.NotJson -> (
                4UL
                )
        is ErrorKind.NotYetUploaded -> (
                4UL
                )
        is ErrorKind.ResourceLimitExceeded -> (
                4UL
                + FfiConverterString.allocationSize(value.adminContact)
                )
        is ErrorKind.RoomInUse -> (
                4UL
                )
        is ErrorKind.ServerNotTrusted -> (
                4UL
                )
        is ErrorKind.ThreepidAuthFailed -> (
                4UL
                )
        is ErrorKind.ThreepidDenied -> (
                4UL
                )
        is ErrorKind.ThreepidInUse -> (
                4UL
                )
        is ErrorKind.ThreepidMediumNotSupported -> (
                4UL
                )
        is ErrorKind.ThreepidNotFound -> (
                4UL
                )
        is ErrorKind.TooLarge -> (
                4UL
                )
        is ErrorKind.UnableToAuthorizeJoin -> (
                4UL
                )
        is ErrorKind.UnableToGrantJoin -> (
                4UL
                )
        is ErrorKind.Unauthorized -> (
                4UL
                )
        is ErrorKind.Unknown -> (
                4UL
                )
        is ErrorKind.UnknownToken -> (
                4UL
                + FfiConverterBoolean.allocationSize(value.softLogout)
                )
        is ErrorKind.Unrecognized -> (
                4UL
                )
        is ErrorKind.UnsupportedRoomVersion -> (
                4UL
                )
        is ErrorKind.UrlNotSet -> (
                4UL
                )
        is ErrorKind.UserDeactivated -> (
                4UL
                )
        is ErrorKind.UserInUse -> (
                4UL
                )
        is ErrorKind.UserLocked -> (
                4UL
                )
        is ErrorKind.UserSuspended -> (
                4UL
                )
        is ErrorKind.WeakPassword -> (
                4UL
                )
        is ErrorKind.WrongRoomKeysVersion -> (
                4UL
                + FfiConverterString.allocationSize(value.currentVersion)
                )
        is ErrorKind.Custom -> (
                4UL
                + FfiConverterString.allocationSize(value.errcode)
                )
    }
    /**
     * Writes the tag and then the fields of the given variant. The caller must provide a buffer
     * with at least allocationSize(value) bytes remaining, because putInt and the field writers
     * throw once the buffer runs out. allocationSize's when has no else branch, so it compiles
     * only while it covers every ErrorKind subtype, and this method must cover the same subtypes
     * with the same tags.
     */
    override fun write(value: ErrorKind, buf: ByteBuffer) {
        // Each branch ends in Unit, so every branch yields the same type whatever the last write
        // call returns.
        when(value) {
            is ErrorKind.BadAlias -> {
                // A variant with no fields takes exactly the 4 tag bytes, matching the 4UL that
                // allocationSize gives it.
                buf.putInt(1)
                Unit
            }
            is ErrorKind.BadJson -> {
                buf.putInt(2)
                Unit
            }
            is ErrorKind.BadState -> {
                buf.putInt(3)
                Unit
            }
            is ErrorKind.BadStatus -> {
                // The tag must be written before the fields, because read decodes the tag first
                // and uses it to choose which fields to read.
                buf.putInt(4)
                // status goes before body, mirroring read. The total is 4 plus the two optional
                // sizes reported by the same converters.
                FfiConverterOptionalUShort.write(value.status, buf)
                FfiConverterOptionalString.write(value.body, buf)
                Unit
            }
            is ErrorKind.CannotLeaveServerNoticeRoom -> {
                buf.putInt(5)
                Unit
            }
            is ErrorKind.CannotOverwriteMedia -> {
                buf.putInt(6)
                Unit
            }
            is ErrorKind.CaptchaInvalid -> {
                buf.putInt(7)
                Unit
            }
            is ErrorKind.CaptchaNeeded -> {
                buf.putInt(8)
                Unit
            }
            is ErrorKind.ConnectionFailed -> {
                buf.putInt(9)
                Unit
            }
            is ErrorKind.ConnectionTimeout -> {
                buf.putInt(10)
                Unit
            }
            is ErrorKind.DuplicateAnnotation -> {
                buf.putInt(11)
                Unit
            }
            is ErrorKind.Exclusive -> {
                buf.putInt(12)
                Unit
            }
            is ErrorKind.Forbidden -> {
                buf.putInt(13)
                Unit
            }
            is ErrorKind.GuestAccessForbidden -> {
                buf.putInt(14)
                Unit
            }
            is ErrorKind.IncompatibleRoomVersion -> {
                buf.putInt(15)
                // allocationSize measures roomVersion with the same FfiConverterString, so the
                // reserved space and the written bytes stay in step.
                FfiConverterString.write(value.roomVersion, buf)
                Unit
            }
            is ErrorKind.InvalidParam -> {
                buf.putInt(16)
                Unit
            }
            is ErrorKind.InvalidRoomState -> {
                buf.putInt(17)
                Unit
            }
            is ErrorKind.InvalidUsername -> {
                buf.putInt(18)
                Unit
            }
            is ErrorKind.LimitExceeded -> {
                buf.putInt(19)
                // This uses the same optional converter that read uses for tag 19, so an absent
                // value and a present value both round-trip.
                FfiConverterOptionalULong.write(value.retryAfterMs, buf)
                Unit
            }
            is ErrorKind.MissingParam -> {
                buf.putInt(20)
                Unit
            }
            is ErrorKind.MissingToken -> {
                buf.putInt(21)
                Unit
            }
            is ErrorKind.NotFound -> {
                buf.putInt(22)
                Unit
            }
            is ErrorKind.NotJson -> {
                buf.putInt(23)
                Unit
            }
            is ErrorKind.NotYetUploaded -> {
                buf.putInt(24)
                Unit
            }
            is ErrorKind.ResourceLimitExceeded -> {
                buf.putInt(25)
                // adminContact is written as a string, matching the FfiConverterString read for
                // tag 25.
                FfiConverterString.write(value.adminContact, buf)
                Unit
            }
            is ErrorKind.RoomInUse -> {
                buf.putInt(26)
                Unit
            }
            is ErrorKind.ServerNotTrusted -> {
                buf.putInt(27)
                Unit
            }
            is ErrorKind.ThreepidAuthFailed -> {
                buf.putInt(28)
                Unit
            }
            is ErrorKind.ThreepidDenied -> {
                buf.putInt(29)
                Unit
            }
            is ErrorKind.ThreepidInUse -> {
                buf.putInt(30)
                Unit
            }
            is ErrorKind.ThreepidMediumNotSupported -> {
                buf.putInt(31)
                Unit
            }
            is ErrorKind.ThreepidNotFound -> {
                buf.putInt(32)
                Unit
            }
            is ErrorKind.TooLarge -> {
                buf.putInt(33)
                Unit
            }
            is ErrorKind.UnableToAuthorizeJoin -> {
                buf.putInt(34)
                Unit
            }
            is ErrorKind.UnableToGrantJoin -> {
                buf.putInt(35)
                Unit
            }
            is ErrorKind.Unauthorized -> {
                buf.putInt(36)
                Unit
            }
            is ErrorKind.Unknown -> {
                buf.putInt(37)
                Unit
            }
            is ErrorKind.UnknownToken -> {
                buf.putInt(38)
                // softLogout follows the tag directly, as read expects for tag 38.
                FfiConverterBoolean.write(value.softLogout, buf)
                Unit
            }
            is ErrorKind.Unrecognized -> {
                buf.putInt(39)
                Unit
            }
            is ErrorKind.UnsupportedRoomVersion -> {
                buf.putInt(40)
                Unit
            }
            is ErrorKind.UrlNotSet -> {
                buf.putInt(41)
                Unit
            }
            is ErrorKind.UserDeactivated -> {
                buf.putInt(42)
                Unit
            }
            is ErrorKind.UserInUse -> {
                buf.putInt(43)
                Unit
            }
            is ErrorKind.UserLocked -> {
                buf.putInt(44)
                Unit
            }
            is ErrorKind.UserSuspended -> {
                buf.putInt(45)
                Unit
            }
            is ErrorKind.WeakPassword -> {
                buf.putInt(46)
                Unit
            }
            is ErrorKind.WrongRoomKeysVersion -> {
                buf.putInt(47)
                // currentVersion is the only field written for tag 47, so the variant takes 4
                // bytes plus that string's encoded size.
                FfiConverterString.write(value.currentVersion, buf)
                Unit
            }
            is ErrorKind.Custom -> {
                buf.putInt(48)
                // errcode is written with the same converter that read uses for tag 48, so a
                // Custom value comes back with the same code.
                FfiConverterString.write(value.errcode, buf)
                Unit
            }
        }
    }
}
