/*
 * Holds a native complex value whose real and imaginary parts are shorts, reached only through the
 * address in swigCPtr and AnnotatorJNI calls. The public constructor allocates and owns the value.
 */
package cse.ecg.annotator;

public class cint16_T {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected cint16_T(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper yields address 0.
   */
  protected static long getCPtr(cint16_T obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees the value only if this wrapper owns it, then zeroes the address, so repeated calls and a
   * later finalize() do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AnnotatorJNI.delete_cint16_T(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setRe(short value) {
    AnnotatorJNI.cint16_T_re_set(swigCPtr, this, value);
  }

  public short getRe() {
    return AnnotatorJNI.cint16_T_re_get(swigCPtr, this);
  }

  public void setIm(short value) {
    AnnotatorJNI.cint16_T_im_set(swigCPtr, this, value);
  }

  public short getIm() {
    return AnnotatorJNI.cint16_T_im_get(swigCPtr, this);
  }

  public cint16_T() {
    this(AnnotatorJNI.new_cint16_T(), true);
  }

}
