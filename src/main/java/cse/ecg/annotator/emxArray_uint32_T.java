/*
 * Exposes a native array record of unsigned ints to Java through its address, with size, allocated
 * size, dimension count and free flag read and written via AnnotatorJNI calls. The public
 * constructor allocates and owns a new record. Constructing with ownership false wraps memory that
 * stays the native side's to free. `delete` and `finalize` share one release path that frees owned
 * memory once and then zeroes the address.
 */
package cse.ecg.annotator;

public class emxArray_uint32_T {
  protected transient boolean swigCMemOwn;
  /**
   * Address 0 means no record; after `delete` every accessor passes 0 to the native layer.
   */
  private transient long swigCPtr;

  protected emxArray_uint32_T(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(emxArray_uint32_T obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        AnnotatorJNI.delete_emxArray_uint32_T(swigCPtr);
      }
      // The address is cleared even when not owned, so the wrapper stops referring to memory freed
      // elsewhere.
      swigCPtr = 0;
    }
  }

  public void setData(SWIGTYPE_p_unsigned_int value) {
    AnnotatorJNI.emxArray_uint32_T_data_set(swigCPtr, this, SWIGTYPE_p_unsigned_int.getCPtr(value));
  }

  public SWIGTYPE_p_unsigned_int getData() {
    long cPtr = AnnotatorJNI.emxArray_uint32_T_data_get(swigCPtr, this);
    // The view is non-owning, so its lifetime is bound to the buffer inside this record.
    return (cPtr == 0) ? null : new SWIGTYPE_p_unsigned_int(cPtr, false);
  }

  public void setSize(SWIGTYPE_p_int value) {
    AnnotatorJNI.emxArray_uint32_T_size_set(swigCPtr, this, SWIGTYPE_p_int.getCPtr(value));
  }

  public SWIGTYPE_p_int getSize() {
    long cPtr = AnnotatorJNI.emxArray_uint32_T_size_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_int(cPtr, false);
  }

  public void setAllocatedSize(int value) {
    AnnotatorJNI.emxArray_uint32_T_allocatedSize_set(swigCPtr, this, value);
  }

  public int getAllocatedSize() {
    return AnnotatorJNI.emxArray_uint32_T_allocatedSize_get(swigCPtr, this);
  }

  public void setNumDimensions(int value) {
    AnnotatorJNI.emxArray_uint32_T_numDimensions_set(swigCPtr, this, value);
  }

  public int getNumDimensions() {
    return AnnotatorJNI.emxArray_uint32_T_numDimensions_get(swigCPtr, this);
  }

  public void setCanFreeData(short value) {
    AnnotatorJNI.emxArray_uint32_T_canFreeData_set(swigCPtr, this, value);
  }

  public short getCanFreeData() {
    return AnnotatorJNI.emxArray_uint32_T_canFreeData_get(swigCPtr, this);
  }

  public emxArray_uint32_T() {
    this(AnnotatorJNI.new_emxArray_uint32_T(), true);
  }

}
