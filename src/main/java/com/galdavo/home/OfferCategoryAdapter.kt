/*
 * Shows category images in a RecyclerView and turns a tap on each into the start of a service
 * screen. The adapter gets a list of drawable resource ids. Binding decodes each id into the image
 * view and attaches a click listener keyed on the bound position. Every index except 5 calls
 * DeviceLoginStatus.getLoginStatus before starting its activity. A separate helper asks the
 * package manager whether a given package is installed.
 */
package com.galdavo.home

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.galdavo.Electricity.ElectricityAPi
import com.galdavo.Gas.GasActivity
import com.galdavo.Insurance.InsuranceActivity
import com.galdavo.R
import com.galdavo.Water.WaterActivity
import com.galdavo.buses.Buses_MainActivity
import com.galdavo.flights.Flights_Search_Activity
import com.galdavo.hotels.HotelSearchActivity
import com.galdavo.recharge.DTHRechargeActivity
import com.galdavo.recharge.RechargeActivity

/**
 * categoryList holds drawable resource ids, and its order decides both the image and the screen
 * each cell opens.
 */
class OfferCategoryAdapter(
    private val context: Context,
    val categoryList: ArrayList<Int>
) :
    RecyclerView.Adapter<OfferCategoryAdapter.MyViewHolder>() {
    var categoryUnSelectedIDS = ArrayList<String>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView: View =
            LayoutInflater.from(context).inflate(R.layout.category_item, parent, false)
        return MyViewHolder(context, this, itemView, categoryList)
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returning the position makes every item its own view type, so a holder bound at one index is
     * never reused at another.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // The resource set here is replaced at once by the bitmap decoded below, which is
        // requested at 65 by 65.
        holder.ivImage.setImageResource(categoryList[position])
        holder.ivImage.setImageBitmap(
            ImageNicer.decodeSampledBitmapFromResource(
                context.resources,
                categoryList[position], 65, 65
            )

        )

        // The action depends only on the index, not on the drawable there: 0 recharge, 1 flights,
        // 2 buses, 3 electricity, 4 hotels, 5 DTH, 6 water, 7 insurance, 8 gas. Index 9 and above
        // does nothing, so reordering categoryList changes where each image leads.
        holder.ivImage.setOnClickListener(object : View.OnClickListener {
            // position is the value captured at bind time, and it still matches this holder
            // because each index has its own view type, unless categoryList changes without a
            // rebind.
            override fun onClick(view: View?) {
                if (position == 0) {
                    DeviceLoginStatus.getLoginStatus(context)
                    context.startActivity(Intent(context, RechargeActivity::class.java))
                }
                if (position == 1) {
                    DeviceLoginStatus.getLoginStatus(context)
                    context.startActivity(Intent(context, Flights_Search_Activity::class.java))
                }
                if (position == 2) {
                    DeviceLoginStatus.getLoginStatus(context)
                    context.startActivity(Intent(context, Buses_MainActivity::class.java))

                }
                if (position == 3) {
                    DeviceLoginStatus.getLoginStatus(context)
                    context.startActivity(Intent(context, ElectricityAPi::class.java))

                }
                if (position == 4) {
                    DeviceLoginStatus.getLoginStatus(context)
                    context.startActivity(Intent(context, HotelSearchActivity::class.java))
                }
                if (position == 5) {
                    context.startActivity(Intent(context, DTHRechargeActivity::class.java))
                }
                if (position == 6) {
                    DeviceLoginStatus.getLoginStatus(context)
                    context.startActivity(Intent(context, WaterActivity::class.java))
                }
                if (position == 7) {
                    DeviceLoginStatus.getLoginStatus(context)
                    context.startActivity(Intent(context, InsuranceActivity::class.java))
                }
                if (position == 8) {
                    DeviceLoginStatus.getLoginStatus(context)
                    context.startActivity(Intent(context, GasActivity::class.java))
                }

            }
        })

    }

    class MyViewHolder(
        val context: Context,
        val adapter: OfferCategoryAdapter,
        v: View,
        val list: ArrayList<Int>
    ) :
        RecyclerView.ViewHolder(v), View.OnClickListener {
        override fun onClick(v: View?) {
            TODO("not implemented")
        }

        /**
         * Looked up once, when the holder is created.
         */
        var ivImage: ImageView = v.findViewById(R.id.img_category)

    }

    /**
     * Returns true when getPackageInfo finds package s and false when it throws
     * NameNotFoundException; the declared type is Any, so callers must cast the result to Boolean.
     */
    fun appInstalledOrNot(s: String): Any {
        val packageManager = context.packageManager
        return try {
            packageManager.getPackageInfo(s, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    }
}
