package org.gallarel.rustcomponents.sdk

/**
 * Converts UnableToDecryptDelegate callbacks, inheriting all behaviour from
 * FfiConverterCallbackInterface.
 */
public object FfiConverterTypeUnableToDecryptDelegate : FfiConverterCallbackInterface<UnableToDecryptDelegate>()
