/*
 * Keeps a record of this account's devices by reading the homeserver's device list and posting
 * device notices into a private, muted drafts room. ensureDraftsRoom finds or creates that room.
 * Its id lives in account data, and a pending copy is kept in shared preferences so an interrupted
 * creation is reused rather than repeated. recordLinkedDevice and sendApprovalNotice both need
 * that room before they send anything. loadDeviceList merges the live devices with the stored
 * entries held by DraftManager into display rows and counts.
 */
package app.settings2

import app.dalbera.model.BipeSuspendTask
import android.content.Context
import android.os.Build
import app.camera.ServiceBridge
import app.devices.DeviceCounts
import app.devices.DeviceEntry
import app.devices.DeviceList
import app.devices.DeviceNotices
import app.devices.DeviceRow
import app.fontloader.FontLoader
import app.matrix.AccountSession
import app.rooms.RoomIdParser
import app.timeline.DraftManager
import app.util.KeyBuilder
import chat.bipe.app.R
import chat.bipe.core.AccountDevice
import chat.bipe.core.AccountDeviceEntry
import chat.bipe.core.deviceRows
import chat.bipe.core.userAgentInfo
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.JoinRule
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.RoomHistoryVisibility
import org.gallarel.rustcomponents.sdk.RoomNotificationMode
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility

object DeviceSync {

    /**
     * Returns null when there is no access token or the fetch fails. Callers can therefore tell an
     * unknown result apart from an empty set.
     */
    suspend fun fetchDeviceIds(session: AccountSession): Set<String>? {
        val token = session.accessToken() ?: return null
        return runCatching {
            ServiceBridge(session.client.homeserver(), 15)
                .fetchDevices(token).map { it.deviceId }.toSet()
        }.getOrNull()
    }

    /**
     * Holds the "userId|deviceId" keys of recordLinkedDevice runs that are in progress. It is a
     * synchronized set, so concurrent add and remove calls are serialized.
     */
    val inFlight: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

    /**
     * Because of the SupervisorJob, a failing child coroutine does not cancel its siblings.
     */
    val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Returns the joined drafts room, or null on any failure. A failure can leave the pending id
     * in preferences, and the next call resumes from it.
     */
    suspend fun ensureDraftsRoom(context: Context, session: AccountSession): Room? {
        val client = session.client
        val stored = runCatching { client.accountData("chat.bipe.drafts_room") }
            .getOrElse { return null }
        val prefs = context.applicationContext.getSharedPreferences("device_entries", 0)
        val pendingKey = KeyBuilder.build("pending_drafts_room|", session.userId)
        val pending = prefs.getString(pendingKey, null)

        val existingId = RoomIdParser.parse(stored)
        // When the stored id equals the pending id, account data was written but setup did not
        // finish. Control then falls through to repeat the remaining steps for that room instead
        // of returning it.
        if (existingId != null && existingId != pending) {
            val room = runCatching { client.getRoom(existingId) }.getOrNull() ?: return null
            return if (runCatching { room.membership() }.getOrNull() == Membership.JOINED) room else null
        }
        // Account data exists but holds no parsable room id. The method gives up here instead of
        // overwriting it with a new room.
        if (stored != null && existingId == null) return null

        val roomId = if (pending != null) {
            pending
        } else {
            val params = CreateRoomParameters(
                context.getString(R.string.bipe_app_drafts_title),
                null,
                true,
                false,
                RoomVisibility.Private,
                RoomPreset.PRIVATE_CHAT,
                null,
                null,
                null,
                JoinRule.Invite,
                RoomHistoryVisibility.Joined,
            )
            try {
                client.createRoom(params).also {
                    // Remember the new room id so a retry reuses it instead of creating another room
                    withContext(Dispatchers.IO) {
                        // commit() writes synchronously, so it runs on IO. The id is on disk
                        // before account data is written, which means a crash after creation
                        // cannot lead to a second room.
                        prefs.edit().putString(pendingKey, it).commit()
                    }
                }
            } catch (_: Throwable) {
                return null
            }
        }

        // Order matters: the account data is written first, then the pending key is cleared, then
        // the call waits for the room to arrive from the server. A failure before the removal
        // keeps the pending id for a retry.
        return runCatching {
            client.setAccountData(
                "chat.bipe.drafts_room",
                buildJsonObject { put("room_id", roomId) }.toString(),
            )
            prefs.edit().remove(pendingKey).apply()
            client.awaitRoomRemoteEcho(roomId)
        }.getOrElse { return null }
            .also {
                // A muting failure is ignored. A failure of BipeSuspendTask makes the whole method
                // return null.
                runCatching {
                    client.getNotificationSettings()
                        .setRoomNotificationMode(roomId, RoomNotificationMode.MUTE)
                }
                if (runCatching { BipeSuspendTask(5, context, session)() }.isFailure) return null
            }
    }

