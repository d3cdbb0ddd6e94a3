/*
 * Declares the callback-interface converter for SyncNotificationListener implementations.
 */
package org.gallarel.rustcomponents.sdk

public object FfiConverterTypeSyncNotificationListener : FfiConverterCallbackInterface<SyncNotificationListener>()
