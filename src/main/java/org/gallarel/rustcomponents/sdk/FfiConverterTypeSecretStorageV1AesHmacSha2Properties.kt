/*
 * Serializes the record as its iv and then its mac, each an optional string, with no tag or length
 * prefix of its own. read must take the fields in the order write puts them, because the buffer
 * holds nothing to tell them apart.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSecretStorageV1AesHmacSha2Properties : FfiConverterRustBuffer<SecretStorageV1AesHmacSha2Properties> {
    override fun read(buf: ByteBuffer): SecretStorageV1AesHmacSha2Properties {
        return SecretStorageV1AesHmacSha2Properties(
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf)
        )
    }

    override fun allocationSize(value: SecretStorageV1AesHmacSha2Properties) = (
            FfiConverterOptionalString.allocationSize(value.`iv`) +
            FfiConverterOptionalString.allocationSize(value.`mac`)
    )

    override fun write(value: SecretStorageV1AesHmacSha2Properties, buf: ByteBuffer) {
            FfiConverterOptionalString.write(value.`iv`, buf)
            FfiConverterOptionalString.write(value.`mac`, buf)
    }
}
