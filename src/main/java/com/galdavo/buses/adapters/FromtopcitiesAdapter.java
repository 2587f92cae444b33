/*
 * Fills a ListView with the names of top cities, reusing row views through a ViewHolder kept in
 * each view's tag. Rows read the list given to the constructor directly. A tap passes that row's
 * Top_city_DTO to the owning SearchCityBus through getCityData.
 */
package com.galdavo.buses.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdavo.R;
import com.galdavo.buses.Buses_MainActivity;
import com.galdavo.buses.SearchCityBus;
import com.galdavo.buses.pojo.Top_city_DTO;

import java.util.ArrayList;
import java.util.List;

public class FromtopcitiesAdapter extends BaseAdapter {

    SearchCityBus mContext;
    LayoutInflater inflater;
    private List<Top_city_DTO> TopCities = null;
    /**
     * The constructor fills this with a separate copy of the list, while the count, items and rows
     * all come from TopCities, the caller's own list.
     */
    private ArrayList<Top_city_DTO> arraylist;

    public FromtopcitiesAdapter(SearchCityBus context,
                                List<Top_city_DTO> TopCitieslist) {
        mContext = context;
        this.TopCities = TopCitieslist;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<Top_city_DTO>();
        this.arraylist.addAll(TopCitieslist);
    }

    public class ViewHolder {
        TextView cityName;
        TextView country;
        TextView population;
    }

    @Override
    public int getCount() {
        return TopCities.size();
    }

    @Override
    public Top_city_DTO getItem(int position) {
        return TopCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // A row is inflated only when the ListView has none to recycle; the holder rides on the
        // view's tag, so later calls skip findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.availablelist_item, null);
            // Locate the TextView in availablelist_item.xml
            holder.cityName = (TextView) view.findViewById(R.id.location);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Set the results into TextViews
        holder.cityName.setText(TopCities.get(position).getName());

        // Listen for ListView Item Click
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // An Intent for Buses_MainActivity is built with the city id under "rank", and the
                // selected city itself is then handed to the activity's getCityData.
                Intent intent = new Intent(mContext,
                        Buses_MainActivity.class);
                intent.putExtra("rank",
                        (TopCities.get(position).getId()));

                mContext.getCityData(TopCities.get(position));


            }
        });
        return view;
    }

}
