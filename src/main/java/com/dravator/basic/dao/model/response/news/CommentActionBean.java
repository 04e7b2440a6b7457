/*
 * Carries the commented content between screens as either Serializable or Parcelable; it holds no
 * fields, so writing to a parcel stores nothing and reading from one consumes nothing.
 */
package com.dravator.basic.dao.model.response.news;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * The content a comment page comments on ("comment_article").
 */
public class CommentActionBean implements Serializable, Parcelable {


    public CommentActionBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing; any field added later must be written here in the same order the Parcel
     * constructor reads it back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected CommentActionBean(Parcel in) {
    }

    public static final Creator<CommentActionBean> CREATOR = new Creator<CommentActionBean>() {
        @Override
        public CommentActionBean createFromParcel(Parcel source) {
            return new CommentActionBean(source);
        }

        @Override
        public CommentActionBean[] newArray(int size) {
            return new CommentActionBean[size];
        }
    };
}
