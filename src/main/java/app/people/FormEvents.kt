package app.people

/** The events that a form's buttons hand their callback (app.agenda.CallbackAction): the form dismissed. */
object DismissEvent

/** The form's fields put back (CallbackAction kind 12). */
object ResetEvent

/** The form submitted (CallbackAction kind 11). */
object SubmitEvent
