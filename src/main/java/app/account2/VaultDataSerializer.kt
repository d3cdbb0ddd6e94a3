/*
 * Converts VaultData to and from six fields: accounts, pending_signup, pending_inviters,
 * pending_recovery, pin_resets and revoked_tokens. Every field is optional. The map fields use the
 * serializer at the same index in VaultData.serializers, and the two single-value fields use the
 * nullable forms of PendingSignupSerializer and BipeRecoveryStartedSerializer. Decoding accepts
 * any subset of fields in any order and fills each absent map with an empty map and each absent
 * single value with null, so no field is ever reported missing. Encoding skips a field that holds
 * that empty or null value unless the format asks for defaults, so decoding the output gives back
 * equal data.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.account2

import kotlinx.serialization.builtins.nullable

object VaultDataSerializer : kotlinx.serialization.internal.GeneratedSerializer<app.account2.VaultData> {
  /**
   * The order of addElement calls sets indices 0 to 5, which the decode branches, the encode calls
   * and childSerializers must all follow.
   */
  override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
      kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("chat.bipe.shared.account.BipeVaultData", this, 6).apply {
        addElement("accounts", isOptional = true)
        addElement("pending_signup", isOptional = true)
        addElement("pending_inviters", isOptional = true)
        addElement("pending_recovery", isOptional = true)
        addElement("pin_resets", isOptional = true)
        addElement("revoked_tokens", isOptional = true)
      }
  /**
   * Positions 1 and 3 are nullable wrappers, so pending_signup and pending_recovery may be written
   * or read as null.
   */
  override fun childSerializers(): kotlin.Array<kotlinx.serialization.KSerializer<*>> =
      arrayOf(
          app.account2.VaultData.serializers[0].value,
          app.account2.PendingSignupSerializer.nullable,
          app.account2.VaultData.serializers[2].value,
          app.api.model.BipeRecoveryStartedSerializer.nullable,
          app.account2.VaultData.serializers[4].value,
          app.account2.VaultData.serializers[5].value,
      )

  override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): app.account2.VaultData {
    val desc: kotlinx.serialization.descriptors.SerialDescriptor = descriptor
    var flag: Int = 0
    var accounts: Map<String, app.account2.VaultAccount>? = null
    var pendingSignup: PendingSignup? = null
    var pendingInviters: Map<String, String>? = null
    var invite: app.api.model.BipeRecoveryStarted? = null
    var pinResets: Map<String, app.api.model.BipeRecoveryStarted>? = null
    var revokedTokens: Map<String, String>? = null
    val input: kotlinx.serialization.encoding.CompositeDecoder = decoder.beginStructure(desc)
    loop@ while(true) {
      val index = input.decodeElementIndex(desc)
      when(index) {
        0 -> {
          accounts = input.decodeSerializableElement(desc, 0, app.account2.VaultData.serializers[0].value as kotlinx.serialization.DeserializationStrategy<Map<String, app.account2.VaultAccount>>, accounts)
          flag = flag or 0x1
        }
        1 -> {
          // Both an explicit null and an object are accepted for pending_signup.
          pendingSignup = input.decodeNullableSerializableElement(desc, 1, app.account2.PendingSignupSerializer, pendingSignup)
          flag = flag or 0x2
        }
        2 -> {
          pendingInviters = input.decodeSerializableElement(desc, 2, app.account2.VaultData.serializers[2].value as kotlinx.serialization.DeserializationStrategy<Map<String, String>>, pendingInviters)
          flag = flag or 0x4
        }
        3 -> {
          // The serial name "pending_recovery" is decoded into the property invite.
          invite = input.decodeNullableSerializableElement(desc, 3, app.api.model.BipeRecoveryStartedSerializer, invite)
          flag = flag or 0x8
        }
        4 -> {
          pinResets = input.decodeSerializableElement(desc, 4, app.account2.VaultData.serializers[4].value as kotlinx.serialization.DeserializationStrategy<Map<String, app.api.model.BipeRecoveryStarted>>, pinResets)
          flag = flag or 0x10
        }
        5 -> {
          revokedTokens = input.decodeSerializableElement(desc, 5, app.account2.VaultData.serializers[5].value as kotlinx.serialization.DeserializationStrategy<Map<String, String>>, revokedTokens)
          flag = flag or 0x20
        }
        -1 -> break@loop
        else -> throw kotlinx.serialization.UnknownFieldException(index)
      }
    }
    input.endStructure(desc)
    // Example: an input with only "accounts" produces empty maps for pendingInviters, pinResets
    // and revokedTokens, and null for pendingSignup and invite.
    return app.account2.VaultData(
        accounts ?: emptyMap(),
        pendingSignup,
        pendingInviters ?: emptyMap(),
        invite,
        pinResets ?: emptyMap(),
        revokedTokens ?: emptyMap(),
      )
  }

  override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: app.account2.VaultData) {
    val desc: kotlinx.serialization.descriptors.SerialDescriptor = descriptor
    val output: kotlinx.serialization.encoding.CompositeEncoder = encoder.beginStructure(desc)
    // The comparison uses map equality, so any empty accounts map is skipped, whatever its
    // implementation, unless shouldEncodeElementDefault returns true.
    if(output.shouldEncodeElementDefault(desc, 0) || value.accounts != emptyMap<String, app.account2.VaultAccount>())
      output.encodeSerializableElement(desc, 0, app.account2.VaultData.serializers[0].value, value.accounts)
    // A null pendingSignup is left out, and decoding then gives null again.
    if(output.shouldEncodeElementDefault(desc, 1) || value.pendingSignup != null)
      output.encodeNullableSerializableElement(desc, 1, app.account2.PendingSignupSerializer, value.pendingSignup)
    if(output.shouldEncodeElementDefault(desc, 2) || value.pendingInviters != emptyMap<String, String>())
      output.encodeSerializableElement(desc, 2, app.account2.VaultData.serializers[2].value, value.pendingInviters)
    // The property invite is written under the name pending_recovery.
    if(output.shouldEncodeElementDefault(desc, 3) || value.invite != null)
      output.encodeNullableSerializableElement(desc, 3, app.api.model.BipeRecoveryStartedSerializer, value.invite)
    if(output.shouldEncodeElementDefault(desc, 4) || value.pinResets != emptyMap<String, app.api.model.BipeRecoveryStarted>())
      output.encodeSerializableElement(desc, 4, app.account2.VaultData.serializers[4].value, value.pinResets)
    // A field is written only when it differs from the value that deserialize would fill in for an
    // absent field.
    if(output.shouldEncodeElementDefault(desc, 5) || value.revokedTokens != emptyMap<String, String>())
      output.encodeSerializableElement(desc, 5, app.account2.VaultData.serializers[5].value, value.revokedTokens)
    output.endStructure(desc)
  }
}
