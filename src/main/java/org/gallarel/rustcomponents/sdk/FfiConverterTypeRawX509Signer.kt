/*
 * Ties the RawX509Signer callback interface to the shared callback-interface converter.
 */
package org.gallarel.rustcomponents.sdk

public object FfiConverterTypeRawX509Signer : FfiConverterCallbackInterface<RawX509Signer>()
