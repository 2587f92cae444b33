package com.galdavo.home.activity;

/**
 * One match of the receiver search: the login id, the name and the account type ("Merchant" or another).
 */
public class PayListItem {
    private String payid = "";
    private String payname = "";
    private String accountType = "";

    public String getPayid() {
        return payid;
    }

    public void setPayid(String payid) {
        this.payid = payid;
    }

    public String getPayname() {
        return payname;
    }

    public void setPayname(String payname) {
        this.payname = payname;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
}
