package org.gallarel.rustcomponents.sdk

/**
 * Declares the callback-interface converter for SyncServiceStateObserver implementations.
 */
public object FfiConverterTypeSyncServiceStateObserver : FfiConverterCallbackInterface<SyncServiceStateObserver>()
