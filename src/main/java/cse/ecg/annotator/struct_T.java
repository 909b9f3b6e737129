/*
 * Wraps a native record holding a signal array, a pacemaker array and three integer fields,
 * through its native address. All reads and writes go through AnnotatorJNI. Records made by the
 * public constructor are owned and freed by `delete` or `finalize`. The array getters return
 * non-owning wrappers around memory inside this record.
 */
package cse.ecg.annotator;

public class struct_T {
  protected transient boolean swigCMemOwn;
  /**
   * Zeroed by `delete`; ownership is tracked separately in `swigCMemOwn`.
   */
  private transient long swigCPtr;

  protected struct_T(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(struct_T obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        AnnotatorJNI.delete_struct_T(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setSignal(emxArray_int16_T value) {
    // A null array sets the field to address 0.
    AnnotatorJNI.struct_T_signal_set(swigCPtr, this, emxArray_int16_T.getCPtr(value), value);
  }

  public emxArray_int16_T getSignal() {
    long cPtr = AnnotatorJNI.struct_T_signal_get(swigCPtr, this);
    // The wrapper is non-owning, so deleting it leaves the record's signal array in place.
    return (cPtr == 0) ? null : new emxArray_int16_T(cPtr, false);
  }

  public void setPacemaker(emxArray_int32_T value) {
    AnnotatorJNI.struct_T_pacemaker_set(swigCPtr, this, emxArray_int32_T.getCPtr(value), value);
  }

  public emxArray_int32_T getPacemaker() {
    long cPtr = AnnotatorJNI.struct_T_pacemaker_get(swigCPtr, this);
    return (cPtr == 0) ? null : new emxArray_int32_T(cPtr, false);
  }

  public void setFreq(int value) {
    AnnotatorJNI.struct_T_freq_set(swigCPtr, this, value);
  }

  public int getFreq() {
    return AnnotatorJNI.struct_T_freq_get(swigCPtr, this);
  }

  public void setNleads(int value) {
    AnnotatorJNI.struct_T_nleads_set(swigCPtr, this, value);
  }

  public int getNleads() {
    return AnnotatorJNI.struct_T_nleads_get(swigCPtr, this);
  }

  public void setLen(int value) {
    AnnotatorJNI.struct_T_len_set(swigCPtr, this, value);
  }

  public int getLen() {
    return AnnotatorJNI.struct_T_len_get(swigCPtr, this);
  }

  public struct_T() {
    this(AnnotatorJNI.new_struct_T(), true);
  }

}
