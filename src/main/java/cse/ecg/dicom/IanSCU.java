package cse.ecg.dicom;

/**
 * The settings' connection test: "-c CALLED_AET@host:port" and no file, so it checks the
 * connection with a C-ECHO. Always returns a message.
 */
public class IanSCU
{
    public static String main(String[] args)
    {
        return Association.echo(args);
    }
}
