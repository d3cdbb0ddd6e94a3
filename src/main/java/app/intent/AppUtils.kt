package app.intent

import app.api.model.AccountApi
import app.settings.MessagingSetting
import app.settings.PinRequest
import app.settings.SupportRoom
import account.WhoCanMessage

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.LocaleList
import android.os.Trace
import android.text.Spannable
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.util.LongSparseArray
import android.util.TypedValue
import android.util.Xml
import android.view.Surface
import android.view.View
import android.view.translation.ViewTranslationResponse

import androidx.compose.foundation.ScrollingLayoutElement
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import api.ApiClient
import api.CreatedInvite
import app.api.model.GroupLinkJoined
import app.api.model.GroupLinkList
import app.api.model.InviteName
import api.MyInvites

import chat.bipe.app.R
import chat.bipe.core.PixCode
import chat.bipe.core.PixCodeStatus
import chat.bipe.core.PixKeyType
import chat.bipe.core.findPixCode
import chat.bipe.core.pixKeys

import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException
import java.util.Base64
import java.util.Collections

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.roundToLong

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

import org.gallarel.rustcomponents.sdk.Client
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

import pix.Payment
import app.dalbera.model.PaymentStatus
import pix.PixKeyMatch
import pix.PixScanResult
import app.dalbera.model.RowKind
import pix.SensitiveTextDetector

object AppUtils {
    @JvmField
    var cachedImageVector: j3.f_2? = null

    @JvmField
    var traceTagApp: Long = 0L

    @JvmField
    var isTagEnabledMethod: Method? = null

    @JvmField
    var traceCounterMethod: Method? = null

