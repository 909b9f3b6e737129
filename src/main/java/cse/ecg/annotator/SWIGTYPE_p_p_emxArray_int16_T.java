package cse.ecg.annotator;

/**
 * SWIG class to wrap pointers to emxArray_int16_T pointers in java
 */
public class SWIGTYPE_p_p_emxArray_int16_T {
  private transient long swigCPtr;

  /**
   * Stores only the address; no method here releases the memory it refers to.
   */
  protected SWIGTYPE_p_p_emxArray_int16_T(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_p_emxArray_int16_T() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_p_emxArray_int16_T obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
