package app.datatrack

/**
 * How to subscribe to a remote data track; it crosses as its one Int.
 */
class DataTrackSubscribeOptions(val value: Int)
