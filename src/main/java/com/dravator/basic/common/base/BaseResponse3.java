/*
 * Wraps a server response as a status code, a message and a typed payload, and can be written to a
 * Parcel.
 */
package com.dravator.basic.common.base;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseResponse3<T> implements Parcelable {
    // 获取成功
    public static final int SUCCESS = 200;
    // 登录过期
    public static final int EXPIRED = 200000;
    // 列表无数据
    public static final int EMPTY = 200001;
    // 数据权限受限
    public static final int LIMIT = 200002;


    /**
     * 请求状态码
     */
    public int code;
    public String mes;
    /**
     * 实际数据对象
     */
    public T data;


    public boolean isSuccess() {
        // Only 200 counts as success, so EXPIRED, EMPTY and LIMIT (200000 to 200002) all make this
        // false.
        return SUCCESS == code;
    }

    public int getCode() {
        return code;
    }

    public T getData(){
        return data;
    }

    public void setData(T t) {
        this.data = t;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only mes and code are written, in that order, and the Parcel constructor must read them
        // in the same order. data is not carried, so it is null after unparceling.
        parcel.writeString(this.mes);
        parcel.writeInt(this.code);
    }

    public BaseResponse3() {

    }

    public BaseResponse3(Parcel parcel) {
        this.mes = parcel.readString();
        this.code = parcel.readInt();
    }

    public static final Parcelable.Creator<BaseResponse3> CREATOR = new Parcelable.Creator<BaseResponse3>() {
        @Override
        public BaseResponse3 createFromParcel(Parcel parcel) {
            return new BaseResponse3(parcel);
        }

        @Override
        public BaseResponse3[] newArray(int size) {
            return new BaseResponse3[size];
        }
    };
}
