/*
 * Gson-mapped contact. The raw isUrgent and relationType integers are exposed through a Boolean
 * getter and an enum getter, while their setters still take the raw Integer.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactModel {

    @Expose
    @SerializedName("contacterId")
    private Long contacterId;

    @Expose
    @SerializedName("contacterName")
    private String contacterName;

    @Expose
    @SerializedName("homeAddress")
    private String homeAddress;

    @Expose
    @SerializedName("isUrgent")
    private Integer isUrgent;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("relation")
    private String relation;

    /**
     * relation is a separate free-text field, and nothing here keeps it consistent with
     * relationType.
     */
    @Expose
    @SerializedName("relationType")
    private Integer relationType;

    @Expose
    @SerializedName("workUnit")
    private String workUnit;

    /**
     * Codes do not follow declaration order: OTHER is declared last but has code 0, so ordinal()
     * and getCode() differ. Conversion goes through getCode and fromInt.
     */
    public enum RelationType {
        PARENT(1),
        BROTHER_SISTER(2),
        SCHOOL_MATE(3),
        FRIEND(4),
        OTHER(0);
        private RelationType(int code) {
            this.code = code;
        }
        private int code;
        public int getCode() {
            return this.code;
        }
        /**
         * Maps 0 to 4 to their constants and any other value, for example 7 or -1, to OTHER.
         */
        public static RelationType fromInt(int value) {
            switch (value) {
                case 0:
                    return OTHER;
                case 1:
                    return PARENT;
                case 2:
                    return BROTHER_SISTER;
                case 3:
                    return SCHOOL_MATE;
                case 4:
                    return FRIEND;
            }
            return OTHER;
        }
    }

    public Long getContacterId() {
        return contacterId;
    }

    public String getContacterName() {
        return contacterName;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    /**
     * Only the value 1 gives true; null, 0 or 2 all give false.
     */
    public Boolean getIsUrgent() {
        return this.isUrgent != null && this.isUrgent == 1;
    }

    public String getPhone() {
        return phone;
    }

    public String getRelation() {
        return relation;
    }

    /**
     * Null is treated as OTHER before unboxing, so a contact without relationType never throws
     * here. setRelationType(RelationType.FRIEND.getCode()) stores 4 and reads back FRIEND.
     */
    public RelationType getRelationType() {
        return this.relationType == null ? RelationType.OTHER : RelationType.fromInt(this.relationType);
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setContacterId(Long contacterId) {
        this.contacterId = contacterId;
    }

    public void setContacterName(String contacterName) {
        this.contacterName = contacterName;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public void setIsUrgent(Integer isUrgent) {
        this.isUrgent = isUrgent;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setRelationType(Integer relationType) {
        this.relationType = relationType;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

}
