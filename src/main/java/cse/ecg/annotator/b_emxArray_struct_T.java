/*
 * Wraps a native array record by its address: the public constructor allocates one and owns it,
 * getters and setters read and write its fields through AnnotatorJNI, and delete releases it at
 * most once.
 */
package cse.ecg.annotator;

public class b_emxArray_struct_T {
  private transient long swigCPtr;
  /**
   * Set true by the public constructor; when false, delete drops the address without freeing
   * anything.
   */
  protected transient boolean swigCMemOwn;

  protected b_emxArray_struct_T(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(b_emxArray_struct_T obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Clears ownership before the native free and zeroes the address after, so repeated calls or a
   * later finalize free the record at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AnnotatorJNI.delete_b_emxArray_struct_T(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setData(d_struct_T value) {
    AnnotatorJNI.b_emxArray_struct_T_data_set(swigCPtr, this,
        d_struct_T.getCPtr(value), value);
  }

  public d_struct_T getData() {
    // A zero address maps to null; otherwise the returned wrapper is created without ownership, so
    // deleting it never frees the element data.
    long cPtr = AnnotatorJNI.b_emxArray_struct_T_data_get(swigCPtr, this);
    return (cPtr == 0) ? null : new d_struct_T(cPtr, false);
  }

  public void setSize(SWIGTYPE_p_int value) {
    AnnotatorJNI.b_emxArray_struct_T_size_set(swigCPtr, this,
        SWIGTYPE_p_int.getCPtr(value));
  }

  public SWIGTYPE_p_int getSize() {
    long cPtr = AnnotatorJNI.b_emxArray_struct_T_size_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_int(cPtr, false);
  }

  public void setAllocatedSize(int value) {
    AnnotatorJNI.b_emxArray_struct_T_allocatedSize_set(swigCPtr, this, value);
  }

  public int getAllocatedSize() {
    return AnnotatorJNI.b_emxArray_struct_T_allocatedSize_get(swigCPtr, this);
  }

  public void setNumDimensions(int value) {
    AnnotatorJNI.b_emxArray_struct_T_numDimensions_set(swigCPtr, this, value);
  }

  public int getNumDimensions() {
    return AnnotatorJNI.b_emxArray_struct_T_numDimensions_get(swigCPtr, this);
  }

  public void setCanFreeData(short value) {
    AnnotatorJNI.b_emxArray_struct_T_canFreeData_set(swigCPtr, this, value);
  }

  public short getCanFreeData() {
    return AnnotatorJNI.b_emxArray_struct_T_canFreeData_get(swigCPtr, this);
  }

  public b_emxArray_struct_T() {
    this(AnnotatorJNI.new_b_emxArray_struct_T(), true);
  }

}
