/*
 * Turns timeline items from the Rust SDK into the app's rows and message models: call-history
 * lines from RTC notifications, base message info with send state, reactions, reply previews and
 * read receipts. It also runs passes over the assembled row list, collapsing date separators and
 * splicing in handle-change rows by message send time. Every function is stateless and reads only
 * the room facts, label strings and name resolver its caller passes in. Sender names come from the
 * "you" label first, then the member map or profile, then a fallback, and unknown users are
 * recorded in the caller's missing set.
 */
package app.timeline

import app.api.model.HandleChange
import app.appearance.ProfileNames
import app.dalbera.model.TextFormat
import app.call2.CallLine
import app.call2.CallStatus
import app.media2.MediaEvent
import app.media2.VoiceEvent
import app.media2.mediaFromMessageType
import app.people.Person
import chat.bipe.app.R
import java.time.Instant
import org.gallarel.rustcomponents.sdk.EmbeddedEventDetails
import org.gallarel.rustcomponents.sdk.EventOrTransactionId
import org.gallarel.rustcomponents.sdk.EventSendState
import org.gallarel.rustcomponents.sdk.EventTimelineItem
import org.gallarel.rustcomponents.sdk.InReplyToDetails
import org.gallarel.rustcomponents.sdk.MembershipChange
import org.gallarel.rustcomponents.sdk.MessageType
import org.gallarel.rustcomponents.sdk.MsgLikeKind
import org.gallarel.rustcomponents.sdk.OtherState
import org.gallarel.rustcomponents.sdk.QueueWedgeError
import org.gallarel.rustcomponents.sdk.Reaction
import org.gallarel.rustcomponents.sdk.Receipt
import org.gallarel.rustcomponents.sdk.TimelineItem
import org.gallarel.rustcomponents.sdk.TimelineItemContent

/**
 * Mapping helpers for timeline rows; each works only on its inputs plus the
 * per-build [RoomFacts], [RowStrings] and [RowNameResolver].
 */
internal object TimelineItemMapper {
    /**
     * An RTC notification becomes a call-history line. Call-member state events
     * after it, up to the next notification, give the users who joined and when,
     * which decides the outcome.
     */
    fun buildCallEvents(
        eventId: String,
        item: EventTimelineItem,
        content: TimelineItemContent.RtcNotification,
        source: List<TimelineItem>,
        index: Int,
        facts: RoomFacts,
        strings: RowStrings,
        nameResolver: RowNameResolver,
    ): List<TimelineRow> {
        // Holds a (sender, timestamp in ms) pair for each call-member state event that follows the
        // notification, in timeline order, duplicates included.
        val joinTimesMs = ArrayList<Pair<String, Long>>()
        // The scan starts just after the notification, so a notification at the last index finds
        // no joins.
        for (adjacent in source.drop(index + 1)) {
            // Items without an event are skipped rather than ending the scan.
            val adjacentEvent = adjacent.asEvent() ?: continue
            // The next notification starts another call's history.
            if (adjacentEvent.content is TimelineItemContent.RtcNotification) break
            val state = adjacentEvent.content as? TimelineItemContent.State ?: continue
            // Only custom state events with exactly this event type count as joins, and any other
            // state event is passed over.
            if ((state.content as? OtherState.Custom)?.eventType == "org.gallarel.msc3401.call.member") {
                joinTimesMs.add(adjacentEvent.sender to adjacentEvent.timestamp.toLong())
            }
        }
        val isDm = facts.isDm
        val caller = item.sender
        val callStart = item.timestamp.toLong()
        // The notification carries no member list: it counts as active until it expires.
        val noneActive = content.expirationTs.toLong() <= System.currentTimeMillis()
        val declinedBy = emptyList<String>()
        // Joins since the call started, other than the caller's own.
        val afterStart = joinTimesMs.filter { it.second >= callStart }
        // distinct keeps each user's first position, so joined lines follow the order of first
        // join.
        val joiners = afterStart.map { it.first }.filter { it != caller }.distinct()
        // In a DM the joiners still decide the outcome, but no per-user joined lines are shown.
        val shown = if (isDm) emptyList() else joiners
        val line =
            when {
                !noneActive -> CallLine(CallStatus.ONGOING, null, shown)
                joiners.isEmpty() ->
                    CallLine(
                        if (isDm && declinedBy.isNotEmpty()) CallStatus.DECLINED else CallStatus.MISSED,
                        null,
                        emptyList(),
                    )
                else -> {
                    val lastJoin = afterStart.maxOf { it.second }
                    // The duration runs from the call start to the last join, rounded half-up to
                    // whole minutes with a floor of 1. Example: a last join 95000 ms after the
                    // start gives (95000+30000)/60000 = 2, and one 10000 ms after gives 0, which
                    // is raised to 1.
                    CallLine(CallStatus.ENDED, maxOf(1, ((lastJoin - callStart + 30000) / 60000).toInt()), shown)
                }
            }
        // Any notification type other than "video" is labelled as a voice call.
        val kind = strings.label(if (content.notificationType == "video") R.string.bipe_call_video else R.string.bipe_call_voice)
        val outcome =
            when (line.outcome) {
                CallStatus.ONGOING -> strings.label(R.string.bipe_call_ongoing)
                CallStatus.MISSED -> strings.label(R.string.bipe_call_missed)
                CallStatus.DECLINED -> strings.label(R.string.bipe_call_declined)
                // Only the ended case names the call kind, and it falls back to 1 minute if none
                // was set.
                CallStatus.ENDED -> "$kind, ${strings.formatArgs(R.string.bipe_call_duration, (line.minutes ?: 1).toString())}"
            }
        // One line per user who joined, then the history line.
        // Display names, not user IDs.
        val history =
            TimelineRow(
                id = eventId,
                kind = TimelineItemKind.CALL,
                callText = outcome,
            )
        // The user ID in the suffix keeps each join row's id unique within one notification.
        val joins =
            line.joined.map { userId ->
                TimelineRow(
                    id = "$eventId-joined-$userId",
                    kind = TimelineItemKind.CALL,
                    callText = strings.formatArgs(R.string.bipe_call_joined, nameResolver(userId)),
                )
            }
        // The joined lines come before the history line in the returned list.
        return joins + history
    }

