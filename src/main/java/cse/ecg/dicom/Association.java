package cse.ecg.dicom;

import org.dcm4che3.data.Attributes;
import org.dcm4che3.data.VR;
import org.dcm4che3.io.DicomInputStream;
import org.dcm4che3.io.DicomOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A DICOM association with a remote application entity, as the calling side (DICOM PS3.8): the
 * association request and its answer, P-DATA with the command set in Implicit VR Little Endian and
 * the dataset in the transfer syntax the peer accepted, release and abort. The three tools reach
 * their peer with "-c CALLED_AET@host:port", and "-b CALLING_AET" names this side (ECGEXPERT when
 * empty or absent).
 */
class Association
{
    static final String IMPLICIT_VR_LE = DicomOutputStream.IMPLICIT_VR_LE;
    static final String EXPLICIT_VR_LE = DicomOutputStream.EXPLICIT_VR_LE;
    static final String VERIFICATION = "1.2.840.10008.1.1";
    static final String CALLING_AET = "ECGEXPERT";
    private static final String APPLICATION_CONTEXT = "1.2.840.10008.3.1.1.1";
    private static final String IMPLEMENTATION_UID = "2.25.152476162991571344021276948807582750216";
    private static final int MAX_PDU = 16384, TIMEOUT = 10000;

    /* Command elements, group 0000. */
    static final int AFFECTED_SOP_CLASS = 0x00000002, COMMAND_FIELD = 0x00000100, MESSAGE_ID = 0x00000110,
            PRIORITY = 0x00000700, DATASET_TYPE = 0x00000800, STATUS = 0x00000900, AFFECTED_SOP_INSTANCE = 0x00001000;
    static final int NO_DATASET = 0x0101;

    final String calledAET, host;
    String callingAET = CALLING_AET;
    final int port;
    private final List<String[]> contexts = new ArrayList<>();
    private final Map<Integer, String> accepted = new HashMap<>();
    private Socket socket;
    private DataInputStream in;
    private OutputStream out;
    private int peerMaxPdu = MAX_PDU, messageId;

    /** A received message: its command and, when it has one, its dataset. */
    static class Message
    {
        Attributes command, dataset;

        int status()
        {
            return command.getInt(STATUS, -1);
        }
    }

    /** The association that "-c CALLED_AET@host:port" and "-b CALLING_AET" among the arguments name. */
    Association(String[] args)
    {
        String address = null;
        for (int i = 0; i + 1 < args.length; i++)
            if (args[i].equals("-c"))
                address = args[i + 1];
            else if (args[i].equals("-b") && args[i + 1].length() > 0)
                callingAET = args[i + 1];
        if (address == null || address.indexOf('@') < 0 || address.lastIndexOf(':') < address.indexOf('@'))
            throw new IllegalArgumentException("Missing or invalid -c CALLED_AET@host:port");
        calledAET = address.substring(0, address.indexOf('@'));
        host = address.substring(address.indexOf('@') + 1, address.lastIndexOf(':'));
        port = Integer.parseInt(address.substring(address.lastIndexOf(':') + 1));
    }

    @Override
    public String toString()
    {
        return calledAET + "@" + host + ":" + port;
    }

    /** Proposes a presentation context; returns its id. */
    int propose(String abstractSyntax, String... transferSyntaxes)
    {
        String[] context = Arrays.copyOf(new String[] { abstractSyntax }, transferSyntaxes.length + 1);
        System.arraycopy(transferSyntaxes, 0, context, 1, transferSyntaxes.length);
        contexts.add(context);
        return contexts.size() * 2 - 1;
    }

    /** The transfer syntax the peer accepted for a context, or null. */
    String transferSyntax(int pcid)
    {
        return accepted.get(pcid);
    }

