package cse.ecg.ecgexpert;

/*
 * Stand-in for the cloud server, which can't be had here. It listens on loopback, takes the
 * user and the password it is started with, and stores what is uploaded:
 *   POST /login   user, password                                  -> 200, or 401 for a wrong account
 *   POST /upload  user, password, report, patient, mac, pdf, dcm  -> 200 and report<id>.pdf/.dcm in its folder
 * Start it by hand with: mvn -q test-compile exec:java -Dexec.classpathScope=test
 *   -Dexec.mainClass=cse.ecg.ecgexpert.CloudServer -Dexec.args="8080 user password target/cloud"
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudServer
{
    private final HttpServer server;
    private final String user, password;
    private final File folder;
    /** The report ids uploaded, in order. */
    public final List<String> uploads = new ArrayList<>();

    public CloudServer(int port, String user, String password, File folder) throws IOException
    {
        this.user = user;
        this.password = password;
        this.folder = folder;
        folder.mkdirs();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/login", ex -> answer(ex, form(ex), false));
        server.createContext("/upload", ex -> answer(ex, form(ex), true));
        server.start();
    }

    public int port()
    {
        return server.getAddress().getPort();
    }

    public void stop()
    {
        server.stop(0);
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException
    {
        Map<String, String> fields = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&"))
            if (pair.contains("="))
                fields.put(pair.substring(0, pair.indexOf('=')),
                        URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
        return fields;
    }

    private void answer(HttpExchange ex, Map<String, String> f, boolean upload) throws IOException
    {
        int code = 200;
        String text;
        if (!user.equals(f.get("user")) || !password.equals(f.get("password")))
        {
            code = 401;
            text = "Wrong user or password";
        } else if (!upload)
            text = "Welcome, " + user;
        else if (f.get("report") == null || f.get("pdf") == null || f.get("dcm") == null)
        {
            code = 400;
            text = "Incomplete report";
        } else
        {
            String id = f.get("report");
            Files.write(new File(folder, "report" + id + ".pdf").toPath(), Base64.getMimeDecoder().decode(f.get("pdf")));
            Files.write(new File(folder, "report" + id + ".dcm").toPath(), Base64.getMimeDecoder().decode(f.get("dcm")));
            synchronized (uploads)
            {
                uploads.add(id);
            }
            text = "Report " + id + " uploaded";
        }
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream out = ex.getResponseBody())
        {
            out.write(b);
        }
    }

    public static void main(String[] args) throws IOException
    {
        CloudServer s = new CloudServer(Integer.parseInt(args[0]), args[1], args[2], new File(args[3]));
        System.out.println("Cloud stand-in on http://localhost:" + s.port() + " for user " + args[1]);
    }
}
