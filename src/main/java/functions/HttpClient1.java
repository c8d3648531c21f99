package functions;

import android.app.Activity;

import com.drabedex.mpos_integration.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Client of the payment host: POST http://&lt;R.string.payment_host&gt;/&lt;methodName&gt; with the
 * pipe-joined request as the text body; the reply body is the answer.
 */
public class HttpClient1 {

    public String getDataFromUrl(String data, String methodName, Activity activity) {
        try {
            URL url = new URL("http://" + activity.getString(R.string.payment_host) + "/" + methodName);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(data.getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return "No Response From Server";
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) reply.write(buffer, 0, n);
            in.close();
            return reply.toString("UTF-8");
        } catch (Exception e) {
            return "No Response From Server";
        }
    }
}