    void open() throws IOException
    {
        socket = new Socket();
        socket.connect(new InetSocketAddress(host, port), TIMEOUT);
        socket.setSoTimeout(TIMEOUT);
        in = new DataInputStream(socket.getInputStream());
        out = socket.getOutputStream();

        ByteArrayOutputStream rq = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(rq);
        d.writeShort(1);
        d.writeShort(0);
        d.write(aeTitle(calledAET));
        d.write(aeTitle(callingAET));
        d.write(new byte[32]);
        item(d, 0x10, ascii(APPLICATION_CONTEXT));
        for (int i = 0; i < contexts.size(); i++)
        {
            ByteArrayOutputStream pc = new ByteArrayOutputStream();
            pc.write(new byte[] { (byte) (i * 2 + 1), 0, 0, 0 });
            item(new DataOutputStream(pc), 0x30, ascii(contexts.get(i)[0]));
            for (int t = 1; t < contexts.get(i).length; t++)
                item(new DataOutputStream(pc), 0x40, ascii(contexts.get(i)[t]));
            item(d, 0x20, pc.toByteArray());
        }
        ByteArrayOutputStream user = new ByteArrayOutputStream();
        item(new DataOutputStream(user), 0x51, new byte[] { 0, 0, MAX_PDU >> 8, 0 });
        item(new DataOutputStream(user), 0x52, ascii(IMPLEMENTATION_UID));
        item(d, 0x50, user.toByteArray());
        writePdu(0x01, rq.toByteArray());

        int type = in.readUnsignedByte();
        byte[] body = readPdu();
        if (type == 0x03)
            throw new IOException(this + " rejected the association (result " + body[1] + ", source " + body[2]
                    + ", reason " + body[3] + ")");
        if (type != 0x02)
            throw new IOException(this + " did not accept the association");
        DataInputStream ac = new DataInputStream(new ByteArrayInputStream(body, 68, body.length - 68));
        while (ac.available() > 0)
        {
            int itemType = ac.readUnsignedByte();
            ac.readByte();
            byte[] data = new byte[ac.readUnsignedShort()];
            ac.readFully(data);
            if (itemType == 0x21 && data[2] == 0 && data.length > 8)
                accepted.put(data[0] & 0xFF, new String(data, 8, ((data[6] & 0xFF) << 8) | (data[7] & 0xFF),
                        StandardCharsets.US_ASCII).trim());
            else if (itemType == 0x50)
                for (int i = 0; i + 4 <= data.length; i += 4 + ((data[i + 2] & 0xFF) << 8 | data[i + 3] & 0xFF))
                    if ((data[i] & 0xFF) == 0x51)
                        peerMaxPdu = new DataInputStream(new ByteArrayInputStream(data, i + 4, 4)).readInt();
        }
    }

    /** A request command of the given kind, with a new message id; one with a dataset has medium priority. */
    Attributes command(int field, String sopClass, boolean withDataset)
    {
        Attributes cmd = new Attributes();
        cmd.setString(AFFECTED_SOP_CLASS, VR.UI, sopClass);
        cmd.setInt(COMMAND_FIELD, VR.US, field);
        cmd.setInt(MESSAGE_ID, VR.US, ++messageId);
        cmd.setInt(DATASET_TYPE, VR.US, withDataset ? 0 : NO_DATASET);
        if (withDataset)
            cmd.setInt(PRIORITY, VR.US, 0);
        return cmd;
    }

    void send(int pcid, Attributes command, Attributes dataset) throws IOException
    {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        new DicomOutputStream(buf, IMPLICIT_VR_LE).writeDataset(null, command);
        ByteArrayOutputStream cmd = new ByteArrayOutputStream();
        cmd.write(new byte[] { 0, 0, 0, 0, 4, 0, 0, 0 });
        for (int k = 0; k < 4; k++)
            cmd.write(buf.size() >> (8 * k));
        buf.writeTo(cmd);
        sendPdvs(pcid, cmd.toByteArray(), true);
        if (dataset != null)
        {
            buf.reset();
            new DicomOutputStream(buf, accepted.get(pcid)).writeDataset(null, dataset);
            sendPdvs(pcid, buf.toByteArray(), false);
        }
    }

    private void sendPdvs(int pcid, byte[] data, boolean command) throws IOException
    {
        int max = (peerMaxPdu > 0 ? Math.min(peerMaxPdu, MAX_PDU) : MAX_PDU) - 6;
        for (int off = 0; off < data.length || off == 0; off += max)
        {
            int len = Math.min(max, data.length - off);
            ByteArrayOutputStream pdv = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(pdv);
            d.writeInt(len + 2);
            d.write(pcid);
            d.write((command ? 1 : 0) | (off + len >= data.length ? 2 : 0));
            d.write(data, off, len);
            writePdu(0x04, pdv.toByteArray());
            if (len == 0)
                break;
        }
    }

