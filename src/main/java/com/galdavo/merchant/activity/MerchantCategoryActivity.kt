/*
 * Shows the merchants of one category named by the "cate_id" and "cate_name" extras, and reloads
 * them when a search query arrives. onCreate runs the first load with an empty search. onNewIntent
 * passes SearchManager.QUERY to the same getData, using the category id kept in the field. getData
 * enqueues a Retrofit call and parses the JSON reply into CatResultModel rows. It then hands the
 * rows to a new CategoryDataAdapter on the RecyclerView, or shows the server's message in a
 * dialog; the progress bar is shown at the start and hidden once the reply is handled or the call
 * fails.
 */
package com.galdavo.merchant.activity

import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galdavo.R
import com.galdavo.merchant.adapter.CategoryDataAdapter
import com.galdavo.merchant.model.CatResultModel
import com.galdavo.network.RetrofitClient
import com.galdavo.utils.CustomUtil
import com.google.gson.JsonElement
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MerchantCategoryActivity : AppCompatActivity() {

    /**
     * Holds the rows of the latest request: getData puts a new list here on each call, and
     * onResponse compares its own list against this one by identity.
     */
    lateinit var  resultList:ArrayList<CatResultModel>
    /**
     * Kept so that searches arriving through onNewIntent query the same category that onCreate
     * opened.
     */
    var categoryId=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.category_data)

        // This local shadows the field of the same name, so the next line copies it into the field
        // explicitly.
        val categoryId = intent.getStringExtra("cate_id")
        this.categoryId = categoryId

        // An empty search string asks for the whole category.
        getData("",categoryId)

        // The up arrow's press arrives as android.R.id.home in onOptionsItemSelected, which
        // finishes the activity.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val title=intent.getStringExtra("cate_name")
        supportActionBar!!.title=title
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)
        return true
    }

    override fun onNewIntent(intent: Intent?) {
        handleIntent(intent)
    }
    private fun handleIntent(intent: Intent?) {
        // The search always runs within the category kept in the field, not any category the new
        // intent might carry.
        val query = intent!!.getStringExtra(SearchManager.QUERY)
        getData(query,categoryId)
    }

    private fun getData(search: String, categoryId: String) {
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        progressBar.visibility = View.VISIBLE
        // A fresh list for every request, so a search replaces the shown rows rather than
        // appending to them; a reply to a request that a newer one has replaced is dropped.
        val rows = ArrayList<CatResultModel>()
        resultList = rows
        val apiInterface = RetrofitClient().apiClient
        val call = apiInterface.getMerchantCategoryData(search,categoryId)
        // On Android, Retrofit delivers these callbacks on the main thread, so the views can be
        // changed inside them.
        call.enqueue(object : Callback<JsonElement> {
            // A failure only hides the spinner; the RecyclerView keeps the adapter and rows from
            // the previous successful reply.
            override fun onFailure(call: Call<JsonElement>, t: Throwable) {
                val progressBar = findViewById<ProgressBar>(R.id.progressBar)
                progressBar.visibility = View.GONE
            }

            override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
                // The check uses identity (!==), not equality, because two empty lists are equal
                // but only the list made by this call counts.
                if (resultList !== rows) return
                try {
                    // A null body becomes the text "null" through Kotlin's toString. JSONObject
                    // rejects that with a JSONException, so the reply ends in the catch below.
                    val resObj = JSONObject(response.body().toString())
                    // Only status 1 builds the list; any other value is treated as an error that
                    // carries a "message".
                    val statusCode = resObj.getInt("status")
                    if (statusCode == 1)
                    {
                        val detailsArray=resObj.getJSONArray("details")

                        val Totlength=detailsArray.length()
                        for (i in 0 until Totlength)
                        {
                            // getString throws JSONException when a key is absent, which abandons
                            // the whole reply in the catch, not just this row.
                            val resultObj=detailsArray.getJSONObject(i)
                            val model=CatResultModel()

                            // Missing or literal "null" values fall back to "Not Available"
                            if(resultObj.getString("name")!="null" && resultObj.getString("name") !="")
                                model.name=resultObj.getString("name")
                            else model.name="Not Available"

                            if(resultObj.getString("email")!="null" && resultObj.getString("email") !="")
                                model.email=resultObj.getString("email")
                            else model.email="Not Available"

                            if(resultObj.getString("address")!="null" && resultObj.getString("address") !="")
                                model.address=resultObj.getString("address")
                            else model.address="Not Available"

                            if(resultObj.getString("mobile")!="null" && resultObj.getString("mobile") !="")
                                model.mobile=resultObj.getString("mobile")
                            else model.mobile="Not Available"

                            if(resultObj.getString("pincode")!="null" && resultObj.getString("pincode") !="")
                                model.pincode=resultObj.getString("pincode")
                            else model.pincode="Not Available"

                            // Adding to resultList fills rows, because onResponse has already
                            // returned if the two differ.
                            resultList.add(model)
                        }


                        // Each successful reply sets a new adapter and layout manager, which
                        // replaces whatever the RecyclerView showed before.
                        val myAdapter = CategoryDataAdapter(this@MerchantCategoryActivity, resultList)
                        val layoutManager = LinearLayoutManager(this@MerchantCategoryActivity)
                        layoutManager.orientation = RecyclerView.VERTICAL
                        val resultsView = findViewById<RecyclerView>(R.id.rcv)
                        resultsView.layoutManager = layoutManager
                        resultsView.adapter = myAdapter

                        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
                        progressBar.visibility = View.GONE

                    } else {
                        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
                        progressBar.visibility = View.GONE

                        val cs = CustomUtil()
                        // If "message" is missing, getString throws, the dialog is skipped, and
                        // control goes to the catch.
                        val msg = resObj.getString("message")
                        cs.showAlertOkDialog(this@MerchantCategoryActivity, msg)
                    }
                } catch (e: JSONException) {
                    // A malformed reply hides the spinner and is only logged; no message is shown
                    // to the user.
                    val progressBar = findViewById<ProgressBar>(R.id.progressBar)
                    progressBar.visibility = View.GONE
                    e.printStackTrace()
                }
            }
        })
    }
}
