/*
 * Holds a contact's name, sort key and phone, with no Gson annotations. The fields are set only
 * through the setters, and none of them is checked for null or empty values.
 */
package com.galmetia.elife.model;

/**
 * A contact of the phone's address book.
 */
public class LocalContactModel {
    private String name;
    private String sortKey;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
