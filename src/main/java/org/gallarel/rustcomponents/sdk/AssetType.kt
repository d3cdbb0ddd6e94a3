/*
 * An enum with two values, SENDER and PIN, and an empty companion object.
 */
package org.gallarel.rustcomponents.sdk

enum class AssetType {
    SENDER,
    PIN;

    companion object
}
