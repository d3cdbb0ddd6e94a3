/*
 * Acts as one single-argument function object whose behaviour is picked by the integer kind fixed
 * at construction; each branch casts the stored target and the argument to the types it expects.
 * The branches start account session work, save and parse account routes, export a checked file
 * and close its activity, start preview and viewer work, fill JSON image metadata, set semantics
 * flags, switch a login method and bump a value on f1_2. Some branches return Unit, several return
 * k0_2 built from a number and the target, and kind 6 returns a pair or null. Any unmatched kind
 * returns Unit.
 */
package app.dispatch

import app.compose.g1_2
import app.compose.o0_2
import app.dispatch.z_2
import account.AccountRouteParser
import account.AccountRouteStore
import account.AccountSession
import account.AccountSessionJob
import android.graphics.Path
import android.graphics.RectF
import bytes.ByteArrays
import app.order.v1_2
import app.dispatch2.k0_2
import chat.bipe.app.R
import chat.bipe.app.calvodex.CalvoDexActivity
import app.ui.lambdas.d0_2
import app.ui.lambdas.e0_2
import app.ui.lambdas.f0_2
import app.ui.lambdas.j0_2
import app.room.b2_2
import app.room.u1_2
import app.room.v2_2
import identity.LoginFlow
import app.compose.runtime.f1_2
import app.compose.runtime.x1_2
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.min
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import login.LoginMethod
import media.EncodedImage
import media.ImageInfo
import app.appearance.Toaster
import org.json.JSONObject
import pix.PixCheckExport
import pix.PixCheckFile
import pix.PixCheckItem
import preview.PreviewItem
import preview.PreviewLoadTask
import preview.PreviewLoader
import t3.x0_2
import viewer.ViewerController
import viewer.ViewerState
import viewer.ViewerTask
import java.util.concurrent.CancellationException

/**
 * The target must have the type the chosen kind casts it to, otherwise invoke throws
 * ClassCastException.
 */
class TaskDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : (Any?) -> Any? {

    /**
     * Fixes kind 6 and keeps only the JSON object; the parser argument is not stored, because
     * parsing goes through AccountRouteParser.parse directly.
     */
    constructor(parser: AccountRouteParser, json: JSONObject) : this(6, json)

