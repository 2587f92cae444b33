package com.galdavo.serviceclasses.pojo;

import com.google.gson.annotations.SerializedName;

/** The travel API's user (get_user_details); UserId is null when the user isn't registered there. */
public class User_Details_DTO {
    private String UserId;
    private String ClientId;
    private String FirstName;
    private String LastName;
    private String Email;
    private String Mobile;
    // a public field: callers read it as dOB as well as through getDOB()
    @SerializedName("DOB")
    public String dOB;
    private String Gender;
    private String Address;
    private String Balance;

    public String getUserId() {
        return UserId;
    }

    public String getClientId() {
        return ClientId;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getEmail() {
        return Email;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getDOB() {
        return dOB;
    }

    public String getGender() {
        return Gender;
    }

    public String getAddress() {
        return Address;
    }

    public String getBalance() {
        return Balance;
    }
}
