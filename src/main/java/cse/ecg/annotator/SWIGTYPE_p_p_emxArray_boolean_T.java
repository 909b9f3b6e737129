package cse.ecg.annotator;

/**
 * SWIG class to wrap pointers to emxArray_boolean_T pointers in java
 */
public class SWIGTYPE_p_p_emxArray_boolean_T {
  private transient long swigCPtr;

  /**
   * Only the address is kept; nothing in this class ever frees the pointed-to memory.
   */
  protected SWIGTYPE_p_p_emxArray_boolean_T(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_p_emxArray_boolean_T() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_p_emxArray_boolean_T obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
