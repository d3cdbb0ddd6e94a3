/*
 * Converts VerificationStateListener callbacks by inheriting all behavior from
 * FfiConverterCallbackInterface.
 */
package org.gallarel.rustcomponents.sdk

public object FfiConverterTypeVerificationStateListener : FfiConverterCallbackInterface<VerificationStateListener>()
