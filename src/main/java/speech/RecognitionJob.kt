package speech

/** A speech session's work as a launch block; kind 1 hands the recorded audio to the recognizer (see DispatchSuspendLambda). */
typealias RecognitionJob = app.dispatch.DispatchSuspendLambda
