/*
 * Binds each PayListItem's id and name into a pay_list_item row. A tap copies the item's id, name
 * and account type into static fields of UrlClass and only then starts PayActivity, so those
 * fields are written before the new screen starts.
 */
package com.galdavo.home.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galdavo.R
import com.galdavo.UrlClass
import com.galdavo.home.activi.PayActivity

/**
 * Lists the receivers found by PayActivity's search. A tap picks that receiver and opens
 * PayActivity again with its id filled in.
 */
class PayListAdapter(private val context: Context, private val list: ArrayList<PayListItem>) :
    RecyclerView.Adapter<PayListAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(context).inflate(R.layout.pay_list_item, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = list[position]
        holder.txtPayid.text = item.payid
        holder.txtPayname.text = item.payname
        // Set on every bind, replacing the listener of a recycled row, so each tap uses the item
        // at the position bound last.
        holder.itemView.setOnClickListener {
            UrlClass.clickedrecyclerview = item.payid
            UrlClass.setloginuserid = item.payid
            UrlClass.receiverName = item.payname
            UrlClass.receiverAccountType = item.accountType
            // NEW_TASK lets a non-Activity context start the screen; CLEAR_TOP closes every
            // activity above an existing PayActivity in the task instead of stacking a second
            // copy.
            context.startActivity(
                Intent(context, PayActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
        }
    }

    class MyViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val txtPayid: TextView = v.findViewById(R.id.txt_payid)
        val txtPayname: TextView = v.findViewById(R.id.txt_payname)
    }
}
