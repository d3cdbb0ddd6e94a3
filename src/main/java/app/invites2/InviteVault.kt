package app.invites2

import app.account2.VaultData
import app.core.ProfileUpdater

/** Applies [change] to the account vault under its lock ([ProfileUpdater.update]), as commitEntry calls it. */
internal suspend fun ProfileUpdater.withLock(change: (VaultData) -> VaultData) = update(change)
