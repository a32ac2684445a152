/*
 * Parcels two nullable flags by hand; writeValue and readValue keep null apart from false, so a
 * null, which keeps the screen's default, survives the round trip.
 */
package com.raltalor.purple.android.ui

import android.os.Parcel
import android.os.Parcelable

/**
 * A device's own values for the action bar's top and bottom; null keeps the screen's default.
 */
data class ActionBarConfigOverride(val absoluteTop: Boolean?, val absoluteBottom: Boolean?) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(absoluteTop)
        parcel.writeValue(absoluteBottom)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionBarConfigOverride> {
            // The values must be read in the order they were written, top and then bottom;
            // swapping the two would exchange the flags without any error.
            override fun createFromParcel(parcel: Parcel) = ActionBarConfigOverride(
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?
            )

            override fun newArray(size: Int) = arrayOfNulls<ActionBarConfigOverride>(size)
        }
    }
}
