/*
 * Holds one passbook transaction as plain strings: old and current balance, date, remark, type and
 * amount. Each has a getter and setter with no parsing or validation.
 */
package com.galdavo.passbook.model;

public class MerchantTransactionModule {
    /**
     * These fields are package-private, so same-package code can bypass the setters, and each
     * field stays null until it is set.
     */
    String OldBal;
    String CurBal;
    String Date;
    String Remark;
    String type;
    String amount;


    public String getOldBal() {
        return OldBal;
    }

    public void setOldBal(String oldBal) {
        OldBal = oldBal;
    }

    public String getCurBal() {
        return CurBal;
    }

    public void setCurBal(String curBal) {
        CurBal = curBal;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }


    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
