/*
 * Holds one order as parsed from the order-list reply, with every value kept as the raw string
 * from the JSON and no conversion or checks. MyOrderList's response handler fills it through the
 * setters, and its adapter reads it back through the getters when binding a row. The per-item
 * fields hold values from a single item of the order, while IPosition records where the order sat
 * in the JSON array.
 */
package com.galdavo.merchant.activity;

class OrderModule {

    /**
     * Amounts, dates and quantities are all strings, so any arithmetic on them needs parsing
     * first; fields never set stay null.
     */
    String orderamt, orderdate, orderid, orderproductname, orderproductquntity, orderadress, orderimg,
            ordertotamt, ordercalmt, ordersr, Cpid,Orderstatuz, OrderUserName, OrdermobileNo,FinalAmt, DlvCharges,Ordername;
    /**
     * Defaults to 0 until set; MyOrderList sets it to the order's index in the reply's orders
     * array, which can differ from its place in the list when earlier orders were skipped.
     */
    int IPosition;

    public String getOrdername() {
        return Ordername;
    }

    public void setOrdername(String ordername) {
        Ordername = ordername;
    }

    public String getFinalAmt() {
        return FinalAmt;
    }

    public void setFinalAmt(String finalAmt) {
        FinalAmt = finalAmt;
    }

    public String getDlvCharges() {
        return DlvCharges;
    }

    public void setDlvCharges(String dlvCharges) {
        DlvCharges = dlvCharges;
    }

    public String getOrderUserName() {
        return OrderUserName;
    }

    public void setOrderUserName(String orderUserName) {
        OrderUserName = orderUserName;
    }

    public String getOrdermobileNo() {
        return OrdermobileNo;
    }

    public void setOrdermobileNo(String ordermobileNo) {
        OrdermobileNo = ordermobileNo;
    }

    public String getCpid() {
        return Cpid;
    }

    public void setCpid(String cpid) {
        Cpid = cpid;
    }

    public int getIPosition() {
        return IPosition;
    }

    public void setIPosition(int IPosition) {
        this.IPosition = IPosition;
    }

    public String getOrderstatuz() {
        return Orderstatuz;
    }

    public void SetOrderstatuz(String orderstatuz) {
        Orderstatuz = orderstatuz;
    }

    public String getOrdersr() {
        return ordersr;
    }

    public void setOrdersr(String ordersr) {
        this.ordersr = ordersr;
    }

    public String getOrdertotamt() {
        return ordertotamt;
    }

    public void setOrdertotamt(String ordertotamt) {
        this.ordertotamt = ordertotamt;
    }

    public String getOrdercalmt() {
        return ordercalmt;
    }

    public void setOrdercalmt(String ordercalmt) {
        this.ordercalmt = ordercalmt;
    }

    public String getOrderadress() {
        return orderadress;
    }

    public void setOrderadress(String orderadress) {
        this.orderadress = orderadress;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    /**
     * Amount of the item recorded last for this order, separate from ordertotamt, which comes from
     * the order's own totalAmt key.
     */
    public String getOrderamt() {
        return orderamt;
    }

    public void setOrderamt(String orderamt) {
        this.orderamt = orderamt;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public void setOrderdate(String orderdate) {
        this.orderdate = orderdate;
    }

    /**
     * Product name of the last item read from the order's Items array, or null when that array was
     * empty.
     */
    public String getOrderproductname() {
        return orderproductname;
    }

    public void setOrderproductname(String orderproductname) {
        this.orderproductname = orderproductname;
    }

    public String getOrderproductquntity() {
        return orderproductquntity;
    }

    public void setOrderproductquntity(String orderproductquntity) {
        this.orderproductquntity = orderproductquntity;
    }

    public String getOrderimg() {
        return orderimg;
    }

    public void setOrderimg(String orderimg) {
        this.orderimg = orderimg;
    }
}
