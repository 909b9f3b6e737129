package cse.ecg.ecgexpert;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * Hosts the tabs and joins them: a patient picked in one tab goes to the tab that asked for it,
 * and the results of scans and requests that the tabs start on this activity go back to them.
 */
public class MainActivity extends AppCompatActivity implements PatientList.OnPatientSelectedListener,
        Worklist.OnPatientSelectingListener
{
    private TabFragment tabs;
    /** The tab that waits for a patient: 3 while a new worklist entry does, else 0. */
    private int selecting;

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
            tabs.setCurrentTab(0);
        selecting = 0;
    }

    @Override
    public void onWPatientSelecting()
    {
        selecting = 3;
        tabs.setCurrentTab(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 1:
                tab(1).onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
