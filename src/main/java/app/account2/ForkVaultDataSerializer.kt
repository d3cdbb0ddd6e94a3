/*
 * Reads and writes AccountsData as a seven-element structure: an accounts map, three legacy
 * single-account strings, an optional claim, an optional pending signup and a map of pending
 * inviters. Every element is optional. On read, absent maps become empty and absent nullables
 * become null. On write, an element that holds that default is skipped unless the format asks for
 * defaults. The two map serializers come from the lazy AccountsData.serializers slots 0 and 6.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.account2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
internal object ForkVaultDataSerializer : GeneratedSerializer<AccountsData> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.account.BipeForkVault.Data", ForkVaultDataSerializer, 7).apply {
        // true marks each element optional, which matches the fallbacks in deserialize.
        addElement("accounts", true)
        addElement("user_id", true)
        addElement("password", true)
        addElement("local_token", true)
        addElement("claim", true)
        addElement("pending_signup", true)
        addElement("pending_inviters", true)
    }

    /**
     * Order must match the descriptor: index 0 is the accounts map and index 6 the inviters map,
     * with the nullable string, Claim and PendingSignup serializers between.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(AccountsData.serializers[0].value as KSerializer<Map<String, Account>>, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, Claim.serializer().nullable, PendingSignupSerializer.nullable, AccountsData.serializers[6].value as KSerializer<Map<String, String>>)

    override fun deserialize(decoder: Decoder): AccountsData = decoder.beginStructure(descriptor).run {
        var bitField = 0
        var accounts: Map<String, Account>? = null
        var legacyUserId: String? = null
        var legacyPassword: String? = null
        var legacyLocalToken: String? = null
        var claim: Claim? = null
        var pendingSignup: PendingSignup? = null
        var pendingInviters: Map<String, String>? = null
        var done = false
        // Loops until decodeElementIndex returns -1 (DECODE_DONE); any index above 6 throws.
        while (!done) when (val index = decodeElementIndex(descriptor)) {
            -1 -> done = true
            // The earlier value is passed back as the old value if accounts appears more than
            // once.
            0 -> { accounts = decodeSerializableElement(descriptor, 0, AccountsData.serializers[0].value as KSerializer<Map<String, Account>>, accounts); bitField = bitField or 1 }
            // Elements 1 to 5 accept an explicit null as well as absence.
            1 -> { legacyUserId = decodeNullableSerializableElement(descriptor, 1, StringSerializer, legacyUserId); bitField = bitField or 2 }
            2 -> { legacyPassword = decodeNullableSerializableElement(descriptor, 2, StringSerializer, legacyPassword); bitField = bitField or 4 }
            3 -> { legacyLocalToken = decodeNullableSerializableElement(descriptor, 3, StringSerializer, legacyLocalToken); bitField = bitField or 8 }
            4 -> { claim = decodeNullableSerializableElement(descriptor, 4, Claim.serializer(), claim); bitField = bitField or 16 }
            5 -> { pendingSignup = decodeNullableSerializableElement(descriptor, 5, PendingSignupSerializer, pendingSignup); bitField = bitField or 32 }
            6 -> { pendingInviters = decodeSerializableElement(descriptor, 6, AccountsData.serializers[6].value as KSerializer<Map<String, String>>, pendingInviters); bitField = bitField or 64 }
            else -> throw UnknownFieldException(index)
        }
        endStructure(descriptor)
        // Missing maps become empty here, the same defaults that serialize skips. Input holding
        // only user_id yields no accounts, that legacy id and no inviters.
        AccountsData(
            accounts = accounts ?: emptyMap(),
            legacyUserId = legacyUserId,
            legacyPassword = legacyPassword,
            legacyLocalToken = legacyLocalToken,
            claim = claim,
            pendingSignup = pendingSignup,
            pendingInviters = pendingInviters ?: emptyMap(),
        )
    }

    override fun serialize(encoder: Encoder, value: AccountsData) = encoder.beginStructure(descriptor).run {
        // An empty accounts map is left out unless shouldEncodeElementDefault says otherwise. So
        // in a format that omits defaults, an all-default AccountsData encodes as an empty
        // structure.
        if (shouldEncodeElementDefault(descriptor, 0) || value.accounts != emptyMap<String,Account>()) encodeSerializableElement(descriptor, 0, AccountsData.serializers[0].value as KSerializer<Map<String, Account>>, value.accounts)
        // Null legacy fields are omitted rather than written as null, under the same rule.
        if (shouldEncodeElementDefault(descriptor, 1) || value.legacyUserId != null) encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.legacyUserId)
        if (shouldEncodeElementDefault(descriptor, 2) || value.legacyPassword != null) encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.legacyPassword)
        if (shouldEncodeElementDefault(descriptor, 3) || value.legacyLocalToken != null) encodeNullableSerializableElement(descriptor, 3, StringSerializer, value.legacyLocalToken)
        if (shouldEncodeElementDefault(descriptor, 4) || value.claim != null) encodeNullableSerializableElement(descriptor, 4, Claim.serializer(), value.claim)
        if (shouldEncodeElementDefault(descriptor, 5) || value.pendingSignup != null) encodeNullableSerializableElement(descriptor, 5, PendingSignupSerializer, value.pendingSignup)
        // Inviters follow the same empty-map rule as accounts.
        if (shouldEncodeElementDefault(descriptor, 6) || value.pendingInviters != emptyMap<String,String>()) encodeSerializableElement(descriptor, 6, AccountsData.serializers[6].value as KSerializer<Map<String, String>>, value.pendingInviters)
        // Closes the structure; every element write must come before it.
        endStructure(descriptor)
    }
}
