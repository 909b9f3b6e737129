package cse.ecg.ecgexpert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The cloud: uploads saved reports to the server that pref_server names, with the account in
 * pref_user and pref_pswd. A report that cannot be uploaded waits in the transactions table with
 * cloud status "2"; resend() sends the waiting ones when Wi-Fi connects and at start. An uploaded
 * report gets cloud status "1" and an UPLOADED log.
 */
public class Network extends BroadcastReceiver
{
    private static final Object RESEND = new Object();

    private final Context context;
    private Monitoring monitoring;
    private Database db;

    public Network(Context context)
    {
        this.context = context;
    }

    public Network(Context context, Monitoring monitoring, Database db)
    {
        this(context);
        this.monitoring = monitoring;
        this.db = db;
    }

    @Override
    public void onReceive(Context c, Intent intent)
    {
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (info != null && info.isConnected())
            resend();
    }

    /** Sends the waiting uploads, off the main thread, and removes each once it is sent. */
    public void resend()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                synchronized (RESEND)
                {
                    boolean sent = false;
                    Cursor c = db.selectTransactions();
                    while (c.moveToNext())
                    {
                        String[] answer = upload(null, c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5));
                        if (answer != null && answer[0] == null)
                        {
                            db.deleteTransaction(c.getString(0));
                            uploaded(c.getString(1), c.getString(2), c.getString(5));
                            sent = true;
                        }
                    }
                    c.close();
                    if (sent)
                        refresh();
                }
            }
        }).start();
    }

    /**
     * Uploads a saved report. Returns the server's answer, or, when the server cannot take it now,
     * that the upload waits; null when no cloud account is set.
     */
    public String uploadReport(String ecg, String reportId, String patientId, String pdf, String dcm, String mac)
    {
        String[] answer = upload(ecg, reportId, patientId, pdf, dcm, mac);
        if (answer == null)
            return null;
        if (answer[0] == null)
        {
            uploaded(reportId, patientId, mac);
            return answer[1];
        }
        db.addTransaction(reportId, patientId, pdf, dcm, mac);
        db.updateCloudStatus(reportId, "2");
        return context.getString(R.string.upload_later) + "\n" + answer[0];
    }

    /** Logs in with a user and a password; returns the server's answer. */
    public String login(String... params)
    {
        String[] answer = post("login", "user", params[0], "password", params[1]);
        return answer[0] != null ? answer[0] : answer[1];
    }

    /** {error, answer}: the error is null when the server took the report; null without an account. */
    private String[] upload(String ecg, String reportId, String patientId, String pdf, String dcm, String mac)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String user = prefs.getString("pref_user", "");
        if (user.length() == 0)
            return null;
        return post("upload", "user", user, "password", prefs.getString("pref_pswd", ""), "report", reportId,
                "patient", patientId, "mac", mac, "pdf", pdf, "dcm", dcm, "ecg", ecg);
    }

    private void uploaded(String reportId, String patientId, String mac)
    {
        db.updateCloudStatus(reportId, "1");
        String now = new SimpleDateFormat(Monitoring.LOG_FORMAT).format(Calendar.getInstance().getTime());
        db.addLog(now, patientId, reportId, mac, "UPLOADED");
    }

    /** Shows the new cloud status in the report list and the new log in the log list. */
    private void refresh()
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                if (monitoring != null && monitoring.isAdded())
                    monitoring.restartReportsLoader();
                LogList logList = TabFragment.adapter == null ? null : (LogList) TabFragment.adapter.getRegisteredFragment(4);
                if (logList != null)
                    logList.restartLoader();
            }
        });
    }

    /** Posts a form; returns {error, answer}, the error null when the server answered 200. */
    private String[] post(String path, String... fields)
    {
        String server = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_server", context.getString(R.string.cloud_server_default));
        try
        {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i + 1 < fields.length; i += 2)
                if (fields[i + 1] != null)
                    form.append(form.length() > 0 ? "&" : "").append(fields[i]).append('=')
                            .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            HttpURLConnection http = (HttpURLConnection) new URL(server + "/" + path).openConnection();
            http.setConnectTimeout(10000);
            http.setReadTimeout(30000);
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream())
            {
                out.write(form.toString().getBytes("UTF-8"));
            }
            int code = http.getResponseCode();
            InputStream in = code < 400 ? http.getInputStream() : http.getErrorStream();
            String answer = in == null ? "" : new String(IOUtils.toByteArray(in), "UTF-8");
            http.disconnect();
            return code == 200 ? new String[] { null, answer } : new String[] { answer, null };
        } catch (IOException e)
        {
            return new String[] { context.getString(R.string.cloud_unreachable) + " (" + e.getMessage() + ")", null };
        }
    }
}
