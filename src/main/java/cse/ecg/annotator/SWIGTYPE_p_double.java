package cse.ecg.annotator;

/**
 * SWIG class to wrap double pointers in java
 */
public class SWIGTYPE_p_double {
  private transient long swigCPtr;

  protected SWIGTYPE_p_double(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_double() {
    swigCPtr = 0;
  }

  /**
   * Null yields 0, the same value a wrapper from the no-argument constructor holds.
   */
  protected static long getCPtr(SWIGTYPE_p_double obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
