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
     * Holds the same list that was passed in; nothing is copied.
     */
    private val list: List<RechargeModelSetter> = list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.rechargelist, parent, false)
        return ViewHolder(v)
    }

    /**
     * Data fields hold the text "null" when a value is missing, so they are compared with that
     * string, not with Kotlin null.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val list = list[position]
        if (list.userids == "null") {
            holder.userid.text = ""
        } else {
            holder.userid.text = list.userids
        }
        if (list.amounts == "null") {
            holder.amount.text = "No Data"
        } else {
            holder.amount.text = "\u20B9" + list.amounts
        }
        if (list.rchDate == "null") {
            holder.dateofrechage.text = "No Data"
        } else {
            holder.dateofrechage.text = list.rchDate
        }
        // The description line needs both operator and mobile; if either is missing, it shows "No
        // Data".
        if (!(list.operatorNames == "null") && !(list.mobiles == "null")) {
            holder.opearatorname.text = "Recharge of " + list.operatorNames + " " + list.mobiles
        } else {
            holder.opearatorname.text = "No Data"
        }
        if (list.status == "null") {
            holder.status.text = "No Data"
        } else {
            // Failed shows red, Success green, and anything else black; the match is
            // case-sensitive.
            try {
                val str = list.status
                holder.status.text = str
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

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var userid: TextView = itemView.findViewById(R.id.userid)

        internal var amount: TextView = itemView.findViewById(R.id.amount)

        internal var txt_mobile: TextView = itemView.findViewById(R.id.mobile)

        internal var dateofrechage: TextView = itemView.findViewById(R.id.dateofrechage)

        internal var opearatorname: TextView = itemView.findViewById(R.id.opearatorname)

        internal var status: TextView = itemView.findViewById(R.id.status)
    }
}
