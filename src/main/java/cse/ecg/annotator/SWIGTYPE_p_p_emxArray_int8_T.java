package cse.ecg.annotator;

/**
 * SWIG class to wrap pointers to emxArray_int8_T pointers in java
 */
public class SWIGTYPE_p_p_emxArray_int8_T {
  private transient long swigCPtr;

  /**
   * Keeps the address alone; nothing in this class frees what it points at.
   */
  protected SWIGTYPE_p_p_emxArray_int8_T(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_p_emxArray_int8_T() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_p_emxArray_int8_T obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
