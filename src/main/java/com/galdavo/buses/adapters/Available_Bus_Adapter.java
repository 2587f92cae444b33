/*
 * Shows a list of available buses in a RecyclerView, one row per AvailableBusesDTO, with operator
 * name, bus type, times, seats, rounded fares and a ticket-type icon. Every row is read from
 * mFilteredList, which starts as the very list passed to the constructor. The six sort methods
 * reorder that list in place, and refreshList swaps in another one; each then calls
 * notifyDataSetChanged so the rows rebind. Tapping a row hands its DTO back to Bus_Search_Activity
 * through getBusesData.
 */
package com.galdavo.buses.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.R;
import com.galdavo.buses.Bus_Search_Activity;
import com.galdavo.buses.pojo.AvailableBusesDTO;
import com.galdavo.common.Currency_Utils;
import com.galdavo.utils.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Available_Bus_Adapter extends RecyclerView.Adapter<Available_Bus_Adapter.ViewHolder> {

    /**
     * Both list fields start as the caller's list itself, not a copy, so sorting mFilteredList
     * also reorders the caller's list; refreshList later replaces only mFilteredList.
     */
    private ArrayList<AvailableBusesDTO> mArrayList;
    private ArrayList<AvailableBusesDTO> mFilteredList;
    private Bus_Search_Activity activity;
    Currency_Utils currency_utils;

    public Available_Bus_Adapter(Bus_Search_Activity activity, ArrayList<AvailableBusesDTO> busesDTOS) {
        this.mArrayList = busesDTOS;
        this.mFilteredList = busesDTOS;
        this.activity = activity;
        currency_utils = new Currency_Utils(activity);
    }

    @Override
    public Available_Bus_Adapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false lets the row use the parent's layout params
        // while the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listview_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Available_Bus_Adapter.ViewHolder holder, final int position) {

        // A bus may carry several fares in one string, separated by "/".
        final String[] fares = mFilteredList.get(position).getFares().split("/");

        List<String> roundedFares = new ArrayList<String>();
        try {

            // Each fare is rounded half-up to a whole number and rejoined, e.g. "450.5/600"
            // becomes "451/600". A part that does not parse as a number is shown as it came.
            for (int nFareAmount = 0; nFareAmount < fares.length; nFareAmount++) {

                try {
                    double fare = Double.parseDouble(fares[nFareAmount]);
                    int roundedFare = (int) Math.round(fare);

                    roundedFares.add(String.valueOf(roundedFare));
                } catch (NumberFormatException e) {
                    roundedFares.add(fares[nFareAmount]);
                }

            }
            String shownFares = TextUtils.join("/", roundedFares);

            // A display name that is the literal string "null" falls back to the travels name; a
            // real null display name throws and ends up in the catch below.
            if (mFilteredList.get(position).getDisplayName().equalsIgnoreCase("null")) {
                holder.travels.setText("" + mFilteredList.get(position).getTravels());
            } else {
                holder.travels.setText("" + mFilteredList.get(position).getDisplayName());
            }
            holder.busType.setText("" + mFilteredList.get(position).getBusType());
            holder.departureTime.setText("" + mFilteredList.get(position).getDepartureTime());
            holder.arrivalTime.setText("" + mFilteredList.get(position).getArrivalTime());
            // Seats arrive as a string: exactly "0" shows the sold-out text, and anything else
            // shows, for example, "12 " followed by the Seats resource.
            if (mFilteredList.get(position).getAvailableSeats().equals("0")) {
                holder.available.setText(activity.getResources().getString(R.string.SoldOut));
            } else {
                holder.available.setText(mFilteredList.get(position).getAvailableSeats() + " " + activity.getResources().getString(R.string.Seats));
            }
            holder.netFares.setText(Constants.AGENT_CURRENCY_SYMBOL + shownFares);
            // Only the exact string "true" picks mobile_icon; any other value shows the mticket
            // drawable.
            if (mFilteredList.get(position).getMticket().equals("true")) {
                holder.MticketImage.setImageResource(R.drawable.mobile_icon);
            } else {
                holder.MticketImage.setImageResource(R.drawable.mticket);
            }
            holder.Duration.setText("" + mFilteredList.get(position).getDuration());


            // The listener uses this bind's position and reads mFilteredList at tap time; each
            // successful bind replaces the listener a recycled holder carried.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.getBusesData(mFilteredList.get(position));
                }
            });

        } catch (Exception e) {
            // Any exception, such as a null getter value, stops binding, so views after the
            // failing line keep whatever an earlier row left in this recycled holder.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count follows mFilteredList, so it changes when refreshList swaps the list.
        return mFilteredList.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so onBindViewHolder only sets
     * their values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView travels, busType, departureTime, arrivalTime, available, netFares,Duration;
        ImageView MticketImage;


        public ViewHolder(View view) {
            super(view);

            travels = (TextView) view.findViewById(R.id.Travels);
            busType = (TextView) view.findViewById(R.id.BusType);
            departureTime = (TextView) view.findViewById(R.id.DepartureTime);
            arrivalTime = (TextView) view.findViewById(R.id.ArrivalTime);
            available = (TextView) view.findViewById(R.id.BusSeats);
            netFares = (TextView) view.findViewById(R.id.NetFares);
            MticketImage = (ImageView) view.findViewById(R.id.M_ticket_Icon);
            Duration =(TextView) view.findViewById(R.id.Duration);

        }
    }


    public void sortByNameAsc() {

        Comparator<AvailableBusesDTO> cmpAsc = new Comparator<AvailableBusesDTO>() {
            @Override
            public int compare(AvailableBusesDTO vm1, AvailableBusesDTO vm2) {
                // Case-insensitive, so "abc Travels" and "ABC travels" compare equal; a row whose
                // display name is the string "null" sorts under that text although it shows its
                // travels name.
                return vm1.getDisplayName().compareToIgnoreCase(vm2.getDisplayName());
            }
        };

        // Sorts in place, then rebinds every row, since any position may have moved.
        Collections.sort(mFilteredList, cmpAsc);
        notifyDataSetChanged();
    }

    public void sortByNameDesc() {

        Comparator<AvailableBusesDTO> cmpDesc = new Comparator<AvailableBusesDTO>() {
            @Override
            public int compare(AvailableBusesDTO vm1, AvailableBusesDTO vm2) {
                // The arguments are swapped relative to sortByNameAsc, giving Z to A.
                return vm2.getDisplayName().compareToIgnoreCase(vm1.getDisplayName());
            }
        };

        Collections.sort(mFilteredList, cmpDesc);
        notifyDataSetChanged();
    }

    public void sortByTimeAsc() {
        Comparator<AvailableBusesDTO> cmpAsc = new Comparator<AvailableBusesDTO>() {
            @Override
            public int compare(AvailableBusesDTO bhs1, AvailableBusesDTO bhs2) {

                try {
                    // Parses 12-hour times such as "09:30 PM"; with no date given, both values
                    // fall on the same day, so Date.compareTo orders by time of day, e.g. "11:45
                    // AM" before "01:15 PM".
                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
                    Date time1 = sdf.parse(bhs1.getDepartureTime());
                    Date time2 = sdf.parse(bhs2.getDepartureTime());

                    return (time1.compareTo(time2));
                } catch (ParseException e) {
                    // The pair is treated as equal; Collections.sort is stable, so elements that
                    // compare equal keep their prior order.
                    return 0;
                }

            }
        };
        Collections.sort(mFilteredList, cmpAsc);
        notifyDataSetChanged();
    }

    public void sortByTimeDesc() {
        Comparator<AvailableBusesDTO> cmpDesc = new Comparator<AvailableBusesDTO>() {
            @Override
            public int compare(AvailableBusesDTO bhs1, AvailableBusesDTO bhs2) {

                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
                    Date time1 = sdf.parse(bhs1.getDepartureTime());
                    Date time2 = sdf.parse(bhs2.getDepartureTime());

                    // Putting time2 first reverses the order, so the latest departure comes first.
                    return (time2.compareTo(time1));
                } catch (ParseException e) {
                    return 0;
                }


            }
        };
        Collections.sort(mFilteredList, cmpDesc);
        notifyDataSetChanged();

    }

    public void sortByPriceAsc() {

        Comparator<AvailableBusesDTO> cmpAsc = new Comparator<AvailableBusesDTO>() {
            // Last rounded fare of each side; kept between comparisons
            int firstFare, secondFare;

            @Override
            public int compare(AvailableBusesDTO vm1, AvailableBusesDTO vm2) {

                try {
                    final String[] firstFares = vm1.getFares().split("/");
                    final String[] secondFares = vm2.getFares().split("/");
                    // Each pass overwrites firstFare, so only the last fare in the string is
                    // compared: "450.5/600" against "500" compares 600 with 500 and puts the 500
                    // bus first.
                    for (int nFareAmount_list = 0; nFareAmount_list < firstFares.length; nFareAmount_list++) {

                        double fare = Double.parseDouble(firstFares[nFareAmount_list]);
                        firstFare = (int) Math.round(fare);


                    }

                    for (int nFareAmount_list2 = 0; nFareAmount_list2 < secondFares.length; nFareAmount_list2++) {

                        double fare = Double.parseDouble(secondFares[nFareAmount_list2]);
                        secondFare = (int) Math.round(fare);

                    }
                    // Compares rounded whole numbers, so 499.6 and 500 both become 500 and count
                    // as equal.
                    return Integer.valueOf(firstFare).compareTo(secondFare);
                } catch (NumberFormatException e) {
                    // A fare that does not parse as a number compares equal to the other bus, as
                    // an unparsable time does.
                    return 0;
                }
            }
        };

        Collections.sort(mFilteredList, cmpAsc);
        notifyDataSetChanged();
    }

    public void sortByPriceDesc() {

        Comparator<AvailableBusesDTO> cmpDesc = new Comparator<AvailableBusesDTO>() {
            // Last rounded fare of each side; kept between comparisons
            int firstFare, secondFare;

            @Override
            public int compare(AvailableBusesDTO vm1, AvailableBusesDTO vm2) {

                try {
                    final String[] firstFares = vm1.getFares().split("/");
                    final String[] secondFares = vm2.getFares().split("/");
                    for (int nFareAmount_list = 0; nFareAmount_list < firstFares.length; nFareAmount_list++) {

                        double fare = Double.parseDouble(firstFares[nFareAmount_list]);
                        firstFare = (int) Math.round(fare);


                    }

                    for (int nFareAmount_list2 = 0; nFareAmount_list2 < secondFares.length; nFareAmount_list2++) {

                        double fare = Double.parseDouble(secondFares[nFareAmount_list2]);
                        secondFare = (int) Math.round(fare);


                    }


                    // The operands are swapped relative to sortByPriceAsc, so the highest last
                    // fare comes first.
                    return Integer.valueOf(secondFare).compareTo(firstFare);
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        };

        Collections.sort(mFilteredList, cmpDesc);
        notifyDataSetChanged();
    }


    /**
     * A null list is ignored and the current rows stay; otherwise the new list is shown in its
     * given order with no sort applied, while mArrayList keeps the constructor's list.
     */
    public void refreshList(final ArrayList<AvailableBusesDTO> busesList) {
        if (busesList != null) {
            mFilteredList = busesList;
            notifyDataSetChanged();
        }
    }
}
