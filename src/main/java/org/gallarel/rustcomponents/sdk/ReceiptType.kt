/*
 * Three receipt kinds: READ, READ_PRIVATE and FULLY_READ; Room.markAsRead and
 * Room.sendSingleReceipt each take one.
 */
package org.gallarel.rustcomponents.sdk

enum class ReceiptType {
    READ,
    READ_PRIVATE,
    FULLY_READ;

    companion object
}
