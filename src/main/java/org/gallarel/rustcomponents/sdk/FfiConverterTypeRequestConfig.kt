/*
 * Serializes a RequestConfig as four optional unsigned longs in a fixed order: retryLimit,
 * timeout, maxConcurrentRequests, then maxRetryTime. read passes the decoded values to the
 * constructor by position, so read, write and allocationSize must all keep this exact order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeRequestConfig: FfiConverterRustBuffer<RequestConfig> {
    override fun read(buf: ByteBuffer): RequestConfig {
        return RequestConfig(
            FfiConverterOptionalULong.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterOptionalULong.read(buf),
        )
    }

    /**
     * The total is the sum of the four fields' own sizes, matching exactly what write emits.
     */
    override fun allocationSize(value: RequestConfig) = (
            FfiConverterOptionalULong.allocationSize(value.retryLimit)
            + FfiConverterOptionalULong.allocationSize(value.timeout)
            + FfiConverterOptionalULong.allocationSize(value.maxConcurrentRequests)
            + FfiConverterOptionalULong.allocationSize(value.maxRetryTime)
    )

    /**
     * Nothing in the buffer names the fields, so swapping any two lines here breaks read.
     */
    override fun write(value: RequestConfig, buf: ByteBuffer) {
            FfiConverterOptionalULong.write(value.retryLimit, buf)
            FfiConverterOptionalULong.write(value.timeout, buf)
            FfiConverterOptionalULong.write(value.maxConcurrentRequests, buf)
            FfiConverterOptionalULong.write(value.maxRetryTime, buf)
    }
}
