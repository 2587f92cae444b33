/*
 * Shows category images in a list and opens MerchantSubCategoryActivity for the tapped category.
 * onBindViewHolder loads each image with Picasso, resized to 180 by 180 pixels. The holder's click
 * handler finds its category by adapterPosition and passes the category's id and title as the
 * "cate_id" and "cate_name" extras.
 */
package com.galdavo.merchant.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.galdavo.R
import com.galdavo.home.model.OfferCategory
import com.galdavo.merchant.activity.MerchantSubCategoryActivity
import com.squareup.picasso.Picasso

class MerchantCategoryAdapter(
    private val context: Context,
    val categoryList: ArrayList<OfferCategory>
) :
    RecyclerView.Adapter<MerchantCategoryAdapter.MyViewHolder>() {
    var categoryUnSelectedIDS: ArrayList<String> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        var inflater = LayoutInflater.from(context)
        var v = inflater.inflate(R.layout.merchant_category_item, parent, false)
        return MyViewHolder(context, this, v, categoryList)
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // An empty URL skips the load, so the image view stays as the layout inflated it.
        if(categoryList[position].categoryImageUrl.isNotEmpty()) {
            Picasso.with(context).load(categoryList[position].categoryImageUrl).resize(180, 180)
                .into(holder.ivImage)
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Each position is its own view type, so a holder is reused only for the same position.
        return position
    }

    class MyViewHolder(
        val context: Context,
        val adapter: MerchantCategoryAdapter,
        v: View,
        val list: ArrayList<OfferCategory>
    ) : RecyclerView.ViewHolder(v),
        View.OnClickListener {

        var ivImage: ImageView

        init {
            v.setOnClickListener(this)
            ivImage = v.findViewById(R.id.img_category)
        }

        /**
         * adapterPosition is read at click time, so the extras follow the category currently at
         * this holder's position in the list.
         */
        override fun onClick(v: View) {
            context.startActivity(
                Intent(context, MerchantSubCategoryActivity::class.java)
                    .putExtra("cate_id", list[adapterPosition].categoryId)
                    .putExtra("cate_name", list[adapterPosition].categoryTitle))
        }


    }
}
