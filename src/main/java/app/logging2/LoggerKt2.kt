package app.logging2

/**
 * The tag comes from the runtime class, so subclasses log under their own name.
 */
fun Any.log(): TaggedLogger = loggerForClass(javaClass)

fun loggerForClass(clazz: Class<out Any>): TaggedLogger = TaggedLogger(clazz)
