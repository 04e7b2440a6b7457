package com.dravator.basic.dao.model.response.strait

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * Parcelling of the community beans: a bean travels in a Bundle or Intent as its JSON (the same form
 * the server sends), read back by the bean's CREATOR.
 */
abstract class ParcelableJson : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(Gson().toJson(this))
    }

    class Creator<T>(private val type: Class<T>) : Parcelable.Creator<T> {
        override fun createFromParcel(source: Parcel): T = Gson().fromJson(source.readString(), type)

        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int): Array<T?> = java.lang.reflect.Array.newInstance(type, size) as Array<T?>
    }
}