    // 16L is the packed value of an unspecified color
    fun Spannable.applyColorSpan(color: Long, start: Int, end: Int) {
        if (color != 16L) {
            setSpan(ForegroundColorSpan(d3.j0_2.y(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    // 4294967296L is the Sp unit type, 8589934592L the Em unit type
    fun Spannable.applyFontSizeSpan(fontSize: Long, density: s4.c_2, start: Int, end: Int) {
        val unitType = s4.o_2.b(fontSize)
        // Sp becomes an absolute pixel size rounded to the nearest int, and Em becomes a size
        // relative to the surrounding text. Any other unit adds no span.
        if (s4.p_2.a(unitType, 4294967296L)) {
            setSpan(
                AbsoluteSizeSpan(density.s0(fontSize).roundToInt(), false),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return
        }
        if (s4.p_2.a(unitType, 8589934592L)) {
            setSpan(
                RelativeSizeSpan(s4.o_2.c(fontSize)),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Resolves a line height to pixels relative to the given font size.
     *
     * Sp values scale linearly only up to a font scale of 1.05; above it the value is taken
     * as a multiple of the font size. Em values are always a multiple of the font size.
     */
    fun resolveLineHeightInPx(lineHeight: Long, contextFontSize: Float, density: s4.c_2): Float {
        val unitType = s4.o_2.b(lineHeight)
        val multiplier: Float
        if (s4.p_2.a(unitType, 4294967296L)) {
            if (!(chat.bipe.app.R() > 1.05)) {
                return density.s0(lineHeight)
            }
            val fontSizeSp = density.E(contextFontSize)
            // Example: a line height of 24 against a font size of 16 gives a multiplier of 1.5,
            // and a contextFontSize of 32 then gives 48.
            multiplier = s4.o_2.c(lineHeight) / s4.o_2.c(fontSizeSp)
        } else {
            if (!s4.p_2.a(unitType, 8589934592L)) {
                // Units other than Sp and Em give NaN.
                return Float.NaN
            }
            multiplier = s4.o_2.c(lineHeight)
        }
        return multiplier * contextFontSize
    }

    @Suppress("UNCHECKED_CAST")
    fun Spannable.applyLocaleSpan(textLocale: n4.b_2?, start: Int, end: Int) {
        // A null locale adds no span.
        textLocale?.let {
            val locales = (textLocale.M as List<n4.a_2>).map { locale -> locale.a }
            setSpan(
                LocaleSpan(LocaleList(*locales.toTypedArray())),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    fun View.findSavedStateOwner(): e8.e_2? {
        // The walk goes from this view through whatever b5.f_2.C returns until the result is no
        // longer a View. The nearest tagged owner wins, and null means none was found.
        return generateSequence(this) { b5.f_2.C(it) as? View }
            .mapNotNull { it.getTag(R.id.view_tree_saved_state_registry_owner) as? e8.e_2 }
            .firstOrNull()
    }

    val emojiConsistencySet: Set<*> get() {
        // Any reflection failure, a null result, or an element that is not an IntArray gives an
        // empty set instead of an exception.
        return try {
            val c = Class.forName("android.text.EmojiConsistency")
            val m: Method = c.getMethod("getEmojiConsistencySet", *arrayOfNulls<Class<*>?>(0))
            val res: Any = m.invoke(null, *arrayOfNulls<Any?>(0)) ?: return Collections.EMPTY_SET
            val set = res as Set<*>
            for (elem in set) {
                if (elem !is IntArray) {
                    return Collections.EMPTY_SET
                }
            }
            set
        } catch (t: Throwable) {
            Collections.EMPTY_SET
        }
    }

    fun hasPlatformV2Apis(): Boolean {
        val tag = PlatformApiChecker.TAG
        val sdkInt = Build.VERSION.SDK_INT
        Log.i(tag, "hasPlatformV2Apis: versionSdkInt=[$sdkInt]")
        // The codename check also accepts preview builds made before the SDK number reached 34.
        return sdkInt >= 34 || Build.VERSION.CODENAME == "UpsideDownCake"
    }

    fun logInvalidBuildVersion() {
        Log.i(PlatformApiChecker.TAG, "hasInvalidBuildVersion: versionSdkInt=[" + Build.VERSION.SDK_INT + "]")
    }

    fun Int.surfaceRotationToDegrees(): Int {
        return when (this) {
            Surface.ROTATION_0 -> 0
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> {
                // Only the four Surface rotation constants are accepted.
                throw IllegalArgumentException("Unsupported surface rotation: $this")
            }
        }
    }

    fun getRelativeImageRotation(
        destRotationDegrees: Int,
        sourceRotationDegrees: Int,
        isOppositeFacing: Boolean
    ): Int {
        // Opposite-facing subtracts the destination rotation and same-facing adds it; for inputs
        // in 0..359 both results stay in 0..359. Example: source 90 and destination 270 give 180
        // opposite-facing and 0 same-facing.
        val result: Int = if (isOppositeFacing) {
            (sourceRotationDegrees - destRotationDegrees + 360) % 360
        } else {
            (sourceRotationDegrees + destRotationDegrees) % 360
        }

        if (ze.a_2.q(2, "CameraOrientationUtil")) {
            ze.a_2.h(
                "CameraOrientationUtil",
                "getRelativeImageRotation: destRotationDegrees=$destRotationDegrees, sourceRotationDegrees=$sourceRotationDegrees, isOppositeFacing=$isOppositeFacing, result=$result"
            )
        }
        return result
    }

    fun scanPix(text: String): PixScanResult {
        val match = findPixCode(text)
        // The text with the Pix code itself cut out, measured in code points
        val stripped = if (match != null) {
            // match.start and match.end are code-point offsets, so slicing is done on code points
            // to stay correct around characters outside the BMP.
            val codePoints = text.codePoints().toArray()
            val start = match.start.toInt()
            val end = match.end.toInt()
            // The code is replaced by one space so the words on either side do not join. Example:
            // "pay CODE now" becomes "pay   now".
            String(codePoints, 0, start) + " " + String(codePoints, end, codePoints.size - end)
        } else {
            text
        }
        val payment = if (match != null) match.code.toPayment() else null
        // Keys are searched in the full text, code included. Key types with no RowKind of the same
        // id are dropped.
        val keys = pixKeys(text).map { found ->
            PixKeyMatch(
                found.value,
                found.types.mapNotNull { type -> RowKind.entries.firstOrNull { it.id == type } }
            )
        }
        // Sensitive text is detected only in the text with the Pix code cut out.
        return PixScanResult(payment, keys, SensitiveTextDetector.detect(stripped, PixScanResult.detectors))
    }

    private fun PixCode.toPayment(): Payment =
        when (status) {
            PixCodeStatus.MALFORMED -> Payment(
                status = PaymentStatus.MALFORMED,
                dynamic = false,
                singleUse = false,
                key = null,
                keyKind = null,
                url = null,
                name = null,
                city = null,
                amount = null,
                txid = null,
                info = null,
            )
            else -> Payment(
                status = if (status == PixCodeStatus.VALID) PaymentStatus.VALID else PaymentStatus.BAD_CRC,
                dynamic = dynamic,
                singleUse = singleUse,
                key = key,
                keyKind = keyType?.let { kt ->
                    when (kt) {
                        PixKeyType.CPF -> RowKind.CPF
                        PixKeyType.CNPJ -> RowKind.CNPJ
                        PixKeyType.PHONE -> RowKind.PHONE
                        PixKeyType.EMAIL -> RowKind.EMAIL
                        PixKeyType.RANDOM -> RowKind.RANDOM
                        PixKeyType.UNKNOWN -> RowKind.UNKNOWN
                    }
                },
                url = url,
                name = name,
                city = city,
                amount = amount,
                txid = txid,
                info = info,
            )
        }

    fun buildDeviceKeys(key: ByteArray, deviceId: String, sentTs: Long): JsonObject = buildJsonObject {
        // The key is sent as Base64 without padding. Example: a 16-byte key gives 22 characters
        // instead of 24.
        put("keys", JsonArray(listOf(buildJsonObject {
            put("index", 0)
            put("key", Base64.getEncoder().withoutPadding().encodeToString(key))
        })))
        put("device_id", deviceId)
        put("call_id", "")
        put("sent_ts", sentTs)
    }

    fun getLiveKitServiceUrl(focus: JsonObject): String? {
        val type = getJsonString("type", focus)
        if (type == "livekit") {
            val url = getJsonString("livekit_service_url", focus)
            // A URL is returned only for a livekit focus and only over https. Anything else gives
            // null.
            if (url != null && url.startsWith("https://")) {
                return url
            }
        }
        return null
    }

    fun getJsonString(key: String, focus: JsonObject): String? {
        // Only JSON strings return their content; numbers, booleans, null and nested values give
        // null. Example: {"type": 5} gives null for "type".
        return focus[key]
            ?.let { it as? JsonPrimitive }
            ?.takeIf { it.isString }
            ?.let {
                if (it is JsonNull) null else it.content
            }
    }

    suspend fun fetchInvites(client: ApiClient, token: String): MyInvites = client.request(
        method = "GET",
        path = listOf("v1", "me", "invites"),
        token = token,
        serializer = MyInvites.serializer(),
    )

    suspend fun createInvite(client: ApiClient, token: String): CreatedInvite = client.request(
        method = "POST",
        path = listOf("v1", "me", "invites"),
        token = token,
        serializer = CreatedInvite.serializer(),
    )

    suspend fun deleteInvite(client: ApiClient, inviteId: String, token: String) {
        // No response body is expected, so no serializer is passed.
        client.request<Unit>(
            method = "DELETE",
            path = listOf("v1", "me", "invites", inviteId),
            token = token,
            serializer = null,
        )
    }

    suspend fun checkPin(client: ApiClient, pin: String, token: String) {
        val path = listOf("v1", "me", "pin", "check")
        client.request<Unit>(
            method = "POST",
            path = path,
            body = client.encode(PinRequest.serializer(), PinRequest(pin = pin)),
            token = token,
            serializer = null,
        )
    }

    suspend fun findDmRoom(matrix: Client, userId: String): Any? =
        withContext(Dispatchers.IO) {
            matrix.getDmRoom(userId)
        }

    suspend fun fetchAccount(client: ApiClient, token: String): AccountApi {
        return client.request(
            method = "GET",
            path = listOf("v1", "me", "account"),
            token = token,
            serializer = AccountApi.serializer(),
        )
    }

    suspend fun acceptInvite(client: ApiClient, inviteId: String, name: String, token: String) {
        val path = listOf("v1", "me", "invites", inviteId)
        client.request<Unit>(
            method = "PUT",
            path = path,
            body = client.encode(InviteName.serializer(), InviteName(name = name)),
            token = token,
            serializer = null,
        )
    }

    suspend fun sendMessagingSetting(client: ApiClient, messaging: WhoCanMessage, token: String): WhoCanMessage {
        val path = listOf("v1", "me", "messaging")
        val body = client.encode(MessagingSetting.serializer(), MessagingSetting(allowPeerMessages = messaging))
        return client.request(
            method = "PUT",
            path = path,
            body = body,
            token = token,
            serializer = MessagingSetting.serializer(),
        ).allowPeerMessages
    }

    suspend fun sendSupportRequest(client: ApiClient, token: String) = client.request(
        method = "POST",
        path = listOf("v1", "me", "support"),
        token = token,
        serializer = SupportRoom.serializer(),
    ).roomId

    suspend fun fetchMessaging(client: ApiClient, token: String): WhoCanMessage {
        return client.request(
            method = "GET",
            path = listOf("v1", "me", "messaging"),
            token = token,
            serializer = MessagingSetting.serializer(),
        ).allowPeerMessages
    }

    suspend fun getGroupLinks(client: ApiClient, roomId: String, token: String) = client.request(
        method = "GET",
        path = listOf("v1", "me", "group-links"),
        token = token,
        serializer = GroupLinkList.serializer(),
        query = listOf("room_id" to roomId),
    ).links

    suspend fun joinGroupLink(client: ApiClient, linkId: String, token: String) = client.request(
        method = "POST",
        path = listOf("v1", "group-links", linkId, "join"),
        token = token,
        serializer = GroupLinkJoined.serializer(),
    ).roomId

    fun hashLong(value: Long): Int {
        // The high 32 bits are folded into the low 32. Example: 0x1_0000_0001 gives 0.
        return (value xor (value ushr 32)).toInt()
    }

    fun isTraceEnabled(): Boolean {
        // From API 29 the public API is used. Older releases call the hidden Trace methods through
        // reflection; these are looked up once and kept in the static fields.
        if (Build.VERSION.SDK_INT >= 29) {
            return i8.a_2.a()
        }
        try {
            if (isTagEnabledMethod == null) {
                // traceTagApp is filled in here, and setTraceCounter below API 29 passes this same
                // value.
                traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", java.lang.Long.TYPE)
            }
            return isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
        } catch (e: Exception) {
            handleReflectionException("isTagEnabled", e)
            return false
        }
    }

    fun isFiniteValue(value: Double): Boolean {
        // NaN and both infinities have exponent 1024 and return false. Every finite value,
        // subnormals included, returns true.
        return Math.getExponent(value) <= 1023
    }

    fun painterResource(id: Int, composer: k2.r_2): i3.b_2 {
        val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
        val res = composer.j(AndroidCompositionLocals_androidKt.c) as Resources
        val resourceIdCache = composer.j(AndroidCompositionLocals_androidKt.e) as b4.d_2
        // The id-to-TypedValue cache is shared between callers, so lookup and insert happen under
        // its lock. A miss resolves the resource once and stores it.
        val value = synchronized(resourceIdCache) {
            var cached = resourceIdCache.a.b(id) as TypedValue?
            if (cached == null) {
                cached = TypedValue()
                res.getValue(id, cached, true)
                val pathMap = resourceIdCache.a
                val index = pathMap.d(id)
                pathMap.b[index] = id
                pathMap.c[index] = cached
            }
            cached
        }
        val path = value.string
        // Only resources whose file name ends in .xml go through the vector parser. Everything
        // else must decode to a BitmapDrawable.
        if (path != null && path.endsWith(".xml")) {
            composer.a0(-1771786530)
            val theme = context.theme
            val changingConfigurations = value.changingConfigurations
            val imageVectorCache = composer.j(AndroidCompositionLocals_androidKt.d) as b4.c_2
            val key = b4.b_2(theme, id)
            // Cached vectors are held through weak references keyed by theme and id. An entry can
            // therefore be collected, and it is then parsed again.
            val reference = imageVectorCache.a.get(key) as WeakReference<*>?
            var entry = reference?.get() as b4.a_2?
            if (entry == null) {
                val xml = res.getXml(id)
                var next = xml.next()
                // Parsing skips to the first start tag, and a file without one is rejected.
                while (next != XmlPullParser.START_TAG && next != XmlPullParser.END_DOCUMENT) {
                    next = xml.next()
                }
                if (next != XmlPullParser.START_TAG) {
                    throw XmlPullParserException("No start tag found")
                }
                if (xml.name != "vector") {
                    throw IllegalArgumentException("Only VectorDrawables and rasterized asset types are supported ex. PNG, JPG, WEBP")
                }
                val attrs = Xml.asAttributeSet(xml)
                val parser = k3.a_2(xml)
                val vectorAttrs = c5.b_2.e(res, theme, attrs, k3.b_2.a)
                parser.b(vectorAttrs.changingConfigurations)
                // autoMirrored is read only when the attribute is present, and defaults to false.
                val autoMirrored = if (!c5.b_2.b(xml, "autoMirrored")) false else vectorAttrs.getBoolean(5, false)
                parser.b(vectorAttrs.changingConfigurations)
                val viewportWidth = parser.a(vectorAttrs, "viewportWidth", 7, 0.0f)
                val viewportHeight = parser.a(vectorAttrs, "viewportHeight", 8, 0.0f)
                // Both viewport sizes must be positive. Their default of 0 makes a missing
                // attribute an error.
                if (viewportWidth <= 0.0f) {
                    throw XmlPullParserException(vectorAttrs.positionDescription + "<VectorGraphic> tag requires viewportWidth > 0")
                }
                if (viewportHeight <= 0.0f) {
                    throw XmlPullParserException(vectorAttrs.positionDescription + "<VectorGraphic> tag requires viewportHeight > 0")
                }
                val width = vectorAttrs.getDimension(3, 0.0f)
                parser.b(vectorAttrs.changingConfigurations)
                val height = vectorAttrs.getDimension(2, 0.0f)
                parser.b(vectorAttrs.changingConfigurations)
                val tint: Long
                if (vectorAttrs.hasValue(1)) {
                    val tintValue = TypedValue()
                    vectorAttrs.getValue(1, tintValue)
                    // A tint that is still a theme attribute reference falls back to the same
                    // default tint used when none is set. A color state list tint is reduced to
                    // its default color.
                    if (tintValue.type == TypedValue.TYPE_ATTRIBUTE) {
                        tint = d3.t_2.g
                    } else {
                        val colorStateList: ColorStateList?
                        if (c5.b_2.b(xml, "tint")) {
                            val attrValue = TypedValue()
                            vectorAttrs.getValue(1, attrValue)
                            val type = attrValue.type
                            if (type == TypedValue.TYPE_ATTRIBUTE) {
                                throw UnsupportedOperationException("Failed to resolve attribute at index 1: $attrValue")
                            }
                            if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) {
                                colorStateList = ColorStateList.valueOf(attrValue.data)
                            } else {
                                val resources = vectorAttrs.resources
                                val resourceId = vectorAttrs.getResourceId(1, 0)
                                // A tint resource that fails to inflate is logged and treated as
                                // no tint.
                                colorStateList = try {
                                    c5.c_2.a(resources, resources.getXml(resourceId), theme)
                                } catch (e: Exception) {
                                    Log.e("CSLCompat", "Failed to inflate ColorStateList.", e)
                                    null
                                }
                            }
                        } else {
                            colorStateList = null
                        }
                        parser.b(vectorAttrs.changingConfigurations)
                        tint = if (colorStateList != null) d3.j0_2.c(colorStateList.defaultColor) else d3.t_2.g
                    }
                } else {
                    tint = d3.t_2.g
                }
                val blendModeValue = vectorAttrs.getInt(6, -1)
                parser.b(vectorAttrs.changingConfigurations)
                // Maps the platform tint mode to the blend mode id
                val blendMode = when (blendModeValue) {
                    -1 -> 5
                    3 -> 3
                    5 -> 5
                    9 -> 9
                    14 -> 13
                    15 -> 14
                    16 -> 12
                    else -> 5
                }
                // Width and height arrive in pixels and are stored in density-independent units.
                // Example: 48 px at density 2.0 gives 24.
                val defaultWidth = width / res.displayMetrics.density
                val defaultHeight = height / res.displayMetrics.density
                vectorAttrs.recycle()
                val builder = j3.e_2(null, defaultWidth, defaultHeight, viewportWidth, viewportHeight, tint, blendMode, autoMirrored, 1)
                // builder.i is used as a stack of open groups. A clip-path pushes a group and
                // raises nestedGroups; at the end of a group, nestedGroups is raised by one more
                // and that many groups are popped, each added as a child of the group below it.
                // Example: a group holding one clip-path pops two groups at its end tag, so the
                // clip covers the rest of that group.
                var nestedGroups = 0
                while (xml.eventType != XmlPullParser.END_DOCUMENT &&
                    (xml.depth >= 1 || xml.eventType != XmlPullParser.END_TAG)
                ) {
                    var pathData: List<*> = emptyList<Any?>()
                    val xmlParser = parser.a
                    val pathParser = parser.c
                    val eventType = xmlParser.eventType
                    if (eventType != XmlPullParser.START_TAG) {
                        if (eventType == XmlPullParser.END_TAG && "group" == xmlParser.name) {
                            nestedGroups++
                            for (i in 0 until nestedGroups) {
                                val nodes = builder.i
                                if (builder.k) {
                                    s3.a_2.b("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
                                }
                                val popped = nodes.removeAt(nodes.size - 1) as j3.d_2
                                (nodes[nodes.size - 1] as j3.d_2).j.add(
                                    j3.g0_2(
                                        popped.a, popped.b, popped.c, popped.d, popped.e,
                                        popped.f, popped.g, popped.h, popped.i, popped.j
                                    )
                                )
                            }
                            // Clip groups opened since the last group end are all closed here, so
                            // they never outlive their enclosing group.
                            nestedGroups = 0
                        }
                    } else {
                        when (xmlParser.name) {
                            "group" -> {
                                val groupAttrs = c5.b_2.e(res, theme, attrs, k3.b_2.b)
                                parser.b(groupAttrs.changingConfigurations)
                                val rotate = parser.a(groupAttrs, "rotation", 5, 0.0f)
                                val pivotX = groupAttrs.getFloat(1, 0.0f)
                                parser.b(groupAttrs.changingConfigurations)
                                val pivotY = groupAttrs.getFloat(2, 0.0f)
                                parser.b(groupAttrs.changingConfigurations)
                                val scaleX = parser.a(groupAttrs, "scaleX", 3, 1.0f)
                                val scaleY = parser.a(groupAttrs, "scaleY", 4, 1.0f)
                                val translateX = parser.a(groupAttrs, "translateX", 6, 0.0f)
                                val translateY = parser.a(groupAttrs, "translateY", 7, 0.0f)
                                val nameAttr = groupAttrs.getString(0)
                                parser.b(groupAttrs.changingConfigurations)
                                val groupName = nameAttr ?: ""
                                groupAttrs.recycle()
                                if (builder.k) {
                                    s3.a_2.b("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
                                }
                                builder.i.add(
                                    j3.d_2(groupName, rotate, pivotX, pivotY, scaleX, scaleY, translateX, translateY, pathData, 512)
                                )
                            }
                            "path" -> {
                                val pathAttrs = c5.b_2.e(res, theme, attrs, k3.b_2.c)
                                parser.b(pathAttrs.changingConfigurations)
                                // A path element without android:pathData is rejected outright.
                                if (xmlParser.getAttributeValue("http://schemas.android.com/apk/res/android", "pathData") == null) {
                                    throw IllegalArgumentException("No path data available")
                                }
                                val nameAttr = pathAttrs.getString(0)
                                parser.b(pathAttrs.changingConfigurations)
                                val pathName = nameAttr ?: ""
                                val pathStr = pathAttrs.getString(2)
                                parser.b(pathAttrs.changingConfigurations)
                                if (pathStr != null) {
                                    pathData = d4.k_2.s(pathParser, pathStr)
                                }
                                val fillColor = c5.b_2.a(pathAttrs, parser.a, theme, "fillColor", 1)
                                parser.b(pathAttrs.changingConfigurations)
                                val fillAlpha = parser.a(pathAttrs, "fillAlpha", 12, 1.0f)
                                val lineCapValue = if (!c5.b_2.b(parser.a, "strokeLineCap")) -1 else pathAttrs.getInt(8, -1)
                                parser.b(pathAttrs.changingConfigurations)
                                // Unknown or missing line cap values map to 0, while unknown or
                                // missing line join values map to 2.
                                val strokeLineCap = when (lineCapValue) {
                                    0 -> 0
                                    1 -> 1
                                    2 -> 2
                                    else -> 0
                                }
                                val lineJoinValue = if (!c5.b_2.b(parser.a, "strokeLineJoin")) -1 else pathAttrs.getInt(9, -1)
                                parser.b(pathAttrs.changingConfigurations)
                                val strokeLineJoin = when (lineJoinValue) {
                                    0 -> 0
                                    1 -> 1
                                    else -> 2
                                }
                                val strokeMiterLimit = parser.a(pathAttrs, "strokeMiterLimit", 10, 1.0f)
                                val strokeColor = c5.b_2.a(pathAttrs, parser.a, theme, "strokeColor", 3)
                                parser.b(pathAttrs.changingConfigurations)
                                val strokeAlpha = parser.a(pathAttrs, "strokeAlpha", 11, 1.0f)
                                val strokeWidth = parser.a(pathAttrs, "strokeWidth", 4, 1.0f)
                                val trimPathEnd = parser.a(pathAttrs, "trimPathEnd", 6, 1.0f)
                                val trimPathOffset = parser.a(pathAttrs, "trimPathOffset", 7, 0.0f)
                                val trimPathStart = parser.a(pathAttrs, "trimPathStart", 5, 0.0f)
                                val fillTypeValue = if (!c5.b_2.b(parser.a, "fillType")) 0 else pathAttrs.getInt(13, 0)
                                parser.b(pathAttrs.changingConfigurations)
                                pathAttrs.recycle()
                                // A shader takes precedence over a plain color. A zero color
                                // without a shader gives no brush, so that part is not drawn.
                                val fillShader = fillColor.O as Shader?
                                val fillBrush: d3.p_2? = if (fillShader != null || fillColor.N != 0) {
                                    if (fillShader != null) d3.q_2(fillShader) else d3.p0_2(d3.j0_2.c(fillColor.N))
                                } else {
                                    null
                                }
                                val strokeShader = strokeColor.O as Shader?
                                val strokeBrush: d3.p_2? = if (strokeShader != null || strokeColor.N != 0) {
                                    if (strokeShader != null) d3.q_2(strokeShader) else d3.p0_2(d3.j0_2.c(strokeColor.N))
                                } else {
                                    null
                                }
                                // Any fill type other than 0 becomes 1.
                                val fillType = if (fillTypeValue == 0) 0 else 1
                                if (builder.k) {
                                    s3.a_2.b("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
                                }
                                // Paths are added to the innermost open group, so builder.i must
                                // not be empty here.
                                val nodes = builder.i
                                (nodes[nodes.size - 1] as j3.d_2).j.add(
                                    j3.k0_2(
                                        pathName, pathData, fillType, fillBrush, fillAlpha, strokeBrush, strokeAlpha,
                                        strokeWidth, strokeLineCap, strokeLineJoin, strokeMiterLimit, trimPathStart,
                                        trimPathEnd, trimPathOffset
                                    )
                                )
                            }
                            "clip-path" -> {
                                val clipAttrs = c5.b_2.e(res, theme, attrs, k3.b_2.d)
                                parser.b(clipAttrs.changingConfigurations)
                                val nameAttr = clipAttrs.getString(0)
                                parser.b(clipAttrs.changingConfigurations)
                                val clipName = nameAttr ?: ""
                                val clipPathStr = clipAttrs.getString(1)
                                parser.b(clipAttrs.changingConfigurations)
                                if (clipPathStr != null) {
                                    pathData = d4.k_2.s(pathParser, clipPathStr)
                                }
                                clipAttrs.recycle()
                                if (builder.k) {
                                    s3.a_2.b("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
                                }
                                // Clip groups carry identity transform values and only the clip
                                // path data.
                                builder.i.add(
                                    j3.d_2(clipName, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, pathData, 512)
                                )
                                nestedGroups++
                            }
                        }
                    }
                    xml.next()
                }
                // The cached entry records every configuration change flag collected while reading
                // attributes, together with the resource's own flags.
                val configFlags = changingConfigurations or parser.b
                entry = b4.a_2(builder.b(), configFlags)
                imageVectorCache.a.put(key, WeakReference(entry))
            }
            val vectorPainter = j3.b_2.c(entry.a, composer)
            composer.p(false)
            return vectorPainter
        }
        composer.a0(-1771631096)
        val theme = context.theme
        // The bitmap is decoded again only when the path, id or theme changed, or when nothing has
        // been remembered yet.
        val pathChanged = composer.f(path) or composer.d(id)
        val changed = composer.f(theme) or pathChanged
        var imageBitmap = composer.O()
        if (changed || imageBitmap === k2.m_2.a) {
            imageBitmap = try {
                val drawable = res.getDrawable(id, null)
                val bitmap = (drawable as BitmapDrawable).bitmap
                d3.g_2(bitmap)
            } catch (e: Exception) {
                // Any decode failure, including a resource that is not a BitmapDrawable, is
                // rethrown with the resource path in the message.
                throw b4.e_2("Error attempting to load resource: $path", e)
            }
            composer.k0(imageBitmap)
        }
        val bitmapPainter = i3.a_2(imageBitmap as d3.g_2)
        composer.p(false)
        return bitmapPainter
    }

    @Suppress("UNCHECKED_CAST")
    fun rememberScrollState(composer: k2.r_2): c1.v1_2 {
        val inputs = arrayOf<Any>()
        val changed = composer.d(0)
        var init: Any? = composer.O()
        if (changed || init === k2.m_2.a) {
            // The initial scroll position is 0.
            init = { c1.v1_2(0) }
            composer.k0(init)
        }
        return t2.k_2.c(inputs, c1.v1_2.i, init as () -> Any?, composer, 0) as c1.v1_2
    }

    fun setTraceCounter(counterValue: Int, counterName: String) {
        if (Build.VERSION.SDK_INT >= 29) {
            // Counter names are cut to 127 characters on both paths.
            i8.a_2.b(counterValue, truncateTraceName(counterName))
            return
        }
        val name = truncateTraceName(counterName)
        try {
            if (traceCounterMethod == null) {
                traceCounterMethod = Trace::class.java.getMethod(
                    "traceCounter",
                    java.lang.Long.TYPE,
                    String::class.java,
                    Integer.TYPE
                )
            }
            traceCounterMethod!!.invoke(null, traceTagApp, name, counterValue)
        } catch (e: Exception) {
            handleReflectionException("traceCounter", e)
        }
    }

    // Bit 4 of the mask marks clip as defaulted, bits 8 and 16 the shadow colors
    fun shadow(
        modifier: w2.r_2,
        elevation: Float,
        shape: d3.n0_2,
        ambientColor: Long,
        spotColor: Long,
        defaultsMask: Int
    ): w2.r_2 {
        // A defaulted clip is on only for positive elevation. Float.compareTo orders NaN above 0,
        // so a NaN elevation counts as positive.
        val clip = if ((defaultsMask and 4) != 0) elevation.compareTo(0f) > 0 else false
        val ambient = if ((defaultsMask and 8) != 0) d3.y_2.a else ambientColor
        val spot = if ((defaultsMask and 0x10) != 0) d3.y_2.a else spotColor
        // Zero or negative elevation without clip returns the modifier unchanged, so no layer is
        // added.
        if (elevation.compareTo(0f) <= 0 && !clip) {
            return modifier
        }
        return modifier.e(ShadowGraphicsLayerElement(elevation, shape, clip, ambient, spot))
    }

    fun sumULongs(values: ArrayList<ULong>): Long {
        var total = 0UL
        for (value in values) {
            // The sum wraps around modulo 2^64, and toLong keeps the bits, so a total of 2^63 or
            // more comes out negative. Example: a total of exactly 2^63 returns Long.MIN_VALUE.
            total += value
        }
        return total.toLong()
    }

    fun truncateTraceName(name: String): String {
        // Example: a 200-character name keeps its first 127 characters.
        if (name.length <= 127) {
            return name
        }
        return name.substring(0, 127)
    }

    fun verticalScroll(modifier: w2.r_2, state: c1.v1_2): w2.r_2 {
        return androidx.compose.foundation.a_2.j(modifier, state, e1.d1_2.Vertical, true, false, null, state.c, true, null, null)
            .e(ScrollingLayoutElement(state))
    }

    // Bit 1 of the mask marks the capacity as defaulted, bit 2 the overflow strategy
    fun createChannel(capacity: Int, defaultsMask: Int, onBufferOverflow: lf.a_2): lf.e_2 {
        var channelCapacity = capacity
        var overflow = onBufferOverflow
        // A defaulted capacity means 0 and a defaulted overflow strategy means SUSPEND, whatever
        // values were passed.
        if ((defaultsMask and 1) != 0) {
            channelCapacity = 0
        }
        if ((defaultsMask and 2) != 0) {
            overflow = lf.a_2.SUSPEND
        }
        // -2, -1, 0 and Int.MAX_VALUE are special capacities. -1 is conflated, as the error
        // message says, and allows only the default overflow strategy. With a non-suspending
        // strategy, both -2 and 0 fall back to a buffer of 1.
        return when (channelCapacity) {
            -2 -> if (overflow == lf.a_2.SUSPEND) lf.e_2(lf.h_2.b) else lf.o_2(1, overflow)
            -1 -> {
                if (overflow != lf.a_2.SUSPEND) {
                    throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow")
                }
                lf.o_2(1, lf.a_2.DROP_OLDEST)
            }
            0 -> if (overflow == lf.a_2.SUSPEND) lf.e_2(0) else lf.o_2(1, overflow)
            Int.MAX_VALUE -> lf.e_2(Int.MAX_VALUE)
            else -> if (overflow == lf.a_2.SUSPEND) lf.e_2(channelCapacity) else lf.o_2(channelCapacity, overflow)
        }
    }

    fun densityOf(context: Context): s4.e_2 {
        val fontScale = context.resources.configuration.fontScale
        return s4.e_2(
            context.resources.displayMetrics.density,
            fontScale,
            t4.b_2.a(fontScale) ?: s4.n_2(fontScale)
        )
    }

    fun badPositionIndex(index: Int, size: Int, desc: String): String {
        // A negative index is reported before the size is checked.
        if (index < 0) {
            return n3.c_2.c0(arrayOf<Any?>(desc, index), "%s (%s) must not be negative")
        }
        if (size < 0) {
            throw IllegalArgumentException("negative size: $size")
        }
        return n3.c_2.c0(arrayOf<Any?>(desc, index, size), "%s (%s) must not be greater than size (%s)")
    }

    fun checkArgument(template: String, value: Long, expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException(n3.c_2.c0(arrayOf<Any?>(value), template))
        }
    }

    fun checkElementIndex(index: Int, size: Int) {
        // Element indexes must be in 0 until size. Example: index 5 with size 5 fails with "index
        // (5) must be less than size (5)".
        if (index >= 0 && index < size) {
            return
        }
        val message: String
        if (index >= 0) {
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            message = n3.c_2.c0(arrayOf<Any?>("index", index, size), "%s (%s) must be less than size (%s)")
        } else {
            message = n3.c_2.c0(arrayOf<Any?>("index", index), "%s (%s) must not be negative")
        }
        throw IndexOutOfBoundsException(message)
    }

    fun checkNotNull(reference: Any?, message: String) {
        if (reference == null) {
            throw NullPointerException(message)
        }
    }

    fun checkPositionIndex(index: Int, size: Int) {
        // Position indexes may equal size, unlike element indexes.
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException(badPositionIndex(index, size, "index"))
        }
    }

    fun checkPositionIndexes(start: Int, end: Int, size: Int) {
        if (start < 0 || end < start || end > size) {
            // A start out of range is reported first, then an end out of range, then an end below
            // start. Example: start 2, end 1 and size 5 give "end index (1) must not be less than
            // start index (2)".
            throw IndexOutOfBoundsException(
                if (start >= 0 && start <= size) {
                    if (end >= 0 && end <= size) {
                        n3.c_2.c0(arrayOf<Any?>(end, start), "end index (%s) must not be less than start index (%s)")
                    } else {
                        badPositionIndex(end, size, "end index")
                    }
                } else {
                    badPositionIndex(start, size, "start index")
                }
            )
        }
    }

    fun concat(vararg arrays: LongArray): LongArray {
        // The total is summed as a Long so an overflow is caught before allocating. Example:
        // arrays of 3 and 2 elements give 5.
        var length = 0L
        for (array in arrays) {
            length += array.size.toLong()
        }
        val size = length.toInt()
        checkArgument("the total number of elements (%s) in the arrays must fit in an int", length, length == size.toLong())
        val result = LongArray(size)
        var pos = 0
        for (array in arrays) {
            System.arraycopy(array, 0, result, pos, array.size)
            pos += array.size
        }
        return result
    }

    fun currentAbsoluteScrollOffset(state: n1.x_2): Long {
        // Whole pages are multiplied in Long arithmetic, and only the fractional part is rounded.
        val pagesOffset = state.k().toLong() * state.o()
        return ((state.d.P as k2.e1_2).e() * state.o()).roundToLong() + pagesOffset
    }

    @Suppress("UNCHECKED_CAST")
    fun applyTranslationResponses(manager: y2.d_2, responses: LongSparseArray<ViewTranslationResponse?>) {
        val size = responses.size()
        // Entries with any missing piece are skipped rather than thrown on. Keys are narrowed to
        // Int to find the node.
        for (i in 0 until size) {
            val key = responses.keyAt(i)
            val response = responses.get(key) ?: continue
            val value = y2.b_2.a(response) ?: continue
            val text = value.text ?: continue
            val nodeWithBounds = manager.e().b(key.toInt()) as d4.s_2? ?: continue
            val node = nodeWithBounds.a ?: continue
            val config = node.d
            val action = config.M.g(d4.l_2.k) as d4.a_2? ?: continue
            val callback = action.b as ((Any?) -> Any?)? ?: continue
            callback.invoke(g4.g_2(text.toString()))
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(d0.l_2::class)
    fun encodeQrCode(contents: String, hints: Map<Any, *>): sd.b_2 {
        // Empty contents are rejected before any hint is read.
        if (contents.isEmpty()) {
            throw IllegalArgumentException("Found empty contents")
        }
        val ecKey = rd.d_2.ERROR_CORRECTION
        val ecLevel: xd.b_2 = if (hints.containsKey(ecKey)) {
            xd.b_2.valueOf(hints[ecKey]!!.toString())
        } else {
            xd.b_2.L
        }
        val marginKey = rd.d_2.MARGIN
        // The margin defaults to 4 modules per side, and the quiet zone applies it on both sides.
        val margin = if (hints.containsKey(marginKey)) Integer.parseInt(hints[marginKey]!!.toString()) else 4
        val defaultCharset: Charset = zd.b_2.b
        val gs1Key = rd.d_2.GS1_FORMAT
        val hasGs1 = hints.containsKey(gs1Key) && java.lang.Boolean.parseBoolean(hints[gs1Key]!!.toString())
        val compactKey = rd.d_2.QR_COMPACT
        val compact = hints.containsKey(compactKey) && java.lang.Boolean.parseBoolean(hints[compactKey]!!.toString())
        val charsetKey = rd.d_2.CHARACTER_SET
        val hasCharset = hints.containsKey(charsetKey)
        // An unsupported charset name falls back to the default charset rather than failing.
        val charset: Charset = if (hasCharset) {
            try {
                Charset.forName(hints[charsetKey]!!.toString())
            } catch (e: UnsupportedCharsetException) {
                defaultCharset
            }
        } else {
            defaultCharset
        }
        val headerAndDataBits: sd.a_2
        lateinit var version: xd.e_2
        // Compact mode encodes the contents once for each of the three versions from ed.p_2.g and
        // keeps the smallest result that fits its version at the encoder's level. If none fits,
        // encoding fails.
        if (compact) {
            val priorityCharset = if (charset == defaultCharset) null else charset
            val results = arrayOfNulls<pa.d_2>(3)
            val encoder = ed.p_2(contents, priorityCharset, hasGs1, ecLevel)
            val encoderEcLevel = encoder.P as xd.b_2
            val versions = arrayOf(ed.p_2.g(1), ed.p_2.g(2), ed.p_2.g(3))
            results[0] = encoder.f(versions[0])
            results[1] = encoder.f(versions[1])
            results[2] = encoder.f(versions[2])
            var bestIndex = -1
            var smallestSize = Int.MAX_VALUE
            for (i in 0 until 3) {
                val result = results[i]!!
                val size = result.s(result.O as xd.e_2)
                if (zd.b_2.c(size, versions[i], encoderEcLevel) && size < smallestSize) {
                    bestIndex = i
                    smallestSize = size
                }
            }
            if (bestIndex < 0) {
                throw d0.l_2("Data too big for any version", 0)
            }
            val best = results[bestIndex]!!
            headerAndDataBits = sd.a_2()
            val nodes = best.N as ArrayList<*>
            for (node in nodes) {
                val resultNode = node as zd.e_2
                val encoderIndex = resultNode.c
                val parentList = resultNode.e
                val minimalEncoder = parentList.P as ed.p_2
                val mode = resultNode.a
                headerAndDataBits.b(mode.N, 4)
                val characterLength = resultNode.d
                // The character count is written only for segments that have characters. ECI
                // segments write their charset value instead of data.
                if (characterLength > 0) {
                    headerAndDataBits.b(resultNode.a(), mode.a(parentList.O as xd.e_2))
                }
                if (mode == xd.d_2.ECI) {
                    val eciCharset = (minimalEncoder.O as sd.e_2).a[encoderIndex].charset()
                    headerAndDataBits.b((sd.c_2.P.get(eciCharset.name()) as sd.c_2).M[0], 8)
                    continue
                }
                if (characterLength > 0) {
                    val text = minimalEncoder.N as String
                    val from = resultNode.b
                    zd.b_2.a(
                        text.substring(from, characterLength + from),
                        mode,
                        headerAndDataBits,
                        (minimalEncoder.O as sd.e_2).a[encoderIndex].charset()
                    )
                }
            }
            version = best.O as xd.e_2
        } else {
            val shiftJis: Charset? = sd.h_2.b
            val byteMode = xd.d_2.BYTE
            var mode: xd.d_2
            // Kanji mode is used only when the Shift_JIS charset is available, is the chosen
            // charset, and zd.b_2.b accepts the contents. Otherwise the mode comes from scanning
            // the characters.
            if (shiftJis == null || shiftJis != charset || !zd.b_2.b(contents)) {
                var hasAlphanumeric = false
                var hasNumeric = false
                var index = 0
                mode = byteMode
                // The scan stops at the first character that is neither a digit nor in the
                // alphanumeric table, and the mode then stays byte. Numeric is used only when
                // every character is a digit; any table character mixed in gives alphanumeric.
                while (index < contents.length) {
                    val c = contents[index]
                    if (c >= '0' && c <= '9') {
                        hasNumeric = true
                        index++
                        continue
                    }
                    val alphanumericTable = zd.b_2.a
                    // Characters at or above '`' are outside the table and count as not
                    // alphanumeric.
                    if ((if (c < '`') alphanumericTable[c.code] else -1) != -1) {
                        hasAlphanumeric = true
                        index++
                        continue
                    }
                    break
                }
                if (index >= contents.length) {
                    if (hasAlphanumeric) {
                        mode = xd.d_2.ALPHANUMERIC
                    } else if (hasNumeric) {
                        mode = xd.d_2.NUMERIC
                    }
                }
            } else {
                mode = xd.d_2.KANJI
            }
            val headerBits = sd.a_2()
            // An ECI header is written only in byte mode, only when a character set hint was
            // given, and only when that charset has an ECI entry. The 4-bit value 7 precedes 8
            // bits of the ECI value.
            if (mode == byteMode && hasCharset) {
                val eci = sd.c_2.P.get(charset.name()) as sd.c_2?
                if (eci != null) {
                    headerBits.b(7, 4)
                    headerBits.b(eci.M[0], 8)
                }
            }
            // GS1 data is flagged with the 4-bit value 5 ahead of the mode indicator.
            if (hasGs1) {
                headerBits.b(5, 4)
            }
            headerBits.b(mode.N, 4)
            val dataBits = sd.a_2()
            zd.b_2.a(contents, mode, dataBits, charset)
            val versionKey = rd.d_2.QR_VERSION
            // Without a version hint the version is found in two passes, because the length of the
            // character count field depends on the version. The first pass uses version 1's count
            // length; the second searches again from version 1 with the count length of the
            // version that first fitted.
            if (!hints.containsKey(versionKey)) {
                val provisionalBits = mode.a(xd.e_2.c(1)) + headerBits.N + dataBits.N
                var candidate = 1
                outer@ while (true) {
                    if (candidate > 40) {
                        throw d0.l_2("Data too big", 0)
                    }
                    val provisionalVersion = xd.e_2.c(candidate)
                    if (zd.b_2.c(provisionalBits, provisionalVersion, ecLevel)) {
                        val bitsNeeded = mode.a(provisionalVersion) + headerBits.N + dataBits.N
                        for (number in 1..40) {
                            version = xd.e_2.c(number)
                            if (zd.b_2.c(bitsNeeded, version, ecLevel)) {
                                break@outer
                            }
                        }
                        throw d0.l_2("Data too big", 0)
                    }
                    candidate++
                }
            } else {
                // A requested version is used as given and fails, rather than growing, when the
                // data does not fit.
                version = xd.e_2.c(Integer.parseInt(hints[versionKey]!!.toString()))
                if (!zd.b_2.c(mode.a(version) + headerBits.N + dataBits.N, version, ecLevel)) {
                    throw d0.l_2("Data too big for requested version", 0)
                }
            }
            headerAndDataBits = sd.a_2()
            val headerSize = headerBits.N
            headerAndDataBits.c(headerSize)
            for (i in 0 until headerSize) {
                headerAndDataBits.a(headerBits.d(i))
            }
            // Byte mode counts bytes of the encoded data, while the other modes count characters
            // of contents.
            val numLetters = if (mode == byteMode) dataBits.e() else contents.length
            val countBits = mode.a(version)
            // The count must fit in countBits bits. Example: with 8 count bits at most 255 letters
            // are allowed, and the message reports 255 as the limit.
            var limit = 1 shl countBits
            if (numLetters >= limit) {
                limit--
                throw d0.l_2("$numLetters is bigger than $limit", 0)
            }
            headerAndDataBits.b(numLetters, countBits)
            val dataSize = dataBits.N
            headerAndDataBits.c(headerAndDataBits.N + dataSize)
            for (i in 0 until dataSize) {
                headerAndDataBits.a(dataBits.d(i))
            }
        }
        val ecBlocks = version.c[ecLevel.ordinal]
        val totalCodewords = version.d
        val ecCodewordsPerBlock = ecBlocks.N
        val blocks = ecBlocks.O as Array<d6.i0_2>
        var blockCount = 0
        for (block in blocks) {
            blockCount += block.a
        }
        val numDataBytes = totalCodewords - blockCount * ecCodewordsPerBlock
        val capacity = numDataBytes * 8
        // Capacity counts data codewords only: total codewords minus the error-correction
        // codewords of all blocks, times 8.
        if (headerAndDataBits.N > capacity) {
            throw d0.l_2("data bits cannot fit in the QR Code" + headerAndDataBits.N + " > " + capacity, 0)
        }
        // Terminator, byte alignment and alternating pad bytes
        var terminatorBits = 0
        // At most 4 zero bits are added, and fewer when the capacity is nearly reached.
        while (terminatorBits < 4 && headerAndDataBits.N < capacity) {
            headerAndDataBits.a(false)
            terminatorBits++
        }
        // Zero bits are added up to the next byte boundary.
        val partialBits = headerAndDataBits.N and 7
        if (partialBits > 0) {
            for (i in partialBits until 8) {
                headerAndDataBits.a(false)
            }
        }
        // The remaining data bytes are filled with alternating 236 and 17, starting with 236.
        // Example: 19 data bytes with 104 bits written leaves 6 pad bytes: 236, 17, 236, 17, 236,
        // 17.
        val paddingBytes = numDataBytes - headerAndDataBits.e()
        for (i in 0 until paddingBytes) {
            headerAndDataBits.b(if ((i and 1) == 0) 236 else 17, 8)
        }
        if (headerAndDataBits.N != capacity) {
            throw d0.l_2("Bits size does not equal capacity", 0)
        }
        var numRsBlocks = 0
        for (block in blocks) {
            numRsBlocks += block.a
        }
        if (headerAndDataBits.e() != numDataBytes) {
            throw d0.l_2("Number of bits and data bytes does not match", 0)
        }
        val blockPairs = ArrayList<zd.a_2>(numRsBlocks)
        var blockIndex = 0
        var dataBytesOffset = 0
        var maxNumDataBytes = 0
        var maxNumEcBytes = 0
        while (blockIndex < numRsBlocks) {
            val numDataBytesInBlock = IntArray(1)
            val numEcBytesInBlock = IntArray(1)
            if (blockIndex >= numRsBlocks) {
                throw d0.l_2("Block ID too large", 0)
            }
            // The codewords are split into two block groups, and group 2 blocks carry one more
            // data byte than group 1 blocks. Example: 134 codewords, 62 data bytes and 4 blocks
            // give 2 blocks of 15 data bytes and 2 of 16, each with 18 error-correction bytes,
            // since (16+18)*2 + (15+18)*2 = 134.
            val numRsBlocksInGroup2 = totalCodewords % numRsBlocks
            val numRsBlocksInGroup1 = numRsBlocks - numRsBlocksInGroup2
            val numTotalBytesInGroup1 = totalCodewords / numRsBlocks
            val numDataBytesInGroup1 = numDataBytes / numRsBlocks
            val numDataBytesInGroup2 = numDataBytesInGroup1 + 1
            val numEcBytesInGroup1 = numTotalBytesInGroup1 - numDataBytesInGroup1
            val numEcBytesInGroup2 = numTotalBytesInGroup1 + 1 - numDataBytesInGroup2
            // Both groups must have the same number of error-correction bytes per block, and the
            // group sizes must add back up to the block count and to the total codewords. If they
            // do not, the version table and the data byte count disagree.
            if (numEcBytesInGroup1 != numEcBytesInGroup2) {
                throw d0.l_2("EC bytes mismatch", 0)
            }
            if (numRsBlocks != numRsBlocksInGroup1 + numRsBlocksInGroup2) {
                throw d0.l_2("RS blocks mismatch", 0)
            }
            if (totalCodewords != (numDataBytesInGroup2 + numEcBytesInGroup2) * numRsBlocksInGroup2 +
                (numDataBytesInGroup1 + numEcBytesInGroup1) * numRsBlocksInGroup1
            ) {
                throw d0.l_2("Total bytes mismatch", 0)
            }
            if (blockIndex < numRsBlocksInGroup1) {
                numDataBytesInBlock[0] = numDataBytesInGroup1
                numEcBytesInBlock[0] = numEcBytesInGroup1
            } else {
                numDataBytesInBlock[0] = numDataBytesInGroup2
                numEcBytesInBlock[0] = numEcBytesInGroup2
            }
            val size = numDataBytesInBlock[0]
            val dataBytes = ByteArray(size)
            // This block's data bytes are read most significant bit first, starting at the byte
            // where the previous block ended.
            var bitOffset = dataBytesOffset * 8
            for (i in 0 until size) {
                var value = 0
                for (bit in 0 until 8) {
                    if (headerAndDataBits.d(bitOffset)) {
                        value = value or (1 shl (7 - bit))
                    }
                    bitOffset++
                }
                dataBytes[i] = value.toByte()
            }
            // Reed-Solomon error correction for this block
            val numEcBytes = numEcBytesInBlock[0]
            val totalBytes = size + numEcBytes
            val toEncode = IntArray(totalBytes)
            for (i in 0 until size) {
                toEncode[i] = dataBytes[i].toInt() and 0xff
            }
            val field = td.a_2.h
            val generators = ArrayList<td.b_2>()
            generators.add(td.b_2(field, intArrayOf(1)))
            if (numEcBytes == 0) {
                throw IllegalArgumentException("No error correction bytes")
            }
            val dataLength = totalBytes - numEcBytes
            if (dataLength <= 0) {
                throw IllegalArgumentException("No data bytes provided")
            }
            // Generator polynomials are built up one degree at a time and stored at the index
            // equal to their degree. Each new one is the previous one times a new linear factor,
            // so generators[numEcBytes] has degree numEcBytes.
            if (numEcBytes >= generators.size) {
                var lastGenerator = generators[generators.size - 1]
                for (degree in generators.size..numEcBytes) {
                    val coefficients = IntArray(2)
                    coefficients[0] = 1
                    coefficients[1] = field.a[degree - 1 + field.g_3]
                    lastGenerator = lastGenerator.g(td.b_2(field, coefficients))
                    generators.add(lastGenerator)
                }
            }
            val generator = generators[numEcBytes]
            var infoCoefficients = IntArray(dataLength)
            System.arraycopy(toEncode, 0, infoCoefficients, 0, dataLength)
            if (dataLength == 0) {
                throw IllegalArgumentException()
            }
            // Leading zero coefficients are dropped so the polynomial's degree is its true degree.
            // Data that is all zero becomes the single coefficient 0.
            if (dataLength > 1 && infoCoefficients[0] == 0) {
                var firstNonZero = 1
                while (firstNonZero < dataLength && infoCoefficients[firstNonZero] == 0) {
                    firstNonZero++
                }
                if (firstNonZero == dataLength) {
                    infoCoefficients = intArrayOf(0)
                } else {
                    val trimmedLength = dataLength - firstNonZero
                    val trimmed = IntArray(trimmedLength)
                    System.arraycopy(infoCoefficients, firstNonZero, trimmed, 0, trimmedLength)
                    infoCoefficients = trimmed
                }
            }
            if (numEcBytes < 0) {
                throw IllegalArgumentException()
            }
            val infoLength = infoCoefficients.size
            // This multiplies the data polynomial by x^numEcBytes. The coefficients stay where
            // they are and numEcBytes zero slots are appended at the low end.
            val shifted = IntArray(infoLength + numEcBytes)
            for (i in 0 until infoLength) {
                shifted[i] = field.c(infoCoefficients[i], 1)
            }
            var remainder = td.b_2(field, shifted)
            if (field != generator.a) {
                throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
            }
            if (generator.e()) {
                throw IllegalArgumentException("Divide by 0")
            }
            var quotient = field.c
            val inverseLeading = field.b(generator.c(generator.d()))
            // This is polynomial long division over the field. Only the remainder is kept, and its
            // coefficients become the error-correction bytes.
            while (remainder.d() >= generator.d() && !remainder.e()) {
                val degreeDifference = remainder.d() - generator.d()
                val scale = field.c(remainder.c(remainder.d()), inverseLeading)
                val term = generator.h(degreeDifference, scale)
                quotient = quotient.a(field.a(degreeDifference, scale))
                remainder = remainder.a(term)
            }
            val ecCoefficients = arrayOf(quotient, remainder)[1].b
            // The remainder can have fewer coefficients than numEcBytes when its leading terms are
            // zero, so it is right-aligned behind zero bytes. Example: 10 error-correction bytes
            // and an 8-coefficient remainder give two leading zeros.
            val numZeroCoefficients = numEcBytes - ecCoefficients.size
            for (i in 0 until numZeroCoefficients) {
                toEncode[dataLength + i] = 0
            }
            System.arraycopy(ecCoefficients, 0, toEncode, dataLength + numZeroCoefficients, ecCoefficients.size)
            val ecBytes = ByteArray(numEcBytes)
            for (i in 0 until numEcBytes) {
                ecBytes[i] = toEncode[size + i].toByte()
            }
            blockPairs.add(zd.a_2(dataBytes, ecBytes))
            maxNumDataBytes = max(maxNumDataBytes, size)
            maxNumEcBytes = max(maxNumEcBytes, numEcBytes)
            dataBytesOffset += numDataBytesInBlock[0]
            blockIndex++
        }
        if (numDataBytes != dataBytesOffset) {
            throw d0.l_2("Data bytes does not match offset", 0)
        }
        val finalBits = sd.a_2()
        // Byte i of every block is taken in turn, with all data bytes first and all
        // error-correction bytes after. Blocks that have run out are skipped, which lets shorter
        // blocks sit beside longer ones.
        for (i in 0 until maxNumDataBytes) {
            for (pair in blockPairs) {
                val pairDataBytes = pair.a
                if (i < pairDataBytes.size) {
                    finalBits.b(pairDataBytes[i].toInt(), 8)
                }
            }
        }
        for (i in 0 until maxNumEcBytes) {
            for (pair in blockPairs) {
                val pairEcBytes = pair.b
                if (i < pairEcBytes.size) {
                    finalBits.b(pairEcBytes[i].toInt(), 8)
                }
            }
        }
        // Every codeword must be placed exactly once. A count mismatch means the block grouping
        // above is inconsistent.
        if (totalCodewords != finalBits.e()) {
            throw d0.l_2("Interleaving error: $totalCodewords and ${finalBits.e()} differ.", 0)
        }
        // The side length in modules grows by 4 per version: version 1 is 21 and version 40 is
        // 177.
        val dimension = version.a * 4 + 17
        val matrix = a1.o2_2(dimension, dimension, 11)
        val height = matrix.O
        val width = matrix.N
        val maskKey = rd.d_2.QR_MASK_PATTERN
        var maskPattern: Int
        // A mask hint outside 0..7 is ignored, and the mask is then chosen automatically.
        if (hints.containsKey(maskKey)) {
            maskPattern = Integer.parseInt(hints[maskKey]!!.toString())
            if (!(maskPattern >= 0 && maskPattern < 8)) {
                maskPattern = -1
            }
        } else {
            maskPattern = -1
        }
        val dark: Byte = 1
        val light: Byte = 0
        if (maskPattern == -1) {
            maskPattern = -1
            var minPenalty = Int.MAX_VALUE
            // The matrix is built with each of the 8 masks and the one with the lowest total
            // penalty is kept. Only a strictly lower penalty replaces the current best, so ties
            // keep the lower pattern number.
            for (pattern in 0 until 8) {
                zd.c_2.b(finalBits, ecLevel, version, pattern, matrix)
                // Rule 1: runs of same-colored cells
                val horizontalRuns = zd.c_2.a(matrix, true)
                val penaltyRuns = zd.c_2.a(matrix, false) + horizontalRuns
                val cells = matrix.P as Array<ByteArray>
                // Rule 2: 2x2 blocks of the same color
                var sameBlocks = 0
                for (y in 0 until height - 1) {
                    val row = cells[y]
                    var x = 0
                    while (x < width - 1) {
                        val value = row[x]
                        val nextX = x + 1
                        if (value == row[nextX]) {
                            val below = cells[y + 1]
                            if (value == below[x] && value == below[nextX]) {
                                sameBlocks++
                            }
                        }
                        x = nextX
                    }
                }
                // Each 2x2 block of one color costs 3, and overlapping blocks are counted
                // separately.
                val penaltyBlocks = sameBlocks * 3 + penaltyRuns
                // Rule 3: finder-like patterns with white space on one side
                var finderPatterns = 0
                for (y in 0 until height) {
                    for (x in 0 until width) {
                        val row = cells[y]
                        if (x + 6 < width && row[x] == dark && row[x + 1] == light && row[x + 2] == dark &&
                            row[x + 3] == dark && row[x + 4] == dark && row[x + 5] == light && row[x + 6] == dark
                        ) {
                            var whiteBefore = false
                            val beforeFrom = x - 4
                            if (beforeFrom >= 0 && row.size >= x) {
                                whiteBefore = true
                                for (k in beforeFrom until x) {
                                    if (row[k] == dark) {
                                        whiteBefore = false
                                        break
                                    }
                                }
                            }
                            if (!whiteBefore) {
                                var whiteAfter = false
                                val afterFrom = x + 7
                                val afterTo = x + 11
                                if (afterFrom >= 0 && row.size >= afterTo) {
                                    whiteAfter = true
                                    for (k in afterFrom until afterTo) {
                                        if (row[k] == dark) {
                                            whiteAfter = false
                                            break
                                        }
                                    }
                                }
                                if (whiteAfter) {
                                    finderPatterns++
                                }
                            } else {
                                finderPatterns++
                            }
                        }
                        if (y + 6 < height && cells[y][x] == dark && cells[y + 1][x] == light &&
                            cells[y + 2][x] == dark && cells[y + 3][x] == dark && cells[y + 4][x] == dark &&
                            cells[y + 5][x] == light && cells[y + 6][x] == dark
                        ) {
                            var whiteAbove = false
                            val aboveFrom = y - 4
                            if (aboveFrom >= 0 && cells.size >= y) {
                                whiteAbove = true
                                for (k in aboveFrom until y) {
                                    if (cells[k][x] == dark) {
                                        whiteAbove = false
                                        break
                                    }
                                }
                            }
                            if (!whiteAbove) {
                                var whiteBelow = false
                                val belowFrom = y + 7
                                val belowTo = y + 11
                                if (belowFrom >= 0 && cells.size >= belowTo) {
                                    whiteBelow = true
                                    for (k in belowFrom until belowTo) {
                                        if (cells[k][x] == dark) {
                                            whiteBelow = false
                                            break
                                        }
                                    }
                                }
                                if (!whiteBelow) {
                                    continue
                                }
                            }
                            finderPatterns++
                        }
                    }
                }
                // Each finder-like run costs 40. Rows and columns are checked independently, so
                // one cell can start two matches.
                val penaltyFinder = finderPatterns * 40 + penaltyBlocks
                // Rule 4: balance of dark and light cells
                var darkCells = 0
                for (y in 0 until height) {
                    val row = cells[y]
                    for (x in 0 until width) {
                        if (row[x] == dark) {
                            darkCells++
                        }
                    }
                }
                val numCells = height * width
                // Every full 5% by which the dark share is away from one half costs 10. Example:
                // 21x21 = 441 cells with 250 dark gives |500 - 441| * 10 / 441 = 1, so 10 points.
                val penalty = abs(darkCells * 2 - numCells) * 10 / numCells * 10 + penaltyFinder
                if (penalty < minPenalty) {
                    minPenalty = penalty
                    maskPattern = pattern
                }
            }
        }
        // The matrix is rebuilt with the chosen mask, because the loop leaves it holding the last
        // pattern tried.
        zd.c_2.b(finalBits, ecLevel, version, maskPattern, matrix)
        val quietZone = margin * 2
        val qrWidth = width + quietZone
        val qrHeight = quietZone + height
        val outputWidth = max(0, qrWidth)
        val outputHeight = max(0, qrHeight)
        // outputWidth and outputHeight equal the QR size including the quiet zone, so with a
        // non-negative margin multiple is 1 and each module is one pixel. Example: version 1 with
        // margin 4 gives a 29 by 29 output with leftPadding 4.
        val multiple = min(outputWidth / qrWidth, outputHeight / qrHeight)
        val leftPadding = (outputWidth - width * multiple) / 2
        var outputY = (outputHeight - height * multiple) / 2
        val output = sd.b_2(outputWidth, outputHeight)
        var inputY = 0
        while (inputY < height) {
            var outputX = leftPadding
            var inputX = 0
            while (inputX < width) {
                if (matrix.z(inputX, inputY).toInt() == 1) {
                    output.d(outputX, outputY, multiple, multiple)
                }
                inputX++
                outputX += multiple
            }
            inputY++
            outputY += multiple
        }
        return output
    }

    fun getPickImagesActivity(context: Context): ResolveInfo? {
        // Returns null when no activity resolves the action.
        return context.packageManager
            .resolveActivity(Intent("androidx.activity.result.contract.action.PICK_IMAGES"), 1114112)
    }

    fun getVisualMimeType(input: k.e_2): String? {
        if (input is k.d_2) {
            return "image/*"
        }
        if (input !is k.c_2) {
            throw b4.e_2()
        }
        return null
    }

    fun handleReflectionException(methodName: String, e: Exception) {
        // Exceptions thrown by the invoked method are rethrown, runtime ones as they are and
        // others wrapped. Failures to find or call the method are only logged at verbose level.
        if (e is InvocationTargetException) {
            val cause = e.cause
            if (cause is RuntimeException) {
                throw cause
            }
            throw RuntimeException(cause)
        }
        Log.v("Trace", "Unable to call $methodName via reflection", e)
    }

    fun isFlagSet(flag: Int, flags: Int): Boolean {
        // Every bit of flag must be set, so a flag of 0 always counts as set. Example: flag 0b110
        // with flags 0b100 is false.
        return (flags and flag) == flag
    }
}
