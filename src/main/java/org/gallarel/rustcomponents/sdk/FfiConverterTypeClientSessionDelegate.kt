/*
 * Binds ClientSessionDelegate to the shared callback-interface converter, adding nothing of its
 * own.
 */
package org.gallarel.rustcomponents.sdk

public object FfiConverterTypeClientSessionDelegate : FfiConverterCallbackInterface<ClientSessionDelegate>()
