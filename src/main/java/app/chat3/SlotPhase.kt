package app.chat3

/** Phase of the bring-people slots: [Loading], [Idle], [CreatingState] or [FailedState]. */
interface SlotPhase {
    data object Loading : SlotPhase

    data object Idle : SlotPhase
}
