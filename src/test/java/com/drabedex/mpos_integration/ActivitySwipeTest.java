/*
 * Runs each job of the card-payment screen under Robolectric as a calling app would, checking the
 * Result extra, the result code and other returned extras. Every test starts with a host on the
 * default port and a paired pinpad holding one card. The host declines until setApprove(true).
 * Tests chain calls, so saved state from an earlier call shapes the next answer, such as a pending
 * reversal or the open batch.
 */
package com.drabedex.mpos_integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import com.mirivo.pinpad.Pinpad;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Date;

import mposhost.MposHost;
import velneza.functions.SaveUtils;

/** Each job as a caller app runs it (ExampleCaller): ActivitySwipe's result code and extras. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySwipeTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by each call from the finished activity, then read by the asserts after it.
     */
    private int code;
    private Intent data;

    @Before
    public void setUp() throws Exception {
        ExampleCaller.startHost();
        ExampleCaller.pairPinpad("4111111111111111=2512101|TEST CARD");
        Pinpad.applicationVersion = "2.4.41.16";
        Pinpad.firmwareVersion = "2.4.59.1";
    }

    @After
    public void tearDown() {
        MposHost.stop();
    }

    private String call(Intent intent) throws InterruptedException {
        Activity done = ExampleCaller.run(intent);
        // The job must end by finishing the screen; run stops after 1500 rounds, so a job that
        // hangs fails here.
        assertTrue(done.isFinishing());
        code = shadowOf(done).getResultCode();
        data = shadowOf(done).getResultIntent();
        // Every job must return a result intent; a null one fails the test with a
        // NullPointerException.
        return data.getStringExtra("Result");
    }

    private String call(String service, String amount) throws InterruptedException {
        return call(ExampleCaller.intent(service, amount));
    }

    private String saved(String key) {
        // Returns null for a key never saved or since removed, which the checks on cleared records
        // rely on.
        return SaveUtils.getSavedData("PREFERENCE", app, key, null);
    }

    @Test
    public void saleByCard() throws Exception {
        assertEquals("Do not honour", call("sale", "250"));
        assertEquals(Activity.RESULT_CANCELED, code);

        MposHost.setApprove(true);
        assertEquals("Approved or completed successfully", call("sale", "250"));
        assertEquals(Activity.RESULT_OK, code);
        // The PAN comes back masked, keeping the first six and last four digits.
        assertEquals("411111XXXXXX1111", data.getStringExtra("Masked_Pan"));
        assertEquals("0|Domestic", data.getStringExtra("Sub_Type"));
        assertEquals(12, data.getStringExtra("RRN").length());
    }

    @Test
    public void saleRefusals() throws Exception {
        MposHost.setApprove(true);
        // A leading zero makes the amount invalid, although its value is 250.
        assertEquals("Enter valid amount", call("sale", "0250"));
        assertEquals(app.getString(R.string.msg_sesion_key_failed), call(ExampleCaller.intent("sale", "250").putExtra("sessionkey", "failed")));
        // With no card the pinpad read times out; with no bonded device the Bluetooth link fails.
        Pinpad.card = null;
        assertEquals(app.getString(R.string.timeout), call("sale", "250"));
        assertEquals(Activity.RESULT_CANCELED, code);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.emptySet());
        assertEquals("Bluetooth Connection Failed, Application not updated", call("sale", "250"));
        assertEquals(Activity.RESULT_CANCELED, code);
    }

    @Test
    public void cashAtPosAndItsAmountRules() throws Exception {
        MposHost.setApprove(true);
        assertEquals("Approved or completed successfully", call("cashAtPos", "300"));
        assertEquals(Activity.RESULT_OK, code);
        // Cash at POS takes only whole hundreds below 2000: 300 passes, while 250 and 2100 fail.
        assertEquals("Amount should be multiples of 100", call("cashAtPos", "250"));
        assertEquals("Amount should be less than 2000", call("cashAtPos", "2100"));
        assertEquals("Enter valid amount", call("cashAtPos", "0300"));
        assertEquals(Activity.RESULT_CANCELED, code);
    }

    @Test
    public void voidChosenFromTheList() throws Exception {
        MposHost.setApprove(true);
        call("sale", "250");
        String saleRrn = data.getStringExtra("RRN");
        // run taps the first row of the list and confirms, so the sale just made is voided; the
        // void gets its own RRN.
        assertEquals("Approved or completed successfully", call("VoidTransaction", null));
        assertEquals(Activity.RESULT_OK, code);
        assertEquals("250.00", data.getStringExtra("Amount"));
        assertNotEquals(saleRrn, data.getStringExtra("RRN"));
        assertEquals("No records found", call("VoidTransaction", null));
        assertEquals(Activity.RESULT_CANCELED, code);
    }

    @Test
    public void unansweredSaleIsReversed() throws Exception {
        MposHost.setApprove(true);
        // The reply to the next authorisation is dropped, so the app reverses the sale with result
        // code 3. The host takes the reversal, the stored record is cleared and the summary marks
        // the sale reversed.
        MposHost.loseNextReply();
        assertEquals(app.getString(R.string.reversal_success), call("sale", "250"));
        assertEquals(3, code);
        assertNull(saved("REVERSAL_DATA"));
        call("TransactionSummary", null);
        assertTrue(data.getStringExtra("Result").contains("\"SALE REVERSED\""));
    }

    @Test
    public void reversalRecordIsKeptUntilTheHostAnswers() throws Exception {
        // With the host gone the reversal cannot be sent, so its record is kept; it begins with
        // terminal id, merchant id and masked PAN.
        MposHost.stop();
        assertEquals(app.getString(R.string.reversal_failed), call("sale", "250"));
        assertEquals(3, code);
        assertTrue(saved("REVERSAL_DATA").startsWith("T0001|M0001|411111XXXXXX1111|"));

        ExampleCaller.startHost();
        MposHost.setApprove(true);
        assertEquals("Approved or completed successfully", call("cashAtPos", "700"));
        // Cash at POS went through, but the next sale first sends the kept reversal. The host
        // never saw that sale, so it reports it not found. The record is dropped, nothing shows as
        // reversed, and only the sale after that is authorised.
        assertEquals(app.getString(R.string.reversal_txn_not_found), call("sale", "250"));
        assertEquals(3, code);
        assertNull(saved("REVERSAL"));
        call("TransactionSummary", null);
        assertFalse(data.getStringExtra("Result").contains("REVERSED"));
        assertEquals("Approved or completed successfully", call("sale", "250"));
    }

    @Test
    public void clearStoredReversals() throws Exception {
        // ClearReversal removes the records under both keys and returns result code 4.
        SaveUtils.saveData("PREFERENCE", app, "REVERSAL", "Sale");
        SaveUtils.saveData("PREFERENCE", app, "REVERSAL_COP", "Cash");
        assertEquals(app.getString(R.string.reversal_cleared), call("ClearReversal", null));
        assertEquals(4, code);
        assertNull(saved("REVERSAL"));
        assertNull(saved("REVERSAL_COP"));
    }

    @Test
    public void lastTransactionAndAnyReceipt() throws Exception {
        MposHost.setApprove(true);
        call("sale", "250");
        // Each sale gets a new STAN. LastTransaction returns the latest sale; anyReceipt returns
        // the sale with the given invoiceno, here 1 for this test's first sale.
        String first = data.getStringExtra("RRN"), stan = data.getStringExtra("Stan");
        call("sale", "300");
        String last = data.getStringExtra("RRN");
        assertNotEquals(stan, data.getStringExtra("Stan"));

        call("LastTransaction", null);
        assertEquals(Activity.RESULT_OK, code);
        assertEquals(last, data.getStringExtra("RRN"));
        call(ExampleCaller.intent("anyReceipt", null).putExtra("invoiceno", "1"));
        assertEquals(first, data.getStringExtra("RRN"));
        assertEquals("TEST CARD", data.getStringExtra("Card_Holder_Name"));
        assertEquals("-1|No records found", call(ExampleCaller.intent("anyReceipt", null).putExtra("invoiceno", "9")));
    }

    @Test
    public void transactionSummary() throws Exception {
        // Before any transaction the host has no record of the terminal, and the job returns
        // result code 2.
        assertEquals("Unable to find terminal in database.", call("TransactionSummary", null));
        assertEquals(2, code);
        MposHost.setApprove(true);
        call("sale", "250");
        assertTrue(call("TransactionSummary", null).contains("\"Amount\":\"250.00\""));
        assertEquals(Activity.RESULT_OK, code);
    }

    @Test
    public void settlementClosesTheBatch() throws Exception {
        MposHost.setApprove(true);
        call("sale", "250");
        // A settled sale is not counted again: after the first settlement the 000001 becomes
        // 000002 and the counts and amounts drop to zero.
        assertEquals("00|000001|1|250.00|0|0.00|Settlement Succesfully", call("settlement", null));
        assertEquals(Activity.RESULT_OK, code);
        assertEquals("00|000002|0|0.00|0|0.00|Settlement Succesfully", call("settlement", null));
    }

    @Test
    public void pinpadUpdateFromTheAssets() throws Exception {
        // An older pinpad application makes the sale install the update instead of paying. It
        // returns cancelled and sets the updated flag, and the next sale reaches the host.
        Pinpad.applicationVersion = "2.4.40.0";
        assertEquals(app.getString(R.string.msg_update_success), call("sale", "250"));
        assertEquals(Activity.RESULT_CANCELED, code);
        assertEquals("2.4.41.16", Pinpad.applicationVersion);
        assertTrue(SaveUtils.getBoolData(SaveUtils.KEY_FILE_NAME, app, SaveUtils.IS_DEVICE_VERSION_UPDATED));
        assertEquals("Do not honour", call("sale", "250"));
    }

    @Test
    public void launcherRefreshesTheCardTypesWeekly() throws Exception {
        // Through the launcher the job also fetches the card-type table, saved as pipe-joined rows
        // such as the one checked.
        assertEquals(app.getString(R.string.reversal_cleared), call(ExampleCaller.launcherIntent(ExampleCaller.intent("ClearReversal", null))));
        assertEquals(Activity.RESULT_CANCELED, code);
        assertTrue(SaveUtils.getSavedCardData("PREFERENCE", app, "CARD_TYPE_RESPONSE", "").contains("400000-449999|VISADB|1|true"));

        // A saved date one day old is kept, so no new fetch happens; eight days old is replaced by
        // a fresh date.
        String dayOld = String.valueOf(new Date(System.currentTimeMillis() - 86400000L));
        SaveUtils.saveData("PREFERENCE", app, "CURRENT_DATE_CARD", dayOld);
        call(ExampleCaller.launcherIntent(ExampleCaller.intent("ClearReversal", null)));
        assertEquals(dayOld, saved("CURRENT_DATE_CARD"));
        String weekOld = String.valueOf(new Date(System.currentTimeMillis() - 8 * 86400000L));
        SaveUtils.saveData("PREFERENCE", app, "CURRENT_DATE_CARD", weekOld);
        call(ExampleCaller.launcherIntent(ExampleCaller.intent("ClearReversal", null)));
        assertNotEquals(weekOld, saved("CURRENT_DATE_CARD"));
    }

    @Test
    public void failedCardTypeRefreshIsRetriedAndSalesGoOn() throws Exception {
        call(ExampleCaller.launcherIntent(ExampleCaller.intent("ClearReversal", null)));
        String table = SaveUtils.getSavedCardData("PREFERENCE", app, "CARD_TYPE_RESPONSE", "");
        MposHost.stop();
        String weekOld = String.valueOf(new Date(System.currentTimeMillis() - 8 * 86400000L));
        SaveUtils.saveData("PREFERENCE", app, "CURRENT_DATE_CARD", weekOld);
        // A failed fetch still lets the job finish and leaves the date and table as they were, so
        // the next launch tries again.
        assertEquals(app.getString(R.string.reversal_cleared), call(ExampleCaller.launcherIntent(ExampleCaller.intent("ClearReversal", null))));
        assertEquals(weekOld, saved("CURRENT_DATE_CARD"));
        assertEquals(table, SaveUtils.getSavedCardData("PREFERENCE", app, "CARD_TYPE_RESPONSE", ""));

        ExampleCaller.startHost();
        MposHost.setApprove(true);
        // Even with the stored table replaced by the HTTP failure text, a sale is still approved.
        SaveUtils.saveCardData("PREFERENCE", app, "CARD_TYPE_RESPONSE", "No Response From Server");
        assertEquals("Approved or completed successfully", call("sale", "250"));
    }
}