    /** Reads the next message: its command and, when announced, its dataset. */
    Message receive() throws IOException
    {
        Message m = new Message();
        ByteArrayOutputStream command = new ByteArrayOutputStream(), data = new ByteArrayOutputStream();
        int pcid = 0;
        boolean commandDone = false, dataDone = false;
        while (!commandDone || !dataDone)
        {
            int type = in.readUnsignedByte();
            byte[] body = readPdu();
            if (type == 0x07)
                throw new IOException(this + " aborted the association");
            if (type != 0x04)
                throw new IOException(this + " sent an unexpected PDU of type " + type);
            for (int i = 0; i + 6 <= body.length; )
            {
                int len = new DataInputStream(new ByteArrayInputStream(body, i, 4)).readInt() - 2;
                pcid = body[i + 4] & 0xFF;
                int control = body[i + 5];
                ((control & 1) != 0 ? command : data).write(body, i + 6, len);
                if ((control & 3) == 3)
                {
                    commandDone = true;
                    m.command = new DicomInputStream(new ByteArrayInputStream(command.toByteArray()), IMPLICIT_VR_LE)
                            .readDataset(-1, -1);
                    dataDone = m.command.getInt(DATASET_TYPE, NO_DATASET) == NO_DATASET;
                } else if ((control & 3) == 2)
                    dataDone = true;
                i += 6 + len;
            }
        }
        if (data.size() > 0)
            m.dataset = new DicomInputStream(new ByteArrayInputStream(data.toByteArray()), accepted.get(pcid))
                    .readDataset(-1, -1);
        return m;
    }

    /** Releases the association and closes the connection. */
    void release() throws IOException
    {
        writePdu(0x05, new byte[4]);
        try
        {
            in.readUnsignedByte();
            readPdu();
        } finally
        {
            close();
        }
    }

    void abort()
    {
        try
        {
            if (out != null)
                writePdu(0x07, new byte[4]);
        } catch (IOException e)
        {
            // The connection is closed below either way.
        }
        close();
    }

    void close()
    {
        try
        {
            if (socket != null)
                socket.close();
        } catch (IOException e)
        {
            // Nothing left to do with a broken connection.
        }
    }

    /** A failure in words. */
    String failure(Exception e)
    {
        if (e instanceof SocketTimeoutException)
            return "No answer from " + this;
        if (e instanceof java.net.ConnectException || e instanceof java.net.UnknownHostException)
            return "Could not connect to " + host + ":" + port + " (" + e.getMessage() + ")";
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }

    /** Checks the connection to the peer with a C-ECHO. */
    static String echo(String[] args)
    {
        Association as;
        try
        {
            as = new Association(args);
        } catch (IllegalArgumentException e)
        {
            return e.getMessage();
        }
        try
        {
            int pcid = as.propose(VERIFICATION, IMPLICIT_VR_LE);
            as.open();
            if (as.transferSyntax(pcid) == null)
                throw new IOException(as + " does not accept verification");
            as.send(pcid, as.command(0x0030, VERIFICATION, false), null);
            int status = as.receive().status();
            as.release();
            return status == 0 ? "Echo to " + as + " succeeded" : String.format("Echo to %s failed with status 0x%04X", as, status);
        } catch (IOException e)
        {
            as.abort();
            return as.failure(e);
        }
    }

    private void writePdu(int type, byte[] body) throws IOException
    {
        DataOutputStream d = new DataOutputStream(out);
        d.writeByte(type);
        d.writeByte(0);
        d.writeInt(body.length);
        d.write(body);
        d.flush();
    }

    /** Reads the rest of a PDU after its type: the length and the body. */
    private byte[] readPdu() throws IOException
    {
        in.readByte();
        byte[] body = new byte[in.readInt()];
        in.readFully(body);
        return body;
    }

    private static void item(DataOutputStream d, int type, byte[] data) throws IOException
    {
        d.writeByte(type);
        d.writeByte(0);
        d.writeShort(data.length);
        d.write(data);
    }

    private static byte[] ascii(String s)
    {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] aeTitle(String aet)
    {
        byte[] b = Arrays.copyOf(ascii(aet), 16);
        for (int i = aet.length(); i < 16; i++)
            b[i] = ' ';
        return b;
    }
}
