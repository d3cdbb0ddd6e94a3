/*
 * Applies each value emitted by a flow to payload, with kind choosing how both are cast and what
 * is done with them. Depending on kind, values are cached as settings, turned into launcher
 * shortcuts, or used to reload a timeline or update members. Other kinds change call state,
 * rebuild direct-chat maps, set the verified flag or relaunch sync work. A value or payload of the
 * wrong type for its kind throws ClassCastException, and kinds outside 1–3 and 5–9 do nothing.
 */
package app.dispatch

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import app.actions.AppShortcut as EmoteSortOrder
import app.actions.ResumableLambda
import app.agenda.MemberSessionManager
import app.call.CallCoroutine
import app.call.CallSession
import app.call.CallStatus
import app.chat3.ChatListViewModel
import app.chat3.ChatSummary
import app.matrix.Account
import app.people.RoomListController
import app.settings2.AccountSettingsState
import app.settings2.SettingsModel
import app.timeline.RoomTimelineViewModel
import app.verification.EncryptionStatusModel
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import io.livekit.android.events.RoomEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Collector whose handling of each emitted value depends on [kind]; [payload] is the object it acts on.
 */
class ActionEmitter(val kind: Int, val payload: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> {
                val state = value as AccountSettingsState
                // Overwrites any state cached earlier for the same user id.
                SettingsModel.cachedStates[(payload as SettingsModel).session.userId] = state
            }
            2 -> {
                val pair = value as Pair<*, *>
                val context: Context = payload as BipeApplication
                val account = pair.first as Account
                val showSwitchAccount = pair.second as Boolean
                // Only ordinals 1 and 3 act: ordinal 1 removes every entry's shortcut and ordinal
                // 3 republishes them, while other ordinals leave shortcuts untouched.
                when (account.ordinal) {
                    1 -> runCatching {
                        ShortcutManagerCompat.removeDynamicShortcuts(
                            context,
                            EmoteSortOrder.entries.map { it.id }
                        )
                    }
                    // runCatching swallows any failure, and a failure also stops the remaining
                    // entries from being processed.
                    3 -> runCatching {
                        EmoteSortOrder.entries.forEachIndexed { index, item ->
                            if (item == EmoteSortOrder.SWITCH_ACCOUNT && !showSwitchAccount) {
                                // SWITCH_ACCOUNT is removed instead of pushed when
                                // showSwitchAccount is false.
                                ShortcutManagerCompat.removeDynamicShortcuts(context, listOf(item.id))
                            } else {
                                val label = context.getString(item.labelRes)
                                // Rank is the entry's position in entries, so a removed entry
                                // leaves a gap: for [A, SWITCH_ACCOUNT, B] with the flag false, A
                                // gets rank 0 and B gets rank 2.
                                val shortcut = ShortcutInfoCompat.Builder(context, item.id)
                                    .setShortLabel(label)
                                    .setRank(index)
                                    .setIcon(IconCompat.createWithResource(context, item.iconRes))
                                    .setIntent(
                                        Intent(context, MainActivity::class.java)
                                            .setAction(item.action)
                                    )
                                    .build()
                                ShortcutManagerCompat.pushDynamicShortcut(context, shortcut)
                            }
                        }
                    }
                }
            }
            3 -> {
                val roomId = value as String
                val viewModel = payload as RoomTimelineViewModel
                // Emissions for other rooms are ignored.
                if (roomId == viewModel.roomId) {
                    viewModel.reload()
                }
            }
            5 -> {
                val members = value as List<String>
                (payload as MemberSessionManager).update(members)
            }
            6 -> {
                val event = value as RoomEvent
                val session = payload as CallSession

                // Once the session is closed, every event is dropped.
                if (!session.isClosed) {
                    when (event) {
                        is RoomEvent.Reconnecting -> {
                            // update retries until its compare-and-set succeeds; copy keeps all
                            // other fields and changes only phase.
                            session.callState.update { current ->
                                current.copy(phase = CallStatus.RECONNECTING)
                            }
                        }

                        is RoomEvent.Reconnected -> session.refresh()

                        is RoomEvent.Disconnected -> {
                            // A disconnection runs CallCoroutine(1, session) in the session's own
                            // scope instead of refreshing.
                            session.scope.launch { CallCoroutine(1, session).run() }
                        }

                        else -> session.refresh()
                    }
                }
            }
            7 -> {
                val chats = value as List<ChatSummary>
                val model = payload as ChatListViewModel

                // LinkedHashMap keeps the order in which peers first appear in chats.
                val roomIds = LinkedHashMap<String, String>()
                val names = LinkedHashMap<String, String>()

                for (chat in chats) {
                    if (chat.isDirect) {
                        val userId = chat.peerUserId
                        // putIfAbsent returns null only for a new peer, so the first direct room
                        // per user wins and later ones are skipped. For [r1 (u1, "A"), r2 (u1,
                        // "B")] the result is {u1: r1} and {u1: "A"}. If r1 had no name, u1 gets
                        // no name at all.
                        if (userId != null && roomIds.putIfAbsent(userId, chat.roomId) == null) {
                            val name = chat.name
                            if (name != null) {
                                names[userId] = name
                            }
                        }
                    }
                }

                // New map instances are assigned, so they replace the previous results instead of
                // merging with them.
                model.directRoomIds.value = roomIds
                model.directNames = names
            }
            8 -> {
                // A false value leaves verified unchanged, so this branch never resets it.
                if (value as Boolean) {
                    (payload as EncryptionStatusModel).verified.value = true
                }
            }
            9 -> {
                (value as Number).toLong()
                val syncManager = (payload as RoomListController).syncManager
                // Every emission, whatever its number, launches ResumableLambda(syncManager, null,
                // 29) in the sync manager's scope.
                syncManager.scope.launch(block = ResumableLambda(syncManager, null, 29))
            }
        }
    }
}
