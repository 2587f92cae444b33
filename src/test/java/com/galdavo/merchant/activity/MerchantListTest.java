/*
 * Checks the merchant list for sub-category 11 under category 1, as a logged-in customer sees it.
 * It covers row contents and rating, a typed search, rating a merchant, the call, share and map
 * intents, paying a merchant, and opening products only for merchants that are open. Geocoder is
 * shadowed so the map intent gets fixed coordinates. Every test starts from a fresh login and the
 * two-merchant list built in open().
 */
package com.galdavo.merchant.activity;

import static com.galdavo.merchant.Shop.next;
import static com.galdavo.merchant.Shop.row;
import static com.galdavo.merchant.Shop.rows;
import static com.galdavo.merchant.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.R;
import com.galdavo.UrlClass;
import com.galdavo.Wait;
import com.galdavo.home.activi.PayActivity;
import com.galdavo.merchant.Shop;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MerchantListTest.MapGeocoder.class)
public class MerchantListTest {
    private MerchantList screen;
    private RecyclerView list;

    /** A device geocoder that finds every address at one place. */
    @Implements(Geocoder.class)
    public static class MapGeocoder {
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            Address place = new Address(Locale.ROOT);
            place.setLatitude(18.52);
            place.setLongitude(73.85);
            return Collections.singletonList(place);
        }
    }

    /** The Bakery merchants, opened from the sub-category grid. */
    @Before
    public void open() {
        Shop.logIn(Shop.USER, "pass1234");
        show();
    }

    /**
     * Runs after every test, because some tests, such as the search, may still have requests out
     * when their asserts finish.
     */
    @After
    public void waitForAnswers() {
        Wait.forAnswers();
    }

    private void show() {
        // The sub-category's image URL is set before the list opens, the way the grid sets it.
        UrlClass.imgurl = UrlClass.url + "/img/sub/11.png";
        Intent intent = new Intent().putExtra("maincatid", "1").putExtra("subcatid", "11");
        screen = Robolectric.buildActivity(MerchantList.class, intent).setup().get();
        // There are two merchants, and row 0 is Ravi Bakery, GR4821.
        list = rows(screen, R.id.merchantlistecyclerview, 2);
    }

    /** Rows show the merchant's e-mail and rating; a search by name narrows them and leaves no spinner up. */
    @Test
    public void listAndSearch() {
        View first = row(list, 0);
        assertEquals("Ravi Bakery", text(first, R.id.txt_name));
        assertEquals("ravi@mail.example", text(first, R.id.txt_email));
        assertEquals(3f, ((RatingBar) first.findViewById(R.id.showratings)).getRating(), 0.01);

        AutoCompleteTextView search = screen.findViewById(R.id.searchmembers);
        // Two keystrokes send two searches. The count of 1 must come from the last one, "mo", and
        // not from the earlier "m".
        search.setText("m");
        search.setText("mo");
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("Moonlight Cakes", text(row(list, 0), R.id.txt_name));
        // Every dialog shown, including any spinner raised by a search, must be closed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
    }

    /** Stars must be chosen; the rating is kept and the row shows the new mean on the next load. */
    @Test
    public void rateMerchant() throws Exception {
        row(list, 0).findViewById(R.id.feedback).performClick();
        // Confirming with no stars chosen must be refused.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> "Please choose from 1 to 5 stars".equals(ShadowToast.getTextOfLatestToast()));

        row(list, 0).findViewById(R.id.feedback).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) dialog.findViewById(R.id.rating)).setRating(4);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> "Thanks for rating".equals(ShadowToast.getTextOfLatestToast()));
        JSONArray ratings = Shop.data().getJSONArray("ratings");
        // One rating is seeded, so the new one is at index 1.
        assertEquals(4, ratings.getJSONObject(1).getInt("rating"));
        assertEquals(Shop.USER, ratings.getJSONObject(1).getString("loginId"));

        show();
        // This is the mean of the seeded 3 and the new 4: (3 + 4) / 2 = 3.5.
        assertEquals(3.5f, ((RatingBar) row(list, 0).findViewById(R.id.showratings)).getRating(), 0.01);
    }

    /** Call, share and map hand the merchant's number, details and place to the device's apps. */
    @Test
    public void callShareLocate() {
        View first = row(list, 0);
        first.findViewById(R.id.call).performClick();
        Intent dial = next(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only opens the dialer with the merchant's number, so it needs no call
        // permission.
        assertEquals("tel:9123456780", dial.getData().toString());

        first.findViewById(R.id.share).performClick();
        // Share goes through a chooser, and the actual share intent is its EXTRA_INTENT.
        Intent share = next(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Merchant Email ID: ravi@mail.example"));

        first.findViewById(R.id.txt_address).performClick();
        Intent map = next(screen);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The coordinates come from MapGeocoder, and the label is the merchant's address text.
        assertEquals("geo:18.52,73.85?q=18.52,73.85(7 Market Lane, Pune)", map.getData().toString());
    }

    /** Pay opens the payment screen with the merchant's id filled in and locked. */
    @Test
    public void payMerchant() {
        row(list, 0).findViewById(R.id.pay).performClick();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, next(screen)).setup().get();
        EditText receiver = pay.findViewById(R.id.edt_user_id);
        assertEquals("GR4821", receiver.getText().toString());
        assertFalse(receiver.isEnabled());
        // UrlClass fields are static, so clearing the flag keeps it from carrying into later
        // tests.
        UrlClass.flagtosetpayment = "";
    }

    /** An open merchant's row opens its products; a closed one's says it is not available. */
    @Test
    public void onlyOpenMerchantsShowProducts() {
        row(list, 1).findViewById(R.id.lim).performClick();
        assertEquals("Sorry ! Merchant Services Are Not Available Right Now.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        row(list, 0).findViewById(R.id.lim).performClick();
        assertEquals(MerchantProductForUser.class.getName(), next(screen).getComponent().getClassName());
        // The tap also stores the chosen merchant in the static field that MerchantProductForUser
        // reads.
        assertEquals(Shop.MERCHANT, UrlClass.merchantid);
    }
}
