/*
 * Declares no fields, so its serialized and parcelled forms carry no data. writeToParcel writes
 * nothing and the Parcel constructor reads nothing, which keeps the two in step. A field added
 * later must be written in writeToParcel and read in the same position in the Parcel constructor.
 */
package com.dravator.basic.dao.model.response.main;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * Configuration of the personal centre in the app template.
 */
public class PersonalCenterConfig implements Serializable, Parcelable {


    public PersonalCenterConfig() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected PersonalCenterConfig(Parcel in) {
    }

    /**
     * Android needs this field to unparcel the object. Each instance comes back as a new empty
     * config.
     */
    public static final Creator<PersonalCenterConfig> CREATOR = new Creator<PersonalCenterConfig>() {
        @Override
        public PersonalCenterConfig createFromParcel(Parcel source) {
            return new PersonalCenterConfig(source);
        }

        @Override
        public PersonalCenterConfig[] newArray(int size) {
            return new PersonalCenterConfig[size];
        }
    };
}
