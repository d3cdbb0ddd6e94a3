/*
 * Models the account status record and its nested Link, Rec and LinkEvent entries, with explicit
 * serializers for the three nested types. Each nested serializer decodes elements into an untyped
 * array and sets bit i of a mask for each element index i it reads. It then passes the mask and
 * the values to the type's internal constructor, which casts them and falls back to the declared
 * defaults where an optional bit is unset. The descriptor element order, the childSerializers
 * order, the constructor's bit tests and the encode order must all agree. Optional elements are
 * written only when non-null or when the encoder asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.builtins.serializer

import kotlinx.serialization.builtins.nullable

import java.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only user_id is required; every other property is nullable or a list that defaults to null or an
 * empty list. In the internal constructor, a mask of 3 (elements 0 and 1) keeps userId and pinSet
 * and leaves everything from pinBlocked onward at null or empty. Element 17, age_checked_at, is
 * tested with bit 131072, which is 1 shl 17.
 */
@Serializable
data class BipeAccountStatus(
    @SerialName(value = "user_id") val userId: String,
    @SerialName(value = "pin_set") val pinSet: Boolean? = null,
    @SerialName(value = "pin_blocked") val pinBlocked: Boolean? = null,
    @SerialName(value = "pin_tries_left") val pinTriesLeft: Int? = null,
    @SerialName(value = "device_first") val deviceFirst: Boolean? = null,
    @SerialName(value = "recovery_token_set") val recoveryTokenSet: Boolean? = null,
    val email: String? = null,
    @SerialName(value = "email_pending") val emailPending: String? = null,
    @SerialName(value = "independent_recovery") val independentRecovery: Boolean? = null,
    @SerialName(value = "terms_version") val termsVersion: String? = null,
    @SerialName(value = "max_accounts") val maxAccounts: Int? = null,
    val recoveries: List<Rec> = listOf(),
    val links: List<Link> = listOf(),
    @SerialName(value = "link_events") val linkEvents: List<LinkEvent> = listOf(),
    @SerialName(value = "account_type") val accountType: String? = null,
    val deletion: BipeAccountDeletion? = null,
    @SerialName(value = "age_band") val ageBand: String? = null,
    @SerialName(value = "age_checked_at") val ageCheckedAt: @Contextual Instant? = null,
) {
    /**
     * serializers keeps one lazily created child serializer per element: 18 slots, from user_id at
     * 0 to age_checked_at at 17. The slot index therefore equals both the element index and the
     * bit index in the read mask.
     */
    companion object {
        /**
         * Lookups through the companion get BipeAccountStatusSerializer, whose descriptor the
         * internal constructor also hands to requireSeen for user_id.
         */
        fun serializer(): kotlinx.serialization.KSerializer<BipeAccountStatus> = BipeAccountStatusSerializer

        /** The child serializers, one per element in the descriptor's order. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<Any?>>> = arrayOf(
            lazySerializer { String.serializer() },
            lazySerializer { Boolean.serializer() },
            lazySerializer { Boolean.serializer() },
            lazySerializer { Int.serializer() },
            lazySerializer { Boolean.serializer() },
            lazySerializer { Boolean.serializer() },
            lazySerializer { String.serializer() },
            lazySerializer { String.serializer() },
            lazySerializer { Boolean.serializer() },
            lazySerializer { String.serializer() },
            lazySerializer { Int.serializer() },
            lazySerializer { kotlinx.serialization.builtins.ListSerializer(Rec.serializer()) },
            lazySerializer { kotlinx.serialization.builtins.ListSerializer(Link.serializer()) },
            lazySerializer { kotlinx.serialization.builtins.ListSerializer(LinkEvent.serializer()) },
            lazySerializer { String.serializer() },
            lazySerializer { BipeAccountDeletion.serializer() },
            lazySerializer { String.serializer() },
            lazySerializer { InstantSerializer },
        )
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, userId: Any?, pinSet: Any?, pinBlocked: Any?, pinTriesLeft: Any?, deviceFirst: Any?, recoveryTokenSet: Any?, email: Any?, emailPending: Any?, independentRecovery: Any?, termsVersion: Any?, maxAccounts: Any?, recoveries: Any?, links: Any?, linkEvents: Any?, accountType: Any?, deletion: Any?, ageBand: Any?, ageCheckedAt: Any?) : this(
        userId = requireSeen(seen0, 0, BipeAccountStatusSerializer.descriptor, userId) as String,
        pinSet = if (seen0 and 2 != 0) pinSet as Boolean? else null,
        pinBlocked = if (seen0 and 4 != 0) pinBlocked as Boolean? else null,
        pinTriesLeft = if (seen0 and 8 != 0) pinTriesLeft as Int? else null,
        deviceFirst = if (seen0 and 16 != 0) deviceFirst as Boolean? else null,
        recoveryTokenSet = if (seen0 and 32 != 0) recoveryTokenSet as Boolean? else null,
        email = if (seen0 and 64 != 0) email as String? else null,
        emailPending = if (seen0 and 128 != 0) emailPending as String? else null,
        independentRecovery = if (seen0 and 256 != 0) independentRecovery as Boolean? else null,
        termsVersion = if (seen0 and 512 != 0) termsVersion as String? else null,
        maxAccounts = if (seen0 and 1024 != 0) maxAccounts as Int? else null,
        recoveries = if (seen0 and 2048 != 0) recoveries as List<Rec> else listOf(),
        links = if (seen0 and 4096 != 0) links as List<Link> else listOf(),
        linkEvents = if (seen0 and 8192 != 0) linkEvents as List<LinkEvent> else listOf(),
        accountType = if (seen0 and 16384 != 0) accountType as String? else null,
        deletion = if (seen0 and 32768 != 0) deletion as BipeAccountDeletion? else null,
        ageBand = if (seen0 and 65536 != 0) ageBand as String? else null,
        ageCheckedAt = if (seen0 and 131072 != 0) ageCheckedAt as Instant? else null,
    )

    /**
     * Link requires local_user_id, remote_user_id and state, which are elements 0 to 2. Its
     * internal constructor passes those through requireSeen with their indexes. It tests bits 8,
     * 16 and 32 for level, expires_at and remote_matrix_domain and defaults each of them to null.
     * Example: a mask of 7 yields a Link with only the three required strings set.
     */
    @Serializable
    data class Link(
        @SerialName(value = "local_user_id") val localUserId: String,
        @SerialName(value = "remote_user_id") val remoteUserId: String,
        val state: String,
        val level: String? = null,
        @SerialName(value = "expires_at") val expiresAt: @Contextual Instant? = null,
        @SerialName(value = "remote_matrix_domain") val remoteMatrixDomain: String? = null,
    ) {
    // serializer() returns BipeAccountStatusLinkSerializer, the object whose descriptor the
    // internal constructor below refers to.
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<Link> = BipeAccountStatusLinkSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, localUserId: Any?, remoteUserId: Any?, state: Any?, level: Any?, expiresAt: Any?, remoteMatrixDomain: Any?) : this(
        localUserId = requireSeen(seen0, 0, BipeAccountStatusLinkSerializer.descriptor, localUserId) as String,
        remoteUserId = requireSeen(seen0, 1, BipeAccountStatusLinkSerializer.descriptor, remoteUserId) as String,
        state = requireSeen(seen0, 2, BipeAccountStatusLinkSerializer.descriptor, state) as String,
        level = if (seen0 and 8 != 0) level as String? else null,
        expiresAt = if (seen0 and 16 != 0) expiresAt as Instant? else null,
        remoteMatrixDomain = if (seen0 and 32 != 0) remoteMatrixDomain as String? else null,
    )
}

    /**
     * Rec has two required strings, rec_id at element 0 and pri at element 1, and no defaults. Its
     * constructor therefore hands both to requireSeen, and a complete read gives a mask of 3.
     */
    @Serializable
    data class Rec(@SerialName(value = "rec_id") val recId: String, val pri: String) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<Rec> = BipeAccountStatusRecSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, recId: Any?, pri: Any?) : this(
        recId = requireSeen(seen0, 0, BipeAccountStatusRecSerializer.descriptor, recId) as String,
        pri = requireSeen(seen0, 1, BipeAccountStatusRecSerializer.descriptor, pri) as String,
    )
}

    /**
     * LinkEvent requires id, kind, local_user_id, remote_user_id and created_at. created_at is
     * element 6, after the two optional elements, so its requireSeen uses index 6 while level and
     * remote_device_uiid test bits 16 and 32. The id is an unsigned 64-bit value.
     */
    @Serializable
    data class LinkEvent(
        val id: ULong,
        val kind: String,
        @SerialName(value = "local_user_id") val localUserId: String,
        @SerialName(value = "remote_user_id") val remoteUserId: String,
        val level: String? = null,
        @SerialName(value = "remote_device_uiid") val remoteDeviceUiid: String? = null,
        @SerialName(value = "created_at") val createdAt: @Contextual Instant,
    ) {
    /**
     * serializer() returns BipeAccountStatusLinkEventSerializer, whose descriptor fixes the
     * element indexes used in the constructor below.
     */
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<LinkEvent> = BipeAccountStatusLinkEventSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, id: Any?, kind: Any?, localUserId: Any?, remoteUserId: Any?, level: Any?, remoteDeviceUiid: Any?, createdAt: Any?) : this(
        id = requireSeen(seen0, 0, BipeAccountStatusLinkEventSerializer.descriptor, id) as ULong,
        kind = requireSeen(seen0, 1, BipeAccountStatusLinkEventSerializer.descriptor, kind) as String,
        localUserId = requireSeen(seen0, 2, BipeAccountStatusLinkEventSerializer.descriptor, localUserId) as String,
        remoteUserId = requireSeen(seen0, 3, BipeAccountStatusLinkEventSerializer.descriptor, remoteUserId) as String,
        level = if (seen0 and 16 != 0) level as String? else null,
        remoteDeviceUiid = if (seen0 and 32 != 0) remoteDeviceUiid as String? else null,
        createdAt = requireSeen(seen0, 6, BipeAccountStatusLinkEventSerializer.descriptor, createdAt) as Instant,
    )
}
}

