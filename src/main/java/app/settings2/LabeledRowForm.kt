@file:JvmMultifileClass
@file:JvmName("SettingsScreensKt")

package app.settings2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * showLabeledRow in the form and under the name that the first commit's Java rows call it
 * (ListItemContent's licence rows): the same ten parameters and defaults.
 */
@JvmName("showToggleRow")
@Composable
fun showToggleRow(
    title: String,
    leading: (@Composable () -> Unit)? = null,
    subtitle: String? = null,
    value: String? = null,
    titleColor: Color? = null,
    valueColor: Color? = null,
    danger: Boolean = false,
    chevron: Boolean = false,
    selected: Boolean? = null,
    onClick: (() -> Unit)?,
) = showLabeledRow(title, leading, subtitle, value, titleColor, valueColor, danger, chevron, selected, onClick)
