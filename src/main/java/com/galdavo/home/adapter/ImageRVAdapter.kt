/*
 * Shows a list of image URLs in a RecyclerView, with Picasso loading each URL into the image view
 * of an image_view layout. Returning the position as the view type gives every row its own holder,
 * so holders are not reused across positions. Each holder looks up its image and card views once,
 * when it is created.
 */
package com.galdavo.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.galdavo.R
import com.squareup.picasso.Picasso

class ImageRVAdapter(
    val adapter: BannerPagerAdapter,
    val context: Context,
    val list: ArrayList<String>
) : RecyclerView.Adapter<ImageRVAdapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflate: View =
            LayoutInflater.from(context).inflate(R.layout.image_view, parent, false)
        return MyViewHolder(inflate)

    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // No placeholder or error image is set, so the view stays blank until the URL loads or if
        // loading fails.
        Picasso.with(context).load(list.get(position)).into(holder.ivImage);


    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(
        view
    ) {
        lateinit var ivImage: ImageView
        lateinit var cardView: CardView

        init {
             ivImage = view.findViewById(R.id.image)
              cardView = itemView.findViewById(R.id.card_view);
        }
    }
}
