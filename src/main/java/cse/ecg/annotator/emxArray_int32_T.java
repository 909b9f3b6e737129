/*
 * Wraps a native array descriptor in which both the data and the sizes are pointers to int,
 * alongside an allocated size, a dimension count and a short canFreeData flag. Each accessor
 * forwards the stored address and this object to AnnotatorJNI, so values are read and written
 * directly in native memory. The public constructor allocates and owns the descriptor, and delete
 * releases it once, including when reached from finalize. Pointer getters give non-owning views,
 * or null when the native pointer is 0.
 */
package cse.ecg.annotator;

public class emxArray_int32_T {
  protected transient boolean swigCMemOwn;
  /**
   * Address of the native descriptor; zeroed by delete.
   */
  private transient long swigCPtr;

  protected emxArray_int32_T(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(emxArray_int32_T obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The ownership flag is dropped before the native free, so repeated or concurrent calls never
   * free twice.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        AnnotatorJNI.delete_emxArray_int32_T(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setData(SWIGTYPE_p_int value) {
    AnnotatorJNI.emxArray_int32_T_data_set(swigCPtr, this, SWIGTYPE_p_int.getCPtr(value));
  }

  public SWIGTYPE_p_int getData() {
    long cPtr = AnnotatorJNI.emxArray_int32_T_data_get(swigCPtr, this);
    // The data pointer shares its wrapper type with the size pointer, so the two can be mixed up;
    // neither wrapper owns its memory.
    return (cPtr == 0) ? null : new SWIGTYPE_p_int(cPtr, false);
  }

  public void setSize(SWIGTYPE_p_int value) {
    AnnotatorJNI.emxArray_int32_T_size_set(swigCPtr, this, SWIGTYPE_p_int.getCPtr(value));
  }

  public SWIGTYPE_p_int getSize() {
    long cPtr = AnnotatorJNI.emxArray_int32_T_size_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_int(cPtr, false);
  }

  public void setAllocatedSize(int value) {
    AnnotatorJNI.emxArray_int32_T_allocatedSize_set(swigCPtr, this, value);
  }

  public int getAllocatedSize() {
    return AnnotatorJNI.emxArray_int32_T_allocatedSize_get(swigCPtr, this);
  }

  public void setNumDimensions(int value) {
    AnnotatorJNI.emxArray_int32_T_numDimensions_set(swigCPtr, this, value);
  }

  public int getNumDimensions() {
    return AnnotatorJNI.emxArray_int32_T_numDimensions_get(swigCPtr, this);
  }

  public void setCanFreeData(short value) {
    AnnotatorJNI.emxArray_int32_T_canFreeData_set(swigCPtr, this, value);
  }

  public short getCanFreeData() {
    return AnnotatorJNI.emxArray_int32_T_canFreeData_get(swigCPtr, this);
  }

  public emxArray_int32_T() {
    // The native allocation happens before construction finishes, and true marks this wrapper as
    // the one that frees it.
    this(AnnotatorJNI.new_emxArray_int32_T(), true);
  }

}
