/*
 * Runs the native ECG analysis on a multi-lead recording and returns either a single heart rate or
 * a colon-separated annotation string. Each public method follows the same order. It starts the
 * native library, then flattens the leads into one native int16 array shaped 1 by nleads*nsamples,
 * and passes it in with the lead count and sample count. It attaches pacemaker positions when any
 * are given, then runs the analysis and frees the native arrays before terminating the library.
 * `annotate` leaves its text in `result` and returns the native error code.
 */
package cse.ecg.ecgexpert;

import cse.ecg.annotator.Annotator;
import cse.ecg.annotator.SWIGTYPE_p_int;
import cse.ecg.annotator.SWIGTYPE_p_short;
import cse.ecg.annotator.emxArray_int16_T;
import cse.ecg.annotator.emxArray_int32_T;

import java.util.ArrayList;

import static cse.ecg.annotator.Annotator.*;

public class Annotation {

    static
    {
        // Runs once at class load; if the native library cannot be found this throws
        // `UnsatisfiedLinkError`.
        System.loadLibrary("Annotator");
    }
    /**
     * Overwritten by each `annotate` call; `getHR` never sets it.
     */
    public String result;

    public int getHR(int nleads, int nsamples, short[][] data, ArrayList<Integer> pacemaker)
    {
        // Stays -1 when `updateHR` returns a nonzero code.
        int HR = -1;
        annotator_initialize();

        // Reused later to shape the pacemaker array, overwriting its second entry.
        SWIGTYPE_p_int dim = new_int_array(2);
        int_array_setitem(dim, 0, 1);
        int_array_setitem(dim, 1, nleads*nsamples);

        emxArray_int16_T signal = emxCreateND_int16_T(2, dim);
        SWIGTYPE_p_short dv = new_short_array(nleads*nsamples);
        // Lead-major layout: with nleads 2 and nsamples 3, data[1][0] lands at index 1*3+0 = 3.
        for (int j=0; j<nleads; j++)
            for (int i = 0; i<nsamples; i++)
                short_array_setitem(dv, j*nsamples+i, data[j][i]);

        signal.setData(dv);
        // The value 500 is passed on every call regardless of the input.
        setInputSignal(signal, 500, nleads, nsamples);

        // An empty list skips the pacemaker step entirely.
        if(!pacemaker.isEmpty()){
            int_array_setitem(dim,0,1);
            int_array_setitem(dim,1,pacemaker.size());
            emxArray_int32_T pm = emxCreateND_int32_T(2,dim);
            SWIGTYPE_p_int dw=new_int_array(pacemaker.size());
            for(int i=0;i<pacemaker.size();++i)
                int_array_setitem(dw,i,pacemaker.get(i));
            pm.setData(dw);
            setPacemaker(pm);
            emxDestroyArray_int32_T(pm);
        }

        int error;
        if ((error = updateHR()) == 0){
            // The heart rate is read only after a zero return from `updateHR`.
            HR = Annotator.getHR();
        }

        emxDestroyArray_int16_T(signal);
        delete_int_array(dim);
        // Terminates only after the native arrays are destroyed.
        annotator_terminate();

        return HR;
    }

    public int annotate(int nleads, int nsamples, short[][] data, ArrayList<Integer> pacemaker)
    {
        annotator_initialize();

        SWIGTYPE_p_int dim = new_int_array(2);
        int_array_setitem(dim, 0, 1);
        int_array_setitem(dim, 1, nleads*nsamples);

        emxArray_int16_T signal = emxCreateND_int16_T(2, dim);
        SWIGTYPE_p_short dv = new_short_array(nleads*nsamples);
        for (int j=0; j<nleads; j++)
            for (int i = 0; i<nsamples; i++)
                short_array_setitem(dv, j*nsamples+i, data[j][i]);

        signal.setData(dv);
        setInputSignal(signal, 500, nleads, nsamples);

        if(!pacemaker.isEmpty()){
            int_array_setitem(dim,0,1);
            int_array_setitem(dim,1,pacemaker.size());
            emxArray_int32_T pm = emxCreateND_int32_T(2,dim);
            SWIGTYPE_p_int dw=new_int_array(pacemaker.size());
            for(int i=0;i<pacemaker.size();++i)
                int_array_setitem(dw,i,pacemaker.get(i));
            pm.setData(dw);
            setPacemaker(pm);
            emxDestroyArray_int32_T(pm);
        }

        // The result always has twelve fields before the return. These are HR, three axis values,
        // six intervals, the flag and a probability. Any code up to 10 other than 0, including
        // negatives, leaves the first ten empty as ten colons. Code 11 keeps HR and the intervals
        // but empties the axis. Every other code fills all fields.
        int error = annotator();
        if (error != 0 && error <= 10){
            result = "::::::::::";
        }
        else{
            // heart rate
            int HR = Annotator.getHR();
            result = HR + ":";

            if (error == 11){
                // Three colons keep the axis slots so the interval fields stay at the same
                // positions.
                result += ":::";
            }
            else{
                // three axis values
                SWIGTYPE_p_int axis = new_int_array(3);
                getAxis(axis);
                result += int_array_getitem(axis, 0) + ":";
                result += int_array_getitem(axis, 1) + ":";
                result += int_array_getitem(axis, 2) + ":";
                delete_int_array(axis);
            }

            // six interval values
            SWIGTYPE_p_int intervals = new_int_array(6);
            getIntervals(intervals);
            result += int_array_getitem(intervals, 0) + ":";
            result += int_array_getitem(intervals, 1) + ":";
            result += int_array_getitem(intervals, 2) + ":";
            result += int_array_getitem(intervals, 3) + ":";
            result += int_array_getitem(intervals, 4) + ":";
            result += int_array_getitem(intervals, 5) + ":";
            delete_int_array(intervals);
        }

        // abnormal class {0 1} and the corresponding probability
        SWIGTYPE_p_int prediction = new_int_array(2);
        // Runs for every error code, so the last two fields are filled even when the earlier ten
        // are empty.
        predictAbnormal(prediction);
        int flag = int_array_getitem(prediction, 0);
        int prob = int_array_getitem(prediction, 1);
        delete_int_array(prediction);

        result += flag + ":";
        // probability of normal
        if (flag == 0)
            prob = 100-prob;

        result += prob;

        emxDestroyArray_int16_T(signal);
        delete_int_array(dim);
        annotator_terminate();

        // Callers read the text from `result`; the return value is the raw native code.
        return error;
    }
}
