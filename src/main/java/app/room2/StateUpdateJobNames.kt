package app.room2

/*
 * BridgeAddressRefreshJob's names for the built feed address state: its BridgeAddressUi is
 * PrivacyOption, its bridgeAddress is PhaseState.phase, and its token getter is the session's.
 */

/** The states of a group's public feed address, as [PrivacyOption]s. */
internal object BridgeAddressUi {
    /** The group's own feed: its handle and whether it is on; [working] while a change is saved. */
    fun Available(enabled: Boolean, working: Boolean, handle: String): PrivacyOption = Shown(handle, enabled, working)

    /** The group has no public feed of its own. */
    val Missing: PrivacyOption get() = PrivacyOption.Missing
}

/** The state with [bridgeAddress] as its feed address. */
internal fun PhaseState.copy(bridgeAddress: PrivacyOption): PhaseState = copy(phase = bridgeAddress)

/** The session's access token, which the feed's request takes (empty when the session can't be read). */
internal fun ChatRoomModel.loadBridgeAddress(): String = session.accessToken.orEmpty()
