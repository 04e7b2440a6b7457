package com.dravator.basic.dao.model.response.main;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * Extended app configuration from the server, kept by AppThemeInstance (setExtendConfigInfo).
 */
public class AppExtendConfigInfo implements Serializable, Parcelable {

    /** The site's API sign key (signs API parameters; handed to H5 pages encoded). */
    private String apiSign;

    public AppExtendConfigInfo() {
    }

    public String getApiSign() {
        return apiSign;
    }

    public void setApiSign(String apiSign) {
        this.apiSign = apiSign;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(apiSign);
    }

    protected AppExtendConfigInfo(Parcel in) {
        apiSign = in.readString();
    }

    public static final Creator<AppExtendConfigInfo> CREATOR = new Creator<AppExtendConfigInfo>() {
        @Override
        public AppExtendConfigInfo createFromParcel(Parcel source) {
            return new AppExtendConfigInfo(source);
        }

        @Override
        public AppExtendConfigInfo[] newArray(int size) {
            return new AppExtendConfigInfo[size];
        }
    };
}
