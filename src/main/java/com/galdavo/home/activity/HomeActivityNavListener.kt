/*
 * Turns a tap on the home activity's navigation drawer into an action, all through
 * onNavigationItemSelected. Depending on the item id it swaps the fragment in frame_container,
 * starts another activity, opens a companion app or its store page, or builds a dialog whose
 * buttons are handled by separate listener classes. Most branches first call
 * DeviceLoginStatus.getLoginStatus, and many write the static UrlClass.flags before acting. Shared
 * state lives on the activity (fragment, clicks, sharedPreferences) and in UrlClass (flags,
 * linkid), so each branch's effect depends on what other code has left there.
 */
package com.galdavo.home.activity

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.galdavo.R
import com.galdavo.UrlClass
import com.galdavo.account.AccountFragment
import com.galdavo.common.My_Trips_Activity
import com.galdavo.home.DeviceLoginStatus
import com.galdavo.home.fragment.HomeFragment
import com.galdavo.mall.MallFragment
import com.galdavo.merchant.AddProductMerchant
import com.galdavo.merchant.MerchantAproveActivity
import com.galdavo.merchant.activity.MyOrderList
import com.galdavo.merchant.activity.UploadImagebyMerchant
import com.galdavo.merchant.fragment.MerchantHomeFragment
import com.galdavo.passbook.fragment.PassbookFragment
import com.galdavo.register.RegisterActivity
import com.galdavo.utils.CustomUtil
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputLayout

import kotlin.jvm.internal.Ref

/**
 * Holds only the hosting activity and reads and writes its public members, so it must be created
 * with a HomeActivity whose views and fields are already set up.
 */
