@file:JvmName("LoggerKt2")

package app.logging2

/**
 * The tag comes from the runtime class, so subclasses log under their own name.
 */
fun Any.log(): TaggedLogger = loggerForClass(javaClass)

fun loggerForClass(clazz: Class<out Any>): TaggedLogger = TaggedLogger(clazz)

/**
 * The tag comes from the runtime class of [owner]; a Class passed in is used as it is, so
 * loggerOf(SomeClass::class.java) tags with SomeClass rather than java.lang.Class.
 */
fun loggerOf(owner: Any): TaggedLogger =
    loggerForClass(if (owner is Class<*>) owner else owner.javaClass)
