package app.datatrack

/**
 * A data track held by the native side.
 */
interface DataTrackHandleInterface
