/*
 * Holds a native complex value with double real and imaginary parts, accessed only via
 * AnnotatorJNI and the address in swigCPtr. A wrapper built by the public constructor owns the
 * value and releases it through delete() or finalize().
 */
package cse.ecg.annotator;

public class creal64_T {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected creal64_T(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, so a missing wrapper reaches native code as a null pointer.
   */
  protected static long getCPtr(creal64_T obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Idempotent: once the address is 0, later calls skip the native free.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AnnotatorJNI.delete_creal64_T(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setRe(double value) {
    AnnotatorJNI.creal64_T_re_set(swigCPtr, this, value);
  }

  public double getRe() {
    return AnnotatorJNI.creal64_T_re_get(swigCPtr, this);
  }

  public void setIm(double value) {
    AnnotatorJNI.creal64_T_im_set(swigCPtr, this, value);
  }

  public double getIm() {
    return AnnotatorJNI.creal64_T_im_get(swigCPtr, this);
  }

  public creal64_T() {
    this(AnnotatorJNI.new_creal64_T(), true);
  }

}
