/*
 * A serializable work-hours range whose start and end are kept as strings.
 */
package app.account2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("chat.bipe.shared.account.BipeWorkHours.Range")
data class Range(val start: String, val end: String)
