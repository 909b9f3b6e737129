/*
 * Holds a native complex value whose parts are carried here as ints, read and written via
 * AnnotatorJNI and the address in swigCPtr. The public constructor allocates the value and owns
 * it.
 */
package cse.ecg.annotator;

public class cuint16_T {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected cuint16_T(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(cuint16_T obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Owned values are freed once; for a non-owning wrapper this only sets the address to 0, and
   * both kinds end with the address at 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AnnotatorJNI.delete_cuint16_T(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setRe(int value) {
    AnnotatorJNI.cuint16_T_re_set(swigCPtr, this, value);
  }

  public int getRe() {
    return AnnotatorJNI.cuint16_T_re_get(swigCPtr, this);
  }

  public void setIm(int value) {
    AnnotatorJNI.cuint16_T_im_set(swigCPtr, this, value);
  }

  public int getIm() {
    return AnnotatorJNI.cuint16_T_im_get(swigCPtr, this);
  }

  public cuint16_T() {
    this(AnnotatorJNI.new_cuint16_T(), true);
  }

}
