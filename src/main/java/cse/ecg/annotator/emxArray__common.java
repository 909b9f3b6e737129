/*
 * Wraps a native array descriptor through AnnotatorJNI. The descriptor has a data pointer of
 * unspecified element type, a pointer to int sizes, int fields for allocated size and dimension
 * count, and a short canFreeData flag. Every accessor reads or writes the native field directly
 * through the stored address, so this object holds only that address and an ownership flag.
 * Wrappers returned by getData and getSize never own memory. The public constructor owns the
 * descriptor it allocates until delete frees it once.
 */
package cse.ecg.annotator;

public class emxArray__common {
  protected transient boolean swigCMemOwn;
  /**
   * Native descriptor address; 0 after delete or when none was supplied.
   */
  private transient long swigCPtr;

  protected emxArray__common(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(emxArray__common obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The ownership flag is cleared before the native free, so a second call, such as the one from
   * finalize, skips the free.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        AnnotatorJNI.delete_emxArray__common(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setData(SWIGTYPE_p_void value) {
    AnnotatorJNI.emxArray__common_data_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }

  public SWIGTYPE_p_void getData() {
    long cPtr = AnnotatorJNI.emxArray__common_data_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public void setSize(SWIGTYPE_p_int value) {
    AnnotatorJNI.emxArray__common_size_set(swigCPtr, this, SWIGTYPE_p_int.getCPtr(value));
  }

  public SWIGTYPE_p_int getSize() {
    long cPtr = AnnotatorJNI.emxArray__common_size_get(swigCPtr, this);
    // Returns a non-owning view of the size pointer, or null when it is 0; no entry count comes
    // with it.
    return (cPtr == 0) ? null : new SWIGTYPE_p_int(cPtr, false);
  }

  public void setAllocatedSize(int value) {
    // Writes the native field exactly as given; nothing here compares it with the data actually
    // allocated.
    AnnotatorJNI.emxArray__common_allocatedSize_set(swigCPtr, this, value);
  }

  public int getAllocatedSize() {
    return AnnotatorJNI.emxArray__common_allocatedSize_get(swigCPtr, this);
  }

  public void setNumDimensions(int value) {
    AnnotatorJNI.emxArray__common_numDimensions_set(swigCPtr, this, value);
  }

  public int getNumDimensions() {
    return AnnotatorJNI.emxArray__common_numDimensions_get(swigCPtr, this);
  }

  public void setCanFreeData(short value) {
    AnnotatorJNI.emxArray__common_canFreeData_set(swigCPtr, this, value);
  }

  public short getCanFreeData() {
    return AnnotatorJNI.emxArray__common_canFreeData_get(swigCPtr, this);
  }

  public emxArray__common() {
    this(AnnotatorJNI.new_emxArray__common(), true);
  }

}
