/*
 * Carries a module's int id, its display name and its list of cottages across an Android parcel.
 * Each cottage is a nested Parcelable with a long id and a title. Fields are written and read one
 * by one in a fixed order, and the cottage list goes out as a typed list, so the reader rebuilds
 * it through the nested CREATOR. Only getters are exposed, so a parcel is the only way this code
 * sets the values.
 */
package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A street module (id, displayName) and its cottages, handed to BindingCottageActivity under
 * "KEY_DATA".
 */
public class RankModilarData implements Parcelable {

    private int id;
    private String displayName;
    private List<CottagesBean> modilarrankCottageVos;

    public RankModilarData() {
    }

    protected RankModilarData(Parcel in) {
        id = in.readInt();
        displayName = in.readString();
        // createTypedArrayList pairs with writeTypedList in writeToParcel and rebuilds each
        // element through CottagesBean.CREATOR. A list written as null comes back as null.
        modilarrankCottageVos = in.createTypedArrayList(CottagesBean.CREATOR);
    }

    public int getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<CottagesBean> getModilarrankCottageVos() {
        return modilarrankCottageVos;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order int, string, typed list must match the Parcel constructor exactly.
        dest.writeInt(id);
        dest.writeString(displayName);
        dest.writeTypedList(modilarrankCottageVos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RankModilarData> CREATOR = new Creator<RankModilarData>() {
        @Override
        public RankModilarData createFromParcel(Parcel in) {
            return new RankModilarData(in);
        }

        @Override
        public RankModilarData[] newArray(int size) {
            return new RankModilarData[size];
        }
    };

    /** One cottage of the module. */
    public static class CottagesBean implements Parcelable {
        /**
         * A cottage's id is a long, unlike the module's int id, so it travels with writeLong and
         * readLong. Changing either side to int would misalign the title read that follows.
         */
        private long id;
        private String title;

        public CottagesBean() {
        }

        protected CottagesBean(Parcel in) {
            id = in.readLong();
            title = in.readString();
        }

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeString(title);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CottagesBean> CREATOR = new Creator<CottagesBean>() {
            @Override
            public CottagesBean createFromParcel(Parcel in) {
                return new CottagesBean(in);
            }

            @Override
            public CottagesBean[] newArray(int size) {
                return new CottagesBean[size];
            }
        };
    }
}
