/*
 * Keeps the last delivered cursor in mCursor and manages its life across the loader states.
 * deliverResult swaps in the new cursor and closes the one it replaces. onStartLoading delivers
 * the kept cursor again and reloads when content changed or there is none. onCanceled closes the
 * results of cancelled loads, and onReset closes the current cursor and forgets it.
 */
package cse.ecg.ecgexpert;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

/**
 * A CursorLoader without a ContentProvider: subclasses query the database in loadInBackground.
 * The loader owns the cursor it delivers and closes it when a newer one replaces it.
 */
public abstract class SimpleCursorLoader extends AsyncTaskLoader<Cursor>
{
    private Cursor mCursor;

    public SimpleCursorLoader(Context context)
    {
        super(context);
    }

    @Override
    public abstract Cursor loadInBackground();

    @Override
    public void deliverResult(Cursor cursor)
    {
        // After a reset no one receives results, so the new cursor is closed at once.
        if (isReset())
        {
            if (cursor != null)
            {
                cursor.close();
            }
            return;
        }
        Cursor oldCursor = mCursor;
        mCursor = cursor;

        // The cursor is stored even while stopped, so the next onStartLoading can deliver it.
        if (isStarted())
        {
            super.deliverResult(cursor);
        }

        // The old cursor is closed only after the new one is delivered, so the consumer has
        // switched away from it first. The identity check stops the loader from closing the cursor
        // it just handed out.
        if (oldCursor != null && oldCursor != cursor && !oldCursor.isClosed())
        {
            oldCursor.close();
        }
    }

    @Override
    protected void onStartLoading()
    {
        if (mCursor != null)
        {
            deliverResult(mCursor);
        }
        // takeContentChanged also clears the flag, so one change causes only one reload.
        if (takeContentChanged() || mCursor == null)
        {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading()
    {
        cancelLoad();
    }

    @Override
    public void onCanceled(Cursor cursor)
    {
        if (cursor != null && !cursor.isClosed())
        {
            cursor.close();
        }
    }

    @Override
    protected void onReset()
    {
        super.onReset();
        // Cancels any load still running before the kept cursor is closed.
        onStopLoading();

        if (mCursor != null && !mCursor.isClosed())
        {
            mCursor.close();
        }
        mCursor = null;
    }
}
