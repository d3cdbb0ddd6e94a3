package org.gallarel.rustcomponents.sdk

/**
 * An empty companion lets extension functions be attached to the enum type itself.
 */
enum class SlidingSyncVersionBuilder {
    /**
     * Do not use Sliding Sync at all.
     */
    NONE,
    /**
     * Use native sliding sync.
     */
    NATIVE,
    /**
     * Discover native sliding sync.
     */
    DISCOVER_NATIVE;

    companion object
}
