/*
 * Holds the fields of one merchant-screen row, each behind its own getter and setter, with no
 * logic between them. A row fills only the fields its own screen needs. The rest keep their
 * defaults: null for strings, 0 for pos and 0.0f for rating. A reader must therefore know which
 * group a row was built for before trusting any field.
 */
package com.galdavo.Module;

/**
 * One row of the merchant screens: a linked merchant, an order received by a merchant, a product
 * of a merchant or a merchant found by search, each using its own group of fields.
 */
public class MerchantListmodule {
    /**
     * Every value is kept as the text it is set to; nothing here parses, trims or checks any of
     * them, so a caller that needs a number from a field such as MPPrice or pinno must convert it
     * itself.
     */
    private String merchantid, merchantname, catname, subcatname, orderidofuser, orderdateofuser,
            statuzofuser, userId, userName, usermobileNo, useraddress, MPid, merchantids, MPimg, MPName,
            MPPrice, MPdecrptn, name, mobile, email, address, pinno, img, mId, cityname, availablity;
    /**
     * Starts at 0 and changes only through setPos, so a row whose pos was never set cannot be told
     * apart from one set to 0.
     */
    private int pos;
    /**
     * Starts at 0.0f; as with pos, an unset rating reads the same as a rating of zero.
     */
    private float rating;

    public String getMerchantid() {
        return merchantid;
    }

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    public String getMerchantname() {
        return merchantname;
    }

    public void setMerchantname(String merchantname) {
        this.merchantname = merchantname;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getSubcatname() {
        return subcatname;
    }

    public void setSubcatname(String subcatname) {
        this.subcatname = subcatname;
    }

    public String getOrderidofuser() {
        return orderidofuser;
    }

    public void setOrderidofuser(String orderidofuser) {
        this.orderidofuser = orderidofuser;
    }

    public String getOrderdateofuser() {
        return orderdateofuser;
    }

    public void setOrderdateofuser(String orderdateofuser) {
        this.orderdateofuser = orderdateofuser;
    }

    public String getStatuzofuser() {
        return statuzofuser;
    }

    public void setStatuzofuser(String statuzofuser) {
        this.statuzofuser = statuzofuser;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUsermobileNo() {
        return usermobileNo;
    }

    public void setUsermobileNo(String usermobileNo) {
        this.usermobileNo = usermobileNo;
    }

    public String getUseraddress() {
        return useraddress;
    }

    public void setUseraddress(String useraddress) {
        this.useraddress = useraddress;
    }

    public String getMPid() {
        return MPid;
    }

    public void setMPid(String MPid) {
        this.MPid = MPid;
    }

    /**
     * merchantids is a separate field from merchantid; setting one leaves the other unchanged.
     */
    public String getMerchantids() {
        return merchantids;
    }

    public void setMerchantids(String merchantids) {
        this.merchantids = merchantids;
    }

    public String getMPimg() {
        return MPimg;
    }

    public void setMPimg(String MPimg) {
        this.MPimg = MPimg;
    }

    public String getMPName() {
        return MPName;
    }

    public void setMPName(String MPName) {
        this.MPName = MPName;
    }

    public String getMPPrice() {
        return MPPrice;
    }

    public void setMPPrice(String MPPrice) {
        this.MPPrice = MPPrice;
    }

    public String getMPdecrptn() {
        return MPdecrptn;
    }

    public void setMPdecrptn(String MPdecrptn) {
        this.MPdecrptn = MPdecrptn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPinno() {
        return pinno;
    }

    public void setPinno(String pinno) {
        this.pinno = pinno;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Accessor names copy the field spelling exactly, so this pair is getmId/setmId, just as MPid
     * uses getMPid/setMPid.
     */
    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    /**
     * availablity is stored as a String, not a boolean, and is returned exactly as it was set.
     */
    public String getAvailablity() {
        return availablity;
    }

    public void setAvailablity(String availablity) {
        this.availablity = availablity;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    /**
     * Returns the float unchanged; nothing clamps it to a range.
     */
    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }
}
