/*
 * Converts ProgressWatcher callbacks through the shared callback-interface converter.
 */
package org.gallarel.rustcomponents.sdk

public object FfiConverterTypeProgressWatcher : FfiConverterCallbackInterface<ProgressWatcher>()
