/*
 * Holds a native complex value with float real and imaginary parts, accessed through AnnotatorJNI
 * using the address in swigCPtr. The public constructor allocates the value and takes ownership;
 * the protected one wraps an existing address.
 */
package cse.ecg.annotator;

public class creal32_T {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected creal32_T(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(creal32_T obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees only when owned, and clears the flag first so a second call cannot free again;
   * afterwards the address is 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AnnotatorJNI.delete_creal32_T(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setRe(float value) {
    AnnotatorJNI.creal32_T_re_set(swigCPtr, this, value);
  }

  public float getRe() {
    return AnnotatorJNI.creal32_T_re_get(swigCPtr, this);
  }

  public void setIm(float value) {
    AnnotatorJNI.creal32_T_im_set(swigCPtr, this, value);
  }

  public float getIm() {
    return AnnotatorJNI.creal32_T_im_get(swigCPtr, this);
  }

  public creal32_T() {
    this(AnnotatorJNI.new_creal32_T(), true);
  }

}
