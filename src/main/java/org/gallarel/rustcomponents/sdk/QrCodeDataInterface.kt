/*
 * Contract for QR code data: an optional base URL and server name, a QrCodeIntent, and a ByteArray
 * form from toBytes.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.matrix_sdk_crypto.QrCodeIntent

interface QrCodeDataInterface {
    fun `baseUrl`(): String?

    fun `intent`(): QrCodeIntent

    fun `serverName`(): String?

    fun `toBytes`(): ByteArray

    companion object
}
