/*
 * Holds the address of a native array record whose data pointer refers to `b_struct_T` elements,
 * and forwards every field access through AnnotatorJNI. Objects made by the public constructor own
 * their record. `delete` releases it only while both the address is nonzero and ownership is held,
 * then sets the address to 0. `finalize` routes through `delete`, so garbage collection also frees
 * owned records.
 */
package cse.ecg.annotator;

public class emxArray_struct_T {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected emxArray_struct_T(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(emxArray_struct_T obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that two threads, or a thread and the finalizer, cannot both see a nonzero
   * address and free it twice.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        AnnotatorJNI.delete_emxArray_struct_T(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setData(b_struct_T value) {
    // Both the element wrapper and its address are passed; a null value sends address 0.
    AnnotatorJNI.emxArray_struct_T_data_set(swigCPtr, this, b_struct_T.getCPtr(value), value);
  }

  public b_struct_T getData() {
    long cPtr = AnnotatorJNI.emxArray_struct_T_data_get(swigCPtr, this);
    // The returned `b_struct_T` does not own its memory and is only valid while this array's data
    // stays allocated.
    return (cPtr == 0) ? null : new b_struct_T(cPtr, false);
  }

  public void setSize(SWIGTYPE_p_int value) {
    AnnotatorJNI.emxArray_struct_T_size_set(swigCPtr, this, SWIGTYPE_p_int.getCPtr(value));
  }

  public SWIGTYPE_p_int getSize() {
    long cPtr = AnnotatorJNI.emxArray_struct_T_size_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_int(cPtr, false);
  }

  public void setAllocatedSize(int value) {
    AnnotatorJNI.emxArray_struct_T_allocatedSize_set(swigCPtr, this, value);
  }

  public int getAllocatedSize() {
    return AnnotatorJNI.emxArray_struct_T_allocatedSize_get(swigCPtr, this);
  }

  public void setNumDimensions(int value) {
    AnnotatorJNI.emxArray_struct_T_numDimensions_set(swigCPtr, this, value);
  }

  public int getNumDimensions() {
    return AnnotatorJNI.emxArray_struct_T_numDimensions_get(swigCPtr, this);
  }

  public void setCanFreeData(short value) {
    AnnotatorJNI.emxArray_struct_T_canFreeData_set(swigCPtr, this, value);
  }

  public short getCanFreeData() {
    return AnnotatorJNI.emxArray_struct_T_canFreeData_get(swigCPtr, this);
  }

  public emxArray_struct_T() {
    this(AnnotatorJNI.new_emxArray_struct_T(), true);
  }

}