/** Serializer of [BipeAccountStatus.Link], written out as the plugin would generate it. */
object BipeAccountStatusLinkSerializer : kotlinx.serialization.internal.GeneratedSerializer<BipeAccountStatus.Link> {
    /**
     * Element names and optional flags must line up with Link's constructor. false marks the three
     * elements it passes to requireSeen, and true marks the three that fall back to null.
     */
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeAccountStatus.Link", this, 6).apply {
            addElement("local_user_id", false)
            addElement("remote_user_id", false)
            addElement("state", false)
            addElement("level", true)
            addElement("expires_at", true)
            addElement("remote_matrix_domain", true)
        }

    /**
     * Slot i serializes element i. The optional slots are nullable, so an explicit null can be
     * decoded and encoded. expires_at uses InstantSerializer directly.
     */
    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer().nullable,
        InstantSerializer.nullable,
        String.serializer().nullable,
    )

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): BipeAccountStatus.Link {
        // A fresh array is built on each call. Each entry is cast to KSerializer<Any?> so that one
        // decode call serves every element type.
        val children = childSerializers()
        // values[i] stays null until element i is read. The mask, not the null, is what tells an
        // absent element apart from an explicit null.
        val values = arrayOfNulls<Any?>(6)
        var seen0 = 0
        val input = decoder.beginStructure(descriptor)
        while (true) {
            // The decoder reports elements in input order, not descriptor order, so each value is
            // stored by its index.
            val index = input.decodeElementIndex(descriptor)
            if (index == kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE) break
            // DECODE_DONE was handled above, and any other index outside 0 to 5 is rejected.
            if (index !in 0 until 6) throw kotlinx.serialization.UnknownFieldException(index)
            // On a repeated key the earlier value is passed as previousValue, and the slot keeps
            // the newly decoded result.
            values[index] = input.decodeSerializableElement(descriptor, index, children[index] as kotlinx.serialization.KSerializer<Any?>, values[index])
            // Example: index 4, expires_at, sets 16, which is the bit Link's constructor tests for
            // expiresAt.
            seen0 = seen0 or (1 shl index)
        }
        input.endStructure(descriptor)
        // The mask and raw values go to Link's internal constructor. It passes the required ones
        // through requireSeen and defaults the optional ones.
        return BipeAccountStatus.Link(seen0, values[0], values[1], values[2], values[3], values[4], values[5])
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: BipeAccountStatus.Link) {
        // Writing uses the same child order. Required elements 0 to 2 are always written.
        val children = childSerializers()
        val output = encoder.beginStructure(descriptor)
        output.encodeSerializableElement(descriptor, 0, children[0] as kotlinx.serialization.KSerializer<Any?>, value.localUserId)
        output.encodeSerializableElement(descriptor, 1, children[1] as kotlinx.serialization.KSerializer<Any?>, value.remoteUserId)
        output.encodeSerializableElement(descriptor, 2, children[2] as kotlinx.serialization.KSerializer<Any?>, value.state)
        // An optional element is written when the encoder asks for defaults or the value is
        // non-null. With defaults off, a null level is left out, and decoding that output restores
        // null from the unset bit.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.level != null) output.encodeSerializableElement(descriptor, 3, children[3] as kotlinx.serialization.KSerializer<Any?>, value.level)
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.expiresAt != null) output.encodeSerializableElement(descriptor, 4, children[4] as kotlinx.serialization.KSerializer<Any?>, value.expiresAt)
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.remoteMatrixDomain != null) output.encodeSerializableElement(descriptor, 5, children[5] as kotlinx.serialization.KSerializer<Any?>, value.remoteMatrixDomain)
        output.endStructure(descriptor)
    }
}

