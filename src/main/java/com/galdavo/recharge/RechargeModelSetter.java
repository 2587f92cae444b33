/*
 * Carries recharge data as unchecked strings, with one getter and setter per field. One group
 * describes a plan: amount, talktime, validity, type, long description and operator name. A second
 * group, declared on one line, holds user id, mobile, amount, category, operator, status, circle
 * code and date. Nothing links the groups, so an instance can fill one and leave the other null.
 */
package com.galdavo.recharge;

public class RechargeModelSetter {
    /**
     * Plan fields are package-private and start null; nothing checks them for numbers or format.
     */
    String recharge_amount;
    String recharge_talktime;
    String recharge_validity;
    String recharge_type;
    String recharge_long_desc;
    String operatorName;
    /**
     * These eight fields share one declaration but are independent, and each starts null.
     */
    String userids, mobiles, amounts, categorys, operatorNames,status,circleCodes,rchDate;


    public String getRecharge_amount() {
        return recharge_amount;
    }

    public void setRecharge_amount(String recharge_amount) {
        this.recharge_amount = recharge_amount;
    }

    public String getRecharge_talktime() {
        return recharge_talktime;
    }

    public void setRecharge_talktime(String recharge_talktime) {
        this.recharge_talktime = recharge_talktime;
    }

    public String getRecharge_validity() {
        return recharge_validity;
    }

    public void setRecharge_validity(String recharge_validity) {
        this.recharge_validity = recharge_validity;
    }

    public String getRecharge_type() {
        return recharge_type;
    }

    public void setRecharge_type(String recharge_type) {
        this.recharge_type = recharge_type;
    }

    /**
     * operatorName and operatorNames are separate fields, and so are recharge_amount and amounts,
     * so callers must use the getter that matches the setter they filled.
     */
    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getRecharge_long_desc() {
        return recharge_long_desc;
    }

    public void setRecharge_long_desc(String recharge_long_desc) {
        this.recharge_long_desc = recharge_long_desc;
    }

    public String getUserids() {
        return userids;
    }

    public void setUserids(String userids) {
        this.userids = userids;
    }

    public String getMobiles() {
        return mobiles;
    }

    public void setMobiles(String mobiles) {
        this.mobiles = mobiles;
    }

    public String getAmounts() {
        return amounts;
    }

    public void setAmounts(String amounts) {
        this.amounts = amounts;
    }

    public String getCategorys() {
        return categorys;
    }

    public void setCategorys(String categorys) {
        this.categorys = categorys;
    }

    public String getOperatorNames() {
        return operatorNames;
    }

    public void setOperatorNames(String operatorNames) {
        this.operatorNames = operatorNames;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCircleCodes() {
        return circleCodes;
    }

    public void setCircleCodes(String circleCodes) {
        this.circleCodes = circleCodes;
    }

    public String getRchDate() {
        return rchDate;
    }

    public void setRchDate(String rchDate) {
        this.rchDate = rchDate;
    }
}
