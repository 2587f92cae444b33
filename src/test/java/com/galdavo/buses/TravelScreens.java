/*
 * Walks the travel screens for the tests the way a user would: logging in, sending a bus search,
 * picking cities, seats and a boarding point, holding a booking, paying by wallet or gateway, and
 * opening the ticket. Each step taps a real view, captures the intent that screen started and
 * builds the next activity from it, because Robolectric starts nothing by itself. Results go back
 * through receiveResult. Screens that fill in later are awaited with Wait.until, and
 * StandIn.state() is read directly for bookings, payments and wallet balance.
 */
package com.galdavo.buses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.Device;
import com.galdavo.R;
import com.galdavo.StandIn;
import com.galdavo.UrlClass;
import com.galdavo.Wait;
import com.galdavo.Water.MainActivityQ;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import paymentgateway.PaymentGateway;

/** The travel screens as a user goes through them, for the travel tests. */
public final class TravelScreens {
    /**
     * The journey date typed into both the bus and the flight search forms, and expected back in
     * trip titles.
     */
    public static final String DAY = "15-03-2027";

    private TravelScreens() {}

    /** Seeds the stand-in again and logs in; UrlClass.loginid as HomeActivity sets it. */
    public static void logIn(String loginid, String password) {
        // The reset comes first, then PaymentGateway.paid is set to false. The gateway therefore
        // fails until a test sets it to true.
        StandIn.reset();
        PaymentGateway.paid = false;
        Device.logIn(loginid, password);
        UrlClass.loginid = loginid;
    }

