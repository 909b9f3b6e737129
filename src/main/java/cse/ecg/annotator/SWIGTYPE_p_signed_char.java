package cse.ecg.annotator;

/**
 * SWIG class to wrap signed char pointers in java
 */
public class SWIGTYPE_p_signed_char {
  private transient long swigCPtr;

  protected SWIGTYPE_p_signed_char(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_signed_char() {
    swigCPtr = 0;
  }

  /**
   * A null wrapper yields 0, equal to the value the no-argument constructor sets.
   */
  protected static long getCPtr(SWIGTYPE_p_signed_char obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
