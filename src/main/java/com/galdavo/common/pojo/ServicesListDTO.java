/*
 * Wraps a list of integer service entries, returned and replaced by reference.
 */
package com.galdavo.common.pojo;

import java.util.ArrayList;

public class ServicesListDTO {
    private ArrayList<Integer> servicesList;

    /**
     * Starts empty, so the getter returns null only after a null is set.
     */
    public ServicesListDTO() {
        servicesList = new ArrayList<>();
    }

    public ArrayList<Integer> getServicesList() {
        return servicesList;
    }

    public void setServicesList(ArrayList<Integer> servicesList) {
        this.servicesList = servicesList;
    }
}
