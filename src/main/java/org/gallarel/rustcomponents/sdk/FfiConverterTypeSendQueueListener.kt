/*
 * Adds no code of its own; SendQueueListener conversion comes entirely from
 * FfiConverterCallbackInterface.
 */
package org.gallarel.rustcomponents.sdk

public object FfiConverterTypeSendQueueListener : FfiConverterCallbackInterface<SendQueueListener>()
