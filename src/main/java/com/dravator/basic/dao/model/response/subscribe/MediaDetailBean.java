/*
 * Carries a media account's certification record between screens. Plain getters expose the stored
 * values. Parcelling turns the whole object into one JSON string with Gson and back, so every
 * field, both lists included, travels without per-field write code.
 */
package com.dravator.basic.dao.model.response.subscribe;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.response.user.MediaServiceBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * A media account's certification on record (the forms' "authenticate_response" argument): what the
 * forms show read-only, its services and groups. Travels in a Bundle as its JSON.
 */
public class MediaDetailBean implements Parcelable {
    private String id;
    private String name;
    private String logo;
    private String province;
    private String city;
    private String county;
    private String description;
    private String telephone;
    private String email;
    private String realName;
    private String phone;
    private String idNumber;
    private String orgName;
    private String code;
    private String identityFile1;
    /**
     * Both lists start empty, so a freshly built object, or one whose JSON omits them, returns an
     * empty list rather than null.
     */
    private List<MediaServiceBean> serviceList = new ArrayList<>();
    private List<MediaInfoGroupsBean> groups = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getDescription() {
        return description;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getEmail() {
        return email;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getCode() {
        return code;
    }

    public String getIdentityFile1() {
        return identityFile1;
    }

    public List<MediaServiceBean> getServiceList() {
        return serviceList;
    }

    public List<MediaInfoGroupsBean> getGroups() {
        return groups;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The full object becomes one string. Gson reads the fields of the list elements directly,
        // so MediaInfoGroupsBean's own writeToParcel is not used on this path.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<MediaDetailBean> CREATOR = new Creator<MediaDetailBean>() {
        @Override
        public MediaDetailBean createFromParcel(Parcel in) {
            // Reads back the single string written above and parses it. Like writeToParcel, it
            // makes a new Gson on each call.
            return new Gson().fromJson(in.readString(), MediaDetailBean.class);
        }

        @Override
        public MediaDetailBean[] newArray(int size) {
            return new MediaDetailBean[size];
        }
    };
}
