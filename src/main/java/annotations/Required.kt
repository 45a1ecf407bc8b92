package annotations

/**
 * Marks a parameter the caller must supply. BINARY retention keeps it in class files only.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class Required
