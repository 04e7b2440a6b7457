package com.dravator.basic.dao.model.others;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A web page to open in the web screen (extra "web_bean"): its kind (type), title and address.
 * The type decides how the screen treats the page, e.g. 1 and 2 share the page itself, 4 is an
 * ordinary link, 6 keeps the address in step with the page, 20 answers RESULT_OK when closed.
 */
public class WebBean implements Parcelable {
    private int type;
    private String title;
    private String url;

    public WebBean() {
    }

    public WebBean(int type, String title, String url) {
        this.type = type;
        this.title = title;
        this.url = url;
    }

    protected WebBean(Parcel in) {
        type = in.readInt();
        title = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WebBean> CREATOR = new Creator<WebBean>() {
        @Override
        public WebBean createFromParcel(Parcel in) {
            return new WebBean(in);
        }

        @Override
        public WebBean[] newArray(int size) {
            return new WebBean[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
