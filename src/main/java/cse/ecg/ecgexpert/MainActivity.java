package cse.ecg.ecgexpert;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.google.zxing.integration.android.IntentIntegrator;

/**
 * Hosts the tabs and joins them: a patient picked in one tab goes to the tab that asked for it,
 * and the results of scans and requests that the tabs start on this activity go back to them.
 */
public class MainActivity extends AppCompatActivity implements Monitoring.OnReportSavedListener,
        Monitoring.OnPatientSelectingListener, PatientList.OnPatientSelectedListener,
        Worklist.OnPatientSelectingListener, ReportCard.OnReportUpdatedListener
{
    private TabFragment tabs;
    /** The tab that waits for a patient: 3 while a new worklist entry does, else 0. */
    private int selecting;
    /** Off while a 10-second ECG is recorded: the screen then takes no touch and no key. */
    private boolean eventsEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tabs = (TabFragment) getSupportFragmentManager().findFragmentByTag("TabFragment");
        if (tabs == null)
        {
            tabs = new TabFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, tabs, "TabFragment").commit();
        }
    }

    private Fragment tab(int position)
    {
        return TabFragment.adapter.getRegisteredFragment(position);
    }

    /**
     * A patient picked in the Patients tab goes to a new worklist entry when the worklist asked
     * for one, and otherwise, like a started worklist entry, to the recording.
     */
    @Override
    public void onPatientSelected(Bundle args)
    {
        if (selecting == 3 && !args.containsKey("wl"))
        {
            tabs.setCurrentTab(3);
            ((Worklist) tab(3)).updatePatient(args, true);
        } else
        {
            tabs.setCurrentTab(0);
            ((Monitoring) tab(0)).updatePatient(args);
        }
        selecting = 0;
    }

    @Override
    public void onMPatientSelecting()
    {
        selecting = 0;
        tabs.setCurrentTab(1);
    }

    @Override
    public void onWPatientSelecting()
    {
        selecting = 3;
        tabs.setCurrentTab(1);
    }

    /** A new or changed report, or a new cloud status, shows in the report list. */
    @Override
    public void onReportSaved()
    {
        ((ReportContainerFragment) tab(2)).mReportList.restartReportsLoader();
    }

    @Override
    public void onReportUpdated()
    {
        onReportSaved();
    }

    /** Back leaves an open report or comparison for the report list first. */
    @Override
    public void onBackPressed()
    {
        if (tabs.pager.getCurrentItem() != 2 || !((BaseContainerFragment) tab(2)).popFragment())
            super.onBackPressed();
    }

    public void setEventsEnabled(boolean enabled)
    {
        eventsEnabled = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        return !eventsEnabled || super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        return !eventsEnabled || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /** The settings open behind the administrator's login. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.settings)
        {
            SettingsFragment.newInstance().show(getSupportFragmentManager(), "SettingsFragment");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The tabs start scans and requests on this activity; their results go back to them. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 1:
                tab(1).onActivityResult(requestCode, resultCode, data);
                break;
            case 2:
            case Monitoring.REQUEST_ENABLE_BT:
                tab(0).onActivityResult(requestCode, resultCode, data);
                break;
            case IntentIntegrator.REQUEST_CODE:
                Fragment card = tab(1).getFragmentManager().findFragmentByTag("PatientCard");
                if (card != null)
                    card.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Monitoring.MY_PERMISSIONS_REQUEST_CAMERA
                || requestCode == Monitoring.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE)
            tab(0).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