    /**
     * Collapses consecutive date separators to the last one and drops a
     * trailing date separator.
     */
    fun removeRedundantDateSeparators(rows: ArrayList<TimelineRow>): ArrayList<TimelineRow> {
        // Builds a new list, so the input list is left as it was.
        val out = ArrayList<TimelineRow>()
        for (row in rows) {
            if (row.kind == TimelineItemKind.DATE_SEPARATOR) {
                val last = out.lastOrNull()
                if (last?.kind == TimelineItemKind.DATE_SEPARATOR) {
                    // Of a run of separators, only the latest one kept survives. Example: [D1, D2,
                    // M, D3] becomes [D2, M, D3] here.
                    out.removeAt(out.lastIndex)
                }
            }
            out.add(row)
        }
        val tail = out.lastOrNull()
        if (tail?.kind == TimelineItemKind.DATE_SEPARATOR) {
            // Because runs are already collapsed, at most one separator can trail, so one removal
            // is enough. The example above ends as [D2, M].
            out.removeAt(out.lastIndex)
        }
        return out
    }

    /**
     * A local echo still identified by a transaction ID gives null.
     */
    fun getEventId(item: EventTimelineItem): String? = (item.eventOrTransactionId as? EventOrTransactionId.EventId)?.eventId

    fun createEventInfo(
        uuid: String,
        eventItem: EventTimelineItem,
        youLabel: String,
    ): TimelineMessage {
        // A missing local send state and any state other than the two named ones both count as
        // sent.
        val sendState =
            when (eventItem.localSendState) {
                is EventSendState.NotSentYet -> SendState.SENDING
                is EventSendState.SendingFailed -> SendState.FAILED
                else -> SendState.SENT
            }
        // Only a failed send carries a queue error.
        val failure = (eventItem.localSendState as? EventSendState.SendingFailed)?.error
        // Only the identity-violation and insecure-device errors map to a marker, and every other
        // failure gives null.
        val sendError: SyncMarker? =
            when (failure) {
                is QueueWedgeError.IdentityViolations -> Identity(failure.users)
                is QueueWedgeError.InsecureDevices -> DeviceMap(failure.userDeviceMap)
                else -> null
            }
        // The result carries identity, sender, time and send state only. Its kind is UNSUPPORTED
        // and every content field is empty or default.
        return TimelineMessage(
            id = uuid,
            kind = TimelineItemKind.UNSUPPORTED,
            body = null,
            senderId = eventItem.sender,
            senderName = if (eventItem.isOwn) youLabel else ProfileNames.fallbackNameFor(eventItem.senderProfile, eventItem.sender) ?: eventItem.sender,
            isOwn = eventItem.isOwn,
            sentAt = eventItem.timestamp.toLong(),
            sendState = if (eventItem.isOwn) sendState else SendState.SENT,
            cause = null,
            sendFailure = if (eventItem.isOwn) sendError else null,
            poll = null,
            media = null,
            voice = null,
            location = null,
            live = null,
            isEmote = false,
            richText = null,
            assistantLabel = null,
            forwardCount = 0,
            isPublicFeed = false,
            senderNameAmbiguous = false,
            showsSender = true,
            senderRole = null,
        )
    }

