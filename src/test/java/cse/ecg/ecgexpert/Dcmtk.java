/*
 * Starts dcmtk command-line servers as child processes on loopback and waits until each accepts
 * TCP connections, so tests can speak DICOM to a real storage server and a real worklist server.
 * Each server gets a port found free just before launch. Its merged stdout and stderr go to a log
 * file under target named after the command. The worklist variant first writes each item as a dump
 * text file and converts it with dump2dcm into the directory layout wlmscpfs reads. stop must be
 * called to end the process.
 */
package cse.ecg.ecgexpert;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

/** Debian's dcmtk servers on loopback: storescp as the PACS and wlmscpfs as the worklist server. */
class Dcmtk
{
    final Process process;
    final int port;
    final File log;

    /**
     * Polls the port up to 100 times, 50 ms apart, so a server has about five seconds to start
     * listening before construction fails. A successful connect is closed at once.
     */
    private Dcmtk(int port, String... command) throws Exception
    {
        this.port = port;
        log = new File("target/" + command[0] + ".log");
        process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
        for (int i = 0; i < 100; i++)
        {
            try (Socket s = new Socket("localhost", port))
            {
                return;
            } catch (IOException e)
            {
                Thread.sleep(50);
            }
        }
        throw new IOException(command[0] + " did not start");
    }

    static int freePort() throws IOException
    {
        // Port 0 lets the system pick an unused port. The socket is closed on return so the server
        // can bind that port.
        try (ServerSocket s = new ServerSocket(0))
        {
            return s.getLocalPort();
        }
    }

    /** A PACS that stores what it receives in dir. */
    static Dcmtk storescp(File dir) throws Exception
    {
        dir.mkdirs();
        int port = freePort();
        return new Dcmtk(port, "storescp", "-d", "-aet", "PACS", "-od", dir.getPath(), String.valueOf(port));
    }

    /**
     * A worklist server for the called AE title WORKLIST with one scheduled ECG per item:
     * {patient name, patient ID, sex, birth date, start date, start time, physician, priority}.
     */
    static Dcmtk wlmscpfs(File dir, String[]... items) throws Exception
    {
        // wlmscpfs looks for the .wl files in a subdirectory named after the called AE title,
        // which also holds a lockfile. With no items the directory stays empty, yet the server
        // still answers the echo in DicomNetworkTest.
        File aet = new File(dir, "WORKLIST");
        aet.mkdirs();
        new File(aet, "lockfile").createNewFile();
        for (int i = 0; i < items.length; i++)
        {
            String[] it = items[i];
            File dump = new File(dir, i + ".dump");
            // Item i gets accession A<i>, study UID 1.2.3.<i>, step ID S<i> and procedure ID R<i>,
            // so entries stay distinct. it[3] goes to the birth date tag and it[2] to the sex tag,
            // following the field order in the comment above.
            Files.write(dump.toPath(), String.join("\n",
                    "(0008,0050) SH [A" + i + "]", "(0010,0010) PN [" + it[0] + "]", "(0010,0020) LO [" + it[1] + "]",
                    "(0010,0030) DA [" + it[3] + "]", "(0010,0040) CS [" + it[2] + "]", "(0020,000d) UI [1.2.3." + i + "]",
                    "(0032,1060) LO [ECG]", "(0040,0100) SQ (Sequence with explicit length #=1)",
                    "  (fffe,e000) na (Item with explicit length #=7)", "    (0008,0060) CS [ECG]",
                    "    (0040,0001) AE [ECG]", "    (0040,0002) DA [" + it[4] + "]", "    (0040,0003) TM [" + it[5] + "]",
                    "    (0040,0006) PN [" + it[6] + "]", "    (0040,0007) LO [Resting ECG]", "    (0040,0009) SH [S" + i + "]",
                    "  (fffe,e00d) na (ItemDelimitationItem)", "(fffe,e0dd) na (SequenceDelimitationItem)",
                    "(0040,1001) SH [R" + i + "]", "(0040,1003) SH [" + it[7] + "]").getBytes());
            // A nonzero exit from dump2dcm stops setup before any server starts.
            if (new ProcessBuilder("dump2dcm", dump.getPath(), new File(aet, i + ".wl").getPath()).start().waitFor() != 0)
                throw new IOException("dump2dcm failed");
        }
        int port = freePort();
        return new Dcmtk(port, "wlmscpfs", "-v", "-dfp", dir.getPath(), String.valueOf(port));
    }

    /** What the server logged, the calling AE titles among it. */
    String log() throws IOException
    {
        return new String(Files.readAllBytes(log.toPath()));
    }

    void stop() throws InterruptedException
    {
        process.destroy();
        process.waitFor();
    }
}
