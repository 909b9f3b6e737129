package cse.ecg.annotator;

/**
 * SWIG class to wrap pointers to emxArray_real_T pointers in java
 */
public class SWIGTYPE_p_p_emxArray_real_T {
  private transient long swigCPtr;

  /**
   * Holds the address only; the memory behind it is never freed by this class.
   */
  protected SWIGTYPE_p_p_emxArray_real_T(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_p_emxArray_real_T() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_p_emxArray_real_T obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
