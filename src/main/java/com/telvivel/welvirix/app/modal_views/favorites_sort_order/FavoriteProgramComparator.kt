/*
 * Orders favorite-slot properties so that slots whose value is the program functionality string
 * sort ahead of all others.
 */
package com.telvivel.welvirix.app.modal_views.favorites_sort_order

import com.telvivel.welvirix.hcpservice.GenericProperty

class FavoriteProgramComparator : Comparator<GenericProperty<String>?> {
    override fun compare(o1: GenericProperty<String>?, o2: GenericProperty<String>?): Int {
        val programFunctionality = "BSH.Common.EnumType.Favorite.Functionality.Program"
        val function1: Boolean = programFunctionality == o2?.value()?.get()
        val function2: Boolean = programFunctionality == o1?.value()?.get()

        // Arguments are swapped: if only o1 is a program slot, compareValues(false, true) is
        // negative, so o1 comes first.
        return compareValues(function1, function2)
    }
}