/** Serializer of [BipeAccountStatus.Rec], written out as the plugin would generate it. */
object BipeAccountStatusRecSerializer : kotlinx.serialization.internal.GeneratedSerializer<BipeAccountStatus.Rec> {
    /**
     * Both elements are marked required, so a complete Rec read produces the mask 3.
     */
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeAccountStatus.Rec", this, 2).apply {
            addElement("rec_id", false)
            addElement("pri", false)
        }

    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
    )

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): BipeAccountStatus.Rec {
        val children = childSerializers()
        val values = arrayOfNulls<Any?>(2)
        var seen0 = 0
        val input = decoder.beginStructure(descriptor)
        while (true) {
            val index = input.decodeElementIndex(descriptor)
            if (index == kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE) break
            // Only 0 and 1 are valid here, and anything else besides DECODE_DONE throws
            // UnknownFieldException.
            if (index !in 0 until 2) throw kotlinx.serialization.UnknownFieldException(index)
            values[index] = input.decodeSerializableElement(descriptor, index, children[index] as kotlinx.serialization.KSerializer<Any?>, values[index])
            seen0 = seen0 or (1 shl index)
        }
        input.endStructure(descriptor)
        // Rec's constructor receives whatever mask was built, for example 1 when pri was absent,
        // and passes element 1 to requireSeen with it.
        return BipeAccountStatus.Rec(seen0, values[0], values[1])
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: BipeAccountStatus.Rec) {
        val children = childSerializers()
        val output = encoder.beginStructure(descriptor)
        // Both strings are always written, in descriptor order.
        output.encodeSerializableElement(descriptor, 0, children[0] as kotlinx.serialization.KSerializer<Any?>, value.recId)
        output.encodeSerializableElement(descriptor, 1, children[1] as kotlinx.serialization.KSerializer<Any?>, value.pri)
        output.endStructure(descriptor)
    }
}

