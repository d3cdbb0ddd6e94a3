package org.gallarel.rustcomponents.sdk

/**
 * Converts KnockRequestsListener values using only inherited FfiConverterCallbackInterface
 * behavior.
 */
public object FfiConverterTypeKnockRequestsListener : FfiConverterCallbackInterface<KnockRequestsListener>()
