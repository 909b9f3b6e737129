package cse.ecg.ecgexpert;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * Hosts the tabs and joins them: a patient picked in one tab goes to the tab that asked for it,
 * and the results of scans and requests that the tabs start on this activity go back to them.
 */
public class MainActivity extends AppCompatActivity implements PatientList.OnPatientSelectedListener
{
    private TabFragment tabs;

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

    @Override
    public void onPatientSelected(Bundle args)
    {
        tabs.setCurrentTab(0);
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
