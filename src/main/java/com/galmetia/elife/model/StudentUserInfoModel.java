/*
 * Holds a student user's profile as Gson maps it: location, school, contact, account and identity
 * fields. Every field is boxed, most of them Strings, so any key the data lacks reads as null
 * through its getter. The getters and setters only return and store values; no field is validated,
 * trimmed or formatted, and no field depends on another.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;

public class StudentUserInfoModel {

    /* 城市 */
    @Expose
    private String city;

    /* 县 */
    @Expose
    private String county;

    /* 学历 */
    @Expose
    private String degree;

    /* 邮箱 */
    @Expose
    private String email;

    /* 入学年月 */
    @Expose
    private Integer entryDate;

    /* 毕业年月 */
    @Expose
    private Integer graduateDate;

    /* 家庭地址 */
    @Expose
    private String homeAddress;

    /* 身份证号 */
    @Expose
    private String idCardNo;

    /* 电话 */
    @Expose
    private String phone;

    /* 专业 */
    @Expose
    private String profession;

    /* 省 */
    @Expose
    private String province;

    /* qq号 */
    @Expose
    private String qqId;

    /* 真实名字 */
    @Expose
    private String realName;

    @Expose
    private String refererPhone;

    /* 注册时间 */
    @Expose
    private Long registerTime;

    /* 学校地址 */
    @Expose
    private String schoolAddress;

    /* 学校名 */
    @Expose
    private String schoolName;

    /* 学号 */
    @Expose
    private String studentId;

    /* 用户id */
    @Expose
    private String userId;

    /* 登陆名 */
    @Expose
    private String userName;

    /* 微信号 */
    @Expose
    private String weixinId;

    /* 学信网账号 */
    @Expose
    private String xuexinId;

    /* 学信网密码 */
    @Expose
    private String xuexinPwd;

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getDegree() {
        return degree;
    }

    public String getEmail() {
        return email;
    }

    /**
     * entryDate and graduateDate are Integer, not a date type, so no parsing happens here; the
     * stored number is returned unchanged, or null when the key was absent.
     */
    public Integer getEntryDate() {
        return entryDate;
    }

    public Integer getGraduateDate() {
        return graduateDate;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    /**
     * Kept as a String, so leading zeros or non-digit characters survive, which a numeric type
     * would lose or reject.
     */
    public String getIdCardNo() {
        return idCardNo;
    }

    /**
     * A String like idCardNo, so formatting such as leading zeros is kept exactly as received.
     */
    public String getPhone() {
        return phone;
    }

    public String getProfession() {
        return profession;
    }

    public String getProvince() {
        return province;
    }

    public String getQqId() {
        return qqId;
    }

    public String getRealName() {
        return realName;
    }

    public String getRefererPhone() {
        return refererPhone;
    }

    /**
     * A boxed Long, so a missing time reads as null rather than 0; callers that unbox it must
     * check first.
     */
    public Long getRegisterTime() {
        return registerTime;
    }

    public String getSchoolAddress() {
        return schoolAddress;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getWeixinId() {
        return weixinId;
    }

    public String getXuexinId() {
        return xuexinId;
    }

    /**
     * Returns the stored string exactly as received; this class applies no transformation to it.
     */
    public String getXuexinPwd() {
        return xuexinPwd;
    }

    /**
     * Each setter stores its argument as given, null included, with no checks.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEntryDate(Integer entryDate) {
        this.entryDate = entryDate;
    }

    public void setGraduateDate(Integer graduateDate) {
        this.graduateDate = graduateDate;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setQqId(String qqId) {
        this.qqId = qqId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRefererPhone(String refererPhone) {
        this.refererPhone = refererPhone;
    }

    public void setRegisterTime(Long registerTime) {
        this.registerTime = registerTime;
    }

    public void setSchoolAddress(String schoolAddress) {
        this.schoolAddress = schoolAddress;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWeixinId(String weixinId) {
        this.weixinId = weixinId;
    }

    public void setXuexinId(String xuexinId) {
        this.xuexinId = xuexinId;
    }

    public void setXuexinPwd(String xuexinPwd) {
        this.xuexinPwd = xuexinPwd;
    }


}
