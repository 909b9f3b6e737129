/*
 * Holds a native complex value with double parts, reached through the address in swigCPtr and
 * AnnotatorJNI calls. The public constructor allocates the value and owns it; delete() releases
 * it.
 */
package cse.ecg.annotator;

public class creal_T {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected creal_T(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(creal_T obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Releases owned memory when the wrapper is collected without an explicit delete().
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before freeing and the address is zeroed after, so double frees cannot
   * happen through this wrapper.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AnnotatorJNI.delete_creal_T(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setRe(double value) {
    AnnotatorJNI.creal_T_re_set(swigCPtr, this, value);
  }

  public double getRe() {
    return AnnotatorJNI.creal_T_re_get(swigCPtr, this);
  }

  public void setIm(double value) {
    AnnotatorJNI.creal_T_im_set(swigCPtr, this, value);
  }

  public double getIm() {
    return AnnotatorJNI.creal_T_im_get(swigCPtr, this);
  }

  public creal_T() {
    this(AnnotatorJNI.new_creal_T(), true);
  }

}
