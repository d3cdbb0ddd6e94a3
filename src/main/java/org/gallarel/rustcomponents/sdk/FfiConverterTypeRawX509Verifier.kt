/*
 * Ties the RawX509Verifier callback interface to the shared callback-interface converter.
 */
package org.gallarel.rustcomponents.sdk

public object FfiConverterTypeRawX509Verifier : FfiConverterCallbackInterface<RawX509Verifier>()
