/*
 * Checks the merchant image upload screen from start to finish. Uploading with nothing picked must
 * toast a request to select images. The pick button starts an activity for result, which the test
 * answers with a ClipData of two URIs from Shop.picture. The strip then shows two rows, a cross on
 * the second leaves one, and uploading must empty the strip, toast success and leave exactly one
 * image in Shop.data() tied to the merchant.
 */
package com.galdavo.merchant.activity;

import static com.galdavo.merchant.Shop.row;
import static com.galdavo.merchant.Shop.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.R;
import com.galdavo.Wait;
import com.galdavo.merchant.Shop;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UploadImagebyMerchantTest {

    /** Picked images show in the strip, a cross takes one out, and upload keeps the rest for the merchant. */
    @Test
    public void pickShowAndUpload() throws Exception {
        Shop.logIn(Shop.MERCHANT, "shop4821");
        UploadImagebyMerchant screen = Robolectric.buildActivity(UploadImagebyMerchant.class).setup().get();
        // The first tap comes before any pick, so it covers the empty-selection branch.
        screen.findViewById(R.id.uploadimages).performClick();
        assertEquals("Please select images", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.pickimages).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The images arrive as ClipData items rather than a single data URI: the first comes from
        // newRawUri and the second is added, so two picks are delivered in one result.
        ClipData picked = ClipData.newRawUri("images", Shop.picture(1));
        picked.addItem(new ClipData.Item(Shop.picture(2)));
        Intent result = new Intent();
        result.setClipData(picked);
        // receiveResult is matched to the pick intent the screen itself started, so the screen's
        // own result handler sees the images.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, result);
        RecyclerView strip = rows(screen, R.id.selectedimages, 2);
        row(strip, 1).findViewById(R.id.removeimage).performClick();
        assertEquals(1, strip.getAdapter().getItemCount());

        screen.findViewById(R.id.uploadimages).performClick();
        // The upload finishes asynchronously, so the test waits until the adapter is emptied
        // before it reads the toast and the stored data.
        Wait.until(() -> strip.getAdapter().getItemCount() == 0);
        assertEquals("Image uploaded", ShadowToast.getTextOfLatestToast());
        JSONArray images = Shop.data().getJSONArray("images");
        assertEquals(1, images.length());
        // Only the one image left in the strip may be stored, and it must carry the merchant id of
        // the account that logged in.
        assertEquals(Shop.MERCHANT, images.getJSONObject(0).getString("merchantId"));
    }
}
