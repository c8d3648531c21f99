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

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.renrovel.rsrtcmobileapp.BoardingDetails.BoardingTab;
import com.renrovel.rsrtcmobileapp.NavigationActivity.MainActivity;
import com.renrovel.rsrtcmobileapp.PassInfo.PassInfo;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.SeatLayouts.SeatActivity;
import com.renrovel.rsrtcmobileapp.Service.ServiceActivity2;
import com.renrovel.rsrtcmobileapp.ServiceRoutes.ActivityServiceRoutes;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.BindException;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import rsrtcserver.RsrtcServer;

/** Test helpers: wait for a server reply on the main looper, click a list row, follow to the next screen. */
public final class Screens {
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

    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    /** FileProvider keeps the file roots that it read first, and each test has folders of its own. */
    public static void forgetFileRoots() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Clicks and lets the main looper run (ButterKnife's clicks wait for it between two clicks). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets replies to anything already sent arrive. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Row i of the list, laid out. */
    static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(i);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Clicks the view with the given id in row i (the row itself for 0). */
    static void clickRow(RecyclerView list, int i, int id) {
        View row = row(list, i);
        (id == 0 ? row : row.findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home screen after a search from Jaipur to Delhi today: the service list, loaded. */
    static ServiceActivity2 services() throws Exception {
        return services("jai", "delh");
    }

    /** The service list of a search today between the first stops found for the typed names, loaded. */
    static ServiceActivity2 services(String from, String to) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pickStop(main.findViewById(R.id.cityName1), main.findViewById(R.id.lstSource), from);
        pickStop(main.findViewById(R.id.cityName2), main.findViewById(R.id.lstDestination), to);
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

    /** The seats picked, the popup answered as a guest unless logged in, boarding and dropping point 0: the passenger screen. */
    static PassInfo passengers(int... picked) throws Exception {
        SeatActivity seats = seats();
        for (int seat : picked) tapSeat(seats, seat);
        click(seats.findViewById(R.id.btnNext));
        BoardingTab tab = next(seats, BoardingTab.class);
        if (!Sharedpref.getPreferences(tab, Sharedpref.LOGINCHECKDONEOTNOT).equals(Sharedpref.DONE))
            click(ShadowDialog.getLatestDialog().findViewById(R.id.temp_guestuser));
        RecyclerView boarding = tab.findViewById(R.id.recycler_boarding), dropping = tab.findViewById(R.id.recycler_dropping);
        waitFor("boarding points", () -> rows(boarding) > 0 && rows(dropping) > 0);
        clickRow(boarding, 0, R.id.linearLayout);
        clickRow(dropping, 0, R.id.linearLayout);
        return next(tab, PassInfo.class);
    }

    /** The view with the given id in the passenger screen's step of the given type. */
    static <V extends View> V step(PassInfo screen, Class<? extends Fragment> type, int id) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView().findViewById(id);
        throw new AssertionError("no step " + type.getSimpleName());
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + ", got " + intent, intent != null
                && type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
