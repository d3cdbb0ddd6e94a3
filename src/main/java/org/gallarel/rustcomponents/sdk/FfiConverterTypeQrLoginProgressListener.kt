/*
 * Converts QrLoginProgressListener callbacks through the shared callback-interface converter.
 */
package org.gallarel.rustcomponents.sdk

public object FfiConverterTypeQrLoginProgressListener : FfiConverterCallbackInterface<QrLoginProgressListener>()
