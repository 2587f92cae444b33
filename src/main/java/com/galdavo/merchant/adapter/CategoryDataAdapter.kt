/*
 * Binds merchant rows (CatResultModel) to the result_data layout for the list in
 * MerchantCategoryActivity. Each holder looks up its five text views and its card once, when it is
 * created. onBindViewHolder then writes the row's fields into those views with fixed labels. The
 * adapter reads the same ArrayList it was given, so the row count is whatever that list holds.
 */
package com.galdavo.merchant.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.galdavo.R
import com.galdavo.merchant.model.CatResultModel

class CategoryDataAdapter(private val context: Context,
                          val categoryList: ArrayList<CatResultModel>) :
    RecyclerView.Adapter<CategoryDataAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.result_data, parent, false)
        return MyViewHolder(context, this, v,categoryList)
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Rows with an empty name are left unbound. MerchantCategoryActivity always sets a name,
        // at least "Not Available".
        if(categoryList[position].name.isNotEmpty()) {
            holder.tvName.text = categoryList[position].name
            // Labels are added here. For example, a mobile of "Not Available" shows as "Contact
            // No. : Not Available".
            holder.tvMobile.text = "Contact No. : "+categoryList[position].mobile
            holder.tvEmail.text = "Email : "+categoryList[position].email
            holder.tvAdress.text = "Address : "+categoryList[position].address
            holder.tvPinCode.text = "Pincode : "+categoryList[position].pincode
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position
    }

    class MyViewHolder(val context: Context, val adapter: CategoryDataAdapter, v: View, val list: ArrayList<CatResultModel>) : RecyclerView.ViewHolder(v),
        View.OnClickListener {

        var tvName: TextView
        var tvEmail: TextView
        var tvMobile: TextView
        var tvAdress: TextView
        var tvPinCode: TextView
        var cardV: CardView

        /**
         * The view lookups run once per holder, so binding only sets text.
         */
        init {
            v.setOnClickListener(this)
            tvName = v.findViewById(R.id.txt_name)
            tvEmail = v.findViewById(R.id.txt_email)
            tvMobile = v.findViewById(R.id.txt_mobile)
            tvAdress = v.findViewById(R.id.textadrees)
            tvPinCode = v.findViewById(R.id.txt_pincode)
            cardV = v.findViewById(R.id.cardView)

        }

        override fun onClick(v: View) {
        }
    }
}
