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

    /**
     * How posted comments are checked for sensitive words: "1" check and ask to confirm when words
     * are found, "2" check and refuse, anything else post unchecked.
     */
    private String sensitiveState;

    public AppExtendConfigInfo() {
    }

    public String getApiSign() {
        return apiSign;
    }

    public void setApiSign(String apiSign) {
        this.apiSign = apiSign;
    }

    public String getSensitiveState() {
        return sensitiveState;
    }

    public void setSensitiveState(String sensitiveState) {
        this.sensitiveState = sensitiveState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(apiSign);
        dest.writeString(sensitiveState);
    }

    protected AppExtendConfigInfo(Parcel in) {
        apiSign = in.readString();
        sensitiveState = in.readString();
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
