/*
 * Lists help tickets, one row each, showing subject, date and status, and opens the details screen
 * when a row is tapped. A tap stores the row's position in the shared
 * UrlClass.positionofhelpticket field. ShowDetailsTickets later uses that number as an index into
 * its own fetch of the ticket list, since the Intent carries no ticket data.
 */
package com.galdavo.Helpdesk;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.R;
import com.galdavo.UrlClass;

import java.util.ArrayList;
import java.util.List;

public class Helpticketsadapter extends RecyclerView.Adapter<Helpticketsadapter.ViewHolder> {
    private List<ViewTicketsmodule> list;
    private Context context;
    String MID, imgurl;
    Float[] ratingvalue;

    public Helpticketsadapter(Context context, ArrayList<ViewTicketsmodule> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public Helpticketsadapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.viewtickets, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Helpticketsadapter.ViewHolder holder, int position) {
        final ViewTicketsmodule ticket = list.get(position);
        holder.subject.setText(ticket.getSubject());
        holder.helpdeskdate.setText(ticket.getDate());
        holder.helpdeskstatus.setText(ticket.getStatushelp());


        holder.layoutofhelpdesk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the field after startActivity still works. The new activity is created
                // only after this handler returns, and it reads the field later still, when its
                // network response arrives.
                context.startActivity(new Intent(context, ShowDetailsTickets.class));
                // The details screen reads the selected ticket's index from here
                UrlClass.positionofhelpticket = position;
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mId, txt_address, txt_pincode, subject,helpdeskdate,helpdeskstatus;
        ImageView merchntimg, merchntimgaddress;
        LinearLayout layoutofhelpdesk;


        public ViewHolder(View itemView) {
            super(itemView);
            layoutofhelpdesk =  itemView.findViewById(R.id.layoutofhelpdesk);
            subject = itemView.findViewById(R.id.subject);
            helpdeskdate = itemView.findViewById(R.id.helpdeskdate);
            helpdeskstatus = itemView.findViewById(R.id.helpdeskstatus);
        }
    }

}
