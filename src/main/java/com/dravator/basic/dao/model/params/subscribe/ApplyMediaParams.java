/*
 * Carries a media certification application between screens as plain String fields, a list of file
 * entries and an int mediaType. Each field has a getter and setter with no checks, so a form can
 * fill in only the fields its kind of application uses. For parceling, the object is turned into a
 * single Gson JSON string and rebuilt from that string. Because of this, every non-transient
 * field, including any inherited from BaseParam, crosses the Parcel without a field-by-field write
 * order to keep in step with the read side.
 */
package com.dravator.basic.dao.model.params.subscribe;

import android.os.Parcel;

import com.dravator.basic.dao.model.params.BaseParam;
import com.google.gson.Gson;

/**
 * A media certification application as the forms fill it in (institution: mediaType 1, with its licence
 * photo in files; government: 3), handed on to the permission list screen in a Bundle.
 */
public class ApplyMediaParams extends BaseParam {
    /**
     * Every String field starts null. Gson leaves null fields out of the JSON by default, so a
     * field never filled in is also null after the round trip through a Parcel.
     */
    private String mediaIconUrl;
    private String mediaName;
    private String proposerName;
    private String proposerPhone;
    private String proposerId;
    private String organizationPhone;
    private String organizationEmail;
    private String inputCode;
    private String groupId;
    private String province;
    private String city;
    private String country;
    private String introduction;
    private String organizationName;
    private String realName;
    private String idcard;
    private String mediaPhone;
    private String missiveId;
    private String mediaId;
    private String serviceAuthority;
    private String operatorPhone;
    private String mediaCode;
    private String organizationCode;
    /**
     * Gson writes this list as a JSON array of strings and rebuilds it as a new list, so the
     * object read back does not share the list instance the sender held.
     */
    private java.util.List<String> files;
    /**
     * mediaType is an int, so an application whose form never called setMediaType carries 0, a
     * value neither form sets.
     */
    private int mediaType;

    public String getMediaIconUrl() {
        return mediaIconUrl;
    }

    public void setMediaIconUrl(String mediaIconUrl) {
        this.mediaIconUrl = mediaIconUrl;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public String getProposerName() {
        return proposerName;
    }

    public void setProposerName(String proposerName) {
        this.proposerName = proposerName;
    }

    public String getProposerPhone() {
        return proposerPhone;
    }

    public void setProposerPhone(String proposerPhone) {
        this.proposerPhone = proposerPhone;
    }

    public String getProposerId() {
        return proposerId;
    }

    public void setProposerId(String proposerId) {
        this.proposerId = proposerId;
    }

    public String getOrganizationPhone() {
        return organizationPhone;
    }

    public void setOrganizationPhone(String organizationPhone) {
        this.organizationPhone = organizationPhone;
    }

    public String getOrganizationEmail() {
        return organizationEmail;
    }

    public void setOrganizationEmail(String organizationEmail) {
        this.organizationEmail = organizationEmail;
    }

    public String getInputCode() {
        return inputCode;
    }

    public void setInputCode(String inputCode) {
        this.inputCode = inputCode;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getMediaPhone() {
        return mediaPhone;
    }

    public void setMediaPhone(String mediaPhone) {
        this.mediaPhone = mediaPhone;
    }

    public String getMissiveId() {
        return missiveId;
    }

    public void setMissiveId(String missiveId) {
        this.missiveId = missiveId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getServiceAuthority() {
        return serviceAuthority;
    }

    public void setServiceAuthority(String serviceAuthority) {
        this.serviceAuthority = serviceAuthority;
    }

    public String getOperatorPhone() {
        return operatorPhone;
    }

    public void setOperatorPhone(String operatorPhone) {
        this.operatorPhone = operatorPhone;
    }

    public String getMediaCode() {
        return mediaCode;
    }

    public void setMediaCode(String mediaCode) {
        this.mediaCode = mediaCode;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public java.util.List<String> getFiles() {
        return files;
    }

    public void setFiles(java.util.List<String> files) {
        this.files = files;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    /** The whole application travels as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes exactly one string, and createFromParcel reads exactly one string back. The two
        // sides must stay matched: writing anything more here without reading it there would leave
        // later readers of the Parcel out of position. A field marked transient would not appear
        // in the JSON and would be lost on the way.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * CREATOR resolves to the Parcelable Creator type through the supertype. Android looks it up
     * by this exact name to rebuild the object on the receiving side.
     */
    public static final Creator<ApplyMediaParams> CREATOR = new Creator<ApplyMediaParams>() {
        @Override
        public ApplyMediaParams createFromParcel(Parcel in) {
            // Gson builds a fresh instance by reflection from the JSON keys, which are the field
            // names. Renaming a field therefore changes its key, and fields missing from the JSON
            // keep their Java defaults.
            return new Gson().fromJson(in.readString(), ApplyMediaParams.class);
        }

        @Override
        public ApplyMediaParams[] newArray(int size) {
            // Returns an array of the given length whose slots are all null. Android fills the
            // slots in afterwards.
            return new ApplyMediaParams[size];
        }
    };
}
