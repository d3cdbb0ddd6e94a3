/*
 * Binds BackupStateListener to the shared callback-interface converter, adding no behavior of its
 * own.
 */
package org.gallarel.rustcomponents.sdk

public object FfiConverterTypeBackupStateListener : FfiConverterCallbackInterface<BackupStateListener>()
