package com.drabedex.mpos_integration;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.mpos_integration.baseActivity.BaseActivity;
import com.mirivo.pinpad.Pinpad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mposhost.MposHost;

/**
 * An example of the app that calls the card-payment screen: it starts ActivitySwipe for a result
 * with a serviceType and the extras, and prints the result code and extras. It starts the payment
 * host stand-in (stubs/mposhost), pairs the pinpad stand-in and gives it a card. Run from the repo
 * root, e.g. (services run in turn against the same host, which is a billing service: it declines
 * every purchase and cash withdrawal; only the tests' own calls make it approve):
 *   mvn -q test -Dtest=ExampleCaller -Dservice=sale,LastTransaction -Damount=250
 * Other properties: card ("track2|holder"), invoiceno, launcher=true (through baseActivity.BaseActivity),
 * appVersion / fwVersion (what the pinpad reports; older ones make it update from the assets),
 * loseReply=true (the first authorisation's reply is lost: the app reverses it). VoidTransaction
 * voids the first sale of the card's list.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleCaller {
    static final String PINPAD = "00:11:22:33:44:55";

    @Test
    public void call() throws Exception {
        startHost();
        try {
            if (Boolean.getBoolean("loseReply")) MposHost.loseNextReply();
            pairPinpad(System.getProperty("card", "4111111111111111=2512101|TEST CARD"));
            Pinpad.applicationVersion = System.getProperty("appVersion", Pinpad.applicationVersion);
            Pinpad.firmwareVersion = System.getProperty("fwVersion", Pinpad.firmwareVersion);
            for (String service : System.getProperty("service", "sale").split(",")) {
                Intent intent = intent(service, System.getProperty("amount", "100"))
                        .putExtra("invoiceno", System.getProperty("invoiceno", "1"));
                Activity done = run(Boolean.getBoolean("launcher") ? launcherIntent(intent) : intent);
                System.out.println(service + ": result code " + shadowOf(done).getResultCode());
                Intent data = shadowOf(done).getResultIntent();
                Bundle extras = data == null ? null : data.getExtras();
                if (extras != null) for (String key : extras.keySet()) System.out.println("  " + key + " = " + extras.get(key));
            }
        } finally {
            MposHost.stop();
        }
    }

    /** Starts the host stand-in, waiting while another run holds its port. */
    static void startHost() throws Exception {
        for (int i = 0; ; i++) {
            try {
                MposHost.start(MposHost.DEFAULT_PORT);
                return;
            } catch (BindException e) {
                if (i == 600) throw e;
                Thread.sleep(100);
            }
        }
    }

    /** The device: an ANDROID_ID, the bonded pinpad the caller names in bt_address, and the card it will read. */
    static void pairPinpad(String card) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(ShadowBluetoothDevice.newInstance(PINPAD)));
        Pinpad.card = card;
    }

    /** The intent a caller app sends: serviceType plus its extras. */
    static Intent intent(String service, String amount) {
        return new Intent(RuntimeEnvironment.getApplication(), ActivitySwipe.class)
                .putExtra("serviceType", service).putExtra("merchantId", "M0001").putExtra("terminalId", "T0001")
                .putExtra("amount", amount).putExtra("sessionkey", "KEY1").putExtra("bt_address", PINPAD)
                .putExtra("bt_name", "BLUPAD").putExtra("platform_type", "Example");
    }

    /** The same call through the launcher trampoline, which names the screen in className. */
    static Intent launcherIntent(Intent intent) {
        return intent.setClass(RuntimeEnvironment.getApplication(), BaseActivity.class).putExtra("className", ActivitySwipe.class.getName());
    }

    /**
     * Runs the started activity as Android would, with each activity it starts in turn, until it
     * finishes; on the void list it picks the first row and confirms.
     */
    static Activity run(Intent intent) throws InterruptedException {
        ShadowBluetoothDevice.reset(); // a new RFCOMM socket for each call
        List<ActivityController<? extends Activity>> open = new ArrayList<>();
        List<Intent> starts = new ArrayList<>();
        open.add(build(intent));
        starts.add(intent);
        Activity first = open.get(0).get();
        for (int i = 0; i < 1500 && !first.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (int j = open.size() - 1; j >= 0; j--) {
                Activity a = open.get(j).get();
                ShadowActivity.IntentForResult forResult = shadowOf(a).getNextStartedActivityForResult();
                Intent next = shadowOf(a).getNextStartedActivity();
                if (next != null) {
                    open.add(build(next));
                    starts.add(forResult != null ? next : null);
                }
                pickFirstRow(a);
                if (j > 0 && a.isFinishing() && starts.get(j) != null) {
                    shadowOf(open.get(j - 1).get()).receiveResult(starts.get(j), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                    starts.set(j, null);
                }
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return first;
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> build(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void pickFirstRow(Activity activity) {
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        if (confirm != null && confirm.isShowing()) {
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        RecyclerView list = activity.findViewById(R.id.rvTransactions);
        if (list != null && list.getAdapter() != null && list.getChildCount() > 0 && list.getTag() == null) {
            list.setTag("picked");
            View row = list.getChildAt(0);
            row.performClick();
        }
    }
}
