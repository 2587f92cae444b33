/*
 * Binds merchant rows to the style_my_merchants layout, one per MerchantListmodule, showing the
 * merchant's id, name, category and subcategory. It only displays data: rows have no click
 * handling, and the list is the caller's object, used by reference.
 */
package com.galdavo.merchant;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.Module.MerchantListmodule;
import com.galdavo.R;

import java.util.ArrayList;

class MymerchantListAdapter extends RecyclerView.Adapter<MymerchantListAdapter.ViewHolder> {
    private Activity activity;
    private ArrayList<MerchantListmodule> list;
    String imgurl;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.style_my_merchants, parent, false);
        return new ViewHolder(itemView);
    }

    public MymerchantListAdapter(Activity activity, ArrayList<MerchantListmodule> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Only four fields are set; the module's other fields are not shown by this adapter.
        final MerchantListmodule listmodule = list.get(position);
        holder.mymerchantid.setText(listmodule.getMerchantid());
        holder.mymerchantsname.setText(listmodule.getMerchantname());
        holder.mymerchantcat.setText(listmodule.getCatname());
        holder.mymerchantsubcat.setText(listmodule.getSubcatname());
    }

    @Override
    public int getItemCount() {
        // The row count follows the caller's list, so notifyDataSetChanged picks up items added to
        // it.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView histryflightnames,mymerchantid,mymerchantsname,mymerchantcat,mymerchantsubcat;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mymerchantid = itemView.findViewById(R.id.mymerchantid);
            mymerchantsname= itemView.findViewById(R.id.mymerchantsname);
            mymerchantcat= itemView.findViewById(R.id.mymerchantcat);
            mymerchantsubcat= itemView.findViewById(R.id.mymerchantsubcat);

        }
    }
}
