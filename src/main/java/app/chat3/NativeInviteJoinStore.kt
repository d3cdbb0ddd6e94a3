package app.chat3

import android.content.Context
import app.matrix.AccountSession

/**
 * The invites of [user] that were joined on this device, as "invite|room" pairs kept per account;
 * BackgroundTask's kind 26 reads them.
 */
class NativeInviteJoinStore(val context: Context, val user: AccountSession)
