/*
 * Holds a native complex value whose real and imaginary parts are bytes, accessed only through the
 * address in swigCPtr and AnnotatorJNI. A wrapper built by the public constructor owns its value.
 */
package cse.ecg.annotator;

public class cint8_T {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected cint8_T(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(cint8_T obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * A non-owning wrapper only drops its address here; an owning one frees the value once, then
   * zeroes the address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AnnotatorJNI.delete_cint8_T(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setRe(byte value) {
    AnnotatorJNI.cint8_T_re_set(swigCPtr, this, value);
  }

  public byte getRe() {
    return AnnotatorJNI.cint8_T_re_get(swigCPtr, this);
  }

  public void setIm(byte value) {
    AnnotatorJNI.cint8_T_im_set(swigCPtr, this, value);
  }

  public byte getIm() {
    return AnnotatorJNI.cint8_T_im_get(swigCPtr, this);
  }

  public cint8_T() {
    this(AnnotatorJNI.new_cint8_T(), true);
  }

}
