/*
 * Groups settings rows under a key, with an optional string-resource title and footer.
 */
package app.dalbera.ui

import androidx.annotation.StringRes

data class BipeSettingsSection(
    val key: String,
    @param:StringRes val title: Int?,
    @param:StringRes val footer: Int?,
    val rows: List<SettingsValue>,
)
