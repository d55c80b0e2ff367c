package com.brinonor.library.helper.user;

import java.util.List;

/**
 * 登录用户（登录接口 con 里的一项）。It is kept in Constants.userMode while logged in; the profile
 * screens write the edited fields back into it.
 */
public class UserMode {

    private String id;
    /**
     * Anchor id; only meaningful when role is 1.
     */
    private String anchorpersonId;
    private String nickName;
    private String icon;
    /**
     * "0" is male, anything else female.
     */
    private String sex;
    /**
     * "yyyy-MM-dd", sometimes with a time part.
     */
    private String birthday;
    /**
     * "province city".
     */
    private String address;
    private String introduce;
    /**
     * Kilograms; null or 0 when never entered.
     */
    private Double weight;
    /**
     * Centimetres; null or 0 when never entered.
     */
    private Integer height;
    /**
     * Kilograms; 0 when never entered.
     */
    private double targetWeight;
    /**
     * Account type; 0 is a phone account, other values a third-party login.
     */
    private int type;
    /**
     * 0 listener, 1 anchor.
     */
    private int role;
    /**
     * Ids of the programs this anchor hosts, comma separated.
     */
    private String programId;
    /**
     * Ids of the videos this anchor hosts, comma separated.
     */
    private String videoId;
    /**
     * Tracked radio: player layout, id, name, logo, station and play address.
     */
    private String tackModel;
    private String tackId;
    private String tackName;
    private String tackLogo;
    private String tackRadio;
    private String tackAddress;
    /**
     * Bound accounts; type 0 is the phone number.
     */
    private List<UserBean.ConBean.BindListBean> bindList;
    private String phone;
    private String mobileNum;
    /**
     * 1 when the user has signed in today, else 0.
     */
    private int isSign;
    private int dynamicNum;
    private int followNum;
    private int fansNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnchorpersonId() {
        return anchorpersonId;
    }

    public void setAnchorpersonId(String anchorpersonId) {
        this.anchorpersonId = anchorpersonId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public double getTargetWeight() {
        return targetWeight;
    }

    public void setTargetWeight(double targetWeight) {
        this.targetWeight = targetWeight;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTackModel() {
        return tackModel;
    }

    public void setTackModel(String tackModel) {
        this.tackModel = tackModel;
    }

    public String getTackId() {
        return tackId;
    }

    public void setTackId(String tackId) {
        this.tackId = tackId;
    }

    public String getTackName() {
        return tackName;
    }

    public void setTackName(String tackName) {
        this.tackName = tackName;
    }

    public String getTackLogo() {
        return tackLogo;
    }

    public void setTackLogo(String tackLogo) {
        this.tackLogo = tackLogo;
    }

    public String getTackRadio() {
        return tackRadio;
    }

    public void setTackRadio(String tackRadio) {
        this.tackRadio = tackRadio;
    }

    public String getTackAddress() {
        return tackAddress;
    }

    public void setTackAddress(String tackAddress) {
        this.tackAddress = tackAddress;
    }

    public List<UserBean.ConBean.BindListBean> getBindList() {
        return bindList;
    }

    public void setBindList(List<UserBean.ConBean.BindListBean> bindList) {
        this.bindList = bindList;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public int getDynamicNum() {
        return dynamicNum;
    }

    public void setDynamicNum(int dynamicNum) {
        this.dynamicNum = dynamicNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }
}
