package com.telvivel.welvirix.app.utils

/** True when both are null or both are equal; a null and a non-null are never equal. */
fun Any?.equalsNullSafe(other: Any?): Boolean = this == other
