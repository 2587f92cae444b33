/*
 * Lists seven attributes, from PaxType through Nationality, each a String whose getter and setter
 * store and return the value unchanged.
 */
package com.galdavo.flights.pojo;

import java.io.Serializable;

public class RequiredFields implements Serializable {
    /**
     * Every field, Age and DateOfBirth included, is plain text, so no range, date format or
     * numeric check happens here and any value, null too, is accepted.
     */
    private String PaxType;
    private String Age;
    private String IdProof;
    /**
     * The accessors are getPassportRequried and setPassportRequried, so callers reach this value
     * only by that exact spelling.
     */
    private String PassportRequried;
    private String Gender;
    private String DateOfBirth;
    private String Nationality;

    public String getPaxType() {
        return PaxType;
    }

    public void setPaxType(String value) {
        this.PaxType = value;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String value) {
        this.Age = value;
    }

    public String getIdProof() {
        return IdProof;
    }

    public void setIdProof(String value) {
        this.IdProof = value;
    }

    public String getPassportRequried() {
        return PassportRequried;
    }

    public void setPassportRequried(String value) {
        this.PassportRequried = value;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String value) {
        this.Gender = value;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String value) {
        this.DateOfBirth = value;
    }

    public String getNationality() {
        return Nationality;
    }

    public void setNationality(String value) {
        this.Nationality = value;
    }
}
