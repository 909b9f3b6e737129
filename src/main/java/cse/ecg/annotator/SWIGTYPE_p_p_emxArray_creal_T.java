package cse.ecg.annotator;

/**
 * SWIG class to wrap pointers to emxArray_creal_T pointers in java
 */
public class SWIGTYPE_p_p_emxArray_creal_T {
  private transient long swigCPtr;

  /**
   * Keeps just the address; this class has no path that frees the memory behind it.
   */
  protected SWIGTYPE_p_p_emxArray_creal_T(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_p_emxArray_creal_T() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_p_emxArray_creal_T obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
