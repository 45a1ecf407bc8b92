/*
 * Holds the fully qualified name of the kotlin.internal.PlatformDependent annotation, built once
 * and shared.
 */
package app.zalvomex

import kotlin.reflect.jvm.internal.impl.name.FqName

object PlatformDependentNames {

    private val PLATFORM_DEPENDENT_FQ_NAME = FqName("kotlin.internal.PlatformDependent")

    fun getPlatformDependentFqName() = PLATFORM_DEPENDENT_FQ_NAME

}
