/*
 * Wraps a native record reached through AnnotatorJNI that holds an integer group, several
 * real-valued array fields and three raw double-pointer fields. Each accessor passes the stored
 * native address and this object to the matching AnnotatorJNI getter or setter, so no field value
 * is cached in Java. The public constructor allocates the record and owns it. Getters return
 * non-owning wrappers that point inside the record, so they are valid only while it is alive.
 * delete, called directly or from finalize, frees an owned record once and then zeroes the
 * address.
 */
package cse.ecg.annotator;

public class d_struct_T {
  /**
   * True only when this object must free the native record. The public constructor sets it;
   * wrappers built with false never free anything.
   */
  protected transient boolean swigCMemOwn;
  /**
   * Native address of the record; 0 means there is no record, either because none was given or
   * because delete already released it.
   */
  private transient long swigCPtr;

  protected d_struct_T(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Lets other wrappers in the package read the address. A null wrapper maps to 0, which is how a
   * null value reaches the native setters.
   */
  protected static long getCPtr(d_struct_T obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so two callers cannot both pass the ownership check. The flag is cleared before
   * the native free, so repeated calls, including the one from finalize, free at most once.
   * Afterwards every accessor passes address 0 to the native side.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        AnnotatorJNI.delete_d_struct_T(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setGroup(int value) {
    AnnotatorJNI.d_struct_T_group_set(swigCPtr, this, value);
  }

  public int getGroup() {
    return AnnotatorJNI.d_struct_T_group_get(swigCPtr, this);
  }

  public void setBeat(emxArray_real_T value) {
    // Both the array's address and its wrapper go to the native setter; a null value sends address
    // 0.
    AnnotatorJNI.d_struct_T_beat_set(swigCPtr, this, emxArray_real_T.getCPtr(value), value);
  }

  public emxArray_real_T getBeat() {
    long cPtr = AnnotatorJNI.d_struct_T_beat_get(swigCPtr, this);
    // A native address of 0 becomes null. Otherwise the wrapper is built with ownership false, so
    // deleting it leaves the array owned by this record.
    return (cPtr == 0) ? null : new emxArray_real_T(cPtr, false);
  }

  public void setSignal_median(emxArray_real_T value) {
    AnnotatorJNI.d_struct_T_signal_median_set(swigCPtr, this, emxArray_real_T.getCPtr(value), value);
  }

  public emxArray_real_T getSignal_median() {
    long cPtr = AnnotatorJNI.d_struct_T_signal_median_get(swigCPtr, this);
    return (cPtr == 0) ? null : new emxArray_real_T(cPtr, false);
  }

  public void setSignal_mean(emxArray_real_T value) {
    AnnotatorJNI.d_struct_T_signal_mean_set(swigCPtr, this, emxArray_real_T.getCPtr(value), value);
  }

  public emxArray_real_T getSignal_mean() {
    long cPtr = AnnotatorJNI.d_struct_T_signal_mean_get(swigCPtr, this);
    return (cPtr == 0) ? null : new emxArray_real_T(cPtr, false);
  }

  /**
   * Only the address of value is passed, not the wrapper itself as the array setters do.
   */
  public void setP_range(SWIGTYPE_p_double value) {
    AnnotatorJNI.d_struct_T_p_range_set(swigCPtr, this, SWIGTYPE_p_double.getCPtr(value));
  }

  public SWIGTYPE_p_double getP_range() {
    long cPtr = AnnotatorJNI.d_struct_T_p_range_get(swigCPtr, this);
    // The returned pointer carries no element count, so Java cannot tell how many doubles lie
    // behind it.
    return (cPtr == 0) ? null : new SWIGTYPE_p_double(cPtr, false);
  }

  public void setQrs_range(SWIGTYPE_p_double value) {
    AnnotatorJNI.d_struct_T_qrs_range_set(swigCPtr, this, SWIGTYPE_p_double.getCPtr(value));
  }

  public SWIGTYPE_p_double getQrs_range() {
    long cPtr = AnnotatorJNI.d_struct_T_qrs_range_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_double(cPtr, false);
  }

  public void setT_range(SWIGTYPE_p_double value) {
    AnnotatorJNI.d_struct_T_t_range_set(swigCPtr, this, SWIGTYPE_p_double.getCPtr(value));
  }

  public SWIGTYPE_p_double getT_range() {
    long cPtr = AnnotatorJNI.d_struct_T_t_range_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_double(cPtr, false);
  }

  public void setPr_interval(emxArray_real_T value) {
    AnnotatorJNI.d_struct_T_pr_interval_set(swigCPtr, this, emxArray_real_T.getCPtr(value), value);
  }

  public emxArray_real_T getPr_interval() {
    long cPtr = AnnotatorJNI.d_struct_T_pr_interval_get(swigCPtr, this);
    return (cPtr == 0) ? null : new emxArray_real_T(cPtr, false);
  }

  public void setP_detected(emxArray_real_T value) {
    AnnotatorJNI.d_struct_T_p_detected_set(swigCPtr, this, emxArray_real_T.getCPtr(value), value);
  }

  public emxArray_real_T getP_detected() {
    long cPtr = AnnotatorJNI.d_struct_T_p_detected_get(swigCPtr, this);
    return (cPtr == 0) ? null : new emxArray_real_T(cPtr, false);
  }

  public void setAdd_p_detected(emxArray_real_T value) {
    AnnotatorJNI.d_struct_T_add_p_detected_set(swigCPtr, this, emxArray_real_T.getCPtr(value), value);
  }

  public emxArray_real_T getAdd_p_detected() {
    long cPtr = AnnotatorJNI.d_struct_T_add_p_detected_get(swigCPtr, this);
    return (cPtr == 0) ? null : new emxArray_real_T(cPtr, false);
  }

  public void setAdd_p_dist(emxArray_real_T value) {
    AnnotatorJNI.d_struct_T_add_p_dist_set(swigCPtr, this, emxArray_real_T.getCPtr(value), value);
  }

  public emxArray_real_T getAdd_p_dist() {
    long cPtr = AnnotatorJNI.d_struct_T_add_p_dist_get(swigCPtr, this);
    return (cPtr == 0) ? null : new emxArray_real_T(cPtr, false);
  }

  public void setF_waves(emxArray_real_T value) {
    AnnotatorJNI.d_struct_T_f_waves_set(swigCPtr, this, emxArray_real_T.getCPtr(value), value);
  }

  public emxArray_real_T getF_waves() {
    long cPtr = AnnotatorJNI.d_struct_T_f_waves_get(swigCPtr, this);
    return (cPtr == 0) ? null : new emxArray_real_T(cPtr, false);
  }

  public d_struct_T() {
    // Allocates a fresh native record before anything else and passes true, so this object frees
    // it in delete.
    this(AnnotatorJNI.new_d_struct_T(), true);
  }

}
