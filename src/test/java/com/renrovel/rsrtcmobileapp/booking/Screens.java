package com.renrovel.rsrtcmobileapp.booking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.renrovel.rsrtcmobileapp.NavigationActivity.MainActivity;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.SeatLayouts.SeatActivity;
import com.renrovel.rsrtcmobileapp.Service.ServiceActivity2;
import com.renrovel.rsrtcmobileapp.ServiceRoutes.ActivityServiceRoutes;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.BindException;
import java.util.function.BooleanSupplier;

import rsrtcserver.RsrtcServer;

/** Test helpers: wait for a server reply on the main looper, click a list row, follow to the next screen. */
final class Screens {
    private Screens() {
    }

    /** Starts the booking server's stand-in, waiting while another test run holds its port. */
    static void startServer() throws Exception {
        for (int i = 0; ; i++) {
            try {
                RsrtcServer.start(RsrtcServer.DEFAULT_PORT);
                return;
            } catch (BindException e) {
                if (i == 200) throw e;
                Thread.sleep(300);
            }
        }
    }

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    /** Clicks and lets the main looper run (ButterKnife's clicks wait for it between two clicks). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Lays the list out and clicks the view with the given id in row i (the row itself for 0). */
    static void clickRow(RecyclerView list, int i, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(i);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(i).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home screen after a search from Jaipur to Delhi today: the service list, loaded. */
    static ServiceActivity2 services() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pickStop(main.findViewById(R.id.cityName1), main.findViewById(R.id.lstSource), "jai");
        pickStop(main.findViewById(R.id.cityName2), main.findViewById(R.id.lstDestination), "delh");
        click(main.findViewById(R.id.lineartoday));
        click(main.findViewById(R.id.btnsearch));
        ServiceActivity2 services = next(main, ServiceActivity2.class);
        RecyclerView list = services.findViewById(R.id.recyclerView);
        waitFor("services", () -> rows(list) > 0);
        return services;
    }

    /** Types a stop name and picks the first stop the server suggests. */
    static void pickStop(EditText field, RecyclerView suggestions, String typed) throws Exception {
        field.setText(typed);
        waitFor("stops for " + typed, () -> rows(suggestions) > 0);
        clickRow(suggestions, 0, R.id.linearclick);
    }

    /** The first service's route stops, loaded. */
    static ActivityServiceRoutes route() throws Exception {
        ServiceActivity2 services = services();
        clickRow(services.findViewById(R.id.recyclerView), 0, R.id.card_view);
        ActivityServiceRoutes route = next(services, ActivityServiceRoutes.class);
        RecyclerView stops = route.findViewById(R.id.rv_routes);
        waitFor("route stops", () -> rows(stops) > 0);
        return route;
    }

    /** The seat map of the first service, drawn. */
    static SeatActivity seats() throws Exception {
        ActivityServiceRoutes route = route();
        click(route.findViewById(R.id.btn_proceed));
        SeatActivity seats = next(route, SeatActivity.class);
        TableLayout table = seats.findViewById(R.id.tblSeatLayout);
        waitFor("seat map", () -> table.getChildCount() > 0);
        return seats;
    }

    /** Taps the seat with the given number in the seat map. */
    static void tapSeat(SeatActivity seats, int number) {
        TableLayout table = seats.findViewById(R.id.tblSeatLayout);
        for (int r = 0; r < table.getChildCount(); r++) {
            TableRow row = (TableRow) table.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                TextView no = row.getChildAt(c).findViewById(R.id.SeatNo);
                if (no.getText().toString().equals(String.valueOf(number))) {
                    click(row.getChildAt(c).findViewById(R.id.seatImg));
                    return;
                }
            }
        }
        throw new AssertionError("no seat " + number);
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + ", got " + intent, intent != null
                && type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
