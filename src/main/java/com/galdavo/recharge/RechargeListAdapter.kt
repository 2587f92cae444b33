/*
 * Binds a list of recharge history records to rows of the rechargelist layout, one row per record.
 * Any field holding the literal text "null" counts as missing and is shown as a blank or as No
 * Data. The status text is also coloured according to its value.
 */
package com.galdavo.recharge

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galdavo.R

class RechargeListAdapter(
    private val context: Context,
    list: ArrayList<RechargeModelSetter>
) : RecyclerView.Adapter<RechargeListAdapter.ViewHolder>() {
    /**
     * The adapter keeps the caller's list behind a read-only List type; item count and binding
     * both read from it.
     */
    private val list: List<RechargeModelSetter> = list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.rechargelist, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        // A missing user id is shown as an empty string rather than as No Data.
        if (item.userids == "null") {
            holder.userid.text = ""
        } else {
            holder.userid.text = item.userids
        }
        if (item.amounts == "null") {
            holder.amount.text = "No Data"
        } else {
            holder.amount.text = "\u20B9" + item.amounts
        }
        if (item.rchDate == "null") {
            holder.dateofrechage.text = "No Data"
        } else {
            holder.dateofrechage.text = item.rchDate
        }
        // The operator line needs both the operator name and the mobile number and reads "Recharge
        // of", the name, a space and the number; if either is missing it shows No Data.
        if (!(item.operatorNames == "null") && !(item.mobiles == "null")) {
            holder.opearatorname.text = "Recharge of " + item.operatorNames + " " + item.mobiles
        } else {
            holder.opearatorname.text = "No Data"
        }
        if (item.status == "null") {
            holder.status.text = "No Data"
        } else {
            try {
                val str = item.status
                holder.status.text = str
                // Colour matching is exact and case-sensitive: Failed is red, Success is green,
                // and anything else is black; an exception here is swallowed, leaving the text
                // already set.
                if (str.equals("Failed")) holder.status.setTextColor(context.resources.getColor(R.color.red)) else if (str.equals(
                        "Success"
                    )
                ) holder.status.setTextColor(context.resources.getColor(R.color.green)) else holder.status.setTextColor(
                    context.resources.getColor(R.color.black)
                )
            } catch (ignored: Exception) {
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Looks up each row's views once, when the row is inflated, so binding only sets text and
     * colour.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var userid: TextView = itemView.findViewById(R.id.userid)

        internal var amount: TextView = itemView.findViewById(R.id.amount)

        internal var txt_mobile: TextView = itemView.findViewById(R.id.mobile)

        internal var dateofrechage: TextView = itemView.findViewById(R.id.dateofrechage)

        internal var opearatorname: TextView = itemView.findViewById(R.id.opearatorname)

        internal var status: TextView = itemView.findViewById(R.id.status)
    }
}
