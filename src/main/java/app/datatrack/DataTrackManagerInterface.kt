package app.datatrack

/**
 * A local or remote data track manager.
 */
interface DataTrackManagerInterface
