/*
 * Maps one argument to a result picked by an integer selector: character tests, string keys built
 * from row objects, semantics changes, or a new set. Each branch casts the argument to the type it
 * expects, so any other type throws. Because kind is fixed when the object is built, each instance
 * always runs the same branch.
 */
package app.selectors

import androidx.compose.ui.semantics.SemanticsPropertyReceiver as SemanticsBuilder
import androidx.compose.ui.semantics.heading
import app.chat3.ChatSummary
import app.devices.DeviceRow
import app.util.KeyBuilder
import app.settings.BipeLicensedComponent as LicensedComponent
import app.settings.PeopleTab
import app.settings2.ChangelogUpdate
import app.settings2.ChatInfo
import app.settings2.GuardedRow
import app.settings2.GuardianRow
import app.settings2.LanguageSetting
import app.settings2.Row as ProviderRow
import app.dalbera.ui.BackgroundKind
import app.dalbera.ui.BackgroundSetting
import app.dalbera.ui.SettingsGroup
import app.dalbera.ui.SettingsValue

/** Several small lambdas merged into one class; [kind] picks which one runs. */
class SelectorFunction(val kind: Int) : (Any?) -> Any? {
    /**
     * Only kind 8 accepts a null argument; the other branches cast to a non-null type first.
     */
    override operator fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> (p1 as Char) == Char(58)
            // The until range excludes its end, so code points 48 through 57 match and 58 does
            // not.
            1 -> (p1 as Char) in Char(48) until Char(58)
            // This branch and 6, 7, 16, 25 and else only check the argument's type and return
            // Unit.
            2 -> { p1 as SemanticsBuilder; Unit }
            // Uses p1 as an index into all.
            3 -> BackgroundKind.all[p1 as Int].key
            4 -> "background-" + BackgroundSetting.all[p1 as Int].id
            5 -> KeyBuilder.join("device-reads-", (p1 as ChatInfo).roomId)
            6 -> { p1 as SemanticsBuilder; Unit }
            7 -> { p1 as SemanticsBuilder; Unit }
            // A null string becomes the empty string, so callers always get a non-null value.
            8 -> (p1 as String?) ?: ""
            9 -> KeyBuilder.join("language-", (p1 as LanguageSetting).code)
            10 -> "region-" + (p1 as String)
            11 -> (p1 as ProviderRow).provider.id
            // The prefixes keep keys apart: kind 12 and kind 13 on the same deviceId give two
            // different keys.
            12 -> KeyBuilder.join("linked-device-", (p1 as DeviceRow).deviceId)
            13 -> KeyBuilder.join("linked-program-", (p1 as DeviceRow).deviceId)
            14 -> "device-line-" + (p1 as String)
            15 -> (p1 as LicensedComponent).name
            16 -> { p1 as String; Unit }
            17 -> KeyBuilder.join("settings-root-", (p1 as SettingsGroup).name)
            18 -> (p1 as Pair<*, *>).first
            19 -> (p1 as PeopleTab).name
            20 -> (p1 as SettingsValue).key
            21 -> KeyBuilder.join("guardian-", (p1 as GuardianRow).userId)
            22 -> KeyBuilder.join("guarded-", (p1 as GuardedRow).userId)
            23 -> (p1 as GuardianRow).userId
            24 -> KeyBuilder.join("update-", (p1 as ChangelogUpdate).id)
            25 -> { p1 as SemanticsBuilder; Unit }
            // The only semantics branch that changes the receiver; it marks the node as a heading.
            26 -> {
                (p1 as SemanticsBuilder).heading()
                Unit
            }
            27 -> (p1 as ChatSummary).roomId
            // Builds a new empty set on every call, so callers never share one, and it keeps
            // insertion order.
            28 -> { p1 as Int; LinkedHashSet<Any?>() }
            else -> { p1 as SemanticsBuilder; Unit }
        }
    }
}
