package org.gallarel.rustcomponents.sdk

/**
 * Marks a constructor call that wraps a handle the native side returned.
 */
object UniffiWithHandle
