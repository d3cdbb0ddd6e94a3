package app.settings2

/** A state of the forgot-PIN flow: its steps, waiting, done or failed. */
interface CallJob
