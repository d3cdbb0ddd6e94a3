/*
 * An immutable snapshot of the account settings values, with most fields nullable. The no-argument
 * constructor fills the first twelve fields with null or false and leaves the last three at their
 * defaults. verificationMethods builds its result from account and hasRecoveryKey only, so it
 * changes only when one of those two fields changes.
 */
package app.settings2

import app.api.model.AccountDeletion
import app.devices.DeviceCounts
import app.scheduler.SchedulerSelection
import app.account2.BipePhoneLinkState as PhoneLinkState
import app.account2.PhoneMove
import app.settings.BipeAccountWays
import app.settings.PeopleTab
import app.settings.PrivacyInfo
import app.settings.VerificationMethod

data class AccountSettingsState(
    val whoCanMessage: PeopleTab?,
    val account: BipeAccountWays?,
    val hasRecoveryKey: Boolean,
    val notificationsOn: Boolean?,
    val phone: PhoneLinkState?,
    val phoneNumber: String?,
    val phoneMove: PhoneMove?,
    val discoverableByPhone: Boolean?,
    val deletion: AccountDeletion?,
    val isCompany: Boolean,
    val assistantSend: Boolean?,
    val deviceCounts: DeviceCounts?,
    val chats: List<Pair<String, String>> = emptyList(),
    val pushEnabled: Boolean? = null,
    val scheduler: SchedulerSelection? = null,
) {
    /** Nothing known yet: the state a store starts from before the account loads. */
    constructor() : this(null, null, false, null, null, null, null, null, null, false, null, null)

    /** Ways the account can be verified with, or null while the account is not known. */
    val verificationMethods: PrivacyInfo?
        get() {
            // A null account gives a null result, while a known account always gives a
            // PrivacyInfo, even when its list is empty.
            val ways = account ?: return null
            val hasEmail = ways.email != null
            val noLinks = ways.links.isEmpty()
            // The methods keep a fixed order of EMAIL, LINKED_ACCOUNT, RECOVERY_KEY. For example,
            // an account with an email, no links and a recovery key yields [EMAIL, RECOVERY_KEY],
            // and one with none of these yields an empty list.
            val methods = buildList {
                if (hasEmail) {
                    add(VerificationMethod.EMAIL)
                }
                if (!noLinks) {
                    add(VerificationMethod.LINKED_ACCOUNT)
                }
                if (hasRecoveryKey) {
                    add(VerificationMethod.RECOVERY_KEY)
                }
            }
            return PrivacyInfo(methods)
        }

    /**
     * Only the first twelve properties appear here; chats, pushEnabled and scheduler are left out
     * of the text but still take part in the generated equals and hashCode.
     */
    override fun toString(): String =
        "State(whoCanMessage=$whoCanMessage, account=$account, hasRecoveryKey=$hasRecoveryKey, notificationsOn=$notificationsOn" +
            ", phone=$phone, phoneNumber=$phoneNumber, phoneMove=$phoneMove, discoverableByPhone=$discoverableByPhone" +
            ", deletion=$deletion, isCompany=$isCompany, assistantSend=$assistantSend, deviceCounts=$deviceCounts)"
}
