/*
 * Checks the decoding of the server's device list, the JSON notice written for a device entry, and
 * how a device's place is formatted.
 */
package app.devices

import app.devices.server.BipeWebLinkPlace
import app.devices.server.DevicesResponse
import app.devices.server.DevicesResponseSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class DeviceDetailsTest {
    @Test
    fun decodesTheServerDeviceListAndWritesTheDeviceNotice() {
        // The second device has only an id, so its display name is expected to decode to null.
        val body = """{"devices":[{"device_id":"ABC","display_name":"Pixel","last_seen_ts":5},{"device_id":"XYZ"}]}"""
        val response: DevicesResponse = Json.decodeFromString(DevicesResponseSerializer, body)
        assertEquals(listOf("ABC", "XYZ"), response.devices.map { it.deviceId })
        assertEquals(5L, response.devices[0].lastSeenTs)
        assertNull(response.devices[1].displayName)

        val entry = DeviceEntry("ABC", "qr", "phone", null, "Android 15", "Bipe", 7L, null, false, 9L)
        val notice = Json.parseToJsonElement(DeviceNotices.buildNotice(entry)).jsonObject
        // The body joins the entry's sixth and fifth arguments with a middle dot.
        assertEquals("Bipe \u00b7 Android 15", notice["body"]!!.jsonPrimitive.content)
        val info = notice["chat.bipe.device_info"]!!.jsonObject
        // linked_at comes from the 7L argument, not from the trailing 9L, and is written as a
        // string.
        assertEquals("7", info["linked_at"]!!.jsonPrimitive.content)
        assertFalse(info.containsKey("model") || info.containsKey("attested") || info.containsKey("linked_by"))
    }

    @Test
    fun placeLeavesBrazilOutOnlyWhenACityOrRegionIsKnown() {
        // With a city known, the Brazil country code is left out of the result.
        assertEquals("Recife", BipeWebLinkPlace.formatAddress(BipeWebLinkPlace(city = "Recife", country = "BR")))
        // An empty city with no region or country gives null rather than an empty string.
        assertNull(BipeWebLinkPlace.formatAddress(BipeWebLinkPlace(city = "", region = null, country = null)))
    }
}
