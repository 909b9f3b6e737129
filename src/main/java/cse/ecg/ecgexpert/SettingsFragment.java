/*
 * Shows a login dialog that guards the settings screen. The name field starts with the stored
 * "user" preference. OK compares both entries with the fixed name "admin" and the password stored
 * under "pref_pswd". On a match it saves the name and opens PreferenceWithHeaders; otherwise it
 * only shows a toast. Cancel just dismisses the dialog.
 */
package cse.ecg.ecgexpert;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

public class SettingsFragment extends DialogFragment {

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment
     * SettingsFragment.
     */
    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(R.layout.admin_dialog, (ViewGroup) getActivity().findViewById(R.id.admin_layout));

        final EditText user = (EditText) v.findViewById(R.id.user);

        final EditText pswd = (EditText) v.findViewById(R.id.pswd);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The saved name comes from the OK handler after a successful check, so the field is
        // prefilled with the last accepted name.
        final String prefsUser = prefs.getString("user", "");

        user.setText(prefsUser);

        return new AlertDialog.Builder(getActivity())
                .setView(v)
                .setTitle(R.string.adminTitle)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        String sUser = user.getText().toString();
                        String sPswd = pswd.getText().toString();
                        // contentEquals is an exact, case-sensitive match. The password is read
                        // from preferences at click time, so a changed password takes effect
                        // without recreating the dialog.
                        if (sUser.contentEquals("admin") && sPswd.contentEquals(prefs.getString("pref_pswd", ""))) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("user", sUser);
                            // commit writes synchronously, so the accepted name is stored before
                            // the settings activity starts.
                            editor.commit();

                            Intent intent = new Intent(getActivity(), PreferenceWithHeaders.class);
                            startActivity(intent);
                            // The dialog is closed after the activity is launched, using the
                            // fragment's activity as the launch context.
                            dialog.cancel();
                        } else {
                            Toast.makeText(getActivity(), R.string.adminToast, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .create();
    }

}
