/*
 * Index-based list operations that read elements with get(i) instead of an iterator. Each loop
 * bound is read once at the start, so elements appended during a pass are skipped and removals can
 * throw. On linked lists, each get walks the list.
 */
package app.util

/**
 * An empty list gives true, and the loop stops at the first failing element.
 */
fun <T> List<T>.all(predicate: (T) -> Boolean): Boolean {
    for (i in 0 until size) {
        if (!predicate(get(i))) {
            return false
        }
    }
    return true
}

fun <T> List<T>.any(predicate: (T) -> Boolean): Boolean {
    for (i in 0 until size) {
        if (predicate(get(i))) {
            return true
        }
    }
    return false
}

fun <T> List<T>.find(predicate: (T) -> Boolean): T? {
    for (i in 0 until size) {
        val item = get(i)
        if (predicate(item)) {
            return item
        }
    }
    return null
}

fun <T> List<T>.forEach(action: (T) -> Unit) {
    for (index in 0 until size) {
        action(get(index))
    }
}

fun <T> List<T>.forEachIndexed(action: (Int, T) -> Unit) {
    for (i in 0 until size) {
        action(i, get(i))
    }
}

fun <T, R> List<T>.map(transform: (T) -> R): List<R> {
    val dst = ArrayList<R>(size)
    for (i in 0 until size) {
        dst.add(transform(get(i)))
    }
    return dst
}

fun <T, R, C : MutableCollection<in R>> List<T>.mapTo(destination: C, transform: (T) -> R): C {
    for (i in 0 until size) {
        destination.add(transform(get(i)))
    }
    return destination
}

/**
 * Ties keep the earliest element because the comparison is strict: for selector values 3, 7, 7 it
 * returns index 1. An empty list gives null.
 */
fun <T, R: Comparable<R>> List<T>.maxBy(selector: (T) -> R): T? {
    if (isEmpty()) {
        return null
    }
    var maxElem = get(0)
    var maxValue = selector(maxElem)
    for (i in 1..lastIndex) {
        val e = get(i)
        val v = selector(e)
        if (maxValue < v) {
            maxElem = e
            maxValue = v
        }
    }
    return maxElem
}

/**
 * The Int total wraps silently on overflow.
 */
fun<T> List<T>.sumBy(selector: (T) -> Int): Int {
    var sum = 0
    for (index in 0 until size) {
        sum += selector(get(index))
    }
    return sum
}
