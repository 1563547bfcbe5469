/*
 * Exposes the kotlin.Metadata annotation class, loaded by reflection, and a shared lock object.
 */
package com.synerio.android.helper.util

@Suppress("UNCHECKED_CAST")
object MetadataLockHolder {
    val metadataClass: Class<out Annotation> = Class.forName("kotlin.Metadata") as Class<out Annotation>
    val lock: Any = Any()
}
