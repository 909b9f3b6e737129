/*
 * Wraps a native array descriptor whose data pointer is exposed as a creal_T wrapper, together
 * with an int size pointer, an allocated size, a dimension count and a canFreeData short. Each
 * accessor forwards the stored address to AnnotatorJNI, so state lives only in native memory. Only
 * the public constructor creates an owning wrapper. delete frees that descriptor once and zeroes
 * the address, while getters yield non-owning views or null.
 */
package cse.ecg.annotator;

public class emxArray_creal_T {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected emxArray_creal_T(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(emxArray_creal_T obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native free, so a later call from finalize finds nothing to
   * release.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        AnnotatorJNI.delete_emxArray_creal_T(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setData(creal_T value) {
    // Passes both the address and the creal_T wrapper; a null value sends 0.
    AnnotatorJNI.emxArray_creal_T_data_set(swigCPtr, this, creal_T.getCPtr(value), value);
  }

  public creal_T getData() {
    long cPtr = AnnotatorJNI.emxArray_creal_T_data_get(swigCPtr, this);
    // Wraps the data address as a single non-owning creal_T, which gives Java only the element at
    // that address.
    return (cPtr == 0) ? null : new creal_T(cPtr, false);
  }

  public void setSize(SWIGTYPE_p_int value) {
    AnnotatorJNI.emxArray_creal_T_size_set(swigCPtr, this, SWIGTYPE_p_int.getCPtr(value));
  }

  public SWIGTYPE_p_int getSize() {
    long cPtr = AnnotatorJNI.emxArray_creal_T_size_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_int(cPtr, false);
  }

  public void setAllocatedSize(int value) {
    AnnotatorJNI.emxArray_creal_T_allocatedSize_set(swigCPtr, this, value);
  }

  public int getAllocatedSize() {
    return AnnotatorJNI.emxArray_creal_T_allocatedSize_get(swigCPtr, this);
  }

  public void setNumDimensions(int value) {
    AnnotatorJNI.emxArray_creal_T_numDimensions_set(swigCPtr, this, value);
  }

  public int getNumDimensions() {
    return AnnotatorJNI.emxArray_creal_T_numDimensions_get(swigCPtr, this);
  }

  public void setCanFreeData(short value) {
    AnnotatorJNI.emxArray_creal_T_canFreeData_set(swigCPtr, this, value);
  }

  public short getCanFreeData() {
    return AnnotatorJNI.emxArray_creal_T_canFreeData_get(swigCPtr, this);
  }

  public emxArray_creal_T() {
    // The native descriptor is allocated before this wrapper exists, and true makes the wrapper
    // free it in delete.
    this(AnnotatorJNI.new_emxArray_creal_T(), true);
  }

}
