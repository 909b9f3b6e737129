/*
 * Holds a native complex value whose parts are read and written here as ints, all through the
 * address in swigCPtr and AnnotatorJNI. The public constructor allocates the value and marks it
 * owned.
 */
package cse.ecg.annotator;

public class cint64_T {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected cint64_T(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(cint64_T obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, and idempotent once the address is 0, so an explicit call and the finalizer can
   * both run while the value is freed only once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AnnotatorJNI.delete_cint64_T(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setRe(int value) {
    AnnotatorJNI.cint64_T_re_set(swigCPtr, this, value);
  }

  public int getRe() {
    return AnnotatorJNI.cint64_T_re_get(swigCPtr, this);
  }

  public void setIm(int value) {
    AnnotatorJNI.cint64_T_im_set(swigCPtr, this, value);
  }

  public int getIm() {
    return AnnotatorJNI.cint64_T_im_get(swigCPtr, this);
  }

  public cint64_T() {
    this(AnnotatorJNI.new_cint64_T(), true);
  }

}
