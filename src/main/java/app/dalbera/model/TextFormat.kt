package app.dalbera.model

import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import app.api.model.ProfileFacts2
import chat.bipe.core.BipeServerStatus
import chat.bipe.core.ListType
import chat.bipe.core.NumberNotice
import chat.bipe.core.ProfileFact
import chat.bipe.core.ProfileFacts
import chat.bipe.core.TextFold
import chat.bipe.core.bipeServerStatus
import chat.bipe.core.normalizeText
import chat.bipe.core.profileFactLines
import chat.bipe.core.userIdServer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import java.time.Instant
import java.util.ArrayList
import java.util.Locale

/** Display-text formatting: room/person names, invite labels, and timestamps. */
class TextFormat {

    companion object {

        val SecondInstance = TextFormat()

        val Instance = TextFormat()

        fun Instant.formatElapsed(later: Instant): String {
            // Whole minutes, at least 1. A 30-second or negative gap gives 1 minute, and 150
            // minutes gives 2 hours because of integer division.
            val totalMinutes = maxOf(
                1L,
                (later.toEpochMilli() - toEpochMilli()) / 60000,
            )
            val measure = when {
                // 3000 minutes gives 2 days, with the remainder dropped.
                totalMinutes >= 1440 -> Measure(totalMinutes / 1440, MeasureUnit.DAY)
                totalMinutes >= 60   -> Measure(totalMinutes / 60, MeasureUnit.HOUR)
                else                 -> Measure(totalMinutes, MeasureUnit.MINUTE)
            }
            return MeasureFormat
                .getInstance(Locale.getDefault(), MeasureFormat.FormatWidth.WIDE)
                .format(measure)
        }

        /** The boolean value of [key] in [settings], or null when it is
         *  missing, not a primitive, or a string. */
        fun settingFlag(key: String, settings: Map<String, JsonElement>): Boolean? =
            (settings[key] as? JsonPrimitive)?.takeIf { !it.isString }?.booleanOrNull

        fun findTypeById(id: String): HandleProblemKind? = HandleProblemKind.entries.find { it.id == id }

        fun findKindById(id: String): InviteSender? = InviteSender.entries.find { it.id == id }

        /** Whether [userId]'s server is a valid entry of the cached operator
         *  list. Verdicts are cached until the list expires. */
        fun isVerifiedOperator(userId: String): Boolean {
            val store = BipeListStore.getInstance()
            val server = userIdServer(userId)
                ?.takeIf { it == it.lowercase() }
                ?: return false
            // Seconds since the epoch. nextRefreshMillis and list.expires are compared against
            // this value.
            val now = System.currentTimeMillis() / 1000
            // Expiry, lookup and store run under one lock, so a clear cannot interleave with an
            // insert.
            synchronized(store.lock) {
                if (now >= store.nextRefreshMillis) {
                    store.operatorCache.clear()
                    // Resetting to MAX_VALUE lets the next timed verdict set a fresh deadline.
                    store.nextRefreshMillis = Long.MAX_VALUE
                }
                store.operatorCache[server]?.let { return it }

                val list = store.lists[ListType.OPERATORS]
                val verdict = bipeServerStatus(list, server, now) == BipeServerStatus.VALID
                store.operatorCache[server] = verdict
                // Expire at the soonest timed verdict so it flips on time.
                if (list != null && now < list.expires) {
                    store.nextRefreshMillis = minOf(store.nextRefreshMillis, list.expires)
                }
                return verdict
            }
        }

        /** Whether [text] is a Matrix identifier — `@local:server`,
         *  `!roomid:server`, or `#alias:server` — rather than intentional prose.
         *  Such text is never accepted as a name or alias.
         */
        fun looksLikeMatrixId(text: String): Boolean =
            (text.startsWith("@") || text.startsWith("!") || text.startsWith("#")) &&
                text.contains(':') &&
                !text.contains(' ')

        /** Canonical text for room/person names, normalized with the names
         *  text fold. */
        fun normalizeForNames(input: String): String =
            normalizeText(input, TextFold.NAMES)

        fun buildFactLines(facts: ProfileFacts2, withNotice: Boolean = false): BipeProfileFactLines {
            val lines = profileFactLines(
                ProfileFacts(
                    facts.createdAt,
                    facts.nameChanges,
                    facts.photoChanges,
                    facts.numberMovedOut,
                    facts.numberMovedIn,
                ),
                Instant.now().toEpochMilli(),
                withNotice,
            )
            // Each mapping is an exhaustive when, so a new ProfileFact or NumberNotice constant
            // fails to compile until it is mapped.
            return BipeProfileFactLines(
                ArrayList(lines.lines.map {
                    Line(
                        fact = when (it.fact) {
                            ProfileFact.CREATED -> PeopleState.CREATED
                            ProfileFact.PHOTO -> PeopleState.PHOTO
                            ProfileFact.NAME -> PeopleState.NAME
                            ProfileFact.NUMBER_OUT -> PeopleState.NUMBER_OUT
                            ProfileFact.NUMBER_IN -> PeopleState.NUMBER_IN
                        },
                        count = it.count?.toInt(),
                        at = Instant.ofEpochMilli(it.atMs),
                    )
                }),
                lines.notice,
                when (lines.numberNotice) {
                    null -> null
                    NumberNotice.IN -> DataSource.IN
                    NumberNotice.OUT -> DataSource.OUT
                },
            )
        }

        /** The display name for a user: [explicitName] if present and non-blank,
         *  then [profileName], then [handle] or the handle cached in the
         *  session registry, then [missingText]. */
        fun resolveDisplayName(
            userId: String,
            explicitName: String? = null,
            profileName: String? = null,
            handle: String? = null,
            missingText: String,
        ): String {
            val explicit = explicitName?.trim()?.takeIf { it.isNotEmpty() }
            if (explicit != null) return explicit
            val fromProfile = pickDisplayName(profileName, userId)
            if (fromProfile != null) return fromProfile
            // An explicit handle takes precedence over the registry, and either is shown with an
            // "@" prefix.
            val lastKnown = (handle ?: SessionRegistry.registry[userId] as String?)
                ?.takeIf { it.isNotEmpty() }
            if (lastKnown != null) return "@$lastKnown"
            return missingText
        }

        /** Returns [candidate] unless it is blank, equals [userId], looks like a
         *  bare Matrix identifier, or duplicates the local part of [userId]. */
        fun pickDisplayName(candidate: String?, userId: String): String? {
            val trimmed = candidate?.trim()
            if (trimmed == null || trimmed.isEmpty()) return null
            if (trimmed == userId || looksLikeMatrixId(trimmed)) return null
            // For "@alice:example.org" this is "alice". The comparison is case-sensitive, so
            // "Alice" is still accepted.
            val bareUserId = userId.removePrefix("@").substringBefore(':')
            if (trimmed == bareUserId) return null
            return trimmed
        }

        /** The display name for a room: the joined member names when one of
         *  [members] has no usable name, else [name] (unless it matches
         *  [excludedName]) or [altName] if usable, then [counterpartHandle] or
         *  the handle cached for [counterpartId], then [unnamed]. */
        fun resolveRoomName(
            roomId: String,
            name: String?,
            altName: String?,
            counterpartId: String?,
            unnamed: String,
            excludedName: String? = null,
            counterpartHandle: String? = null,
            members: ArrayList<Pair<String, String?>>?,
            noName: String = unnamed,
        ): String {
            // If even one member lacks a usable name, every member is listed and the unnamed ones
            // show noName. For example, Ann plus a nameless member gives "Ann, " followed by
            // noName. When all members are named, room names are used instead.
            if (members != null && !members.isEmpty()) {
                for ((memberId, memberName) in members) {
                    if (pickDisplayName(memberName, memberId) == null) {
                        return members.joinToString(", ") { pickDisplayName(it.second, it.first) ?: noName }
                    }
                }
            }
            val excluded = excludedName?.trim()
            val candidates = listOf(
                if (!excluded.isNullOrEmpty() && name?.trim() == excluded) null else name,
                altName,
            )
            for (candidate in candidates) {
                val trimmed = candidate?.trim()
                if (trimmed == null || trimmed.isEmpty() || trimmed == roomId || looksLikeMatrixId(trimmed)) continue
                // Skip a name that only repeats the counterpart's local part.
                if (counterpartId != null && trimmed == counterpartId.removePrefix("@").substringBefore(':')) continue
                return trimmed
            }
            // counterpartHandle wins over the registry entry for counterpartId.
            val lastKnown = (counterpartHandle ?: counterpartId?.let { SessionRegistry.registry[it] as String? })
                ?.takeIf { it.isNotEmpty() }
            if (lastKnown != null) return "@$lastKnown"
            return unnamed
        }
    }
}
