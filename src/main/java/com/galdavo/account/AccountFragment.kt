/*
 * Shows and edits the signed-in account's profile, picking a merchant or a plain-user path by the
 * accountType kept in CustomSharedPreferences. After the view is created it fetches the profile
 * through Retrofit and fills read-only fields via setValues. It also decides whether the
 * add-member button shows and draws a QR bitmap from the stored user ID and name. The edit button
 * unlocks fields, and save validates them and posts an update carrying either a freshly picked
 * image as Base64 or the previously loaded image path. Picking runs through a chooser dialog, the
 * gallery or camera, an optional crop intent and onActivityResult, which leaves the encoded image
 * in encoded_image for the next save.
 */
package com.galdavo.account

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.galdavo.R
import com.galdavo.UrlClass
import com.galdavo.login.model.UserModel
import com.galdavo.network.RestInterface
import com.galdavo.network.RetrofitClient
import com.galdavo.register.RegisterActivity
import com.galdavo.utils.CustomPermissions
import com.galdavo.utils.CustomSharedPreferences
import com.galdavo.utils.CustomUtil
import com.google.gson.JsonElement
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Serves as the click listener for save, edit, change-image and add-member views, dispatching on
 * view id in onClick; the other views get their own anonymous listeners in onViewCreated.
 */
class AccountFragment : Fragment(), View.OnClickListener {

    /**
     * Created in onCreateView and read by the loading, saving, sharing and QR code for userId,
     * userName and accountType, so it must exist before onViewCreated runs.
     */
    private lateinit var sharedPreferences: CustomSharedPreferences
    lateinit var edtUserId: EditText
    lateinit var edtName: EditText
    lateinit var edtEmail: EditText
    lateinit var edtContactNumber: EditText
    /**
     * Merchant-only fields: they are filled in setValues and checked on save only when accountType
     * equals "merchant", and they start disabled until edit is pressed.
     */
    lateinit var bank_acc_name: EditText
    lateinit var bank_acc_no: EditText
    lateinit var bank_ifsc_no: EditText
    lateinit var mer_gst_name: EditText
    lateinit var mer_pan_name: EditText
    /**
     * Made visible for merchants in onViewCreated; tapping it reveals banklayout and hides itself.
     */
    lateinit var MerchantBankAddOptionClick: TextView
    lateinit var btnAddMember: Button
    lateinit var btnCancel: Button
    lateinit var profileImg: ImageView
    lateinit var img_user_qr: ImageView
    lateinit var shareqr: Button
    lateinit var banklayout: LinearLayout
    /**
     * PICK_FROM_FILE, PICK_IMAGE_REQUEST and RESULT_LOAD_IMAGE share the value 1, and
     * onActivityResult compares only against PICK_IMAGE_REQUEST, so any OK result with code 1 is
     * handled as a gallery pick.
     */
    private val PICK_FROM_FILE = 1
    private val PICK_IMAGE_REQUEST = 1
    /**
     * Camera capture results arrive with this code and are routed to onCaptureImageResult.
     */
    private val REQUEST_CAMERA = 1888
    private val RESULT_LOAD_IMAGE = 1
    val CAMERA_CAPTURE = 2
    /**
     * Request code for the crop intent started in performCrop; its result carries the cropped
     * bitmap inline.
     */
    val PIC_CROP = 3
    /**
     * One dialog shared by the load and update calls; their success, error-status, parse-error and
     * failure branches each cancel it.
     */
    internal lateinit var progressDialog: ProgressDialog
    internal var emailPattern = "[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+"
    internal var PERMISSION_ALL = 4
    internal var TAG = "AccountFragment"
    private var mImageCaptureUri: Uri? = null
    /**
     * Last picked, captured or cropped image, also shown in profileImg.
     */
    private var bitmap: Bitmap? = null
    /**
     * Base64 JPEG of the newest chosen image; it stays empty until a pick succeeds, and a
     * non-empty value makes save send the image and blank img_path.
     */
    private var encoded_image = ""
    /**
     * URI of the gallery choice, handed to performCrop as the crop source.
     */
    private var picUri: Uri? = null
    private var encoded_image_original: String? = null
    /**
     * Server image path from the last profile load; save sends it back when encoded_image is
     * empty.
     */
    private var img_path = ""

    /**
     * Copies of field text taken at save time; the bank, GST and PAN ones are filled only for
     * merchants and are passed to updateMerchantDetails untrimmed.
     */
    private var strregemail = ""
    private var stredtName = ""
    private var strbankno = ""
    private var strbanknam = ""
    private var strbankifsc = ""
    private var strmerpan = ""
    private var strmergst = ""


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment


