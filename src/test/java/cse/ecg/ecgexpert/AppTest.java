package cse.ecg.ecgexpert;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Starts the app as its launcher does and gives the tests short ways into its screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
    MainActivity activity;

    @Before
    public void startApp() throws Exception
    {
        // Robolectric keeps the app's static fields from test to test, where a process would not.
        java.lang.reflect.Field helper = Class.forName("cse.ecg.ecgexpert.Database$DatabaseHelper")
                .getDeclaredField("sInstance");
        helper.setAccessible(true);
        helper.set(null, null);
        java.lang.reflect.Field paths = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
        PatientList.mCurFilter = null;
        LogList.mCurFilter = null;
        Worklist.mCurFilter = null;
        ReportList.mCurFilter = null;
        ReportList.dateFilter = false;
        activity = AppStart.launch();
        idle();
    }

    /** Runs the main looper until the loaders and tasks in the background are done. */
    static void idle()
    {
        try
        {
            java.lang.reflect.Field f = Class.forName("android.support.v4.content.ModernAsyncTask")
                    .getDeclaredField("THREAD_POOL_EXECUTOR");
            f.setAccessible(true);
            java.util.concurrent.ThreadPoolExecutor loaders = (java.util.concurrent.ThreadPoolExecutor) f.get(null);
            java.util.concurrent.ThreadPoolExecutor tasks =
                    (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
            for (int quiet = 0; quiet < 3; )
            {
                ShadowLooper.idleMainLooper();
                boolean busy = loaders.getActiveCount() > 0 || !loaders.getQueue().isEmpty()
                        || tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()
                        || !shadowOf(android.os.Looper.getMainLooper()).isIdle();
                quiet = busy ? 0 : quiet + 1;
                Thread.sleep(5);
            }
        } catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    /** Runs the app until the condition holds, for at most 20 s. */
    static void until(java.util.function.BooleanSupplier condition) throws InterruptedException
    {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++)
        {
            idle();
            Thread.sleep(10);
        }
        idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    <T extends Fragment> T tab(int position)
    {
        return (T) TabFragment.adapter.getRegisteredFragment(position);
    }

    /** Shows the tab and picks an item of its options menu. */
    void menu(int position, int itemId)
    {
        ((TabFragment) activity.getSupportFragmentManager().findFragmentByTag("TabFragment")).setCurrentTab(position);
        idle();
        shadowOf(activity).clickMenuItem(itemId);
        idle();
    }

    /** Lays a list out so that its rows exist as views. */
    static AbsListView layout(AbsListView list)
    {
        return layout(list, 4000);
    }

    static AbsListView layout(AbsListView list, int height)
    {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        return list;
    }

    /** Scrolls a tablet's grid of 200 px to its end and checks the last cell; returns the cell's name. */
    static View checkLastCell(android.widget.GridView grid)
    {
        layout(grid, 200);
        grid.setSelection(grid.getCount() - 1);
        layout(grid, 200);
        assertTrue(grid.getFirstVisiblePosition() > 0);
        View name = grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.PatientName);
        grid.setItemChecked(grid.getCount() - 1, true);
        return name;
    }

    /** Turns the screen: the activity is rebuilt from its saved state. */
    void turnScreen()
    {
        activity.recreate();
        idle();
    }

    /** Sets the date picker of the fragment manager to a day and presses its OK. */
    static void pickDate(android.support.v4.app.FragmentManager fm, int year, int month, int day)
    {
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog)
                ((android.support.v4.app.DialogFragment) fm.findFragmentByTag("DatePickerFragment")).getDialog();
        picker.updateDate(year, month, day);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static AlertDialog dialog()
    {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Types into the text field of the latest dialog and presses its OK. */
    static void type(String text)
    {
        type(text, Dialog.BUTTON_POSITIVE);
    }

    /** Types into the text field of the latest dialog and presses the button. */
    static void type(String text, int button)
    {
        AlertDialog d = dialog();
        find(d.getWindow().getDecorView(), EditText.class).setText(text);
        d.getButton(button).performClick();
        idle();
    }

    /** The first view of a class in a view tree. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> type)
    {
        if (type.isInstance(v))
            return (T) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
            {
                T found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Picks an item of the action mode that checking rows of a list started. */
    static void actionItem(AbsListView list, int itemId) throws Exception
    {
        java.lang.reflect.Field f = AbsListView.class.getDeclaredField("mMultiChoiceModeCallback");
        f.setAccessible(true);
        Object wrapper = f.get(list);
        java.lang.reflect.Field w = wrapper.getClass().getDeclaredField("mWrapped");
        w.setAccessible(true);
        java.lang.reflect.Field m = AbsListView.class.getDeclaredField("mChoiceActionMode");
        m.setAccessible(true);
        ((AbsListView.MultiChoiceModeListener) w.get(wrapper)).onActionItemClicked(
                (android.view.ActionMode) m.get(list), new org.robolectric.fakes.RoboMenuItem(itemId));
        idle();
    }

    /** Ends the selection mode, as its Done button does. */
    static void endSelection(AbsListView list) throws Exception
    {
        java.lang.reflect.Field m = AbsListView.class.getDeclaredField("mChoiceActionMode");
        m.setAccessible(true);
        ((android.view.ActionMode) m.get(list)).finish();
    }

    /** A private field of the app's object. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws ReflectiveOperationException
    {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    /** Taps a chart at a data point, as a finger on the screen would. */
    static void tap(org.achartengine.GraphicalView chart, Chart c, double x, double y)
    {
        double[] r = c.mRenderer.getRange();
        int[] m = c.mRenderer.getMargins();
        float px = (float) (m[1] + (x - r[0]) * (chart.getWidth() - m[1] - m[3]) / (r[1] - r[0]));
        float py = (float) (chart.getHeight() - m[2] - (y - r[2]) * (chart.getHeight() - m[2] - m[0]) / (r[3] - r[2]));
        long now = android.os.SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, px, py, 0));
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, px, py, 0));
        idle();
    }

    static String toast()
    {
        return ShadowToast.getTextOfLatestToast();
    }
}
