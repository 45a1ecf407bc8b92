/*
 * Lists the groceries that reminders exist for, each with a lowercase name. The enum is made
 * Parcelable by writing the constant's name and restoring it with valueOf.
 */
package com.telvivel.welvirix.app.hcrefrigerationneverrunout.data

import android.os.Parcel
import android.os.Parcelable

enum class PridaDexReminder(val groceryName: String) : Parcelable {
    EGG("egg"),
    MILK("milk");

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PridaDexReminder> {
        override fun createFromParcel(parcel: Parcel) =
            valueOf(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<PridaDexReminder>(size)
    }
}
