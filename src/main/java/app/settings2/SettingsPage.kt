/*
 * Each settings page is a value pushed onto the settings route's back stack. Group carries the
 * SettingsGroup it shows, while every other page is a stateless singleton object. Because the
 * class is sealed, a when expression over SettingsPage that has no else branch must name every
 * page, so a new page has to be handled there.
 */
package app.settings2

import app.dalbera.ui.SettingsGroup

/** The pages of the settings route above its root, one entry of its back stack each. */
sealed class SettingsPage {
    /**
     * As a data class, Group takes its equality and hash from group, so two entries for the same
     * group are equal and entries for different groups are not.
     */
    data class Group(val group: SettingsGroup) : SettingsPage()

    /**
     * Each object is one shared instance, so pushing the same page twice pushes the same value.
     */
    object Pairing : SettingsPage()
    object PairingPhone : SettingsPage()
    object Backup : SettingsPage()
    object Security : SettingsPage()
    object Messaging : SettingsPage()
    object Support : SettingsPage()
    object PinChange : SettingsPage()
    object Recovery : SettingsPage()
    object RecoveryPhone : SettingsPage()
    object AccountDetails : SettingsPage()
    object TheftProtection : SettingsPage()
    object Region : SettingsPage()
    object Terms : SettingsPage()
    object VersionHistory : SettingsPage()
    object Sessions : SettingsPage()
    object Verification : SettingsPage()
    object ContactMethods : SettingsPage()
    object Profile : SettingsPage()
    object ProfileEdit : SettingsPage()
    object ProfileHandle : SettingsPage()
    object Embedded : SettingsPage()
    object Licenses : SettingsPage()
    object PrivacyPolicy : SettingsPage()
    object About : SettingsPage()
    object Appearance : SettingsPage()
    object AppColors : SettingsPage()
    object MediaQuality : SettingsPage()
    object ShowMedia : SettingsPage()
    object LiveLocation : SettingsPage()
    object ProblemReport : SettingsPage()
    object HelpCenter : SettingsPage()
    object AppLock : SettingsPage()

    /** Deleting the account, and signing out of it: the You screen's rows open them too. */
    object Deletion : SettingsPage()
    object Accessibility : SettingsPage()
    object DataUsage : SettingsPage()
    object SignOut : SettingsPage()
    object AccountStatus : SettingsPage()
    object LinkedAccounts : SettingsPage()
}