    /**
     * Fixes kind 11 and keeps only the activity; the state argument is not stored.
     */
    constructor(activity: CalvoDexActivity, state: i1.q_2) : this(11, activity)

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                (target as z_2).a(p1 as l4.g_2)
                Unit
            }

            1 -> {
                // The same target is also cast to b3.m_2 below, so it must have both types.
                val focusManager = target as b3.i_2
                p1 as c3.b_2
                (focusManager as b3.m_2).b(8, false, true)
                Unit
            }



            // Sync starts before four AccountSessionJob values numbered 1 to 4 are handed with the
            // session scope to jf.b0_2.y, and the branch then returns k0_2(1, session).
            4 -> {
                val session = target as AccountSession
                session.sync.start()
                val scope = session.scope
                jf.b0_2.y(scope, null, AccountSessionJob(session, null, 1), 3)
                jf.b0_2.y(scope, null, AccountSessionJob(session, null, 2), 3)
                jf.b0_2.y(scope, null, AccountSessionJob(session, null, 3), 3)
                jf.b0_2.y(scope, null, AccountSessionJob(session, null, 4), 3)
                k0_2(1, session)
            }

            5 -> {
                val store = target as AccountRouteStore
                val routes = p1 as Map<*, *>
                // The whole route map is written as one JSON object string under
                // "accountRoutes.v1", and apply commits it in the background.
                store.prefs.edit().putString("accountRoutes.v1", JSONObject(routes).toString()).apply()
                Unit
            }

            6 -> {
                val json = target as JSONObject
                val key = p1 as String
                // getJSONObject throws JSONException when the key is missing or its value is not
                // an object; when parse yields null the branch returns null instead of a pair.
                val entry = json.getJSONObject(key)
                val route = AccountRouteParser.parse(entry)
                if (route != null) Pair(key, route) else null
            }




            11 -> {
                val activity = target as CalvoDexActivity
                val item = p1 as PixCheckItem
                val store = activity.store
                val entries = store.entries
                // An index outside the list or an entry that is not a PixCheckFile gives a null
                // file, which is still passed to share.
                val entry = entries.getOrNull(item.index) as? PixCheckFile
                val file = entry?.file
                // runCatching catches any throw from share: success clears the store and finishes
                // the activity, while failure shows the generic error toast and leaves the
                // activity open.
                val result = runCatching {
                    PixCheckExport.share(activity, file, item.destination)
                }
                if (result.isSuccess) {
                    store.clear()
                    activity.finish()
                }
                if (result.exceptionOrNull() != null) {
                    val message = activity.getString(R.string.bipe_error_generic)
                    Toaster.show(message)
                }
                Unit
            }

            12 -> {
                val loader = target as PreviewLoader
                // A load task is passed on only while no preview exists, so later calls do not
                // start loading again; k0_2(2, loader) is returned either way.
                if (loader.preview == null) {
                    jf.b0_2.y(loader.scope, null, PreviewLoadTask(loader, null), 3)
                }
                k0_2(2, loader)
            }

            13 -> {
                val item = target as PreviewItem
                val semantics = p1 as d4.m_2
                d4.y_2.h(semantics, item.selected)
                Unit
            }

            14 -> {
                val info = target as ImageInfo
                val builder = p1 as JsonObjectBuilder
                // Each key is written only when its field is non-null, so an info with width 640
                // and every other field null yields just {"w":640}.
                val width = info.width
                if (width != null) {
                    builder.put("w", width.toInt())
                }
                val height = info.height
                if (height != null) {
                    builder.put("h", height.toInt())
                }
                val mimeType = info.mimeType
                if (mimeType != null) {
                    builder.put("mimetype", mimeType)
                }
                val size = info.size
                if (size != null) {
                    builder.put("size", size.toInt())
                }
                val isAnimated = info.isAnimated
                if (isAnimated != null) {
                    builder.put("is_animated", isAnimated)
                }
                Unit
            }

            15 -> {
                val image = target as EncodedImage
                val builder = p1 as JsonObjectBuilder
                // Unlike kind 14, w, h, mimetype and size are always written, with size being the
                // byte count of the encoded data.
                builder.put("w", image.width)
                builder.put("h", image.height)
                val mimeType = image.mimeType
                builder.put("mimetype", mimeType)
                val bytes = image.bytes
                builder.put("size", bytes.size)
                // At least 12 bytes are required because the RIFF tag sits at offset 0, the WEBP
                // tag at offset 8, and the first chunk begins at offset 12.
                if (mimeType == "image/webp" && bytes.size >= 12 && ByteArrays.matchesAt("RIFF", 0, bytes) &&
                    ByteArrays.matchesAt("WEBP", 8, bytes)
                ) {
                    // walk the RIFF chunks; more than one ANMF frame marks the image as animated
                    var offset = 12L
                    var frames = 0
                    while (true) {
                        val headerSize = 8L
                        // Stops once fewer than 8 bytes remain for a chunk header; with 20 bytes
                        // and offset 12, 12 + 8 equals 20, so that header is still read.
                        if (offset + headerSize > bytes.size) {
                            break
                        }
                        val position = offset.toInt()
                        // Builds the little-endian unsigned 32-bit chunk size in a Long, so sizes
                        // above Int.MAX_VALUE stay positive.
                        val chunkSize = (bytes[position + 4].toInt() and 0xff).toLong() or
                            ((bytes[position + 5].toInt() and 0xff).toLong() shl 8) or
                            ((bytes[position + 6].toInt() and 0xff).toLong() shl 16) or
                            ((bytes[position + 7].toInt() and 0xff).toLong() shl 24)
                        // Short-circuit evaluation means frames grows only on ANMF chunks; the
                        // second one sets is_animated and stops, and a single frame leaves the key
                        // absent.
                        if (ByteArrays.matchesAt("ANMF", position, bytes) && ++frames > 1) {
                            builder.put("is_animated", true)
                            break
                        }
                        // Skips header, payload and one pad byte for odd sizes: size 5 at offset
                        // 12 gives 12 + 8 + 5 + 1 = 26, and a huge size pushes offset past the
                        // end, ending the loop.
                        offset += headerSize + chunkSize + (chunkSize and 1L)
                    }
                }
                Unit
            }


            17 -> {
                val state = target as ViewerState
                k0_2(3, state)
            }

            18 -> {
                val controller = target as ViewerController
                jf.b0_2.y(controller.scope, null, ViewerTask(controller, null, 2), 3)
                k0_2(4, controller)
            }

            19 -> {
                // A null flow leaves everything unchanged.
                val flow = target as LoginFlow?
                val method = p1 as LoginMethod?
                if (flow != null) {
                    val current = flow.current
                    // Only when the current entry's id equals the configured provider id is the
                    // method set, with null falling back to GOVBR, and the flow refreshed.
                    if (current?.id == flow.config.providerId) {
                        flow.method = method ?: LoginMethod.GOVBR
                        flow.refresh()
                    }
                }
                Unit
            }

            20 -> {
                val enabled = target as Boolean?
                val semantics = p1 as d4.m_2
                // A null target counts as false.
                d4.y_2.h(semantics, enabled == true)
                Unit
            }








            28 -> {
                val counter = target as f1_2
                // Passes e() plus one to f, then returns k0_2(8, counter).
                counter.f(counter.e() + 1)
                k0_2(8, counter)
            }

            else -> Unit

        }
    }
}
