/*
 * Gathers stateless helpers: scanning chat text for a Pix payment code, Pix keys and scam
 * warnings, building device-key and LiveKit JSON values, and thin suspend wrappers over
 * ApiClient.executeRequest for the account, invite, PIN, messaging, support and group-link
 * endpoints. In scanPix, text flows through findPixCode, is cut around the match, then feeds
 * pixKeys and ScamWarnings.classifyExcluding, and the three results are packed into one CalvoDex.
 * The request wrappers share no state; each call carries its own client and token.
 */
package app.intent

import app.api.model.ApiClient
import app.api.model.BipeAccountStatus
import app.api.model.BipeCreatedInvite
import app.api.model.BipeMyInvites
import app.api.model.BipePinRequest
import app.api.model.GroupLinkJoined
import app.api.model.GroupLinkList
import app.api.model.InviteName
import app.dalbera.model.CalvoDex
import app.dalbera.model.KeyInfo
import app.dalbera.model.PaymentCode
import app.dalbera.model.PaymentStatus
import app.dalbera.model.ScamWarnings
import app.dalbera.model.TimelineEntryType
import app.settings.MessagingSetting
import app.settings.PeopleTab

import chat.bipe.core.PixCode
import chat.bipe.core.PixCodeStatus
import chat.bipe.core.PixKeyType
import chat.bipe.core.findPixCode
import chat.bipe.core.pixKeys

import java.util.Base64

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

import org.gallarel.rustcomponents.sdk.Client

object AppUtils {
    fun scanPix(text: String): CalvoDex {
        val match = findPixCode(text)
        // The text with the Pix code itself cut out, measured in code points
        val stripped = if (match != null) {
            // Working on a code-point array keeps the cut aligned with the match offsets even when
            // the text holds emoji or other surrogate pairs. The single space stops the words on
            // either side from joining.
            val codePoints = text.codePoints().toArray()
            val start = match.start.toInt()
            val end = match.end.toInt()
            String(codePoints, 0, start) + " " + String(codePoints, end, codePoints.size - end)
        } else {
            text
        }
        val payment = if (match != null) match.code.toPayment() else null
        // Keys are searched in the full text, not the stripped one. Type ids with no matching
        // TimelineEntryType entry are dropped by mapNotNull, so a key can end up with an empty
        // type list.
        val keys = pixKeys(text).map { found ->
            KeyInfo(
                found.value,
                ArrayList(found.types.mapNotNull { type -> TimelineEntryType.entries.firstOrNull { it.id == type } })
            )
        }
        // Warnings are computed only on the text left after the payment code is removed, with the
        // supported Pix types excluded from classification.
        return CalvoDex(payment, ArrayList(keys), ScamWarnings.classifyExcluding(stripped, CalvoDex.supportedPixTypes))
    }

