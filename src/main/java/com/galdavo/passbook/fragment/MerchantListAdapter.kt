/*
 * Shows merchant transactions as rows of a RecyclerView. onCreateViewHolder inflates the
 * merchantlist row layout, ViewHolder looks up its four text views, and onBindViewHolder fills
 * them from the item at that position. Any field whose text is "null" is shown as "No Data", and
 * the amount gets a rupee sign in front. The adapter keeps the caller's list instance, so changes
 * to that list show only after the caller notifies the adapter.
 */
package com.galdavo.passbook.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galdavo.R
import com.galdavo.passbook.model.MerchantTransactionModule

class MerchantListAdapter(private val context: Context, private val list: ArrayList<MerchantTransactionModule>) :
    RecyclerView.Adapter<MerchantListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.merchantlist, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        val transaction = list[position]
        // This compares against the text "null", not a Kotlin null: the fragment fills these
        // fields with JSONObject.getString, which returns "null" for a JSON null.
        if (transaction.amount == "null") {
            viewHolder.amount.text = "No Data"
        } else {
            val amount = "\u20B9" + transaction.amount
            viewHolder.amount.text = amount
        }
        if (transaction.date == "null") {
            viewHolder.dateofmerchant.text = "No Data"
        } else {
            viewHolder.dateofmerchant.text = transaction.date
        }
        if (transaction.remark == "null") {
            viewHolder.merchantremark.text = "No Data"
        } else {
            viewHolder.merchantremark.text = transaction.remark
        }

        if (transaction.type == "null") {
            viewHolder.merchantstatus.text = "No Data"
        } else {
            val type = transaction.type
            viewHolder.merchantstatus.text = type
            // Only "Send" (red) and "Receive" (green) set a colour; any other type leaves the
            // row's current text colour unchanged.
            if (type == "Send") {
                viewHolder.merchantstatus.setTextColor(context.resources.getColor(R.color.red))
            } else if (type == "Receive") {
                viewHolder.merchantstatus.setTextColor(context.resources.getColor(R.color.green))
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Looks up the row's text views once when the row view is created, so binding only sets their
     * text and colour.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal var amount: TextView = itemView.findViewById(R.id.merchntamount)
        internal var merchantremark: TextView = itemView.findViewById(R.id.merchantremark)
        internal var dateofmerchant: TextView = itemView.findViewById(R.id.dateofmerchant)
        internal var merchantstatus: TextView = itemView.findViewById(R.id.merchantstatus)
    }

}
