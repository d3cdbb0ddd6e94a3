package app.chat3

/** Phase of the bring-people slots: [Loading], [Idle], [CreatingState] or [FailedState]. */
interface SlotPhase : app.people.InviteRequestStatus {
    data object Loading : SlotPhase

    data object Idle : SlotPhase
}
