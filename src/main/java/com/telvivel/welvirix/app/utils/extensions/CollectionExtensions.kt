/*
 * Generic helpers that check sort order by comparing neighbouring pairs, and that replace every
 * element equal to a given item.
 */
package com.telvivel.welvirix.app.utils.extensions

/**
 * With no pairs to compare, empty and single-element iterables count as sorted; equal neighbours
 * are allowed, so [1, 1, 2] passes.
 */
fun <T: Comparable<T>> Iterable<T>.isSorted(): Boolean {
  return this.asSequence().zipWithNext { a, b -> b >= a }.all { it }
}

fun <T: Comparable<T>> Iterable<T>.isSortedDescending(): Boolean {
  return this.asSequence().zipWithNext { a, b -> b <= a }.all { it }
}

fun <T> MutableList<T>.replaceInPlace(oldItem: T, newItem: T) {
  forEachIndexed { index, item ->
    if (item == oldItem) this[index] = newItem
  }
}

/**
 * Returns a new list and leaves the receiver unchanged.
 */
fun <T> Iterable<T>.replaceElement(oldItem: T, newItem: T) = map { if (oldItem == it) newItem
                                                                   else it }
