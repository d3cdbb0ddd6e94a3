package model

import android.content.Context
import app.api.model.BipeException

/** The message the user is shown for this failure. */
fun BipeException.userMessage(context: Context): String = toUserMessage(context)
