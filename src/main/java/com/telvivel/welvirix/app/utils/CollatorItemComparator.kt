package com.telvivel.welvirix.app.utils

import favorite.program.FavoriteProgram
import java.text.Collator
import java.util.Comparator
import java.util.Locale

/**
 * Sorts newest first by creationDateAlias. Dated entries come before undated ones. Ties, or pairs
 * with no dates, fall back to nameAlias. A null program counts as having neither a date nor a
 * name.
 */
class CollatorItemComparator(locale: Locale = Locale.getDefault()) : Comparator<FavoriteProgram> {

    /**
     * TERTIARY strength keeps case and accent differences, so "a" and "A" do not compare equal.
     */
    private val collator: Collator = Collator.getInstance(locale).apply { strength = Collator.TERTIARY }

    /**
     * A missing name sorts before any present name.
     */
    private fun compareNullable(lhsName: String?, rhsName: String?): Int {
        return when {
            // both are null
            lhsName == null && rhsName == null -> 0
            // both exists
            lhsName != null && rhsName != null -> collator.compare(lhsName, rhsName)
            // lhsName is missing
            lhsName == null -> -1
            // rhsName is missing
            else -> 1
        }
    }

    override fun compare(lhs: FavoriteProgram?, rhs: FavoriteProgram?): Int {
        val lhsCreated: Long? = lhs?.creationDateAlias
        val rhsCreated: Long? = rhs?.creationDateAlias
        val lhsName = lhs?.nameAlias
        val rhsName = rhs?.nameAlias

        return if (lhsCreated != null && rhsCreated != null) {
            // compare by creation date
            val compResult = rhsCreated.compareTo(lhsCreated)
            // if both are equal compare by name
            if (compResult == 0) compareNullable(lhsName, rhsName) else compResult
        } else if (lhsCreated != null && rhsCreated == null) {
            // this is newer as rhs
            -1
        } else if (rhsCreated != null && lhsCreated == null) {
            // this is older as rhs
            1
        } else /* both are null */ {
            // compare by name
            compareNullable(lhsName, rhsName)
        }
    }
}
