/*
 * Wraps one native record of annotation results. Java code reads and writes the record's fields
 * only by passing its address in swigCPtr to AnnotatorJNI. The public constructor allocates a
 * record and owns it, while the protected constructor wraps an existing address with whatever
 * ownership the caller states. Pointer-valued fields come back as wrappers built with ownership
 * false, and scalar fields come back as plain ints. After delete() the address is 0, and every
 * accessor forwards that 0.
 */
package cse.ecg.annotator;

public class c_struct_T {
  /**
   * True only while this wrapper must free the native record; delete() clears it before freeing,
   * so the record is freed at most once.
   */
  protected transient boolean swigCMemOwn;
  /**
   * Native address of the record, or 0 once delete() has run.
   */
  private transient long swigCPtr;

  protected c_struct_T(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Maps a null wrapper to address 0, so setters such as setNormal_cycles(null) hand the native
   * side a null pointer instead of throwing.
   */
  protected static long getCPtr(c_struct_T obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Lets garbage collection free an owned record that was never deleted explicitly; because
   * delete() zeroes the address, an earlier explicit delete() turns this into a no-op.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so an explicit call and the finalizer cannot both reach the native free. A
   * wrapper that does not own its record only forgets the address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AnnotatorJNI.delete_c_struct_T(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setSignal_range(SWIGTYPE_p_int value) {
    AnnotatorJNI.c_struct_T_signal_range_set(swigCPtr, this, SWIGTYPE_p_int.getCPtr(value));
  }

  /**
   * An address of 0 from the native side becomes null. Any other address is wrapped with ownership
   * false, so calling delete() on the result never frees the field.
   */
  public SWIGTYPE_p_int getSignal_range() {
    long cPtr = AnnotatorJNI.c_struct_T_signal_range_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_int(cPtr, false);
  }

  public void setCycles_range(SWIGTYPE_p_int value) {
    AnnotatorJNI.c_struct_T_cycles_range_set(swigCPtr, this, SWIGTYPE_p_int.getCPtr(value));
  }

  public SWIGTYPE_p_int getCycles_range() {
    long cPtr = AnnotatorJNI.c_struct_T_cycles_range_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_int(cPtr, false);
  }

  public void setNumber_of_cycles(int value) {
    AnnotatorJNI.c_struct_T_number_of_cycles_set(swigCPtr, this, value);
  }

  public int getNumber_of_cycles() {
    return AnnotatorJNI.c_struct_T_number_of_cycles_get(swigCPtr, this);
  }

  /**
   * Passes both the wrapper object and its address (0 when value is null) to the native setter.
   */
  public void setNormal_cycles(emxArray_int32_T value) {
    AnnotatorJNI.c_struct_T_normal_cycles_set(swigCPtr, this, emxArray_int32_T.getCPtr(value), value);
  }

  /**
   * Like the other pointer getters, this returns a non-owning wrapper, or null when the native
   * field holds address 0.
   */
  public emxArray_int32_T getNormal_cycles() {
    long cPtr = AnnotatorJNI.c_struct_T_normal_cycles_get(swigCPtr, this);
    return (cPtr == 0) ? null : new emxArray_int32_T(cPtr, false);
  }

  public void setHR(int value) {
    AnnotatorJNI.c_struct_T_HR_set(swigCPtr, this, value);
  }

  public int getHR() {
    return AnnotatorJNI.c_struct_T_HR_get(swigCPtr, this);
  }

  public void setRR(int value) {
    AnnotatorJNI.c_struct_T_RR_set(swigCPtr, this, value);
  }

  public int getRR() {
    return AnnotatorJNI.c_struct_T_RR_get(swigCPtr, this);
  }

  public void setP_dur(int value) {
    AnnotatorJNI.c_struct_T_P_dur_set(swigCPtr, this, value);
  }

  public int getP_dur() {
    return AnnotatorJNI.c_struct_T_P_dur_get(swigCPtr, this);
  }

  public void setPR_dur(int value) {
    AnnotatorJNI.c_struct_T_PR_dur_set(swigCPtr, this, value);
  }

  public int getPR_dur() {
    return AnnotatorJNI.c_struct_T_PR_dur_get(swigCPtr, this);
  }

  public void setQRS_dur(int value) {
    AnnotatorJNI.c_struct_T_QRS_dur_set(swigCPtr, this, value);
  }

  public int getQRS_dur() {
    return AnnotatorJNI.c_struct_T_QRS_dur_get(swigCPtr, this);
  }

  public void setT_dur(int value) {
    AnnotatorJNI.c_struct_T_T_dur_set(swigCPtr, this, value);
  }

  public int getT_dur() {
    return AnnotatorJNI.c_struct_T_T_dur_get(swigCPtr, this);
  }

  public void setQT_dur(int value) {
    AnnotatorJNI.c_struct_T_QT_dur_set(swigCPtr, this, value);
  }

  public int getQT_dur() {
    return AnnotatorJNI.c_struct_T_QT_dur_get(swigCPtr, this);
  }

  public void setQTc_dur(int value) {
    AnnotatorJNI.c_struct_T_QTc_dur_set(swigCPtr, this, value);
  }

  public int getQTc_dur() {
    return AnnotatorJNI.c_struct_T_QTc_dur_get(swigCPtr, this);
  }

  public void setP_axis(int value) {
    AnnotatorJNI.c_struct_T_P_axis_set(swigCPtr, this, value);
  }

  public int getP_axis() {
    return AnnotatorJNI.c_struct_T_P_axis_get(swigCPtr, this);
  }

  public void setQRS_axis(int value) {
    AnnotatorJNI.c_struct_T_QRS_axis_set(swigCPtr, this, value);
  }

  public int getQRS_axis() {
    return AnnotatorJNI.c_struct_T_QRS_axis_get(swigCPtr, this);
  }

  public void setT_axis(int value) {
    AnnotatorJNI.c_struct_T_T_axis_set(swigCPtr, this, value);
  }

  public int getT_axis() {
    return AnnotatorJNI.c_struct_T_T_axis_get(swigCPtr, this);
  }

  public void setClassifier_features(SWIGTYPE_p_double value) {
    AnnotatorJNI.c_struct_T_classifier_features_set(swigCPtr, this, SWIGTYPE_p_double.getCPtr(value));
  }

  public SWIGTYPE_p_double getClassifier_features() {
    long cPtr = AnnotatorJNI.c_struct_T_classifier_features_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_double(cPtr, false);
  }

  /**
   * Allocates a fresh native record and takes ownership, so this wrapper's delete() or finalize()
   * is what frees it.
   */
  public c_struct_T() {
    this(AnnotatorJNI.new_c_struct_T(), true);
  }

}
