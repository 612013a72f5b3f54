/*
 * Builds the JSON body for a contact. The setters for the urgency flag and the relation type turn
 * their typed arguments into the Integer codes that Gson writes, while the getters return those
 * codes.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;

public class ContactRequestModel {

    /**
     * Primitive long, so an unset id is 0 rather than null and still takes part in the output.
     */
    @Expose
    private long contacterId;

    @Expose
    private String contacterName;

    @Expose
    private String homeAddress;

    @Expose
    private Integer isUrgent;

    @Expose
    private String phone;

    @Expose
    private String relation;

    @Expose
    private Integer relationType;

    @Expose
    private String workUnit;

    public long getContacterId() {
        return contacterId;
    }

    public String getContacterName() {
        return contacterName;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public Integer getIsUrgent() {
        return isUrgent;
    }

    public String getPhone() {
        return phone;
    }

    public String getRelation() {
        return relation;
    }

    public Integer getRelationType() {
        return relationType;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setContacterId(long contacterId) {
        this.contacterId = contacterId;
    }

    public void setContacterName(String contacterName) {
        this.contacterName = contacterName;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    /**
     * Stores true as 1 and false as 0; the Boolean is unboxed, so a null argument throws
     * NullPointerException.
     */
    public void setIsUrgent(Boolean isUrgent) {
        if (isUrgent) {
            this.isUrgent = 1;
        } else {
            this.isUrgent = 0;
        }
    }


    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    /**
     * Stores the enum's getCode() value rather than the constant, and a null argument throws
     * NullPointerException.
     */
    public void setRelationType(ContactModel.RelationType relationType) {
        this.relationType = relationType.getCode();
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }
}
