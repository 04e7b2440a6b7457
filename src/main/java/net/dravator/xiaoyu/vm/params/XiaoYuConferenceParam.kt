/*
 * Parcelable list query parameter carrying an availability flag and a keyword, rebuilt through the
 * CREATOR field.
 */
package net.dravator.xiaoyu.vm.params

import android.os.Parcel
import android.os.Parcelable
import com.dravator.basic.dao.model.params.BaseListParam

class XiaoYuConferenceParam(
    private val isAvalibe: Int,
    private val keyword: String
) : BaseListParam() {
    /**
     * Only these two fields go into the parcel, the int before the string. createFromParcel reads
     * them back in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(isAvalibe)
        dest.writeString(keyword)
    }

    class ConferenceParamCreator : Parcelable.Creator<XiaoYuConferenceParam> {

        override fun createFromParcel(source: Parcel): XiaoYuConferenceParam {
            // The non-null assertion throws if the parcel yields a null string at this position.
            return XiaoYuConferenceParam(source.readInt(), source.readString()!!)
        }

        override fun newArray(size: Int): Array<XiaoYuConferenceParam?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<XiaoYuConferenceParam> = ConferenceParamCreator()
    }
}
