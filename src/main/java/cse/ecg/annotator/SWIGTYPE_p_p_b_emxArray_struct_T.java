package cse.ecg.annotator;

/**
 * SWIG class to wrap pointers to b_emxArray_struct_T pointers in java
 */
public class SWIGTYPE_p_p_b_emxArray_struct_T {
  private transient long swigCPtr;

  /**
   * Holds the address only; this class never frees the memory it points to.
   */
  protected SWIGTYPE_p_p_b_emxArray_struct_T(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_p_b_emxArray_struct_T() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_p_b_emxArray_struct_T obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
