package briritec.reader;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.drabedex.mpos_integration.R;
import com.mirivo.pinpad.Pinpad;
import com.mirivo.pinpad.PinpadException;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import briritec.NewPinpadMainActivity;
import briritec.PinpadManager;
import briritec.asynctask.EMVResponseData;
import briritec.asynctask.EnumSaleRepsonse;
import briritec.asynctask.EnumVoidResponse;
import briritec.asynctask.SaleCashTransactionRequest;
import briritec.asynctask.SaleResponseData;
import briritec.asynctask.VoidResponseData;
import briritec.reader.Util.ClsGetCardType;

import velneza.functions.BasicFunctions;

/**
 * The pinpad screen: the connected pinpad reads the card (intent extra Type: 2 sale, 3 void, 4
 * cash at POS). A sale or cash withdrawal is sent to the host here and its outcome goes to the
 * HandleSaleCashResponse listener; a void read returns the card data to the caller as the result.
 */
public class PinpadActivity extends Activity implements SaleCashTransactionRequest.SaleResponseCallBack {
    /** How the last card was read. */
    public static String whichCardOption;

    private static HandleSaleCashResponse listener;
    private static HandleVoidDetailsResponse voidListener;

    private int type;
    private EMVResponseData card;

    public interface HandleSaleCashResponse {
        void funSaleCashCallBack(EnumSaleRepsonse pResponse, ArrayList<SaleResponseData> saleResponseData, ArrayList<EMVResponseData> emvResponseData);
    }

    public interface HandleVoidDetailsResponse {
        void funVoidDetailCallBack(EnumVoidResponse pResponse, ArrayList<VoidResponseData> voidResponseData, ArrayList<EMVResponseData> emvResponseData);
    }

    public static void setListener(HandleSaleCashResponse handler) {
        listener = handler;
    }

    public static void setVoidListener(HandleVoidDetailsResponse handler) {
        voidListener = handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("Type", 0);
        setContentView(getIntent().getIntExtra("card_swipe_layout", R.layout.card_swipe_frag));
        new ReadCard().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Reads the card on a worker thread; the result is {masked PAN, track 2, holder name}, or an Exception. */
    private class ReadCard extends AsyncTask<Void, Void, Object> {
        @Override
        protected Object doInBackground(Void... voids) {
            Pinpad pinpad = PinpadManager.pinpad();
            try {
                if (pinpad == null || !pinpad.isActive()) throw new IOException("Pinpad not connected");
                pinpad.uiShowText("SWIPE CARD");
                return pinpad.msReadCard();
            } catch (IOException e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object read) {
            if (read instanceof PinpadException && "Timeout".equals(((Exception) read).getMessage()))
                failed(EnumSaleRepsonse.READ_TIMEOUT, getString(R.string.timeout));
            else if (read instanceof Exception)
                failed(EnumSaleRepsonse.BLUETOOTH_FAILED, getString(R.string.msg_failed_to_connect_to_pinpad));
            else
                cardRead((String[]) read);
        }
    }

    private void failed(EnumSaleRepsonse response, String reason) {
        if (type == 3) {
            setResult(RESULT_CANCELED, new Intent().putExtra("Reason", reason));
        } else {
            SaleResponseData data = new SaleResponseData();
            data.setResponsestring(reason);
            ArrayList<SaleResponseData> list = new ArrayList<>();
            list.add(data);
            listener.funSaleCashCallBack(response, list, new ArrayList<EMVResponseData>());
        }
        finish();
    }

    private void cardRead(String[] read) {
        whichCardOption = NewPinpadMainActivity.whichCardOption = "SWIPE";
        card = new EMVResponseData();
        card.setMasked_pan(read[0]);
        card.setTrack_data(read[1]);
        card.setCardHolderName(read[2]);
        card.setCardType(ClsGetCardType.setCardType(this, read[0].substring(0, 6)));
        card.setKsn("");
        card.setPin_block("");
        if (type == 3) {
            Intent result = new Intent();
            result.putExtra("masked_pan", card.getMasked_pan());
            result.putExtra("track_data", card.getTrack_data());
            result.putExtra("cardHolderName", card.getCardHolderName());
            result.putExtra("cardType", card.getCardType());
            result.putExtra("ksn", "");
            result.putExtra("pin_block", "");
            result.putExtra("emv_tags", "");
            result.putExtra("emv_AID", "");
            result.putExtra("emv_TSI", "");
            result.putExtra("emv_TVR", "");
            result.putExtra("emv_APPLName", "");
            result.putExtra("emvTc", "");
            result.putExtra("emv_CVMR", "");
            result.putExtra("fallback", false);
            setResult(RESULT_OK, result);
            finish();
            return;
        }
        Intent in = getIntent();
        Date now = new Date();
        new SaleCashTransactionRequest(in.getStringExtra("terminal_id"), in.getStringExtra("merchant_id"),
                card.getMasked_pan(), in.getStringExtra("amount"),
                BasicFunctions.stringToHex(BasicFunctions.FormatAmntForS1("0")),
                PreferenceManager.getDefaultSharedPreferences(this).getString("Systrace", "000001"),
                new SimpleDateFormat("MMdd", Locale.US).format(now), new SimpleDateFormat("HHmmss", Locale.US).format(now),
                "", card.getTrack_data(), card.getCardHolderName(), "", "", "", "", "", "", card.getCardType(), "", "",
                in.getStringExtra("mPlatformType"), getString(R.string.app_verno), this, this,
                type == 4 ? "CashAtPos" : "Sale").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void saleResponseCallBack(ArrayList<SaleResponseData> saleResponseList, boolean properTxnResult) {
        ArrayList<EMVResponseData> emv = new ArrayList<>();
        emv.add(card);
        String reply = saleResponseList.get(0).getRequest_response();
        EnumSaleRepsonse response = "No Response From Server".equalsIgnoreCase(reply) ? EnumSaleRepsonse.NO_RESPONSE_FROM_SERVER
                : properTxnResult ? EnumSaleRepsonse.MIGRATE_SWIPE : EnumSaleRepsonse.TXN_FAILED;
        listener.funSaleCashCallBack(response, saleResponseList, emv);
        finish();
    }
}
