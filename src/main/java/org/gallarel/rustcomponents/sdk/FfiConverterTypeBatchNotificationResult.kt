package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * Encodes the result as a 4-byte variant tag followed by that variant's fields. read, write and
 * allocationSize must agree on both the tags and the field order.
 */
public object FfiConverterTypeBatchNotificationResult : FfiConverterRustBuffer<BatchNotificationResult> {
  override fun read(buf: ByteBuffer): BatchNotificationResult {
      // Tag 1 is Ok and tag 2 is Error. Any other value throws, because the bytes after the tag
      // could not be interpreted.
      return when(buf.getInt()) {
          1 -> BatchNotificationResult.Ok(
            FfiConverterTypeNotificationStatus.read(buf),
            )
          2 -> BatchNotificationResult.Error(
            FfiConverterString.read(buf),
            )
          else -> throw RuntimeException("invalid enum value, something is very wrong!!")
      }
  }

  override fun allocationSize(value: BatchNotificationResult) = when(value) {
          is BatchNotificationResult.Ok -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeNotificationStatus.allocationSize(value.`status`)
          )
          is BatchNotificationResult.Error -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`message`)
          )
      }

  override fun write(value: BatchNotificationResult, buf: ByteBuffer) {
      when(value) {
          is BatchNotificationResult.Ok -> {
              buf.putInt(1)
              FfiConverterTypeNotificationStatus.write(value.`status`, buf)
              // Unit gives both branches the same type, so the trailing let can enforce
              // exhaustiveness.
              Unit
          }
          is BatchNotificationResult.Error -> {
              buf.putInt(2)
              FfiConverterString.write(value.`message`, buf)
              Unit
          }
      }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
  }
}
