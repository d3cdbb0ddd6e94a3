/*
 * Holds the handle settings screen state: current and typed handle, save status and phase,
 * messages, suggestions and move targets; problem defaults to ProblemNone when omitted.
 */
package app.feature.settings

import app.dalbera.model.ProblemMarker
import app.dalbera.model.ProblemNone
import java.time.Instant

data class State(
    val currentHandle: String?,
    val nextChangeAt: Instant?,
    val input: String,
    val status: HandleSaveStatus,
    val phase: SettingsSaveStatus,
    val error: String?,
    val doneMessage: String?,
    val loaded: Boolean,
    val promptDismissed: Boolean,
    val suggestions: List<String>,
    val slotAllows: Boolean,
    val moveTargets: List<MoveTarget>,
    val problem: ProblemMarker = ProblemNone,
)