    /**
     * Inserts a [TimelineItemKind.HANDLE_CHANGE] row for each handle change of a
     * current member, before the first message row sent after the change, or after
     * the last message row. Changes older than the first message row or than the
     * member's latest join are skipped.
     */
    fun addHandleChangeEvents(
        rows: ArrayList<TimelineRow>,
        items: List<TimelineItem>,
        facts: RoomFacts,
        nameResolver: RowNameResolver,
    ) {
        // With no known handle changes, the rows are left untouched.
        if (facts.handleChanges.isEmpty()) return
        // Latest join time per user, from joined and invitation-accepted membership events.
        val joinTimes =
            items
                .mapNotNull { entry ->
                    val joinEvent = entry.asEvent() ?: return@mapNotNull null
                    // Only JOINED and INVITATION_ACCEPTED changes count. toMap keeps the last pair
                    // per user in item order.
                    val membership = joinEvent.content as? TimelineItemContent.RoomMembership ?: return@mapNotNull null
                    if (membership.change != MembershipChange.JOINED &&
                        membership.change != MembershipChange.INVITATION_ACCEPTED
                    ) {
                        return@mapNotNull null
                    }
                    membership.userId to Instant.ofEpochMilli(joinEvent.timestamp.toLong())
                }.toMap()
        // Send time of each row that carries a message.
        val messageTimes = rows.map { it.message?.sentAt?.let(Instant::ofEpochMilli) }
        val roomMembers = facts.roomMembers
        // If no row carries a message, the chain ends in null and orEmpty leaves nothing to
        // insert.
        val insertionPoints =
            messageTimes
                .withIndex()
                .mapNotNull { (i, stamp) -> stamp?.let { i to it } }
                .takeIf { it.isNotEmpty() }
                ?.let { messages ->
                    val first = messages.first()
                    val last = messages.last()
                    // Sorted by insertion row, then by change time.
                    facts.handleChanges
                        .filter {
                            // A change by a non-member, one older than the first message, or one
                            // before the user's known latest join is dropped. A user with no join
                            // event passes the join check.
                            it.userId in roomMembers &&
                                it.changedAt >= first.second &&
                                (joinTimes[it.userId]?.let { joined -> it.changedAt >= joined } ?: true)
                        }.map { change ->
                            val at =
                                when {
                                    // Example: message rows sit at index 1 (t=10) and index 4
                                    // (t=20). A change at t=15 goes to index 4, ahead of that
                                    // message. Changes at t=20 and t=25 go to index 5, after the
                                    // last message, since no message is strictly later.
                                    change.changedAt > last.second -> last.first + 1
                                    else -> messages.firstOrNull { it.second > change.changedAt }?.first ?: (last.first + 1)
                                }
                            at to change
                        }.sortedWith(compareBy<Pair<Int, HandleChange>> { it.first }.thenBy { it.second.changedAt })
                }.orEmpty()
        // Insert from the back so earlier row indexes stay valid while splicing in.
        for ((at, change) in insertionPoints.asReversed()) {
            val userId = change.userId
            // A change with neither handle is no change at all.
            if (change.oldHandle == null && change.newHandle == null) continue
            rows.add(
                at,
                TimelineRow(
                    id = "bipe-handle-change-${userId}-${change.changedAt.toEpochMilli()}",
                    kind = TimelineItemKind.HANDLE_CHANGE,
                    handleChange = HandleChangeLine(change, nameResolver(userId)),
                ),
            )
        }
    }

    /**
     * Reaction order is kept as given. count is the number of senders, and each reaction's senders
     * are listed from earliest to latest reaction time.
     */
    fun mapReactions(
        reactions: List<Reaction>,
        facts: RoomFacts,
        displayName: (String) -> String,
    ): List<MessageReaction> =
        reactions.map { reaction ->
            MessageReaction(
                key = reaction.key,
                count = reaction.senders.size,
                includesOwn = reaction.senders.any { it.senderId == facts.ownUserId },
                senders =
                    reaction.senders
                        .map { sender ->
                            ReactionSender(sender.senderId, displayName(sender.senderId), sender.timestamp.toLong())
                        }.sortedBy { it.reactedAt },
            )
        }

