/*
 * Holds a native complex value with int real and imaginary parts, accessed through the address in
 * swigCPtr via AnnotatorJNI. Wrappers made with the public constructor own their value and free it
 * in delete().
 */
package cse.ecg.annotator;

public class cint32_T {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected cint32_T(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(cint32_T obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs delete() for owned values never released by hand.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Clears ownership before the native free and zeroes the address afterwards, so the value is
   * freed at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AnnotatorJNI.delete_cint32_T(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setRe(int value) {
    AnnotatorJNI.cint32_T_re_set(swigCPtr, this, value);
  }

  public int getRe() {
    return AnnotatorJNI.cint32_T_re_get(swigCPtr, this);
  }

  public void setIm(int value) {
    AnnotatorJNI.cint32_T_im_set(swigCPtr, this, value);
  }

  public int getIm() {
    return AnnotatorJNI.cint32_T_im_get(swigCPtr, this);
  }

  public cint32_T() {
    this(AnnotatorJNI.new_cint32_T(), true);
  }

}
