/*
 * Shows a list of TransactionModel entries as RecyclerView rows with remark, name, date, an amount
 * label and a direction icon. onCreateViewHolder inflates one row and MyViewHolder looks up its
 * views once. onBindViewHolder then fills those cached views from the entry at the position, and
 * getItemCount gives the list size.
 */
package com.galdavo.passbook.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galdavo.R
import com.galdavo.passbook.model.TransactionModel

class TransactionAdapter(val activity: Activity, val historyList: ArrayList<TransactionModel>) : RecyclerView.Adapter<TransactionAdapter.MyViewHolder>() {

    /**
     * The activity and historyList arguments are accepted but not kept; only the five looked-up
     * views are stored.
     */
    class MyViewHolder(view: View, activity: Activity, historyList: ArrayList<TransactionModel>) : RecyclerView.ViewHolder(view) {
        var transferredName: TextView = view.findViewById(R.id.txt_transferred_to)
        var creditDebitAmt: TextView = view.findViewById(R.id.txt_amount)
        var date: TextView = view.findViewById(R.id.txt_date_time)
        var remark: TextView = view.findViewById(R.id.txt_remark)
        var type: ImageView = view.findViewById(R.id.add)
     }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(activity)
            .inflate(R.layout.transation_item, viewGroup, false)
        return MyViewHolder(itemView, activity, historyList)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.remark.text=historyList[position].remark
        holder.transferredName.text=historyList[position].transferredName
        holder.date.text=historyList[position].date
       // An empty amount still shows the currency code, followed by a trailing space and no
       // number.
       if (historyList[position].amount.equals(""))
       {
           holder.creditDebitAmt.text=activity.getString(R.string.currency_code)+" "

       }
        else
       {
           // The case-sensitive remark keywords pick the unit. For example, remark "Referred
           // friend" with amount "50" gives "50 Points", while any other remark gives the currency
           // code, a space and then "50".
           if(historyList[position].remark.contains("Referred")|| historyList[position].remark.contains("Advertise")||historyList[position].remark.contains("Convert")) {
               holder.creditDebitAmt.text=historyList[position].amount+" Points"

           } else {
               holder.creditDebitAmt.text=activity.getString(R.string.currency_code)+" "+
                       historyList[position].amount
           }
       }
       // Recycled rows keep their earlier state, so every branch sets visibility itself. Only an
       // exact "Receive" or "Send" shows an icon. Any other type gets INVISIBLE, which keeps the
       // icon's space in the row.
       if (historyList[position].type.equals("Receive"))
        {
            holder.type.visibility=View.VISIBLE
            holder.type.setImageResource(R.drawable.ic_add_green_24dp)

        }
     else  if (historyList[position].type.equals("Send"))
            {
               holder.type.visibility=View.VISIBLE
               holder.type.setImageResource(R.drawable.ic_remove_black_24dp)
            }
      else
           holder.type.visibility=View.INVISIBLE

    }

    override fun getItemCount(): Int = historyList.size
}
