/*
 * Binds approval-order rows to the aprove_my_merchants layout, one per MerchantListmodule in the
 * caller's list. Tapping a row's approvelayut opens UserOrderAprove, passing the order and
 * customer fields as string extras read back from that row's TextViews. Before starting it, the
 * click also stores the row's pos value in the static UrlClass.IPOSITION.
 */
package com.galdavo.merchant;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.Module.MerchantListmodule;
import com.galdavo.R;
import com.galdavo.UrlClass;
import com.galdavo.merchant.activity.UserOrderAprove;

import java.util.ArrayList;

public class MymerchantAproveListAdapter extends RecyclerView.Adapter<MymerchantAproveListAdapter.ViewHolder> {
    private Activity activity;
    /**
     * Held by reference, so changes the caller makes to this list show after notifyDataSetChanged.
     */
    private ArrayList<MerchantListmodule> list;
    String imgurl;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.aprove_my_merchants, parent, false);
        return new ViewHolder(itemView);
    }

    public MymerchantAproveListAdapter(Activity activity, ArrayList<MerchantListmodule> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final MerchantListmodule listmodule = list.get(position);
        holder.orderidaprove.setText(listmodule.getOrderidofuser());
        // Status and date are shown with label prefixes, and the click handler reads the text
        // back, so the extras carry the prefixes too. For example, status "Pending" is sent as
        // "Status :Pending".
        holder.statusaprove.setText("Status :"+listmodule.getStatuzofuser());
        holder.dateaprove.setText("Date :"+listmodule.getOrderdateofuser());
        holder.useridaprove.setText(listmodule.getUserId());
        holder.ordernameaprove.setText(listmodule.getUserName());
        holder.UsermobileNo.setText(listmodule.getUsermobileNo());
        // pos is written as text so the click handler can read it back; a pos of 3 shows "3" and
        // sets UrlClass.IPOSITION to 3.
        holder.positionumber.setText(""+listmodule.getPos());
        holder.orderuseraddress.setText(listmodule.getUseraddress());
        // The listener reads the holder's views at click time, so it sends whatever that holder
        // currently displays, even after it has been rebound to another row.
        holder.approvelayut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, UserOrderAprove.class);
                // Each value is trimmed, so leading or trailing spaces from the server are not
                // passed on.
                intent.putExtra("OrderId", holder.orderidaprove.getText().toString().trim());
                intent.putExtra("Status", holder.statusaprove.getText().toString().trim());
                intent.putExtra("Date", holder.dateaprove.getText().toString().trim());
                intent.putExtra("UserId", holder.useridaprove.getText().toString().trim());
                intent.putExtra("UserName", holder.ordernameaprove.getText().toString().trim());
                intent.putExtra("UserContact", holder.UsermobileNo.getText().toString().trim());
                intent.putExtra("UserAddress", holder.orderuseraddress.getText().toString().trim());
                // parseInt gets the integer text written into positionumber in onBindViewHolder.
                UrlClass.IPOSITION=Integer.parseInt(holder.positionumber.getText().toString().trim());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each row view once per inflated item, so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView UsermobileNo,ordernameaprove,orderidaprove,statusaprove,dateaprove,useridaprove,positionumber,orderuseraddress;
        LinearLayout approvelayut;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            UsermobileNo= itemView.findViewById(R.id.ordercontactaprove);
            ordernameaprove= itemView.findViewById(R.id.ordernameaprove);
            statusaprove= itemView.findViewById(R.id.statusaprove);
            orderidaprove= itemView.findViewById(R.id.orderidaprove);
            dateaprove= itemView.findViewById(R.id.dateaprove);
            positionumber= itemView.findViewById(R.id.positionumber);
            useridaprove= itemView.findViewById(R.id.useridaprove);
            orderuseraddress= itemView.findViewById(R.id.orderuseraddress);
            approvelayut= itemView.findViewById(R.id.approvelayut);
        }
    }
}
