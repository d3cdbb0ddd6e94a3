package app.linkdevice

/** The phone code's step, as the state and the check code's input name it. */
typealias LinkStep = CheckingStep
