/*
 * Shows a list of domestic return flights in a RecyclerView, one row per DomesticReturnFlightDTO,
 * and hands the selected flight back to the owning Flights_Domestic_Return activity. Rows are
 * bound from the first and last flight segments and a fare summed from four fare parts, then
 * converted with a rate read through Currency_Utils. The sort methods reorder the shared list in
 * place and return it, and refreshList swaps in a new list and redraws every row. Every flight
 * needs at least one segment, because binding and sorting all read segment 0.
 */
package com.galdavo.flights.adpaters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.R;
import com.galdavo.common.Currency_Utils;
import com.galdavo.flights.Flights_Domestic_Return;
import com.galdavo.flights.pojo.DomesticReturnFlightDTO;
import com.galdavo.flights.pojo.FlightSegmentDTO;
import com.galdavo.flights.pojo.Flight_Utils;
import com.galdavo.utils.Util;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Domestic_Return_Adapter extends RecyclerView.Adapter<Domestic_Return_Adapter.ViewHolder> {


    /**
     * The list the rows are drawn from; the constructor and refreshList store the caller's list
     * reference, and the sort methods reorder this same list.
     */
    ArrayList<DomesticReturnFlightDTO> mFilteredList = new ArrayList<>();
    /**
     * Gives the resources and Glide context, is the Currency_Utils context, and receives the
     * selected flight.
     */
    Flights_Domestic_Return activity;
    /**
     * Supplies the currency rate and symbol read on each bind.
     */
    Currency_Utils currency_utils;
    private static final String TAG = "DomesticListAdapter";

    /**
     * The list passed in becomes mFilteredList itself, so later sorts also reorder the caller's
     * list.
     */
    public Domestic_Return_Adapter(Flights_Domestic_Return activity, ArrayList<DomesticReturnFlightDTO> mFilteredList) {
        this.mFilteredList = mFilteredList;
        this.activity = activity;

        currency_utils = new Currency_Utils(activity);

    }

    @Override
    public int getItemCount() {
        // Row count follows whichever list mFilteredList currently points to.
        return mFilteredList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.flights_dom_onward, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Read again on every bind; a missing or non-numeric Currency_Value makes
        // Double.parseDouble throw and stops the bind.
        double currency_value = Double.parseDouble(currency_utils.getCurrencyValue("Currency_Value"));
        String currency_symbol = currency_utils.getCurrencyValue("Currency_Symbol");
        // Airline name, code and flight number come from segment 0 only, even for multi-segment
        // flights.
        holder.FlightName_tv.setText(mFilteredList.get(position).getFlightSegments().get(0).getAirLineName());
        holder.code_number_tv.setText(mFilteredList.get(position).getFlightSegments().get(0).getOperatingAirlineCode() + " - " + mFilteredList.get(position).getFlightSegments().get(0).getOperatingAirlineFlightNumber());

        // Only the exact text Refundable gets six leading spaces; any other rule is shown as it
        // is.
        if (mFilteredList.get(position).getFlightSegments().get(0).getBookingClassFare().getRule().equals("Refundable")) {

            holder.Refundable_tv.setText("      " + mFilteredList.get(position).getFlightSegments().get(0).getBookingClassFare().getRule());

        } else {
            holder.Refundable_tv.setText("" + mFilteredList.get(position).getFlightSegments().get(0).getBookingClassFare().getRule());

        }

        // The total is base fare plus tax plus TCharge plus TMarkup, for example 3000 + 500 + 50 +
        // 20 = 3570, in the unconverted amount.
        double TotalFare = mFilteredList.get(position).getFareDetails().getChargeableFares().getActualBaseFare()
                + mFilteredList.get(position).getFareDetails().getChargeableFares().getTax()
                + mFilteredList.get(position).getFareDetails().getNonchargeableFares().getTCharge()
                + mFilteredList.get(position).getFareDetails().getNonchargeableFares().getTMarkup();

        // With a rate of 0.5, a total of 3570 is shown as the symbol followed by
        // Util.getprice(1785.0).
        double CalculatedNetFare = currency_value * TotalFare;
        holder.netFares_tv.setText(currency_symbol + Util.getprice(CalculatedNetFare));

        String Departure_time = "";
        String Arrivel_time = "";

        // The times span from the first segment's departure to the last segment's arrival; with
        // one segment, segmentCount - 1 is 0, so both branches read the same segment.
        int segmentCount = mFilteredList.get(position).getFlightSegments().size();
        if (mFilteredList.get(position).getFlightSegments().size() == 1) {

            Departure_time = Flight_Utils.getTime(mFilteredList.get(position).getFlightSegments().get(0).getDepartureDateTime());
            Arrivel_time = Flight_Utils.getTime(mFilteredList.get(position).getFlightSegments().get(0).getArrivalDateTime());

        } else {
            Departure_time = Flight_Utils.getTime(mFilteredList.get(position).getFlightSegments().get(0).getDepartureDateTime());
            Arrivel_time = Flight_Utils.getTime(mFilteredList.get(position).getFlightSegments().get(segmentCount - 1).getArrivalDateTime());

        }
        holder.FlightsTimetv.setText(Departure_time + " - " + Arrivel_time);

        String Departure_DateTime = "";
        String Arrivel_DateTime = "";
        if (mFilteredList.get(position).getFlightSegments().size() == 1) {

            Departure_DateTime = mFilteredList.get(position).getFlightSegments().get(0).getDepartureDateTime();
            Arrivel_DateTime = mFilteredList.get(position).getFlightSegments().get(0).getArrivalDateTime();

        } else {

            Departure_DateTime = mFilteredList.get(position).getFlightSegments().get(0).getDepartureDateTime();
            Arrivel_DateTime = mFilteredList.get(position).getFlightSegments().get(segmentCount - 1).getArrivalDateTime();
        }
        // Any T in the date-time strings is replaced with a space before they go to
        // Flight_Utils.getDuration.
        Departure_DateTime = Departure_DateTime.replace("T", " ");
        Arrivel_DateTime = Arrivel_DateTime.replace("T", " ");

        String time = Flight_Utils.getDuration(Departure_DateTime, Arrivel_DateTime);
        // The stop text comes from Flight_Utils.getLength applied to the segment count and is
        // shown before "- Stop".
        String NoofStops = Flight_Utils.getLength(mFilteredList.get(position).getFlightSegments().size());
        holder.duration_tv.setText(" " + time + " | " + NoofStops + " - Stop");

        // The logo URL is the base URL resource, plus segment 0's image file name, plus ".png".
        String baseURL = activity.getResources().getString(R.string.get_flight_image_url);
        String image_url = baseURL + mFilteredList.get(position).getFlightSegments().get(0).getImageFileName() + ".png";
        Glide.with(activity).load(image_url).into(holder.airlineLogo);

        /* Selecting a flight hands it and its total fare to the activity */

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fare passed here is the unconverted TotalFare, not the currency-converted
                // amount shown in the row.
                activity.getFlightData(mFilteredList.get(position), TotalFare);
            }

        });
    }

    /**
     * Each sort method reorders mFilteredList in place and returns that same list; none calls
     * notifyDataSetChanged, so the shown rows change only once the adapter is notified, for
     * example through refreshList.
     */
    public ArrayList<DomesticReturnFlightDTO> sortByNameAsc() {
        Comparator<DomesticReturnFlightDTO> comparator = new Comparator<DomesticReturnFlightDTO>() {
            @Override
            public int compare(DomesticReturnFlightDTO object1, DomesticReturnFlightDTO object2) {

                // Ascending order by airline name, ignoring case.
                return (object1.getFlightSegments().get(0).getAirLineName()
                ).compareToIgnoreCase(object2.getFlightSegments().get(0).getAirLineName());
            }
        };
        // Collections.sort is stable, so flights with the same airline name keep their current
        // relative order.
        Collections.sort(mFilteredList, comparator);


        return mFilteredList;
    }

    public ArrayList<DomesticReturnFlightDTO> sortByNameDesc() {
        Comparator<DomesticReturnFlightDTO> comparator = new Comparator<DomesticReturnFlightDTO>() {
            @Override
            public int compare(DomesticReturnFlightDTO object1, DomesticReturnFlightDTO object2) {

                // This compares the second argument to the first, which gives descending order by
                // airline name.
                return (object2.getFlightSegments().get(0).getAirLineName()
                ).compareToIgnoreCase(object1.getFlightSegments().get(0).getAirLineName());
            }
        };
        Collections.sort(mFilteredList, comparator);

        return mFilteredList;
    }

    public ArrayList<DomesticReturnFlightDTO> sortByTimeAsc() {

        Comparator<DomesticReturnFlightDTO> comparator = new Comparator<DomesticReturnFlightDTO>() {
            @Override
            public int compare(DomesticReturnFlightDTO object1, DomesticReturnFlightDTO object2) {

                // Departure times are compared as the text Flight_Utils.getTime returns, so the
                // order is that of the strings; the empty-string prefix turns a null result into
                // the text null.
                return ("" + Flight_Utils.getTime(object1.getFlightSegments().get(0).getDepartureDateTime())
                ).compareTo("" + Flight_Utils.getTime(object2.getFlightSegments().get(0).getDepartureDateTime())
                );
            }
        };
        Collections.sort(mFilteredList, comparator);

        return mFilteredList;
    }

    public ArrayList<DomesticReturnFlightDTO> sortByTimeDesc() {

        Comparator<DomesticReturnFlightDTO> comparator = new Comparator<DomesticReturnFlightDTO>() {
            @Override
            public int compare(DomesticReturnFlightDTO object1, DomesticReturnFlightDTO object2) {

                String time2 = "" + Flight_Utils.getTime(object2.getFlightSegments().get(0).getDepartureDateTime());
                String time1 = "" + Flight_Utils.getTime(object1.getFlightSegments().get(0).getDepartureDateTime());

                // Comparing time2 to time1 reverses the ascending order, so later departure text
                // sorts first.
                return time2.compareTo(time1)
                        ;

            }
        };
        Collections.sort(mFilteredList, comparator);

        return mFilteredList;
    }

    public ArrayList<DomesticReturnFlightDTO> sortByPriceAsc() {
        Comparator<DomesticReturnFlightDTO> comparator = new Comparator<DomesticReturnFlightDTO>() {
            @Override
            public int compare(DomesticReturnFlightDTO object1, DomesticReturnFlightDTO object2) {
                // This is the same four-part total used for the row's fare, before currency
                // conversion.
                double TotalFare1 =
                        object1.getFareDetails().getChargeableFares().getActualBaseFare()
                                + (object1.getFareDetails().getChargeableFares().getTax())
                                + (object1.getFareDetails().getNonchargeableFares().getTCharge())
                                + (object1.getFareDetails().getNonchargeableFares().getTMarkup());

                double TotalFare2 =
                        object2.getFareDetails().getChargeableFares().getActualBaseFare()
                                + (object2.getFareDetails().getChargeableFares().getTax())
                                + (object2.getFareDetails().getNonchargeableFares().getTCharge())
                                + (object2.getFareDetails().getNonchargeableFares().getTMarkup());

                // Each double total goes through its string form into a float, so Float.compare
                // sorts smaller totals first.
                float fare1 = Float.parseFloat(String.valueOf(TotalFare1));
                float fare2 = Float.parseFloat(String.valueOf(TotalFare2));

                return Float.compare(fare1, fare2);
            }
        };
        Collections.sort(mFilteredList, comparator);

        return mFilteredList;
    }

    public ArrayList<DomesticReturnFlightDTO> sortByPriceDesc() {
        Comparator<DomesticReturnFlightDTO> comparator = new Comparator<DomesticReturnFlightDTO>() {
            @Override
            public int compare(DomesticReturnFlightDTO object1, DomesticReturnFlightDTO object2) {

                double TotalFare1 =
                        object1.getFareDetails().getChargeableFares().getActualBaseFare()
                                + (object1.getFareDetails().getChargeableFares().getTax())
                                + (object1.getFareDetails().getNonchargeableFares().getTCharge())
                                + (object1.getFareDetails().getNonchargeableFares().getTMarkup());
                double TotalFare2 =
                        object2.getFareDetails().getChargeableFares().getActualBaseFare()
                                + (object2.getFareDetails().getChargeableFares().getTax())
                                + (object2.getFareDetails().getNonchargeableFares().getTCharge())
                                + (object2.getFareDetails().getNonchargeableFares().getTMarkup());

                // The second argument's total is compared to the first's, so larger totals sort
                // first. Narrowing to Float can make totals that differ only in the far decimals
                // compare as equal.
                float fare1 = Float.parseFloat(String.valueOf(TotalFare1));
                float fare2 = Float.parseFloat(String.valueOf(TotalFare2));

                return Float.compare(fare2, fare1);
            }
        };
        Collections.sort(mFilteredList, comparator);

        return mFilteredList;
    }

    /**
     * A null argument is ignored and the current list and rows stay as they are.
     */
    public void refreshList(ArrayList<DomesticReturnFlightDTO> mFilterednewList) {
        if (mFilterednewList != null) {

            // The new list replaces the old reference without copying, so later sorts act on the
            // caller's new list.
            this.mFilteredList = mFilterednewList;
            for (DomesticReturnFlightDTO flightDTO :
                    mFilteredList) {
                // Logs each flight's airline name at error level under TAG, and reads segment 0,
                // so every flight in the new list needs at least one segment.
                Log.e(TAG, "refreshList:  " + flightDTO.getFlightSegments().get(0).getAirLineName());
            }
            // Rebinds every visible row, since any number of items may have changed.
            notifyDataSetChanged();

        }
    }


    /**
     * Holds the row's views so onBindViewHolder does not repeat the lookups on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView code_number_tv, netFares_tv, duration_tv, Refundable_tv, FlightName_tv, FlightsTimetv,CouponFare;

        ImageView airlineLogo;

        public ViewHolder(View itemView) {
            super(itemView);
            // The IDs come from the flights_dom_onward layout inflated in onCreateViewHolder; a
            // missing ID leaves its field null.
            airlineLogo = itemView.findViewById(R.id.spirte);
            code_number_tv = itemView.findViewById(R.id.Flight_ID_tv);
            FlightName_tv = itemView.findViewById(R.id.flightName_tv);
            FlightsTimetv = itemView.findViewById(R.id.Flight_TImes_tv);
            Refundable_tv = itemView.findViewById(R.id.Flight_Refundable_tv);
            duration_tv = itemView.findViewById(R.id.Flight_Duritation_tv);
            netFares_tv = itemView.findViewById(R.id.Flight_NetFare_tv);
            CouponFare = itemView.findViewById(R.id.Flight_RPH_tv);
        }
    }
}
