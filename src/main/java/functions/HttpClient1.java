/*
 * Each call opens its own connection, writes the data as UTF-8, reads the whole reply and
 * disconnects in finally. Every failure returns the one text "No Response From Server": a non-200
 * status, a timeout or any exception. Callers must compare the result against that text.
 */
package functions;

import android.app.Activity;

import com.drabedex.mpos_integration.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Client of the payment host: POST https://&lt;R.string.payment_host&gt;/&lt;methodName&gt; with the
 * pipe-joined request as the text body; the reply body is the answer.
 */
public class HttpClient1 {

    public String getDataFromUrl(String data, String methodName, Activity activity) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL("https://" + activity.getString(R.string.payment_host) + "/" + methodName);
            connection = (HttpURLConnection) url.openConnection();
            // Connecting waits up to 30 seconds and each read up to 60, so a call can block that
            // long; run it off the main thread.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data.getBytes("UTF-8"));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return "No Response From Server";
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop; the buffer is
                // never empty, so 0 does not occur.
                for (int n; (n = in.read(buffer)) > 0; ) reply.write(buffer, 0, n);
                return reply.toString("UTF-8");
            }
        } catch (Exception e) {
            return "No Response From Server";
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
