package cse.ecg.annotator;

/**
 * SWIG class to wrap pointers to emxArray_int32_T pointers in java
 */
public class SWIGTYPE_p_p_emxArray_int32_T {
  private transient long swigCPtr;

  /**
   * Only the address is held; this class never releases the referenced memory.
   */
  protected SWIGTYPE_p_p_emxArray_int32_T(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_p_emxArray_int32_T() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_p_emxArray_int32_T obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
