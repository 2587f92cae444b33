/*
 * Holds five text details of a GST company (address, contact number, name, GST number and email),
 * each read and written through a plain getter and setter that store or return the value
 * unchanged, with no checks.
 */
package com.galdavo.flights.pojo;

import java.io.Serializable;

/**
 * Every field starts as null and stays null until its setter runs, so a caller reading an unset
 * detail gets null, not an empty string.
 */
public class GSTDetailsDTO implements Serializable {

    private String GSTCompanyAddress;
    private String GSTCompanyContactNumber;
    private String GSTCompanyName;
    private String GSTNumber;
    private String GSTCompanyEmail;

    public String getGSTCompanyAddress() {
        return GSTCompanyAddress;
    }

    public void setGSTCompanyAddress(String value) {
        this.GSTCompanyAddress = value;
    }

    public String getGSTCompanyContactNumber() {
        return GSTCompanyContactNumber;
    }

    public void setGSTCompanyContactNumber(String value) {
        this.GSTCompanyContactNumber = value;
    }

    public String getGSTCompanyName() {
        return GSTCompanyName;
    }

    public void setGSTCompanyName(String value) {
        this.GSTCompanyName = value;
    }

    public String getGSTNumber() {
        return GSTNumber;
    }

    public void setGSTNumber(String value) {
        this.GSTNumber = value;
    }

    public String getGSTCompanyEmail() {
        return GSTCompanyEmail;
    }

    public void setGSTCompanyEmail(String value) {
        this.GSTCompanyEmail = value;
    }

}
