/*
 * Stand-in for what matrix_sdk_ffi's timeline makes of a sticker and of a live location share (see
 * Matrix): an m.sticker event sent raw shows as a sticker; a share's beacon_info shows as one live
 * location item, which each fix (a beacon event) moves and the share's end stops.
 */
package standin

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.longOrNull
import org.gallarel.rustcomponents.sdk.AssetType
import org.gallarel.rustcomponents.sdk.BeaconInfo
import org.gallarel.rustcomponents.sdk.ImageInfo
import org.gallarel.rustcomponents.sdk.LiveLocationContent
import org.gallarel.rustcomponents.sdk.MediaSource
import org.gallarel.rustcomponents.sdk.MsgLikeKind
import org.gallarel.rustcomponents.sdk.UniffiWithHandle
import standin.Matrix.add
import standin.Matrix.async
import standin.Matrix.ref
import standin.Matrix.str

internal object MatrixShares {
    private const val BEACON_INFO = "org.matrix.msc3672.beacon_info"

    /** An m.sticker event's content (body, url, info with w, h, mimetype and size) as the timeline's sticker. */
    fun sticker(content: JsonObject): MsgLikeKind.Sticker {
        fun text(obj: JsonObject?, key: String) = (obj?.get(key) as? JsonPrimitive)?.contentOrNull
        fun number(obj: JsonObject?, key: String) = (obj?.get(key) as? JsonPrimitive)?.longOrNull?.toULong()
        val info = content["info"] as? JsonObject
        return MsgLikeKind.Sticker(
            text(content, "body").orEmpty(),
            ImageInfo(number(info, "h"), number(info, "w"), text(info, "mimetype"), number(info, "size"), null, null, null, null),
            MediaSource(UniffiWithHandle, Matrix.handle(Matrix.MediaRef(text(content, "url").orEmpty()))),
        )
    }

    /** The newest share of [user] in the room that is still live. */
    private fun liveShare(ref: Matrix.RoomRef, user: String) = ref.room.events.lastOrNull {
        it.sender == user && it.type == BEACON_INFO && (it.shownKind as? MsgLikeKind.LiveLocation)?.content?.isLive == true
    }

    /** Changes the live share of the caller: its content, as the timeline item shows it. */
    private fun changeShare(ref: Matrix.RoomRef, change: (LiveLocationContent) -> LiveLocationContent) {
        val share = liveShare(ref, ref.client.user) ?: Matrix.fail("no live location share in ${ref.roomId}")
        MatrixServer.update(ref.room) {
            share.shownKind = MsgLikeKind.LiveLocation(change((share.shownKind as MsgLikeKind.LiveLocation).content))
            share.version++
        }
    }

    // live location: a share's start and end are beacon_info events, each fix a beacon event (only members send)
    val functions: Map<String, Impl> = Matrix.locked(buildMap<String, Impl> {
        add(async("room_start_live_location_share") { a ->
            val content = LiveLocationContent(null, true, System.currentTimeMillis().toULong(), (a[1] as Number).toLong().toULong(), AssetType.SENDER, emptyList())
            MatrixServer.send(ref(a).client.user, ref(a).roomId, null, null, BEACON_INFO, shownKind = MsgLikeKind.LiveLocation(content))
            null
        })
        // The newest fix comes first: the item shows it.
        add(async("room_send_live_location") { a ->
            val fix = BeaconInfo(str(a[1]), System.currentTimeMillis().toULong(), null)
            changeShare(ref(a)) { it.copy(locations = listOf(fix) + it.locations) }
            MatrixServer.send(ref(a).client.user, ref(a).roomId, null, null, "org.matrix.msc3672.beacon")
            null
        })
        add(async("room_stop_live_location_share") { a ->
            if (liveShare(ref(a), ref(a).client.user) != null) changeShare(ref(a)) { it.copy(isLive = false) }
            MatrixServer.send(ref(a).client.user, ref(a).roomId, null, null, BEACON_INFO)
            null
        })
    })
}
