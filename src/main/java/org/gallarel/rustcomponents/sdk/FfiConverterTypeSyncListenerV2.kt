/*
 * Declares the callback-interface converter for SyncListenerV2 implementations.
 */
package org.gallarel.rustcomponents.sdk

public object FfiConverterTypeSyncListenerV2 : FfiConverterCallbackInterface<SyncListenerV2>()