    /**
     * Maps the reply's embedded event to a loading, ready or unavailable quote, with a sender name
     * and preview only when the event is ready.
     */
    fun mapInReplyTo(
        event: InReplyToDetails,
        facts: RoomFacts,
        strings: RowStrings,
        nameResolver: RowNameResolver,
    ): MessageReply {
        val targetEventId = event.eventId()
        return when (val embedded = event.event()) {
            is EmbeddedEventDetails.Unavailable ->
                MessageReply(
                    targetEventId,
                    if (targetEventId in facts.replyLoadsTried) EmbeddedState.UNAVAILABLE else EmbeddedState.LOADING,
                    null,
                    null,
                )
            is EmbeddedEventDetails.Pending -> MessageReply(targetEventId, EmbeddedState.LOADING, null, null)
            is EmbeddedEventDetails.Ready -> {
                val isSelf = embedded.sender == facts.ownUserId
                // Profile name first, then the resolver's name.
                val senderName =
                    if (isSelf) {
                        strings.you
                    } else {
                        ProfileNames.fallbackNameFor(embedded.senderProfile, embedded.sender) ?: nameResolver(embedded.sender)
                    }
                val preview =
                    replyPreview((embedded.content as? TimelineItemContent.MsgLike)?.content?.kind, isSelf, strings)
                MessageReply(targetEventId, EmbeddedState.READY, senderName, preview)
            }
            is EmbeddedEventDetails.Error,
            -> MessageReply(targetEventId, EmbeddedState.UNAVAILABLE, null, null)
        }
    }

    /** What a reply quotes of a message of [kind] (the composer's reply as its sent bubble): a media's caption or kind, a voice or a location's label, a text's words. */
    fun replyPreview(kind: MsgLikeKind?, isSelf: Boolean, strings: RowStrings): String =
        when (val replyContent = kind) {
            is MsgLikeKind.Message ->
                when (val media = mediaFromMessageType(replyContent.content.msgType)) {
                    is MediaEvent -> media.media.caption?.takeIf { caption -> caption.isNotBlank() } ?: strings.label(media.media.kindLabelRes)
                    is VoiceEvent -> if (media.voice.isVoice) strings.label(R.string.bipe_app_media_voice) else media.voice.filename
                    // Content that is neither media nor voice shows the location label for a
                    // location and the plain body for anything else.
                    null ->
                        when (replyContent.content.msgType) {
                            is MessageType.Location -> strings.label(R.string.bipe_app_location_title)
                            else -> replyContent.content.body
                        }
                }
            is MsgLikeKind.Sticker -> strings.label(R.string.bipe_app_media_sticker)
            is MsgLikeKind.LiveLocation -> strings.label(R.string.bipe_app_location_live_title)
            is MsgLikeKind.Redacted -> if (isSelf) strings.deletedOwn else strings.deleted
            is MsgLikeKind.UnableToDecrypt -> strings.undecryptable
            else -> ""
        }

    /**
     * Resolves a user ID to a name: the "you" label for the own user, then the member map's name.
     * Otherwise it falls back to a display name built from the ID alone.
     */
    fun resolveSenderName(
        facts: RoomFacts,
        strings: RowStrings,
        missing: MutableSet<String>,
        userId: String,
    ): String =
        when {
            userId == facts.ownUserId -> strings.you
            facts.members[userId] != null -> facts.members[userId]!!.name
            else -> {
                // The ID is recorded so the caller can load the missing member later. Adding an ID
                // already in the set has no effect.
                missing.add(userId)
                TextFormat.resolveDisplayName(userId, null, null, null, Person.loaderFactory())
            }
        }

    fun mapReadReceipts(
        facts: RoomFacts,
        duplicateNames: LinkedHashSet<String>,
        strings: RowStrings,
        missing: LinkedHashSet<String>,
        receipts: Map<String, Receipt>,
    ): List<ReceiptReader> {
        // Read receipts are never listed in a DM.
        if (facts.isDm) return emptyList()
        // The own user's receipt is left out. Readers are sorted by read time, and receipts
        // without a timestamp sort first, since sortedBy puts null before any value.
        return receipts
            .filterKeys { it != facts.ownUserId }
            .map { (userId, receipt) ->
                ReceiptReader(
                    userId = userId,
                    name = resolveSenderName(facts, strings, missing, userId),
                    avatarUrl = facts.members[userId]?.avatarUrl,
                    readAt = receipt.timestamp?.toLong(),
                    nameAmbiguous = userId in duplicateNames,
                )
            }.sortedBy { it.readAt }
    }
}
