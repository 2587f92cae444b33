/*
 * Shows a list of recharge plans in a RecyclerView, one row per RechargeModelSetter, with its
 * amount, talktime, validity, type and long description. onCreateViewHolder inflates a row,
 * ViewHolder looks up its views once, and onBindViewHolder fills them and sets a click listener.
 * Tapping a row copies the shown amount and description into the views held by StaticRecyclerView,
 * hides the plan list and shows the recharge layout in its place.
 */
package com.galdavo.recharge

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galdavo.R
import com.galdavo.recharge.RechargeActivity.StaticRecyclerView

class RechargePlanListAdapter(private val context: Context, list: ArrayList<RechargeModelSetter>) :
    RecyclerView.Adapter<RechargePlanListAdapter.ViewHolder>() {


    /**
     * The constructor's list is kept behind the read-only List interface, so this adapter never
     * changes it; getItemCount and onBindViewHolder both read this same list.
     */
    private val list: List<RechargeModelSetter> = list


    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        // Passing viewGroup with attachToRoot false applies the parent's layout parameters to the
        // row but leaves adding the row to RecyclerView.
        val view = LayoutInflater.from(context).inflate(R.layout.recharge_plan_list_item,
            viewGroup, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var selcetdplan : LinearLayout
        internal var talktimeofrecharge : TextView
        internal var validityofrecharge : TextView
        internal var typeofrecharge : TextView
        internal var chargeofrecharge : TextView
        internal var longdesc : TextView

        /**
         * The lookups run once per holder, so a recycled row is rebound without searching its view
         * tree again.
         */
        init {
            selcetdplan = itemView.findViewById(R.id.selcetdplan)
            talktimeofrecharge = itemView.findViewById(R.id.talktimeofrecharge)
            validityofrecharge = itemView.findViewById(R.id.validityofrecharge)
            typeofrecharge = itemView.findViewById(R.id.typeofrecharge)
            chargeofrecharge = itemView.findViewById(R.id.chargeofrecharge)
            longdesc = itemView.findViewById(R.id.longdesc)

        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        val modelsetter: RechargeModelSetter = list[i]

        viewHolder.chargeofrecharge.setText(modelsetter.getRecharge_amount())
        viewHolder.talktimeofrecharge.setText(modelsetter.getRecharge_talktime())
        viewHolder.validityofrecharge.setText(modelsetter.getRecharge_validity())
        viewHolder.typeofrecharge.setText(modelsetter.getRecharge_type())
        viewHolder.longdesc.setText(modelsetter.getRecharge_long_desc())

        // The listener is replaced on every bind, so a recycled row acts on the plan it shows now.
        viewHolder.selcetdplan.setOnClickListener(object : View.OnClickListener {
            override fun onClick(controlView: View?) {
                // Values are read back from the displayed TextViews rather than from modelsetter.
                val amount = viewHolder.chargeofrecharge.getText().toString()
                val desc = viewHolder.longdesc.getText().toString()
                // A safe call skips a field that is null, but the two lines after use !!, so
                // rechargeplans and visiblerechargelayout must already be set or the tap throws
                // NullPointerException.
                StaticRecyclerView.edt_amount?.setText(amount.trim())
                StaticRecyclerView.fullplaninfo?.setText(desc.trim())
                Log.d("AAAAMMM", amount.trim())
                StaticRecyclerView.rechargeplans!!.setVisibility(View.GONE)
                StaticRecyclerView.visiblerechargelayout!!.setVisibility(View.VISIBLE)
            }
        })
    }


    override fun getItemCount(): Int {
        return list.size
    }
}
