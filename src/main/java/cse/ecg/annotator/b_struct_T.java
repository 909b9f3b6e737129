/*
 * Gives Java access to one native record holding many double fields and two emxArray_real_T
 * fields, all reached by address through AnnotatorJNI. The public constructor allocates the record
 * and owns it, and delete or finalize frees it at most once. Each setter copies its argument into
 * the native field, and each getter reads it back from native memory on every call, so the Java
 * object caches no field values.
 */
package cse.ecg.annotator;

public class b_struct_T {
  private transient long swigCPtr;
  /**
   * When false, delete forgets the address without freeing the record; only the public constructor
   * in this class sets it true.
   */
  protected transient boolean swigCMemOwn;

  protected b_struct_T(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(b_struct_T obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so two threads cannot both see ownership and free twice; ownership is dropped
   * before the native call and the address is zeroed after, so later delete calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AnnotatorJNI.delete_b_struct_T(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Scalar setters pass the double by value, so later changes to the caller's variable do not
   * reach the native field.
   */
  public void setQrs_raw_on(double value) {
    AnnotatorJNI.b_struct_T_qrs_raw_on_set(swigCPtr, this, value);
  }

  public double getQrs_raw_on() {
    return AnnotatorJNI.b_struct_T_qrs_raw_on_get(swigCPtr, this);
  }

  public void setQrs_raw_off(double value) {
    AnnotatorJNI.b_struct_T_qrs_raw_off_set(swigCPtr, this, value);
  }

  public double getQrs_raw_off() {
    return AnnotatorJNI.b_struct_T_qrs_raw_off_get(swigCPtr, this);
  }

  public void setP_raw_on(double value) {
    AnnotatorJNI.b_struct_T_p_raw_on_set(swigCPtr, this, value);
  }

  public double getP_raw_on() {
    return AnnotatorJNI.b_struct_T_p_raw_on_get(swigCPtr, this);
  }

  public void setP_raw_off(double value) {
    AnnotatorJNI.b_struct_T_p_raw_off_set(swigCPtr, this, value);
  }

  public double getP_raw_off() {
    return AnnotatorJNI.b_struct_T_p_raw_off_get(swigCPtr, this);
  }

  public void setT_raw_on(double value) {
    AnnotatorJNI.b_struct_T_t_raw_on_set(swigCPtr, this, value);
  }

  public double getT_raw_on() {
    return AnnotatorJNI.b_struct_T_t_raw_on_get(swigCPtr, this);
  }

  public void setT_raw_off(double value) {
    AnnotatorJNI.b_struct_T_t_raw_off_set(swigCPtr, this, value);
  }

  public double getT_raw_off() {
    return AnnotatorJNI.b_struct_T_t_raw_off_get(swigCPtr, this);
  }

  /**
   * The array goes across as an address, with null becoming 0, and the Java wrapper itself is also
   * handed to AnnotatorJNI.
   */
  public void setF_waves_raw(emxArray_real_T value) {
    AnnotatorJNI.b_struct_T_f_waves_raw_set(swigCPtr, this,
        emxArray_real_T.getCPtr(value), value);
  }

  public emxArray_real_T getF_waves_raw() {
    // Returns a non-owning wrapper over the field's array, or null for a zero address; calling
    // delete on it frees nothing, and every call builds a fresh wrapper object.
    long cPtr = AnnotatorJNI.b_struct_T_f_waves_raw_get(swigCPtr, this);
    return (cPtr == 0) ? null : new emxArray_real_T(cPtr, false);
  }

  public void setQrs_on(double value) {
    AnnotatorJNI.b_struct_T_qrs_on_set(swigCPtr, this, value);
  }

  public double getQrs_on() {
    return AnnotatorJNI.b_struct_T_qrs_on_get(swigCPtr, this);
  }

  public void setQrs_off(double value) {
    AnnotatorJNI.b_struct_T_qrs_off_set(swigCPtr, this, value);
  }

  public double getQrs_off() {
    return AnnotatorJNI.b_struct_T_qrs_off_get(swigCPtr, this);
  }

  public void setP_on(double value) {
    AnnotatorJNI.b_struct_T_p_on_set(swigCPtr, this, value);
  }

  public double getP_on() {
    return AnnotatorJNI.b_struct_T_p_on_get(swigCPtr, this);
  }

  public void setP_off(double value) {
    AnnotatorJNI.b_struct_T_p_off_set(swigCPtr, this, value);
  }

  public double getP_off() {
    return AnnotatorJNI.b_struct_T_p_off_get(swigCPtr, this);
  }

  public void setT_on(double value) {
    AnnotatorJNI.b_struct_T_t_on_set(swigCPtr, this, value);
  }

  public double getT_on() {
    return AnnotatorJNI.b_struct_T_t_on_get(swigCPtr, this);
  }

  public void setT_off(double value) {
    AnnotatorJNI.b_struct_T_t_off_set(swigCPtr, this, value);
  }

  public double getT_off() {
    return AnnotatorJNI.b_struct_T_t_off_get(swigCPtr, this);
  }

  public void setF_waves(emxArray_real_T value) {
    // Same address-passing pattern as setF_waves_raw, applied to the second array field.
    AnnotatorJNI.b_struct_T_f_waves_set(swigCPtr, this,
        emxArray_real_T.getCPtr(value), value);
  }

  public emxArray_real_T getF_waves() {
    long cPtr = AnnotatorJNI.b_struct_T_f_waves_get(swigCPtr, this);
    // As in getF_waves_raw, the result never owns the array, and two calls give two distinct Java
    // objects.
    return (cPtr == 0) ? null : new emxArray_real_T(cPtr, false);
  }

  public void setInterval(double value) {
    AnnotatorJNI.b_struct_T_interval_set(swigCPtr, this, value);
  }

  public double getInterval() {
    return AnnotatorJNI.b_struct_T_interval_get(swigCPtr, this);
  }

  public void setQrs_group(double value) {
    AnnotatorJNI.b_struct_T_qrs_group_set(swigCPtr, this, value);
  }

  public double getQrs_group() {
    return AnnotatorJNI.b_struct_T_qrs_group_get(swigCPtr, this);
  }

  public void setP_group(double value) {
    AnnotatorJNI.b_struct_T_p_group_set(swigCPtr, this, value);
  }

  public double getP_group() {
    return AnnotatorJNI.b_struct_T_p_group_get(swigCPtr, this);
  }

  public void setGroup(double value) {
    AnnotatorJNI.b_struct_T_group_set(swigCPtr, this, value);
  }

  public double getGroup() {
    return AnnotatorJNI.b_struct_T_group_get(swigCPtr, this);
  }

  public void setFront_limit(double value) {
    AnnotatorJNI.b_struct_T_front_limit_set(swigCPtr, this, value);
  }

  public double getFront_limit() {
    return AnnotatorJNI.b_struct_T_front_limit_get(swigCPtr, this);
  }

  public void setBack_limit(double value) {
    AnnotatorJNI.b_struct_T_back_limit_set(swigCPtr, this, value);
  }

  public double getBack_limit() {
    return AnnotatorJNI.b_struct_T_back_limit_get(swigCPtr, this);
  }

  public b_struct_T() {
    // Allocates a fresh native record through AnnotatorJNI and marks this wrapper as its owner, so
    // delete or garbage collection will free it.
    this(AnnotatorJNI.new_b_struct_T(), true);
  }

}
