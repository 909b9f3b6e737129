/*
 * Holds a native complex value whose parts are exchanged here as shorts, reached via AnnotatorJNI
 * using the address in swigCPtr. The public constructor allocates the value and owns it.
 */
package cse.ecg.annotator;

public class cuint8_T {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected cuint8_T(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(cuint8_T obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees an owned value when the wrapper is collected without an explicit delete().
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Clears ownership before the native free and sets the address to 0, so later calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AnnotatorJNI.delete_cuint8_T(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setRe(short value) {
    AnnotatorJNI.cuint8_T_re_set(swigCPtr, this, value);
  }

  public short getRe() {
    return AnnotatorJNI.cuint8_T_re_get(swigCPtr, this);
  }

  public void setIm(short value) {
    AnnotatorJNI.cuint8_T_im_set(swigCPtr, this, value);
  }

  public short getIm() {
    return AnnotatorJNI.cuint8_T_im_get(swigCPtr, this);
  }

  public cuint8_T() {
    this(AnnotatorJNI.new_cuint8_T(), true);
  }

}
