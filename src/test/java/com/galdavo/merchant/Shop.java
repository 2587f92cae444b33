package com.galdavo.merchant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.Device;
import com.galdavo.StandIn;
import com.galdavo.UrlClass;
import com.galdavo.Wait;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** What the merchant tests share: a user logged in as HomeActivity leaves it, and the rows a list shows. */
public final class Shop {
    public static final String USER = "9876543210", MERCHANT = "GR4821";

    private Shop() {}

    /** Seeds the stand-in again, logs in through the app and sets UrlClass.loginid as HomeActivity does. */
    public static void logIn(String id, String password) {
        StandIn.reset();
        Device.logIn(id, password);
        UrlClass.loginid = id;
    }

    /** The list's rows once it shows that many. */
    public static RecyclerView rows(Activity screen, int list, int count) {
        RecyclerView rows = screen.findViewById(list);
        Wait.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count
                && rows.getChildCount() >= Math.min(count, 1));
        return rows;
    }

    /** The row at that position, laid out. */
    public static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        Wait.until(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A picture a picker hands over, readable through the content resolver. */
    public static Uri picture(int n) {
        Uri uri = Uri.parse("content://com.galdavo.test.pictures/" + n);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The next screen the screen starts, once it has. */
    public static Intent next(Activity screen) {
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static JSONObject data() throws Exception {
        return StandIn.state().getJSONObject("merchant");
    }
}
