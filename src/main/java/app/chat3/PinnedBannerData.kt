package app.chat3

import android.content.Context

/** The holder of the chat list's remote banner, handed to the home's tabs. */
class PinnedBannerData(val context: Context)