    /**
     * Returns null if the token, this device's id or the live fetch is missing. Stored entries are
     * used only when DraftManager's state belongs to the same user, so another account's entries
     * are never mixed in.
     */
    suspend fun loadDeviceList(session: AccountSession): DeviceList? {
        val token = session.accessToken() ?: return null
        val self = runCatching { session.client.deviceId() }.getOrNull() ?: return null
        val live = runCatching {
            ServiceBridge(session.client.homeserver(), 15).fetchDevices(token)
        }.getOrNull() ?: return null
        val entries = DraftManager.state.value.let {
            if (it.userId == session.userId) it.deviceEntries else emptyList()
        }
        val list = deviceRows(
            self,
            live.map { AccountDevice(it.deviceId, it.displayName, it.lastSeenTs, it.lastSeenIp) },
            entries.map {
                AccountDeviceEntry(
                    it.deviceId, it.source, it.kind, it.model, it.os, it.app,
                    it.linkedAt, it.linkedBy, it.attested, it.timestamp,
                )
            },
        )
        // Copies the core rows into app DeviceRow objects and narrows the counts with toInt.
        return DeviceList(
            ArrayList(list.rows.map {
                DeviceRow(
                    it.deviceId, it.isThis, it.kind, it.icon, it.label, it.section,
                    it.leavesBrazil, it.name, it.model, it.os, it.app, it.lastSeen,
                    it.ip, it.linkedAt, it.linkedBy, it.attested, it.warning, it.canSignOut,
                )
            }),
            DeviceCounts(list.counts.devices.toInt(), list.counts.programs.toInt(), list.counts.unknown.toInt()),
        )
    }

    /**
     * Polls up to 10 times, 3 s apart, for a device that is neither in knownIds nor this device.
     * Example: knownIds {A,B}, self C, server returns A,B,C,D gives fresh [D], and one notice for
     * D is sent. If D and E both appear, it stops without sending. A poll with no token, a failed
     * fetch or no new device simply waits for the next round.
     */
    suspend fun sendApprovalNotice(
        context: Context,
        session: AccountSession,
        userAgent: String?,
        knownIds: Set<String>,
    ) {
        // Without a parsable user agent, no notice is sent.
        val ua = userAgent?.let { userAgentInfo(it) } ?: return
        val self = runCatching { session.client.deviceId() }.getOrNull() ?: return
        val bridge = ServiceBridge(session.client.homeserver(), 15)
        repeat(10) {
            delay(3000)
            val token = session.accessToken() ?: return@repeat
            val devices = runCatching { bridge.fetchDevices(token) }.getOrNull() ?: return@repeat
            val fresh = devices.filter { it.deviceId !in knownIds && it.deviceId != self }
            if (fresh.size > 1) return
            val linked = fresh.firstOrNull() ?: return@repeat
            val entry = DeviceEntry(
                deviceId = linked.deviceId,
                source = "approval",
                kind = ua.kind,
                model = ua.model,
                os = ua.os,
                app = ua.app,
                linkedAt = System.currentTimeMillis(),
                linkedBy = self,
                attested = false,
                timestamp = 0L,
            )
            // If the drafts room cannot be obtained, polling ends with no notice.
            val room = ensureDraftsRoom(context, session) ?: return
            runCatching { room.sendRaw("m.room.message", DeviceNotices.buildNotice(entry)) }
            return
        }
    }

    /**
     * Posts a notice describing this phone unless the same description was already sent. The
     * inFlight key blocks a second concurrent run for the same user and device, and the finally
     * block always releases it.
     */
    suspend fun recordLinkedDevice(context: Context, session: AccountSession) {
        val deviceId = runCatching { session.client.deviceId() }.getOrNull() ?: return
        val flightKey = session.userId + "|" + deviceId
        if (!inFlight.add(flightKey)) return
        try {
            val prefs = context.applicationContext.getSharedPreferences("device_entries", 0)
            val linkedKey = "linked_at|" + flightKey
            val sentKey = "sent|" + flightKey
            // Before the first successful send, linkedAt is the current time on every attempt.
            // After that, the stored time is reused.
            val linkedAt = if (prefs.contains(linkedKey)) prefs.getLong(linkedKey, 0L)
                else System.currentTimeMillis()
            val entry = DeviceEntry(
                deviceId = deviceId,
                source = "self",
                kind = "phone",
                model = Build.MANUFACTURER + " " + Build.MODEL,
                os = "Android " + Build.VERSION.RELEASE,
                app = "Bipe " + FontLoader.getAppVersion(context),
                linkedAt = linkedAt,
                linkedBy = null,
                attested = false,
                timestamp = 0L,
            )
            // The fingerprint escapes "|" inside fields, so a model such as "A|B" becomes "A\|B".
            // This keeps field boundaries unambiguous. An OS or app version change alters the
            // fingerprint and triggers a new notice.
            val fingerprint = listOf(entry.model, entry.os, entry.app, entry.linkedAt.toString())
                .joinToString("|") { it.orEmpty().replace("|", "\\|") }
            if (prefs.getString(sentKey, null) == fingerprint) return
            val room = ensureDraftsRoom(context, session) ?: return
            val sent = runCatching {
                room.sendRaw("m.room.message", DeviceNotices.buildNotice(entry))
            }.isSuccess
            // linkedAt and the fingerprint are saved only after a successful send. A failed send
            // is therefore retried on the next call.
            if (sent) {
                prefs.edit().putLong(linkedKey, linkedAt).putString(sentKey, fingerprint).apply()
            }
        } finally {
            inFlight.remove(flightKey)
        }
    }
}
