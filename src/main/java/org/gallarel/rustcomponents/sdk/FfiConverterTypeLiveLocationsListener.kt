package org.gallarel.rustcomponents.sdk

/**
 * Converts LiveLocationsListener values solely through inherited FfiConverterCallbackInterface
 * behavior.
 */
public object FfiConverterTypeLiveLocationsListener : FfiConverterCallbackInterface<LiveLocationsListener>()