        val view = inflater.inflate(R.layout.account_page, container, false)
        // Must run here, before onViewCreated reads accountType; activity!! throws if the fragment
        // is not attached.
        sharedPreferences = CustomSharedPreferences(activity!!)

        // Created once per view; loads and saves show it, and their callbacks cancel it.
        progressDialog = ProgressDialog(activity)
        progressDialog!!.setMessage("Please wait loading...")
        Log.d("shrtype", sharedPreferences!!.accountType)
        return view
    }

    /**
     * Binds views and wires listeners, then starts the profile load and the add-member check, both
     * asynchronous with callbacks that may finish in either order, and draws the QR code
     * synchronously.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MerchantBankAddOptionClick = view.findViewById(R.id.MerchantBankAddOptionClick)
        banklayout = view.findViewById(R.id.banklayout)
        btnAddMember = view.findViewById(R.id.btn_add_member)
        btnCancel = view.findViewById(R.id.btn_cancel)
        profileImg = view.findViewById(R.id.profile_img)
        img_user_qr = view.findViewById(R.id.img_user_qr)
        shareqr = view.findViewById(R.id.shareqr)
        edtUserId = view.findViewById(R.id.edt_user_id)
        edtName = view.findViewById(R.id.edt_name)
        edtEmail = view.findViewById(R.id.edt_email)
        edtContactNumber= view.findViewById(R.id.edt_contact_number)
        bank_acc_name = view.findViewById(R.id.bank_acc_name)
        bank_acc_no = view.findViewById(R.id.bank_acc_no)
        bank_ifsc_no = view.findViewById(R.id.bank_ifsc_no)
        mer_gst_name = view.findViewById(R.id.mer_gst_name)
        mer_pan_name = view.findViewById(R.id.mer_pan_name)
        // All profile fields begin read-only; the edit branch of onClick is what unlocks them.
        edtName!!.setEnabled(false)
        edtEmail!!.setEnabled(false)
        edtContactNumber!!.setEnabled(false)
        bank_ifsc_no!!.setEnabled(false)
        bank_acc_no!!.setEnabled(false)
        bank_acc_name!!.setEnabled(false)
        mer_pan_name!!.setEnabled(false)
        mer_gst_name!!.setEnabled(false)
        // Exact string equality with lowercase "merchant"; any other accountType, "appagent"
        // included, takes the plain-user paths.
        if (sharedPreferences!!.accountType.equals("merchant")) {
            MerchantBankAddOptionClick!!.visibility = View.VISIBLE

        }


        // Reveals the bank section, and the link hides itself so it is not offered again until the
        // view is rebuilt.
        MerchantBankAddOptionClick!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                banklayout!!.visibility = View.VISIBLE
                MerchantBankAddOptionClick!!.visibility = View.GONE

            }
        })

        // These three share the fragment's own onClick, which tells them apart by view id.
        requireView().findViewById<Button>(R.id.btn_save).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_edit).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.changeimg).setOnClickListener(this)

        // Delegates to the host activity's back handling, so where the user lands depends on that
        // activity's back stack.
        btnCancel!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                activity!!.onBackPressed()
            }
        })

        // text_user_qr and text_user_qrhide toggle each other: showing one hides the other, and
        // the QR image and share button follow the shown state.
        requireView().findViewById<TextView>(R.id.text_user_qr)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                requireView().findViewById<TextView>(R.id.text_user_qrhide)!!.visibility = View.VISIBLE
                img_user_qr!!.visibility = View.VISIBLE
                shareqr!!.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.text_user_qr)!!.visibility = View.GONE
            }
        })

        requireView().findViewById<TextView>(R.id.text_user_qrhide)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                requireView().findViewById<TextView>(R.id.text_user_qrhide)!!.visibility = View.GONE
                img_user_qr!!.visibility = View.GONE
                shareqr!!.visibility = View.GONE
                requireView().findViewById<TextView>(R.id.text_user_qr)!!.visibility = View.VISIBLE
            }
        })

        // Sharing captures img_user_qr as currently drawn; the share button is made visible
        // together with that image.
        shareqr!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                OnClickShare()
            }
        })
        // Merchants and other users read from different endpoints, and both responses end in
        // setValues.
        if (sharedPreferences!!.accountType.equals("merchant")) {
            loadMerchantDetails()
        } else {
            loadUserDetails()
        }
        // Runs for every account type; only its callback looks at accountType.
        checkAddMemberAllowance()


        // Drawn from preferences at view creation, so a name saved later in this session shows in
        // the QR only after the view is rebuilt.
        generateQR()


    }

    /**
     * Returns false at the first argument whose check is not PERMISSION_GRANTED; a null context,
     * or no arguments, yields true.
     */
    fun hasPermission(context: Context?, vararg permissions: Array<String>): Boolean {
        if (context != null) {
            for (permission in permissions) {
                if (ActivityCompat.checkSelfPermission(
                        context,
                        permission.toString()
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
            }
        }
        return true
    }


    /**
     * Asks an app handling the camera crop action to crop picUri to a 1:1 square of 128 by 128
     * pixels and return it as the "data" extra, which onActivityResult reads under PIC_CROP.
     */
    private fun performCrop() {
        // take care of exceptions
        try {
            // call the standard crop action intent (the user device may not
            // support it)
            val cropIntent = Intent("com.android.camera.action.CROP")
            // indicate image type and Uri
            cropIntent.setDataAndType(picUri, "image/*")
            // set crop properties
            cropIntent.putExtra("crop", true)
            // indicate aspect of desired crop
            cropIntent.putExtra("aspectX", 1)
            cropIntent.putExtra("aspectY", 1)
            // indicate output X and Y
            cropIntent.putExtra("outputX", 128)
            cropIntent.putExtra("outputY", 128)
            // retrieve data on return
            cropIntent.putExtra("return-data", true)
            // start the activity - we handle returning in onActivityResult
            startActivityForResult(cropIntent, PIC_CROP)
        }
        // respond to users whose devices do not support the crop action
        catch (anfe: ActivityNotFoundException) {
            // display an error message
            val errorMessage = "hhh" + anfe + "Whoops - your device doesn't support the crop action!"
            // With no crop app, only this toast appears and encoded_image keeps its earlier value,
            // so a save then sends the earlier image or path.
            val toast = Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT)
            toast.show()
        }

    }

    /**
     * Ids not listed in the when fall through with no effect; v!! throws if called with null.
     */
    override fun onClick(v: View?) {

        when (v!!.id) {
            // Reachable only after checkAddMemberAllowance attaches this listener, which it does
            // for "appagent" accounts.
            R.id.btn_add_member -> startActivity(Intent(activity!!, RegisterActivity::class.java))

            // Unlocks the editable fields and swaps edit for save. The contact number stays
            // disabled, so the mobile sent on save is the loaded value.
            R.id.btn_edit -> {
                edtName!!.setEnabled(true)
                edtName!!.requestFocus()
                // Looks up edt_email again by id under the same root view, which resolves to the
                // same widget as edtEmail.
                requireView().findViewById<AppCompatEditText>(R.id.edt_email)
                    .setEnabled(true)
                // User ID stays disabled in edit mode.
                edtUserId!!.setEnabled(false)
                bank_acc_no!!.setEnabled(true)
                bank_acc_name!!.setEnabled(true)
                bank_ifsc_no!!.setEnabled(true)
                mer_gst_name!!.setEnabled(true)
                mer_pan_name!!.setEnabled(true)
                requireView().findViewById<Button>(R.id.btn_save).setVisibility(View.VISIBLE)
                requireView().findViewById<Button>(R.id.btn_edit).setVisibility(View.GONE)
            }


            // Reads fields, validates by account type, shows progressDialog and calls the matching
            // update; each validation failure shows a toast and returns before any request is
            // made.
            R.id.btn_save -> {


                strregemail = edtEmail!!.text.toString()
                stredtName = edtName!!.text.toString()
                // Account type decides both which fields are read and which endpoint is called.
                if(sharedPreferences!!.accountType.equals("merchant")) {
                    strbanknam = bank_acc_name!!.text.toString()
                    strbankno = bank_acc_no!!.text.toString()
                    strbankifsc = bank_ifsc_no!!.text.toString()
                    strmergst = mer_gst_name!!.text.toString()
                    strmerpan = mer_pan_name!!.text.toString()
                    // Checks run in the order name, number, IFSC, GST, PAN and stop at the first
                    // empty one; whitespace-only text counts as filled because these values are
                    // not trimmed.
                    if (strbanknam.equals("", ignoreCase = false)) {
                        Toast.makeText(activity, "Please Enter Account Name", Toast.LENGTH_SHORT)
                            .show()
                        return


                    }else if (strbankno.equals("", ignoreCase = false)) {
                        Toast.makeText(activity, "Please Enter Account Number", Toast.LENGTH_SHORT)
                            .show()
                        return


                    }else if (strbankifsc.equals("", ignoreCase = false)) {
                        Toast.makeText(activity, "Please Enter Ifsc code", Toast.LENGTH_SHORT)
                            .show()
                        return


                    }else if (strmergst.equals("", ignoreCase = false)) {
                        Toast.makeText(activity, "lease Enter GST Number", Toast.LENGTH_SHORT)
                            .show()
                        return


                    }else if (strmerpan.equals("", ignoreCase = false)) {
                        Toast.makeText(activity, "Please Enter PAN Number", Toast.LENGTH_SHORT)
                            .show()
                        return


                    }

                    // A new encoded_image wins and img_path is blanked; otherwise a loaded
                    // img_path is sent with an empty encoded_image; otherwise both go empty. After
                    // a crop, for example, the request carries the Base64 text as imgcode and ""
                    // as imgPath.
                    progressDialog!!.show()
                    if (encoded_image.length > 0) {
                        img_path = ""
                        // trim with it <= ' ' strips leading and trailing characters at or below
                        // space, so "  abc" followed by a newline is sent as "abc".
                        updateMerchantDetails(
                            edtEmail!!.text.toString().trim { it <= ' ' },
                            edtName!!.text.toString().trim { it <= ' ' },
                            edtContactNumber!!.text.toString().trim { it <= ' ' },
                            encoded_image,
                            img_path,
                            strbankifsc, strbanknam, strbankno, strmerpan, strmergst
                        )
                    } else {
                        if (img_path.length > 0) {
                            updateMerchantDetails(
                                edtEmail!!.text.toString().trim { it <= ' ' },
                                edtName!!.text.toString().trim { it <= ' ' },
                                edtContactNumber!!.text.toString().trim { it <= ' ' },
                                encoded_image,
                                img_path,
                                strbankifsc, strbanknam, strbankno, strmerpan, strmergst
                            )
                        } else {
                            img_path = ""
                            encoded_image = ""
                            updateMerchantDetails(
                                edtEmail!!.text.toString().trim { it <= ' ' },
                                edtName!!.text.toString().trim { it <= ' ' },
                                edtContactNumber!!.text.toString().trim { it <= ' ' },
                                encoded_image,
                                img_path,
                                strbankifsc, strbanknam, strbankno, strmerpan, strmergst
                            )
                        }
                    }

                    Log.d("Imgcode", encoded_image)
                    Log.d("ImgPath", img_path)

                }else{


                // Email is validated only on the plain-user path and against the untrimmed text,
                // so surrounding spaces fail the pattern even though the trimmed value is what
                // gets sent.
                if (!strregemail.matches(emailPattern.toRegex())) {
                    Toast.makeText(activity, "please Enter valid email id", Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                // Also checks the untrimmed text, so a name made only of spaces passes here and is
                // sent as an empty string after trimming.
                if (stredtName.equals("", ignoreCase = false)) {
                    Toast.makeText(activity, "please Enter name", Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                // Shown only after validation passes; the update callbacks cancel it.
                progressDialog!!.show()
                // Same three-way image choice as the merchant branch.
                if (encoded_image.length > 0) {
                    img_path = ""
                    updateUserDetails(
                        edtEmail!!.text.toString().trim { it <= ' ' },
                        edtName!!.text.toString().trim { it <= ' ' },
                        edtContactNumber!!.text.toString().trim { it <= ' ' },
                        encoded_image,
                        img_path
                    )
                } else {
                    if (img_path.length > 0) {
                        updateUserDetails(
                            edtEmail!!.text.toString().trim { it <= ' ' },
                            edtName!!.text.toString().trim { it <= ' ' },
                            edtContactNumber!!.text.toString().trim { it <= ' ' },
                            encoded_image,
                            img_path
                        )
                    } else {
                        img_path = ""
                        encoded_image = ""
                        updateUserDetails(
                            edtEmail!!.text.toString().trim { it <= ' ' },
                            edtName!!.text.toString().trim { it <= ' ' },
                            edtContactNumber!!.text.toString().trim { it <= ' ' },
                            encoded_image,
                            img_path
                        )
                    }

                }

                Log.d("Imgcode", encoded_image)
                Log.d("ImgPath", img_path)
            }
            }
            // Opens the picker only when CustomPermissions reports camera permission; otherwise
            // shows a generic "error" toast.
            R.id.changeimg -> {
                val permissions: CustomPermissions = CustomPermissions()
                if (permissions.checkCameraPermission(activity!!)) {

                    selectImage()


                } else {
                    Toast.makeText(activity!!, "error", Toast.LENGTH_LONG).show()
                }
            }
        }

    }

    /**
     * Items are matched by their displayed text, so renaming a label means changing its comparison
     * too; Cancel just closes the dialog.
     */
    private fun selectImage() {
        val items = arrayOf<CharSequence>("Take Photo", "Choose from Library", "Cancel")
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("Add Photo!")
        builder.setItems(items) { dialog, item ->
            if (items[item] == "Take Photo") {

                userChoosenTask = "Take Photo"

                cameraIntent()
            } else if (items[item] == "Choose from Library") {

                userChoosenTask = "Choose from Library"

                galleryIntent()
            } else if (items[item] == "Cancel") {
                dialog.dismiss()
            }
        }
        builder.show()
    }

    private var userChoosenTask: String? = null

    /**
     * Gallery picks come back to onActivityResult under PICK_IMAGE_REQUEST and continue into
     * performCrop.
     */
    private fun galleryIntent() {
        val intent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        startActivityForResult(intent, PICK_IMAGE_REQUEST)

    }

    /**
     * No output URI is supplied, so the camera app returns only a small thumbnail in the "data"
     * extra, which onCaptureImageResult reads.
     */
    private fun cameraIntent() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        startActivityForResult(intent, REQUEST_CAMERA)
    }

    // start the image crop activity.
    private fun startCropImageActivity(imageUri: Uri) {
        // start(activity) launches the cropper from the host activity, so its result reaches the
        // activity's onActivityResult rather than this fragment's.
        CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON)
            .setMultiTouchEnabled(true)
            .start(activity!!)

    }

    /**
     * Ignores everything but RESULT_OK, so a cancelled pick, capture or crop leaves encoded_image,
     * bitmap and the shown image unchanged. Gallery results go on to crop, camera results are
     * encoded directly, and crop results are encoded here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_IMAGE_REQUEST) {

                // data!! throws if an OK gallery result arrives without an intent.
                picUri = data!!.getData()
                Log.d("picUri", picUri.toString())
                performCrop()

            } else if (requestCode == REQUEST_CAMERA) {
                Log.d("picUri", picUri.toString())
                picUri = data!!.getData()
                onCaptureImageResult(data)

            } else if (requestCode == PIC_CROP) {
                // The cropped image comes back in the "data" extra that return-data requested in
                // performCrop; the cast throws if that extra is missing.
                if (data != null) {

                    val extras = data.getExtras()
                    bitmap = extras!!.get("data") as Bitmap
                    val bytes = ByteArrayOutputStream()

                    if (bitmap != null) {
                        // JPEG at quality 50 is what gets Base64-encoded; Base64.DEFAULT breaks
                        // lines every 76 characters, and that text is sent as imgcode on the next
                        // save.
                        bitmap!!.compress(Bitmap.CompressFormat.JPEG, 50, bytes)
                    }

                    encoded_image = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)
                    profileImg!!.setImageBitmap(bitmap)

                }
            }

        }
    }

    /**
     * Decodes the full-size image behind data.data, encodes it as JPEG 50 Base64 and shows it; on
     * IOException bitmap stays null and profileImg is cleared.
     */
    private fun onSelectFromGalleryResult(data: Intent?) {

        bitmap = null
        try {
            if (data != null) {
                bitmap = MediaStore.Images.Media.getBitmap(activity?.contentResolver, data.data)
                val bytes = ByteArrayOutputStream()

                if (bitmap != null) {
                    bitmap!!.compress(Bitmap.CompressFormat.JPEG, 50, bytes)
                }

                encoded_image = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        profileImg!!.setImageBitmap(bitmap)

    }

    /**
     * Reads the camera thumbnail from extras, encodes it as JPEG 50 Base64 and shows it; the cast
     * throws if no bitmap is present.
     */
    private fun onCaptureImageResult(data: Intent) {
        val extras = data.extras
        bitmap = extras!!.get("data") as Bitmap
        val bytes = ByteArrayOutputStream()

        if (bitmap != null) {
            bitmap!!.compress(Bitmap.CompressFormat.JPEG, 50, bytes)
        }

        encoded_image = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)

        profileImg!!.setImageBitmap(bitmap)
    }


    /**
     * Posts the stored userId with type "Get" to getMerchantData. Status 1 fills a UserModel from
     * the details object, any other status shows the server's message, and a missing key or
     * malformed body lands in the JSONException handler.
     */
    private fun loadMerchantDetails() {
        progressDialog!!.show()
        val user = UserModel()
        user.loginid = sharedPreferences!!.userId
        user.type = "Get"

        val apiClient: RestInterface = RetrofitClient().getAPIClient()

        apiClient.getMerchantData(user).enqueue(object : Callback<JsonElement?> {
            override fun onResponse(call: Call<JsonElement?>, response: Response<JsonElement?>) {
                try {
                    // The body is turned back into text and parsed with org.json; a null body
                    // becomes the text "null", which JSONObject rejects with a JSONException.
                    val responseObject = JSONObject(response.body().toString())
                    val status = responseObject.getInt("status")
                    if (status == 1) {
                        val data = responseObject.getJSONObject("details")
                        Log.d("detail", data.toString())
                        val user = UserModel()
                        // getString throws JSONException for a missing key, so all ten keys must
                        // be present for the screen to fill.
                        user.loginid = data.getString("loginid")
                        user.name = data.getString("name")
                        user.email = data.getString("email")
                        user.mobile = data.getString("mobile")
                        user.imgPath = data.getString("ImgPath")
                        user.panNo = data.getString("panNo")
                        user.ifsc = data.getString("ifsc")
                        user.accname = data.getString("accname")
                        user.accno = data.getString("accno")
                        user.gst = data.getString("gst")
                        // Kept so that a later save with no new image resends this path.
                        img_path = user.imgPath!!

                        // Loads UrlClass.url plus the path with memory and disk caching bypassed,
                        // so each load fetches the image again; the placeholder shows until it
                        // arrives.
                        if (user.imgPath!!.length > 10) {
                            context?.let { Picasso.with(it)
                                .load(UrlClass.url + user.imgPath)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .placeholder(R.drawable.profile_icon)
                                .into(profileImg) }
                            progressDialog!!.cancel()
                        } else {
                            try {
                                context?.let { Picasso.with(it)
                                    .load(UrlClass.url + user.imgPath)
                                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                                    .networkPolicy(NetworkPolicy.NO_CACHE)
                                    .placeholder(R.drawable.profile_icon)
                                    .into(profileImg) }
                                progressDialog!!.cancel()
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                        }
                        // setValues touches views and preferences, so it is skipped when the
                        // fragment has detached before the response arrives.
                        if (activity != null) {
                            setValues(user)
                        }

                    } else {
                        progressDialog!!.cancel()
                        // activity!! throws if the fragment detached before this response.
                        CustomUtil().showAlertOkDialog(activity!!, responseObject.getString("message"))
                    }
                } catch (e: JSONException) {
                    progressDialog!!.cancel()
                    CustomUtil().showAlertOkDialog(activity!!, e.message.toString())
                    e.printStackTrace()
                }


            }

            // Transport or conversion failures show the no_internet string, guarded by
            // activity?.let.
            override fun onFailure(call: Call<JsonElement?>, t: Throwable) {
                progressDialog!!.cancel()
                activity?.let { CustomUtil().showAlertOkDialog(it, it.getString(R.string.no_internet)) }
            }
        })
    }

    /**
     * Same flow as loadMerchantDetails, with no type field and five keys; a JSONException here
     * only cancels the dialog and shows nothing.
     */
    private fun loadUserDetails() {
        progressDialog!!.show()
        val user = UserModel()
        user.loginid = sharedPreferences!!.userId
        val apiClient: RestInterface = RetrofitClient().getAPIClient()

        apiClient.getUserData(user).enqueue(object : Callback<JsonElement?> {
            override fun onResponse(call: Call<JsonElement?>, response: Response<JsonElement?>) {
                try {
                    val responseObject = JSONObject(response.body().toString())
                    val status = responseObject.getInt("status")
                    if (status == 1) {
                        val data = responseObject.getJSONObject("details")
                        val user = UserModel()
                        user.loginid = data.getString("loginid")
                        user.name = data.getString("name")
                        user.email = data.getString("email")
                        user.mobile = data.getString("mobile")
                        user.imgPath = data.getString("ImgPath")

                        img_path = user.imgPath!!

                        if (user.imgPath!!.length > 10) {
                            context?.let { Picasso.with(it)
                                .load(UrlClass.url + user.imgPath)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .placeholder(R.drawable.profile_icon)
                                .into(profileImg) }
                            progressDialog!!.cancel()
                        } else {
                            try {
                                context?.let { Picasso.with(it)
                                    .load(UrlClass.url + user.imgPath)
                                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                                    .networkPolicy(NetworkPolicy.NO_CACHE)
                                    .placeholder(R.drawable.profile_icon)
                                    .into(profileImg) }
                                progressDialog!!.cancel()
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                        }
                        if (activity != null) {
                            setValues(user)
                        }
                    } else {
                        progressDialog!!.cancel()

                        CustomUtil().showAlertOkDialog(activity!!, responseObject.getString("message"))
                    }
                } catch (e: JSONException) {
                    progressDialog!!.cancel()

                }


            }

            override fun onFailure(call: Call<JsonElement?>, t: Throwable) {
                progressDialog!!.cancel()
                activity?.let { CustomUtil().showAlertOkDialog(it, it.getString(R.string.no_internet)) }
            }
        })
    }

    /**
     * PNG is lossless and ignores the quality argument, giving larger output than the JPEG 50
     * encodings used for uploads.
     */
    fun encodeToBase64(bm: Bitmap): String {
        val baos = ByteArrayOutputStream()
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val b = baos.toByteArray()
        return Base64.encodeToString(b, Base64.DEFAULT)
    }

    /**
     * Also copies email and mobile into UrlClass static fields, where they outlive this fragment;
     * bank, IFSC, PAN and GST are shown only for merchants.
     */
    private fun setValues(user: UserModel) {
        edtUserId!!.setText(user.loginid)
        edtName!!.setText(user.name)
        edtEmail!!.setText(user.email)
        edtContactNumber!!.setText(user.mobile)
        UrlClass.useremailid = user.email
        UrlClass.usermobile = user.mobile
        if (sharedPreferences!!.accountType.equals("merchant")) {
            bank_acc_no!!.setText(user.accno)
            bank_acc_name!!.setText(user.accname)
            bank_ifsc_no!!.setText(user.ifsc)
            mer_pan_name!!.setText(user.panNo)
            mer_gst_name!!.setText(user.gst)
        }
    }

    /**
     * Calls checkAddMemberPermission with the userId but decides only from the local accountType:
     * for "appagent" the add-member button is shown and routed to onClick, and for anyone else it
     * is hidden. The response body is not read, and on failure the button keeps the visibility its
     * layout gives it.
     */
    private fun checkAddMemberAllowance() {
        val user = UserModel()
        user.loginid = sharedPreferences!!.userId
        val apiClient: RestInterface = RetrofitClient().getAPIClient()

        apiClient.checkAddMemberPermission(sharedPreferences!!.userId)
            .enqueue(object : Callback<JsonElement?> {
                override fun onResponse(call: Call<JsonElement?>, response: Response<JsonElement?>) {
                    try {
                        if (sharedPreferences!!.accountType.equals("appagent")) {

                            try {
                                btnAddMember!!.visibility = View.VISIBLE
                                // The listener is attached only here, so for other account types
                                // btn_add_member never reaches onClick.
                                btnAddMember!!.setOnClickListener(this@AccountFragment)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                        } else {
                            btnAddMember!!.visibility = View.GONE
                        }


                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }


                }

                override fun onFailure(call: Call<JsonElement?>, t: Throwable) {

                }

            })

    }

    /**
     * Renders the QR view to a PNG under a fixed name in the external cache directory, overwriting
     * any earlier copy, then offers it through a share chooser with text naming the stored userId
     * and userName.
     */
    fun OnClickShare() {
        val b = getBitmapFromView(img_user_qr!!)
        try {

            val file = File(activity?.externalCacheDir, "logicchip.png")
            val fOut = FileOutputStream(file)
            b!!.compress(Bitmap.CompressFormat.PNG, 100, fOut)
            fOut.flush()
            fOut.close()
            // The readable flag and FLAG_GRANT_READ_URI_PERMISSION let the receiving app open the
            // shared file.
            file.setReadable(true, false)
            val intent = Intent(android.content.Intent.ACTION_SEND)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The authority is the package name plus ".provider"; it must match a FileProvider
            // declared in the manifest with a path covering the external cache, or getUriForFile
            // throws IllegalArgumentException into the catch below.
            val photoURI = FileProvider.getUriForFile(
                activity!!,
                activity!!.applicationContext.packageName.toString() + ".provider",
                file
            )
            intent.putExtra(Intent.EXTRA_STREAM, photoURI)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.putExtra(
                Intent.EXTRA_TEXT,
                " GALDAVO \nUserId : " + sharedPreferences!!.userId + " and User name: " + sharedPreferences!!.userName
            )
            intent.type = "image/png"
            startActivity(Intent.createChooser(intent, "Share image via"))

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Copies what the view currently shows into a new ARGB_8888 bitmap of its size, painting its
     * background or plain white first. The view must be laid out, because Bitmap.createBitmap
     * throws for a width or height of 0.
     */
    private fun getBitmapFromView(view: View): Bitmap {
        val returnedBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnedBitmap)
        val bgDrawable = view.background
        if (bgDrawable != null) {
            bgDrawable.draw(canvas)
        } else {
            canvas.drawColor(Color.WHITE)
        }
        view.draw(canvas)

        return returnedBitmap
    }

    /**
     * Sends the edited basic profile. Success toasts the server's details text, re-locks the four
     * basic fields, and sets homeFragmentFlagAdapter and homeFragmentFlag to 0 and
     * AccountFragmentFlag to 1 in UrlClass; other statuses show the server message.
     */
    private fun updateUserDetails(
        email: String,
        name: String,
        mobile: String,
        encoded_image: String,
        img_path: String
    ) {
        val user = UserModel()
        user.loginid = sharedPreferences!!.userId
        user.name = name
        user.mobile = mobile
        user.email = email
        user.imgcode = encoded_image
        user.imgPath = img_path
        // The name is stored before the request is sent, so it stays changed in preferences even
        // if the update fails.
        sharedPreferences!!.userName = name
        val apiClient: RestInterface = RetrofitClient().getAPIClient()

        apiClient.updateUserDetails(user).enqueue(object : Callback<JsonElement?> {
            override fun onFailure(call: Call<JsonElement?>, t: Throwable) {
                progressDialog!!.cancel()
                Toast.makeText(activity, "Updated error", Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<JsonElement?>, response: Response<JsonElement?>) {
                try {
                    val responseObject = JSONObject(response.body().toString())
                    val status = responseObject.getInt("status")
                    if (status == 1) {
                        progressDialog!!.cancel()
                        CustomUtil().showToast(
                            activity!!.applicationContext,
                            responseObject.getString("details")
                        )
                        edtName!!.setEnabled(false)
                        edtUserId!!.setEnabled(false)
                        edtEmail!!.setEnabled(false)
                        edtContactNumber!!.setEnabled(false)
                        UrlClass.homeFragmentFlagAdapter = 0
                        UrlClass.homeFragmentFlag = 0
                        UrlClass.AccountFragmentFlag = 1
                        Toast.makeText(activity, "Updated Successfully", Toast.LENGTH_SHORT).show()
                    } else {
                        progressDialog!!.cancel()

                        CustomUtil().showAlertOkDialog(activity!!, responseObject.getString("message"))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressDialog!!.cancel()
                    Toast.makeText(activity, "Updated error", Toast.LENGTH_SHORT).show()
                }


            }
        })
    }

    /**
     * Same as updateUserDetails plus IFSC, account name and number, PAN and GST, with type
     * "Update" where loadMerchantDetails sends "Get". Success toasts the message field rather than
     * details and re-locks all nine fields.
     */
    private fun updateMerchantDetails(
        email: String,
        name: String,
        mobile: String,
        encoded_image: String,
        img_path: String,
        ifsc: String,
        bankname: String,
        bankno: String,
        merpan: String,
        mergst: String
    ) {
        val user = UserModel()
        user.loginid = sharedPreferences!!.userId
        user.name = name
        user.mobile = mobile
        user.email = email
        user.imgcode = encoded_image
        user.imgPath = img_path
        user.ifsc = ifsc
        user.accname = bankname
        user.accno = bankno
        user.panNo = merpan
        user.gst = mergst
        user.type = "Update"
        sharedPreferences!!.userName = name
        val apiClient: RestInterface = RetrofitClient().getAPIClient()

        apiClient.updateMerchantDetails(user).enqueue(object : Callback<JsonElement?> {
            override fun onFailure(call: Call<JsonElement?>, t: Throwable) {
                progressDialog!!.cancel()
                Toast.makeText(activity, "Updation error", Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<JsonElement?>, response: Response<JsonElement?>) {
                try {
                    val responseObject = JSONObject(response.body().toString())
                    val status = responseObject.getInt("status")
                    if (status == 1) {
                        progressDialog!!.cancel()
                        CustomUtil().showToast(
                            activity!!.applicationContext,
                            responseObject.getString("message")
                        )
                        edtName!!.setEnabled(false)
                        edtEmail!!.setEnabled(false)
                        edtUserId!!.setEnabled(false)
                        edtContactNumber!!.setEnabled(false)
                        bank_acc_no!!.setEnabled(false)
                        bank_acc_name!!.setEnabled(false)
                        bank_ifsc_no!!.setEnabled(false)
                        mer_gst_name!!.setEnabled(false)
                        mer_pan_name!!.setEnabled(false)
                        UrlClass.homeFragmentFlagAdapter = 0
                        UrlClass.homeFragmentFlag = 0
                        UrlClass.AccountFragmentFlag = 1
                        Toast.makeText(activity, "Updated Successfully", Toast.LENGTH_SHORT).show()
                    } else {
                        progressDialog!!.cancel()
                        CustomUtil().showAlertOkDialog(activity!!, responseObject.getString("message"))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    progressDialog!!.cancel()
                    // A parse error shows "Update" followed by the exception text.
                    Toast.makeText(activity, "Update" + e, Toast.LENGTH_SHORT).show()
                }


            }
        })
    }

    /**
     * Encodes userId, an underscore and userName as a 512 by 512 QR matrix and copies it into an
     * RGB_565 bitmap, set bits black and clear bits white. For example, userId 42 and userName
     * demo give "42_demo", and the loops make 512 × 512 = 262,144 setPixel calls.
     */
    fun generateQR() {

        val writer = QRCodeWriter()
        try {
            val bitMatrix = writer.encode(
                sharedPreferences!!.userId + "_" + sharedPreferences!!.userName,
                BarcodeFormat.QR_CODE, 512, 512
            )
            val width = bitMatrix.width
            val height = bitMatrix.height
            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            for (x in 0 until width) {
                for (y in 0 until height) {
                    bmp.setPixel(x, y, if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE)
                }
            }
            // On WriterException this line is skipped and the image view keeps its previous
            // content.
            img_user_qr!!.setImageBitmap(bmp)
        } catch (e: WriterException) {
            e.printStackTrace()
        }

    }

}
