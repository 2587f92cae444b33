/*
 * Holds process-wide mutable state as public static fields that any class can read or write. The
 * fields cover the API base URL and endpoints built from it, the signed-in user, values for
 * flight, bus and shop checkout, and screen-lock and navigation flags. Nothing here enforces an
 * order of writes. Each field keeps its initial value until a caller assigns it, and strings with
 * no initial value start as null. Values last only as long as the process.
 */
package com.galdavo;

import com.galdavo.home.model.OfferCategory;
import com.mellatix.home.model.BannerProductModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UrlClass {

    public static String url = "https://api.example";
    /**
     * Busurl and SmsUrl are joined from url once, when the class initialises. Assigning url later
     * does not change them, while Screenlock reads url again for each new instance.
     */
    public static String Busurl = url+"/Bus/";
    public static String SmsUrl = url+"/account/sendsms";
    // the SMTP host that sendMail.LongOperation mails the OTP through
    public static String mailhost = "mail.example";
    /**
     * This is the only final field; every other value here can be reassigned by any caller.
     */
    public static final String senderid="BTMBTM";

    //Static LoginId
    public static String loginid;
    public static String setloginuserid = "";
    public static String mainaccbalance;

    //Wallet Balance Static
    public static double walletbalance = 0.0;
    public static int position = 0;
    // Flag For Static Fragment Click
    public static int homeFragmentFlag =0;
    public static int AccountFragmentFlag =0;
    /**
     * Screenlock.onBackPressed sets this field and homeFragmentFlag to 0 when it unlocks.
     */
    public static int homeFragmentFlagAdapter =0;
    public static int positionofhelpticket=0;
    public static int flag = 0;
    public static String fares;
    public static String linkid = "";
    /**
     * This is separate from screenlockcode; Screenlock reads and writes only screenlockcode.
     */
    public static String lockcode="";

    public static String transportid;
    public static String journydetails;
    public static String stationid;
    public static String transportName;
    public static String boardingPlace;
    public static String droppingPlace;
    public static String ticketsno;
    public static String flightdate;
    public static String seattypeid;
    public static String seattype;
    public static String seatnumbs;
    public static String seatfares;
    public static String boarding;
    public static String dropping;
    public static String checkinbaggaege;
    public static int countoftickets = 0;
    public static String ticket_booking_type = "";

    /**
     * The onward and return ticket fields start as empty strings rather than null, so calling
     * equals on them does not throw before they are set.
     */
    public static String onward_bus_display_name = "";
    public static String onward_ticket_booking_base_fare = "";
    public static String onward_ticket_booking_operator_charges = "";
    public static String onward_ticket_booking_service_taxes = "";
    public static String onward_ticket_booking_travel_date = "";

    public static String return_bus_display_name = "";
    public static String return_ticket_booking_base_fare = "";
    public static String return_ticket_booking_operator_charges = "";
    public static String return_ticket_booking_service_taxes = "";
    public static String return_ticket_booking_travel_date = "";


    public static int bus_on_back_press_to_home_screen          = 0;
    public static int flight_on_back_press_to_home_screen       = 0;
    public static int hotel_on_back_press_to_home_screen        = 0;

    public static String mpid;
    public static String Classcode;
    public static String Handbaggesge;
    public static String Basicamt;
    /**
     * The child and infant amounts are doubles defaulting to 0.0, while the matching adult values,
     * Basicamt and Grossamount, are strings.
     */
    public static double ChildBasicamt = 0.0;
    public static double InfantBasicamt = 0.0;
    public static String Grossamount;
    public static double ChildGrossamount = 0.0;
    public static double InfantGrossamount = 0.0;
    public static String Comissionflight;
    public static String ChildComissionflight;
    public static String InfantComissionflight;
    public static String Flightid;
    public static String AirlineCode;
    public static String HermesflightPNR;
    public static String TransactionflightId;
    public static String TransactionId;
    public static String SupplierId;
    public static String UserTrackId;
    public static String flightusertaclid;
    public static String useremailid;
    public static String usermobile;
    public static String transactionNote = "GALDAVO";
    public static double BTMServiceCharges = 0.0;
    public static String FlightNumber;
    public static String AirlinePNR;
    public static String servicetax;

    public static double taxamount = 0.0;
    public static double servicetaxamount = 0.0;
    public static double othertaxamount = 0.0;
    public static double Childtaxamount = 0.0;
    public static double Childservicetaxamount = 0.0;
    public static double Childothertaxamount = 0.0;
    public static double Infanttaxamount = 0.0;
    public static double Infantservicetaxamount = 0.0;
    public static double Infantothertaxamount = 0.0;
    public static double totalamt = 0.0;
    public static double totaladultamount = 0.0;
    public static double totalchildamount = 0.0;
    public static double totalInfantamount = 0.0;

    public static String currencyUnit = "INR";
    public static String getFinalAmount;
    public static String getHermesPNR;
    public static String getTravelDate;
    public static String FinalAmt;

    public static int cartupdtstatus = 0;

    public static double InfantYQtax = 0.0;
    public static double ChildYQtax = 0.0;
    public static double YQtax = 0.0;
    public static double totalflightax = 0.0;
    public static double totalchildflighttax = 0.0;
    public static double totalInfanflightax = 0.0;

    // Flight Modify
    public static JSONArray getavailsegments;
    public static JSONArray getavailpaxsegments;
    public static int sizeofavailseg = 0;
    public static String HermesPNR;
    public static String dateorderid;

    public static int count = 0;

    public static String imgstrofproduct;
    public static String mppice;
    public static String mpdescr;
    /**
     * Both cart operation fields, this one and OPERATION, start as the string "Insert".
     */
    public static String cartupdtoperation = "Insert";
    public static String cartupdtImageofproduct;
    public static String cartupdtpriceofproduct;
    public static String cartupdtquantity;
    public static String cartupdtmpId;
    public static String cartupdtmerchantId;
    public static String cartupdtdesrofproduct;
    public static String strfromflightcode;
    public static String strtoflightcode;
    public static String strojrnywayview;
    public static int strinfantcount=0;
    public static int strchildcount = 0;
    public static int adultcount = 0;

    public static String PDCID;

    public static String OPERATION = "Insert";

    public static String ArrivalDateTime;
    public static String DepartureDateTime;
    public static String Duration;
    public static String Destination;
    public static String scedulid;

    public static String curreentdates;

    public static String cartnameodcart;
    public static int setlenghtofarray;

    public static String payeeAddress = "";
    public static String payeeName = "";
    public static String payType = "";
    public static String receiverName = "";
    public static String receiverAccountType = "";
    public static String nameorderprdct;
    public static String orderprdctamt;
    public static String orderid;
    public static String orderusername;
    public static String orderusercontact;

    public static String orderprdctimg;
    public static String origin;
    public static String orderaddress;
    public static JSONObject baggagearray;
    public static JSONObject mealarray;
    public static double val = 0.0;
    public static double DIV = 0.0;
    public static int IPOSITION;
    public static String MPDECR;
    public static String MPID;
    public static String Payflag = "";

    public static String MPNAME;
    public static String MPPRICE;
    public static String MPIMG;

    /**
     * Screenlock.onCreate sets this to "1" each time the lock screen is created.
     */
    public static String hometoscreenlock = "";
    public static String ConvenienceFee;
    public static String DlvCharges;
    public static String  Body;

    public static String mpname;

    public static String cancelationstatus;

    public static String mId = "";
    public static JSONObject arrayofOrder;
    //androidId
    public static String android_id = "";
    /**
     * Empty until Screenlock.UserProfile() stores the server's lockCode. A value of "0" from the
     * server means no PIN is set, and Screenlock's lock view then expects "0000".
     */
    public static String screenlockcode = "";
    /**
     * Screenlock.onCreate resets this field, timeroff and isonline to 0.
     */
    public static int tscreenoff = 0;
    public static int timeroff = 0;
    public static int isonline = 0;

    public static String clickedrecyclerview = "";
    public static String clickaction;
    public static String referrer = "";
    public static String rechargependingamt = "";
    public static String poins;
    /**
     * This flag is a string, not an int, and defaults to "0".
     */
    public static String flags= "0";

    public static String txt_currency_amounts;
    /**
     * Both category lists and bannerOffers start as null, so they must be assigned an ArrayList
     * before anything is added to them.
     */
    public static ArrayList<OfferCategory> allcategoryList;
    public static ArrayList<BannerProductModel> bannerOffers;

    public static double finalbookingamount=0;
    public static double finalbookingtax=0;
    public static String responsestrings;
    /**
     * Holds the four-character string "null", not a null reference, so otpstatus.equals(...) works
     * before any OTP result is stored.
     */
    public static String otpstatus="null";
    public static String flagtosetpayment="";
    public static String temp_mail,temp_otp;
    public static int ticket_booking_flag = 0;
    public static String PaymentMode = "";
    public static double finalAmount = 0;
    public static String firebasetoken="";

    public static String originname;
    public static String originid;
    public static String destname;
    public static String destid;
    public static double divchargeupdt;
    public static String imgurl;
    public static String merchantid;
    public static String merchantidclickd;
    public static ArrayList<OfferCategory> categoryList;
}
