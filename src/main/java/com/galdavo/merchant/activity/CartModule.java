/*
 * Holds one shopping-cart line as plain fields: product and merchant ids, image path, price kept
 * as text, an integer quantity, name, description and three double amounts. The getters and
 * setters read and write the fields directly, with no checks or conversion.
 */
package com.galdavo.merchant.activity;

class CartModule {
    String cartmid;
    String cartmerchantid;
    String cartimg;
    /**
     * The price is kept as a string, so any arithmetic with it needs a parse first, while total,
     * calcAmt and DlvCharges are already doubles.
     */
    String cartmprice;
    /**
     * Whole units only, and the setter accepts any int, including zero or negatives.
     */
    int cartmquantity;
    String cartmpname;
    String cartmpdesc;
    double total;
    double calcAmt;
    double DlvCharges;

    public String getCartmid() {
        return cartmid;
    }

    public void setCartmid(String cartmid) {
        this.cartmid = cartmid;
    }

    public String getCartmerchantid() {
        return cartmerchantid;
    }

    public void setCartmerchantid(String cartmerchantid) {
        this.cartmerchantid = cartmerchantid;
    }

    public String getCartimg() {
        return cartimg;
    }

    public void setCartimg(String cartimg) {
        this.cartimg = cartimg;
    }

    public String getCartmprice() {
        return cartmprice;
    }

    public void setCartmprice(String cartmprice) {
        this.cartmprice = cartmprice;
    }

    public int getCartmquantity() {
        return cartmquantity;
    }

    public void setCartmquantity(int cartmquantity) {
        this.cartmquantity = cartmquantity;
    }

    public String getCartmpname() {
        return cartmpname;
    }

    public void setCartmpname(String cartmpname) {
        this.cartmpname = cartmpname;
    }

    public String getCartmpdesc() {
        return cartmpdesc;
    }

    public void setCartmpdesc(String cartmpdesc) {
        this.cartmpdesc = cartmpdesc;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getCalcAmt() {
        return calcAmt;
    }

    public void setCalcAmt(double calcAmt) {
        this.calcAmt = calcAmt;
    }

    public double getDlvCharges() {
        return DlvCharges;
    }

    /**
     * The parameter differs from the field only by its first letter's case, which is why no
     * "this." is needed here.
     */
    public void setDlvCharges(double dlvCharges) {
        DlvCharges = dlvCharges;
    }
}
