package org.gallarel.rustcomponents.sdk

/**
 * Marks a constructor call that makes an object with no native side (handle 0), for fakes.
 */
object NoHandle