/** Serializer of [BipeAccountStatus.LinkEvent], written out as the plugin would generate it. */
object BipeAccountStatusLinkEventSerializer : kotlinx.serialization.internal.GeneratedSerializer<BipeAccountStatus.LinkEvent> {
    /**
     * There are seven elements, and required and optional ones are interleaved: created_at sits at
     * index 6, after the two optional elements.
     */
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
        kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeAccountStatus.LinkEvent", this, 7).apply {
            addElement("id", false)
            addElement("kind", false)
            addElement("local_user_id", false)
            addElement("remote_user_id", false)
            addElement("level", true)
            addElement("remote_device_uiid", true)
            addElement("created_at", false)
        }

    /**
     * Slot 0 is the unsigned id serializer. Slot 6 is a non-nullable InstantSerializer because
     * created_at is required.
     */
    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(
        ULong.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer().nullable,
        String.serializer().nullable,
        InstantSerializer,
    )

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): BipeAccountStatus.LinkEvent {
        val children = childSerializers()
        val values = arrayOfNulls<Any?>(7)
        var seen0 = 0
        val input = decoder.beginStructure(descriptor)
        while (true) {
            val index = input.decodeElementIndex(descriptor)
            if (index == kotlinx.serialization.encoding.CompositeDecoder.DECODE_DONE) break
            // Indexes 0 through 6 are accepted.
            if (index !in 0 until 7) throw kotlinx.serialization.UnknownFieldException(index)
            values[index] = input.decodeSerializableElement(descriptor, index, children[index] as kotlinx.serialization.KSerializer<Any?>, values[index])
            // Reading created_at sets bit 64 (1 shl 6). Reading only the four leading required
            // elements gives 15, which leaves created_at unset.
            seen0 = seen0 or (1 shl index)
        }
        input.endStructure(descriptor)
        // The values are passed in descriptor order, id first and created_at last.
        return BipeAccountStatus.LinkEvent(seen0, values[0], values[1], values[2], values[3], values[4], values[5], values[6])
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: BipeAccountStatus.LinkEvent) {
        val children = childSerializers()
        val output = encoder.beginStructure(descriptor)
        output.encodeSerializableElement(descriptor, 0, children[0] as kotlinx.serialization.KSerializer<Any?>, value.id)
        output.encodeSerializableElement(descriptor, 1, children[1] as kotlinx.serialization.KSerializer<Any?>, value.kind)
        output.encodeSerializableElement(descriptor, 2, children[2] as kotlinx.serialization.KSerializer<Any?>, value.localUserId)
        output.encodeSerializableElement(descriptor, 3, children[3] as kotlinx.serialization.KSerializer<Any?>, value.remoteUserId)
        // level and remote_device_uiid are skipped when null unless the encoder asks for defaults.
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.level != null) output.encodeSerializableElement(descriptor, 4, children[4] as kotlinx.serialization.KSerializer<Any?>, value.level)
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.remoteDeviceUiid != null) output.encodeSerializableElement(descriptor, 5, children[5] as kotlinx.serialization.KSerializer<Any?>, value.remoteDeviceUiid)
        // created_at is always written, after the optional elements, so that descriptor order is
        // kept.
        output.encodeSerializableElement(descriptor, 6, children[6] as kotlinx.serialization.KSerializer<Any?>, value.createdAt)
        output.endStructure(descriptor)
    }
}

/** The account as the server has it (CacheCleanupJob). */
typealias RemoteAccount = BipeAccountStatus

/** The account as the server has it (SupportCheckJob reads device_first). */
typealias AccountStatus = BipeAccountStatus
