/*
 * Holds sixteen nullable inputs: ten strings, one Boolean and five Doubles whose names end in At.
 * The names group them into account and device values, badge values, confirmation values and a
 * warning kind. As a data class, its equality and copy cover every field, and toString lists each
 * field by name.
 */
package chat.bipe.core

/**
 * No parameter has a default, so a caller must pass all sixteen arguments and use null for any
 * value it lacks.
 */
data class TrustInput (
    var `accountId`: kotlin.String?, 
    var `deviceKey`: kotlin.String?, 
    var `lifecycleKnown`: kotlin.Boolean?, 
    var `deviceChangedAt`: kotlin.Double?, 
    var `identityChangedAt`: kotlin.Double?, 
    var `badgeStatus`: kotlin.String?, 
    var `badgeAccountId`: kotlin.String?, 
    var `badgeDeviceKey`: kotlin.String?, 
    var `badgeName`: kotlin.String?, 
    var `badgeIssuedAt`: kotlin.Double?, 
    var `confirmationMethod`: kotlin.String?, 
    var `confirmationAccountId`: kotlin.String?, 
    var `confirmationDeviceKey`: kotlin.String?, 
    var `confirmedAt`: kotlin.Double?, 
    var `priorInPersonConfirmedAt`: kotlin.Double?, 
    var `warningKind`: kotlin.String?
) {
    
    @Suppress("UNNECESSARY_SAFE_CALL", "KotlinRedundantDiagnosticSuppress")
    override fun toString(): kotlin.String {
      // lifecycleKnown prints as true, false or null, and each absent Double prints as null rather
      // than a number.
      return "TrustInput(" +
                "accountId=${ `accountId` }, " +
                "deviceKey=${ `deviceKey` }, " +
                "lifecycleKnown=${ `lifecycleKnown` }, " +
                "deviceChangedAt=${ `deviceChangedAt` }, " +
                "identityChangedAt=${ `identityChangedAt` }, " +
                "badgeStatus=${ `badgeStatus` }, " +
                "badgeAccountId=${ `badgeAccountId` }, " +
                "badgeDeviceKey=${ `badgeDeviceKey` }, " +
                "badgeName=${ `badgeName` }, " +
                "badgeIssuedAt=${ `badgeIssuedAt` }, " +
                "confirmationMethod=${ `confirmationMethod` }, " +
                "confirmationAccountId=${ `confirmationAccountId` }, " +
                "confirmationDeviceKey=${ `confirmationDeviceKey` }, " +
                "confirmedAt=${ `confirmedAt` }, " +
                "priorInPersonConfirmedAt=${ `priorInPersonConfirmedAt` }, " +
                "warningKind=${ `warningKind` }" +
        ")"
    }

    /**
     * The empty companion object gives extension functions a TrustInput.Companion receiver to
     * attach to.
     */
    companion object
}
