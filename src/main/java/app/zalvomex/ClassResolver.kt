/*
 * Declares class descriptor lookups: all classes in a package, a presence check by package and
 * name, and a nullable lookup by class id.
 */
package app.zalvomex

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

public interface ClassResolver {

    public fun getClassesInPackage(packageFqName: FqName): Collection<ClassDescriptor>

    public fun hasClass(packageFqName: FqName, name: Name): Boolean

    public fun findClass(classId: ClassId): ClassDescriptor?

}
