/*
 * Mutable record of a location: body, geo URI, optional description and zoom level, and asset
 * type.
 */
package org.gallarel.rustcomponents.sdk

data class LocationContent (
    var `body`: kotlin.String, 
    var `geoUri`: kotlin.String, 
    var `description`: kotlin.String?, 
    var `zoomLevel`: kotlin.UByte?, 
    var `asset`: AssetType, 
) {
    public companion object
}