    /** The screen the given one started, built with the program's intent as a device hands it over: a copy. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Writing the intent to a Parcel and reading it back gives the new activity its own copy,
        // with every extra serialized. The next screen therefore cannot share objects with the
        // screen that started it.
        Parcel parcel = Parcel.obtain();
        started(from, type).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The parcel is recycled only after createFromParcel has read the copy out of it.
        parcel.recycle();
        return Robolectric.buildActivity(type, copy).setup().get();
    }

    public static Intent started(Activity from, Class<?> type) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // captured only once. The one-element array lets the lambda store what it found while
        // Wait.until polls.
        Wait.until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Fails at once if the screen started something other than the expected class, rather than
        // passing the wrong intent on.
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** The list's row at that position, laid out. */
    public static View row(RecyclerView list, int position) {
        // A RecyclerView has no size until measured. Laying it out at 1080 by 4000 pixels makes
        // the layout manager bind rows, and findViewByPosition returns null for any position not
        // laid out within that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    public static void rows(RecyclerView list, int count) {
        // Waits for an exact row count, not just a non-empty adapter.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    public static String text(View view, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        // Searching from the decor view covers the whole window, not just the content layout.
        return text(activity.getWindow().getDecorView(), id);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void pick(Activity activity, int list, int position) {
        ((ListView) activity.findViewById(list)).performItemClick(null, position, position);
    }

    /** The message of the dialog shown last, "" when there is none. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog with its own layout has no android.R.id.message view, which also gives "".
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** Types the passenger and holds the booking: the payment screen it opens. */
    public static Travel_Payment_Activity hold(Activity activity, String name) {
        type(activity, R.id.Name_et, name);
        // Email and mobile are fixed and only the name varies. Several passengers are typed as one
        // comma-separated name.
        type(activity, R.id.Email_et, "asha@mail.example");
        type(activity, R.id.Mobile_et, "9876543210");
        activity.findViewById(R.id.Pay_btn).performClick();
        // next builds the payment screen from a parcelled copy of the intent that Pay_btn started.
        return next(activity, Travel_Payment_Activity.class);
    }

    /** Pays from the wallet: the booking screen's intent. */
    public static Intent payFromWallet(Travel_Payment_Activity pay) {
        pay.findViewById(R.id.Wallet_btn).performClick();
        // Only the intent is returned, not the booking screen, so a test chooses when the booking
        // screen is built, as the refund test does.
        return started(pay, Travel_Booking_Activity.class);
    }

    /** Pays through the payment screen and hands its answer back. */
    public static void payOnline(Travel_Payment_Activity pay) {
        pay.findViewById(R.id.Online_btn).performClick();
        Intent request = started(pay, MainActivityQ.class);
        // The gateway screen is built from the captured request. Its result code and intent go
        // back to the payment screen whether the payment succeeded or not, and the payment screen
        // decides what to start next.
        MainActivityQ gateway = Robolectric.buildActivity(MainActivityQ.class, request).setup().get();
        gateway.findViewById(R.id.btn_pay).performClick();
        shadowOf(pay).receiveResult(request, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
    }

    /** Books through Travel_Booking_Activity and opens the ticket it shows. */
    public static Travel_Ticket_Details ticket(Intent booking) {
        Travel_Booking_Activity book = Robolectric.buildActivity(Travel_Booking_Activity.class, booking).setup().get();
        // next waits until the booking screen starts Travel_Ticket_Details and builds it from a
        // parcelled copy.
        return next(book, Travel_Ticket_Details.class);
    }

    /** The stand-in's travel section: bookings, payments, records. */
    public static JSONObject travel() {
        // optJSONObject gives null when there is no travel key, so callers chaining on it would
        // throw NullPointerException.
        return StandIn.state().optJSONObject("travel");
    }

    public static double balance() {
        // Reads only the first entry of users; optDouble gives NaN when balance is absent.
        return StandIn.state().optJSONArray("users").optJSONObject(0).optDouble("balance");
    }

    /** The search form for Pune to Goa sent, with a return date or none: the bus list. */
    public static Bus_Search_Activity search(String returnDate) {
        // Positions 0 and 1 of the city list become origin and destination, and whether returnDate
        // is empty decides between a one-way and a return search.
        Buses_MainActivity main = Robolectric.buildActivity(Buses_MainActivity.class).setup().get();
        city(main, R.id.From_tv, 0);
        city(main, R.id.To_tv, 1);
        type(main, R.id.JourneyDate_et, DAY);
        type(main, R.id.ReturnDate_et, returnDate);
        main.findViewById(R.id.Search_btn).performClick();
        Bus_Search_Activity search = next(main, Bus_Search_Activity.class);
        // Waits for at least one bus row, so callers can tap rows straight away.
        Wait.until(() -> ((RecyclerView) search.findViewById(R.id.Buses_list)).getAdapter().getItemCount() > 0);
        return search;
    }

    private static void city(Buses_MainActivity main, int field, int position) {
        main.findViewById(field).performClick();
        Intent request = started(main, SearchCityBus.class);
        SearchCityBus cities = Robolectric.buildActivity(SearchCityBus.class, request).setup().get();
        ListView list = cities.findViewById(R.id.City_list);
        Wait.until(() -> list.getAdapter() != null);
        // getView builds a new row view outside the list and clicks it. The pick therefore relies
        // on the row's own click listener, not on an item-click listener of the ListView.
        list.getAdapter().getView(position, null, list).performClick();
        // The chosen city reaches the main screen as the result of SearchCityBus, delivered by
        // hand.
        shadowOf(main).receiveResult(request, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
    }

    /** The operator's row tapped: its seat map, loaded. */
    public static SelectSeatActivity seats(Bus_Search_Activity search, String operator) {
        RecyclerView list = search.findViewById(R.id.Buses_list);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        int i = 0;
        while (!text(row(list, i), R.id.Travels).equals(operator)) i++;
        row(list, i).performClick();
        SelectSeatActivity seats = next(search, SelectSeatActivity.class);
        // ViewLyt turning visible is taken as the sign that the seat map has loaded.
        Wait.until(() -> seats.findViewById(R.id.ViewLyt).getVisibility() == View.VISIBLE);
        return seats;
    }

    public static Button seat(SelectSeatActivity seats, String number) {
        // The lower deck is searched before the upper one, and hidden decks are searched too, so a
        // seat can be found without switching decks. Every child must be a Button.
        for (int deck : new int[]{R.id.setlayout, R.id.Uppersetlayout}) {
            ViewGroup layout = seats.findViewById(deck);
            for (int i = 0; i < layout.getChildCount(); i++) {
                Button seat = (Button) layout.getChildAt(i);
                if (seat.getText().toString().equals(number)) return seat;
            }
        }
        throw new AssertionError("no seat " + number);
    }

    /** Taps the seats and Done: the boarding point screen, its first boarding point chosen. */
    public static BoadingPointActivity choose(SelectSeatActivity seats, String... numbers) {
        for (String number : numbers) seat(seats, number).performClick();
        // Done, not Done_layout, is tapped here; it starts BoadingPointActivity.
        seats.findViewById(R.id.Done).performClick();
        BoadingPointActivity board = next(seats, BoadingPointActivity.class);
        // Position 0 of Boarding_list is picked, so the returned screen already has a boarding
        // point.
        pick(board, R.id.Boarding_list, 0);
        return board;
    }
}
