package app.agenda

import android.content.Context
import chat.bipe.app.R
import app.appearance.Toaster

// shows a toast when booked, then passes the result on

class BookingToastCallback(val caseIndex: Int, val context: Context, val callback: Function1<Boolean, Unit>) :
    Function1<Boolean, Unit> {
    /**
     * The toast shows only for true, but callback runs for both outcomes, always after any toast.
     */
    override fun invoke(booked: Boolean) {
        if (booked) {
            val message = context.getString(R.string.bipe_agenda_booked)
            Toaster.showToast(message)
        }
        callback(booked)
    }
}
