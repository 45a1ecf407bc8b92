/*
 * Carries a list of slot strings through Android parcels: writeToParcel writes that list as its
 * only content, and CREATOR, exposed as a static field through JvmField, rebuilds it.
 */
package com.telvivel.welvirix.app.ui2019.appliances.myButton

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ApplianceSlots(val availableSlots: List<String>) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApplianceSlots> = ApplianceSlotsCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest)
        {
            writeStringList(availableSlots)
        }
    }

    class ApplianceSlotsCreator : Parcelable.Creator<ApplianceSlots> {
        /**
         * The non-null assertion throws if the parcel holds a null list.
         */
        override fun createFromParcel(source: Parcel) = ApplianceSlots(source.createStringArrayList()!!)

        override fun newArray(size: Int) = arrayOfNulls<ApplianceSlots>(size)
    }
}
