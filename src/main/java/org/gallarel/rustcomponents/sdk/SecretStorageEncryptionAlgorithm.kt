/*
 * Closed set of secret storage encryption algorithms; its one variant wraps V1AesHmacSha2
 * properties.
 */
package org.gallarel.rustcomponents.sdk

sealed class SecretStorageEncryptionAlgorithm {

    companion object

    data class V1AesHmacSha2(val properties: SecretStorageV1AesHmacSha2Properties) : SecretStorageEncryptionAlgorithm() {

        companion object
    }
}
