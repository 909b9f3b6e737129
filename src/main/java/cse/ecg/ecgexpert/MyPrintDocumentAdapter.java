/*
 * Picks one PDF file when the adapter is built and passes it to the print framework without
 * changing it. onLayout reports a one-page document named after that file, and onWrite then copies
 * the whole file into the descriptor the framework hands over. Both callbacks check the
 * cancellation signal. The file chosen in the constructor stays the same for the adapter's life.
 */
package cse.ecg.ecgexpert;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands a stored report's PDF, a single landscape page, to the print framework. The file is the
 * report's base name with ".pdf", or with "_raw.pdf" for a raw recording.
 */
public class MyPrintDocumentAdapter extends PrintDocumentAdapter
{
    /**
     * Fixed at construction, so every layout and write pass in one print job reads the same file.
     */
    private final File pdf;

    public MyPrintDocumentAdapter(Context context, String filename)
    {
        File dir = context.getExternalFilesDir(null);
        File file = new File(dir, filename + ReportList.PDF);
        // The fallback name is used without checking that the file exists; if neither file exists,
        // onWrite's FileInputStream throws and the job ends through onWriteFailed.
        pdf = file.exists() ? file : new File(dir, filename + ReportList.RAW + ReportList.PDF);
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
            LayoutResultCallback callback, Bundle extras)
    {
        if (cancellationSignal.isCanceled())
        {
            callback.onLayoutCancelled();
            return;
        }
        // Passing true tells the framework that the layout changed, so it asks for a fresh write.
        callback.onLayoutFinished(new PrintDocumentInfo.Builder(pdf.getName())
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(1).build(), true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
            WriteResultCallback callback)
    {
        try (InputStream in = new FileInputStream(pdf);
             OutputStream out = new FileOutputStream(destination.getFileDescriptor()))
        {
            // The whole file is copied whatever page ranges were asked for, which is why the
            // callback answers ALL_PAGES. Cancellation is checked only after the copy ends.
            IOUtils.copy(in, out);
            if (cancellationSignal.isCanceled())
                callback.onWriteCancelled();
            else
                callback.onWriteFinished(new PageRange[] { PageRange.ALL_PAGES });
        } catch (IOException e)
        {
            // Any read or write error, including a missing file, reaches the framework as the
            // exception's message.
            callback.onWriteFailed(e.getMessage());
        }
    }
}
