package app.call

/** Told once a call has ended normally and its screen may close. */
fun interface CallEndListener {
    operator fun invoke()
}