    /**
     * A MALFORMED code keeps no fields: every value is null and both flags are false. Any other
     * status copies the fields over, and anything that is not VALID becomes BAD_CRC.
     */
    private fun PixCode.toPayment(): PaymentCode =
        when (status) {
            PixCodeStatus.MALFORMED -> PaymentCode(
                status = PaymentStatus.MALFORMED,
                dynamic = false,
                singleUse = false,
                key = null,
                keyType = null,
                url = null,
                name = null,
                city = null,
                amount = null,
                txid = null,
                info = null,
            )
            else -> PaymentCode(
                status = if (status == PixCodeStatus.VALID) PaymentStatus.VALID else PaymentStatus.BAD_CRC,
                dynamic = dynamic,
                singleUse = singleUse,
                key = key,
                keyType = keyType?.let { kt ->
                    when (kt) {
                        // Written as an exhaustive when expression with no else, so adding a
                        // PixKeyType entry makes this fail to compile until it is mapped.
                        PixKeyType.CPF -> TimelineEntryType.CPF
                        PixKeyType.CNPJ -> TimelineEntryType.CNPJ
                        PixKeyType.PHONE -> TimelineEntryType.PHONE
                        PixKeyType.EMAIL -> TimelineEntryType.EMAIL
                        PixKeyType.RANDOM -> TimelineEntryType.RANDOM
                        PixKeyType.UNKNOWN -> TimelineEntryType.UNKNOWN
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

    /**
     * Builds a single-key payload with the key at index 0, encoded as Base64 without padding. For
     * example, a 32-byte key becomes 43 characters with no trailing '='.
     */
    fun buildDeviceKeys(key: ByteArray, deviceId: String, sentTs: Long): JsonObject = buildJsonObject {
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
            if (url != null && url.startsWith("https://")) {
                return url
            }
        }
        return null
    }

    /**
     * Only JSON string primitives yield a value. A missing key, a number, a boolean, an object or
     * an array all give null.
     */
    fun getJsonString(key: String, focus: JsonObject): String? {
        return focus[key]
            ?.let { it as? JsonPrimitive }
            ?.takeIf { it.isString }
            ?.let {
                if (it is JsonNull) null else it.content
            }
    }

    /**
     * Each wrapper passes the bearer token through. Where the response body is not needed, the
     * deserializer is null and the call is typed Unit.
     */
    suspend fun fetchInvites(client: ApiClient, token: String): BipeMyInvites = client.executeRequest(
        method = "GET",
        pathSegments = listOf("v1", "me", "invites"),
        authToken = token,
        deserializer = BipeMyInvites.serializer(),
    )

    suspend fun createInvite(client: ApiClient, token: String): BipeCreatedInvite = client.executeRequest(
        method = "POST",
        pathSegments = listOf("v1", "me", "invites"),
        authToken = token,
        deserializer = BipeCreatedInvite.serializer(),
    )

    suspend fun deleteInvite(client: ApiClient, inviteId: String, token: String) {
        client.executeRequest<Unit>(
            method = "DELETE",
            pathSegments = listOf("v1", "me", "invites", inviteId),
            authToken = token,
            deserializer = null,
        )
    }

    /**
     * The PIN travels in a JSON body rather than the path. Nothing is returned, so the caller sees
     * the outcome only through how executeRequest handles the response.
     */
    suspend fun checkPin(client: ApiClient, pin: String, token: String) {
        val path = listOf("v1", "me", "pin", "check")
        client.executeRequest<Unit>(
            method = "POST",
            pathSegments = path,
            body = client.encodeBody(BipePinRequest.serializer(), BipePinRequest(pin = pin)),
            authToken = token,
            deserializer = null,
        )
    }

    /**
     * The SDK lookup runs on the IO dispatcher so the caller's thread is not held while it runs.
     */
    suspend fun findDmRoom(matrix: Client, userId: String): Any? =
        withContext(Dispatchers.IO) {
            matrix.getDmRoom(userId)
        }

    suspend fun fetchAccount(client: ApiClient, token: String): BipeAccountStatus {
        return client.executeRequest(
            method = "GET",
            pathSegments = listOf("v1", "me", "account"),
            authToken = token,
            deserializer = BipeAccountStatus.serializer(),
        )
    }

    suspend fun acceptInvite(client: ApiClient, inviteId: String, name: String, token: String) {
        val path = listOf("v1", "me", "invites", inviteId)
        client.executeRequest<Unit>(
            method = "PUT",
            pathSegments = path,
            body = client.encodeBody(InviteName.serializer(), InviteName(name = name)),
            authToken = token,
            deserializer = null,
        )
    }

    /**
     * Returns the value the server sends back, not the argument, so callers should keep the echoed
     * setting.
     */
    suspend fun sendMessagingSetting(client: ApiClient, messaging: PeopleTab, token: String): PeopleTab {
        val path = listOf("v1", "me", "messaging")
        val body = client.encodeBody(MessagingSetting.serializer(), MessagingSetting(whoCanMessage = messaging))
        return client.executeRequest(
            method = "PUT",
            pathSegments = path,
            body = body,
            authToken = token,
            deserializer = MessagingSetting.serializer(),
        ).whoCanMessage
    }

    /**
     * Sends no body and returns only the room id from the response.
     */
    suspend fun sendSupportRequest(client: ApiClient, token: String) = client.executeRequest(
        method = "POST",
        pathSegments = listOf("v1", "me", "support"),
        authToken = token,
        deserializer = GroupLinkJoined.serializer(),
    ).roomId

    suspend fun fetchMessaging(client: ApiClient, token: String): PeopleTab {
        return client.executeRequest(
            method = "GET",
            pathSegments = listOf("v1", "me", "messaging"),
            authToken = token,
            deserializer = MessagingSetting.serializer(),
        ).whoCanMessage
    }

    /**
     * The room is chosen by the room_id query parameter, and only the link list is returned.
     */
    suspend fun getGroupLinks(client: ApiClient, roomId: String, token: String) = client.executeRequest(
        method = "GET",
        pathSegments = listOf("v1", "me", "group-links"),
        authToken = token,
        deserializer = GroupLinkList.serializer(),
        queryParams = listOf("room_id" to roomId),
    ).links

    /**
     * The link id goes into the path ahead of "join".
     */
    suspend fun joinGroupLink(client: ApiClient, linkId: String, token: String) = client.executeRequest(
        method = "POST",
        pathSegments = listOf("v1", "group-links", linkId, "join"),
        authToken = token,
        deserializer = GroupLinkJoined.serializer(),
    ).roomId

    /**
     * True only when every bit of flag is also set in flags. With flag 0b0110, flags 0b0111 gives
     * 0b0110 and so true, while flags 0b0100 gives false. A flag of 0 always gives true.
     */
    fun isFlagSet(flag: Int, flags: Int): Boolean {
        return (flags and flag) == flag
    }
}
