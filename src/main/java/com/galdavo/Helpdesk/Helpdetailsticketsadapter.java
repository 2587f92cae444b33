/*
 * Shows a ticket's message and its reply as rows in a vertical list. Each row inflates the
 * detailsticket layout, and binding copies the two texts of the ticket at that position. The
 * constructor keeps the caller's list itself, so later changes to it appear once the adapter is
 * notified.
 */
package com.galdavo.Helpdesk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.R;

import java.util.ArrayList;
import java.util.List;

public class Helpdetailsticketsadapter extends RecyclerView.Adapter<Helpdetailsticketsadapter.ViewHolder> {
    private List<ViewTicketsmodule> list;
    private Context context;
    String MID, imgurl;
    Float[] ratingvalue;

    public Helpdetailsticketsadapter(Context context, ArrayList<ViewTicketsmodule> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public Helpdetailsticketsadapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.detailsticket, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Helpdetailsticketsadapter.ViewHolder holder, int position) {
        // Only message and reply are bound; the subject the caller also sets is not shown by this
        // row.
        final ViewTicketsmodule ticket = list.get(position);
        holder.mesagedetail.setText(ticket.getMessage());
        holder.rplydetail.setText(ticket.getReply());

    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so an empty list shows no rows.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView rplydetail, mesagedetail;


        /**
         * Both text views are looked up once for each row view, so binding only sets text.
         */
        public ViewHolder(View itemView) {
            super(itemView);
           rplydetail = itemView.findViewById(R.id.rplydetail);
            mesagedetail = itemView.findViewById(R.id.mesagedetail);

        }
    }

}
