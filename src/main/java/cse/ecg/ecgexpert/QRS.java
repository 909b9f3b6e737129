/*
 * Dialog that shows QRS annotation details from the "ann_info" argument, a colon-separated string.
 * Fields 1 to 3 appear with a degree sign and fields 4 to 9 in ms; field 0 is not shown. The
 * classifier section shows a normal or abnormal verdict and a percentage only when the
 * pref_classifier setting is on (it defaults to true) and more than ten fields are present;
 * otherwise both classifier views are hidden.
 */
package cse.ecg.ecgexpert;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class QRS extends DialogFragment
{
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = new Dialog(getActivity());
        dialog.setTitle(R.string.info);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @SuppressLint("SetTextI18n")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.qrs, container, false);

        Bundle args = getArguments();
        // colon-separated annotation fields, optionally followed by the classifier result
        String parameters[] = args.getString("ann_info").split(":");

        TextView text = (TextView) v.findViewById(R.id.line03);
        text.setText(parameters[1] + "º");

        text = (TextView) v.findViewById(R.id.line04);
        text.setText(parameters[2] + "º");

        text = (TextView) v.findViewById(R.id.line05);
        text.setText(parameters[3] + "º");

        text = (TextView) v.findViewById(R.id.line06);
        text.setText(parameters[4] + " ms");

        text = (TextView) v.findViewById(R.id.line07);
        text.setText(parameters[5] + " ms");

        text = (TextView) v.findViewById(R.id.line08);
        text.setText(parameters[6] + " ms");

        text = (TextView) v.findViewById(R.id.line09);
        text.setText(parameters[7] + " ms");

        text = (TextView) v.findViewById(R.id.line10);
        text.setText(parameters[8] + " ms");

        text = (TextView) v.findViewById(R.id.line11);
        text.setText(parameters[9] + " ms");

        // classifier
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        if (sp.getBoolean("pref_classifier", true) && parameters.length > 10)
        {
            text = (TextView) v.findViewById(R.id.classifier);
            text.setText(R.string.classifier);

            text = (TextView) v.findViewById(R.id.abn);
            // A field 10 of exactly "0" means normal; any other value shows abnormal.
            text.setText((parameters[10].contentEquals("0") ? R.string.normal : R.string.abnormal));

            text = (TextView) v.findViewById(R.id.prob);
            text.setText(parameters[11] + "%");
        }
        else
        {
            v.findViewById(R.id.classifier).setVisibility(View.GONE);
            v.findViewById(R.id.classifier_data).setVisibility(View.GONE);
        }

        return v;
    }
}
