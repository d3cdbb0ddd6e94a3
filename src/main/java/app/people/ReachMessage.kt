package app.people

import android.content.Context
import app.api.model.BipeReachStatus
import chat.bipe.app.R

/** The message shown when [reach]'s budget of new conversations is used up. */
internal fun reachMessage(context: Context, reach: BipeReachStatus): String =
    context.getString(R.string.bipe_reach_limit, reach.budget)
