/*
 * Data class wrapping a device map as a SyncMarker, printed as Devices(devices=…).
 */
package app.timeline

data class DeviceMap(val devices: Map<*, *>) : SyncMarker {
    override fun toString(): String = "Devices(devices=$devices)"
}
