/*
 * Holds the immutable link-device state. It has separate phase and error fields for the scan,
 * show-code and approve flows, plus the seat drafts and the picked seat id.
 */
package app.linkdevice

import java.time.Instant

data class State(
  val support: LinkSupport,
  val step: ApprovalChoice,
  val scanPhase: ScanPhase,
  val checkCode: String?,
  val scanError: LinkError?,
  val showPhase: LinkStep,
  val qrCode: String?,
  val typedCheckCode: String,
  val showError: LinkError?,
  val requestedAt: Instant?,
  val secondsLeft: Int,
  val approvePhase: ApprovePhase,
  val place: String?,
  val placeKnown: Boolean,
  val approveError: LinkError?,
  val device: String?,
  val ip: String?,
  val masHost: String?,
  val errorCode: String?,
  val isClosed: Boolean,
  val opensApproval: Boolean,
  val people: List<SeatDraft>,
  val pickedSeatId: String?,
)
