/*
 * Gson-mapped list wrapper of a total and a list of ContactModel entries; the list starts empty,
 * so a reply without infos leaves it non-null.
 */
package com.galmetia.elife.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ContactListModel {

    @Expose
    private Integer total;

    @Expose
    private List<ContactModel> infos = new ArrayList<ContactModel>();

    public List<ContactModel> getInfos() {
        return infos;
    }

    public Integer getTotal() {
        return total;
    }

    public void setInfos(List<ContactModel> infos) {
        this.infos = infos;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