class HomeActivityNavListener internal constructor(internal val activity: HomeActivity) :
    NavigationView.OnNavigationItemSelectedListener {

    // Looked up on every use, the drawer of the hosting activity
    private val drawer_layout: DrawerLayout
        get() = activity.findViewById(R.id.drawer_layout)

    /**
     * Uses the framework rule that returning true shows the item as selected. Most branches return
     * true. The link-id branches return false, as do unknown ids. The service-charge and
     * change-password branches have no return of their own and reach the final return false.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        Log.e(activity.TAG, "Item Clicked Name:$item")
        when (item.itemId) {
            R.id.navigation_games -> {

                // Runs before the package check, so the login-status call happens whether the game
                // is installed or not.
                DeviceLoginStatus.getLoginStatus(activity)
                val gamePackage = "com.asplbigdreams.game"
                // The result is cast to Boolean. When it is true, an explicit ACTION_SEND carries
                // the stored user id as plain text to the game. Otherwise a toast is shown and the
                // store page for the same package is opened.
                if (activity.appInstalledOrNot(gamePackage) as Boolean) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(Intent.EXTRA_TEXT, activity.sharedPreferences.getUserId())
                    intent.type = "text/plain"
                    // setPackage limits delivery to this one package, so the system shows no share
                    // chooser and only that app can receive the user id.
                    intent.setPackage(gamePackage)
                    activity.startActivity(intent)
                } else {
                    Toast.makeText(
                        activity,
                        "Please Install BTM Bubble Shooter Application !",
                        Toast.LENGTH_SHORT
                    ).show()
                    val appPackageName =
                        "com.asplbigdreams.game"
                    // ACTION_VIEW on an https store URL is handled by whatever app claims it. If
                    // none does, startActivity throws ActivityNotFoundException.
                    val playStoreintent = Intent(Intent.ACTION_VIEW)
                    playStoreintent.data = Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    activity.startActivity(playStoreintent)
                }
                // Runs after either the send or the store path, so the drawer closes in both
                // cases.
                drawer_layout.closeDrawer(GravityCompat.START)
                return true
            }
            R.id.navigation_addmerchant -> {
                DeviceLoginStatus.getLoginStatus(activity)
                // Writes the shared static flag before RegisterActivity starts, so that activity
                // sees "1" from its first lifecycle call.
                UrlClass.flags = "1"
                activity.startActivity(Intent(activity, RegisterActivity::class.java))
                drawer_layout.closeDrawer(GravityCompat.START)
                return true
            }
            R.id.navigation_addservicecharge -> {
                // Records on the activity which drawer action opened the dialog below.
                activity.clicks = "ServiceCharge"
                val factory = activity.layoutInflater
                // Inflated with a null parent, so any layout params on the XML root are ignored.
                // The view belongs only to the dialog built below.
                val myView: View = factory.inflate(R.layout.servicechargeslayout, null)
                val freecharge: RadioButton = myView.findViewById(R.id.freecharge)
                val charges: RadioButton = myView.findViewById(R.id.servicecharge)
                val radioServiceCharge: RadioGroup = myView.findViewById(R.id.serviceradiogrp)
                val serviceched: EditText = myView.findViewById(R.id.chargesyext)
                val updatecharges: Button = myView.findViewById(R.id.updatecharges)
                // Shared between the check listener and the save listener
                val serCharges = Ref.ObjectRef<String>()
                // Initialized so the shared element is non-null before either listener can read
                // it.
                serCharges.element = ""
                // The check listener gets both radio buttons, the amount field and the shared
                // reference, so a radio change can update the value the save listener later reads.
                radioServiceCharge.setOnCheckedChangeListener(ServiceChargeCheckListener(freecharge, serCharges, serviceched, charges))
                // Receives this navigation listener rather than the activity, plus the amount
                // field and the same shared reference set up above.
                updatecharges.setOnClickListener(ServiceChargeSaveListener(this,serviceched,serCharges))
                val alertDialog: AlertDialog.Builder = AlertDialog.Builder(activity)
                alertDialog.setTitle("Please Confirm ")
                alertDialog.setView(myView)
                // Uses the framework AlertDialog with no positive or negative buttons. The
                // inflated update button is its only action control. The branch does not close the
                // drawer.
                val dialog: AlertDialog = alertDialog.create()
                dialog.show()
            }
            R.id.navigation_blockinger -> {
                DeviceLoginStatus.getLoginStatus(activity)
                // Same install-or-store pattern as the games branch, with the package written
                // inline in each of the three places.
                if (activity.appInstalledOrNot("com.btm_blockinger") as Boolean) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(Intent.EXTRA_TEXT, activity.sharedPreferences.getUserId())
                    intent.type = "text/plain"
                    intent.setPackage("com.btm_blockinger")
                    activity.startActivity(intent)
                } else {
                    Toast.makeText(activity, "Please Install BTM-Blockinger Application !", Toast.LENGTH_SHORT).show()
                    val appPackageName =
                        "com.btm_blockinger"
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    activity.startActivity(intent)
                }
                drawer_layout.closeDrawer(GravityCompat.START)
                return true
            }
            R.id.navigation_solitaire -> {
                DeviceLoginStatus.getLoginStatus(activity)
                val gamePackage = "com.btm.btm_solitaire"
                // Same pattern as the first game branch: send the user id if installed, otherwise
                // toast and open the store page.
                if (activity.appInstalledOrNot(gamePackage) as Boolean) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(Intent.EXTRA_TEXT, activity.sharedPreferences.getUserId())
                    intent.type = "text/plain"
                    intent.setPackage(gamePackage)
                    activity.startActivity(intent)
                } else {
                    Toast.makeText(
                        activity,
                        "Please Install BTM Solitaire Application !",
                        Toast.LENGTH_SHORT
                    ).show()
                    val appPackageName =
                        "com.btm.btm_solitaire"
                    val playStoreintent = Intent(Intent.ACTION_VIEW)
                    playStoreintent.data = Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    activity.startActivity(playStoreintent)
                }
                drawer_layout.closeDrawer(GravityCompat.START)
                return true
            }
            R.id.navigation_rectangularmax -> {
                DeviceLoginStatus.getLoginStatus(activity)
                val gamePackage = "com.company.btmrectangularmax"
                // Same pattern again for a third package.
                if (activity.appInstalledOrNot(gamePackage) as Boolean) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(Intent.EXTRA_TEXT, activity.sharedPreferences.getUserId())
                    intent.type = "text/plain"
                    intent.setPackage(gamePackage)
                    activity.startActivity(intent)
                } else {
                    Toast.makeText(
                        activity,
                        "Please Install Rectangular Max Application !",
                        Toast.LENGTH_SHORT
                    ).show()
                    val appPackageName =
                        "com.company.btmrectangularmax"
                    val playStoreintent = Intent(Intent.ACTION_VIEW)
                    playStoreintent.data = Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    activity.startActivity(playStoreintent)
                }
                drawer_layout.closeDrawer(GravityCompat.START)
                return true
            }
            R.id.navigation_home -> {
                DeviceLoginStatus.getLoginStatus(activity)
                // This is the only branch that writes "0" unconditionally before swapping
                // fragments. The other fragment branches write "1".
                UrlClass.flags = "0"
                // The new fragment is also kept on the activity, so later code reading
                // activity.fragment sees the one just committed.
                activity.fragment = HomeFragment()
                if (activity.fragment != null) {
                    val fragmentManager = activity.supportFragmentManager
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    fragmentTransaction.replace(R.id.frame_container, (activity.fragment)!!)
                    // commit() is asynchronous, so the replace is applied on a later main-thread
                    // pass, not before this method returns.
                    fragmentTransaction.commit()
                }
                val navigation: BottomNavigationView = activity.findViewById(R.id.bottom_navigation_view)
                // Keeps the bottom bar in step with the drawer choice. Per the material library,
                // setting selectedItemId also notifies any selection listener registered on that
                // bar.
                navigation.selectedItemId = R.id.navigation_home
                drawer_layout.closeDrawer(GravityCompat.START)
                return true
            }
            R.id.navigation_merchant -> {
                DeviceLoginStatus.getLoginStatus(activity)
                UrlClass.flags = "1"
                // Replaces the content with the merchant home screen and leaves the bottom bar
                // selection unchanged.
                activity.fragment = MerchantHomeFragment()
                if (activity.fragment != null) {
                    val fragmentManager = activity.supportFragmentManager
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    fragmentTransaction.replace(R.id.frame_container, (activity.fragment)!!)
                    fragmentTransaction.commit()
                } else {
                    UrlClass.flags = "0"
                }
                drawer_layout.closeDrawer(GravityCompat.START)
                return true
            }
            R.id.navigation_brh -> {
                DeviceLoginStatus.getLoginStatus(activity)
                activity.fragment = MallFragment()
                // The target URL travels as the "url" argument. It is set before the transaction,
                // because arguments cannot be changed once the fragment's state is saved.
                val bundle = Bundle()
                bundle.putString("url", "https://www.trips.example")
                (activity.fragment)!!.arguments = bundle
                if (activity.fragment != null) {
                    // In this branch the flag is written only on the path that commits. In the
                    // mall branch below, it is written before the bundle.
                    UrlClass.flags = "1"
                    val fragmentManager = activity.supportFragmentManager
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    fragmentTransaction.replace(R.id.frame_container, (activity.fragment)!!)
                    fragmentTransaction.commit()
                } else {
                    UrlClass.flags = "0"
                }
                drawer_layout.closeDrawer(GravityCompat.START)
                return true
            }
            R.id.navigation_mall -> {
                DeviceLoginStatus.getLoginStatus(activity)
                activity.fragment = MallFragment()
                UrlClass.flags = "1"
                val bundle = Bundle()
                // Same MallFragment class as the branch above, with a different "url" argument.
                // Each tap creates a fresh instance.
                bundle.putString("url", "http://www.shop.example")
                (activity.fragment)!!.arguments = bundle
                if (activity.fragment != null) {
                    val fragmentManager = activity.supportFragmentManager
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    fragmentTransaction.replace(R.id.frame_container, (activity.fragment)!!)
                    fragmentTransaction.commit()
                } else {
                    UrlClass.flags = "0"
                }
                drawer_layout.closeDrawer(GravityCompat.START)
                return true
            }
            R.id.navigation_profile -> {
                DeviceLoginStatus.getLoginStatus(activity)
                UrlClass.flags = "1"
                // Replaces the content with the account screen. The bottom bar is not updated
                // here.
                activity.fragment = AccountFragment()
                if (activity.fragment != null) {
                    val fragmentManager = activity.supportFragmentManager
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    fragmentTransaction.replace(R.id.frame_container, (activity.fragment)!!)
                    fragmentTransaction.commit()
                }
                drawer_layout.closeDrawer(GravityCompat.START)
                return true
            }
            R.id.navigation_transaction -> {
                DeviceLoginStatus.getLoginStatus(activity)
                UrlClass.flags = "1"
                // Replaces the content with the passbook screen, following the same
                // replace-then-close order as the other fragment branches.
                activity.fragment = PassbookFragment()
                if (activity.fragment != null) {
                    val fragmentManager = activity.supportFragmentManager
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    fragmentTransaction.replace(R.id.frame_container, (activity.fragment)!!)
                    fragmentTransaction.commit()
                }
                drawer_layout.closeDrawer(GravityCompat.START)
                return true
            }
            R.id.navigation_change_password -> {
                DeviceLoginStatus.getLoginStatus(activity)
                // The drawer is closed before the dialog is built, so the dialog appears over the
                // content and not over the open drawer.
                drawer_layout.closeDrawer(GravityCompat.START)
                val alert: AppCompatAlertDialog.Builder = AppCompatAlertDialog.Builder(activity)
                alert.setTitle("Change Password")
                // Cancelable, so back or an outside touch dismisses the dialog without running the
                // OK listener.
                alert.setCancelable(true)
                val inflater = activity.layoutInflater
                val myView: View = inflater.inflate(R.layout.changepassword, null)
                val oldpass: EditText = myView.findViewById(R.id.oldpassword)
                val newpass: EditText = myView.findViewById(R.id.newpassword)
                val changepassword: Button = myView.findViewById(R.id.changepasswordofuser)
                alert.setView(myView)
                // The OK listener gets both password fields and the builder. Framework dialog
                // buttons dismiss the dialog after their listener returns.
                alert.setPositiveButton(android.R.string.ok, ChangePasswordClickListener(activity,newpass,oldpass,alert))
                // show() on the builder creates and displays the dialog in one step.
                alert.show()
            }
            R.id.navigation_faq -> {
                // Shows a plain dialog only. There is no login-status call and the drawer stays
                // open.
                CustomUtil().showAlertOkDialog(activity, "Coming Soon")
                return true
            }
            R.id.navigation_link_id -> {
                DeviceLoginStatus.getLoginStatus(activity)
                drawer_layout.closeDrawer(GravityCompat.START)
                // The link dialog opens only while no linked id is stored. Otherwise a long toast
                // shows the stored id appended to the message.
                if (UrlClass.linkid == "") {
                    val alert: AppCompatAlertDialog.Builder = AppCompatAlertDialog.Builder(activity)
                    alert.setTitle("Link Your ID")
                    // Non-cancelable, so back and outside touches are ignored and only OK or
                    // Cancel close the dialog.
                    alert.setCancelable(false)
                    val inflater = activity.layoutInflater
                    val myView: View = inflater.inflate(R.layout.text_inpu_password, null)
                    val input = myView.findViewById<EditText>(R.id.input)
                    val otpfrlinkid = myView.findViewById<EditText>(R.id.otpfrlinkid)
                    val textlyoutotp = myView.findViewById<TextInputLayout>(R.id.textlyoutotp)
                    val sendotpfrlinkid = myView.findViewById<Button>(R.id.sendotpfrlinkid)
                    alert.setView(myView)
                    // The send button's listener receives the id field, the button itself and the
                    // OTP input layout, so it can act on all three after a send.
                    sendotpfrlinkid.setOnClickListener(SendOtpClickListener(activity,input,sendotpfrlinkid,textlyoutotp))
                    // OK hands both the id field and the OTP field to the verify listener. Cancel
                    // uses the shared CancelDialogListener object.
                    alert.setPositiveButton(android.R.string.ok, OtpVerifyClickListener(activity,input,otpfrlinkid))
                    alert.setNegativeButton(android.R.string.cancel, CancelDialogListener)
                    alert.show()
                } else {
                    Toast.makeText(
                        activity,
                        "Referral Id Already Registered" + UrlClass.linkid,
                        Toast.LENGTH_LONG
                    ).show()
                }
                // Returns false on both paths, so this item is never shown as the selected drawer
                // entry.
                return false
            }
            R.id.navigation_merchantpdc_id -> {
                DeviceLoginStatus.getLoginStatus(activity)
                drawer_layout.closeDrawer(GravityCompat.START)
                // Checks the same UrlClass.linkid and inflates the same layout as the link-id
                // branch above, so one stored id suppresses both dialogs.
                if (UrlClass.linkid == "") {
                    val alert: AppCompatAlertDialog.Builder = AppCompatAlertDialog.Builder(activity)
                    alert.setTitle("Link Your Merchant ID")
                    alert.setCancelable(false)
                    val inflater = activity.layoutInflater
                    val myView: View = inflater.inflate(R.layout.text_inpu_password, null)
                    val input = myView.findViewById<EditText>(R.id.input)
                    val otpfrlinkid = myView.findViewById<EditText>(R.id.otpfrlinkid)
                    val textlyoutotp = myView.findViewById<TextInputLayout>(R.id.textlyoutotp)
                    val sendotpfrlinkid = myView.findViewById<Button>(R.id.sendotpfrlinkid)
                    alert.setView(myView)
                    // Unlike the link-id branch, these listeners receive this navigation listener
                    // instead of the activity.
                    sendotpfrlinkid.setOnClickListener(MerchantPdcSendOtpListener(this,input,sendotpfrlinkid,textlyoutotp))
                    alert.setPositiveButton(android.R.string.ok, MerchantPdcPositiveListener(this,input,otpfrlinkid))
                    alert.setNegativeButton(android.R.string.cancel, CancelDialogListener)
                    alert.show()
                } else {
                    Toast.makeText(
                        activity,
                        "Referral Id Already Registered" + UrlClass.linkid,
                        Toast.LENGTH_LONG
                    ).show()
                }
                // Also returns false on both paths, like the link-id branch.
                return false
            }
            R.id.navigation_merchant_addproduct -> {
                DeviceLoginStatus.getLoginStatus(activity)
                UrlClass.flags = "1"
                // Starts the product-adding screen on top of this activity. The flag is written
                // first, as in the other merchant launches.
                activity.startActivity(Intent(activity, AddProductMerchant::class.java))
                drawer_layout.closeDrawer(GravityCompat.START)
                return true
            }
            R.id.navigation_myorders -> {
                DeviceLoginStatus.getLoginStatus(activity)
                UrlClass.flags = "1"
                // Opens the order list with the same flag, launch and close order as the branch
                // above.
                activity.startActivity(Intent(activity, MyOrderList::class.java))
                drawer_layout.closeDrawer(GravityCompat.START)
                return true
            }
            R.id.navigation_myuserorders -> {
                DeviceLoginStatus.getLoginStatus(activity)
                UrlClass.flags = "1"
                // Opens the approval screen using the same sequence as the order list.
                activity.startActivity(Intent(activity, MerchantAproveActivity::class.java))
                drawer_layout.closeDrawer(GravityCompat.START)
                return true
            }
            R.id.navigation_refund_policy -> {
                // All behaviour is delegated to the activity. This branch makes no login-status
                // call and does not close the drawer.
                activity.refundPolicy()
                return true
            }
            R.id.navigation_travel -> {
                DeviceLoginStatus.getLoginStatus(activity)
                UrlClass.flags = "1"
                // Starts the trips activity with flags set on the intent. Unlike most launch
                // branches, this one does not close the drawer.
                val intent = Intent(activity, My_Trips_Activity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                activity.startActivity(intent)
                return true
            }
            R.id.uploadimg -> {
                DeviceLoginStatus.getLoginStatus(activity)
                UrlClass.flags = "1"
                // Opens the image upload screen, again writing the flag before the launch and
                // closing the drawer after it.
                activity.startActivity(Intent(activity, UploadImagebyMerchant::class.java))
                drawer_layout.closeDrawer(GravityCompat.START)
                return true
            }
        }
        // Ids not matched above, plus the two dialog branches that have no return of their own,
        // end here and report the item as not selected.
        return false
    }
}
