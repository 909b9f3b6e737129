/*
 * Wraps a native array record, holding its address, whose fields are a data pointer, a size
 * pointer, an allocated size, a dimension count and a free flag. Each getter and setter forwards
 * that address to AnnotatorJNI. The public constructor allocates a new record that this object
 * owns. `delete` frees it at most once and zeroes the address, and `finalize` calls `delete`.
 * Pointer getters return views that do not own what they point to.
 */
package cse.ecg.annotator;

public class emxArray_real_T {
  /**
   * True only when this object must free the native record; it is cleared before the free so a
   * repeated `delete` cannot free it twice.
   */
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected emxArray_real_T(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(emxArray_real_T obj) {
    // A null wrapper maps to address 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        AnnotatorJNI.delete_emxArray_real_T(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setData(SWIGTYPE_p_double value) {
    AnnotatorJNI.emxArray_real_T_data_set(swigCPtr, this, SWIGTYPE_p_double.getCPtr(value));
  }

  public SWIGTYPE_p_double getData() {
    long cPtr = AnnotatorJNI.emxArray_real_T_data_get(swigCPtr, this);
    // A native null gives null here; otherwise the view is built with ownership false, so deleting
    // it never frees the array's buffer.
    return (cPtr == 0) ? null : new SWIGTYPE_p_double(cPtr, false);
  }

  public void setSize(SWIGTYPE_p_int value) {
    AnnotatorJNI.emxArray_real_T_size_set(swigCPtr, this, SWIGTYPE_p_int.getCPtr(value));
  }

  public SWIGTYPE_p_int getSize() {
    long cPtr = AnnotatorJNI.emxArray_real_T_size_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_int(cPtr, false);
  }

  public void setAllocatedSize(int value) {
    AnnotatorJNI.emxArray_real_T_allocatedSize_set(swigCPtr, this, value);
  }

  public int getAllocatedSize() {
    return AnnotatorJNI.emxArray_real_T_allocatedSize_get(swigCPtr, this);
  }

  public void setNumDimensions(int value) {
    AnnotatorJNI.emxArray_real_T_numDimensions_set(swigCPtr, this, value);
  }

  public int getNumDimensions() {
    return AnnotatorJNI.emxArray_real_T_numDimensions_get(swigCPtr, this);
  }

  public void setCanFreeData(short value) {
    AnnotatorJNI.emxArray_real_T_canFreeData_set(swigCPtr, this, value);
  }

  public short getCanFreeData() {
    return AnnotatorJNI.emxArray_real_T_canFreeData_get(swigCPtr, this);
  }

  public emxArray_real_T() {
    this(AnnotatorJNI.new_emxArray_real_T(), true);
  }

}
