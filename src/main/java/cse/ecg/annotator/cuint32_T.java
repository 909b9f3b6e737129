/*
 * Holds a native complex value whose parts are carried here as Java longs, all accessed through
 * AnnotatorJNI and the address in swigCPtr. The public constructor allocates the value and owns
 * it.
 */
package cse.ecg.annotator;

public class cuint32_T {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected cuint32_T(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(cuint32_T obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so an explicit call and finalize() cannot both free the value; after the first
   * call the address is 0 and later calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AnnotatorJNI.delete_cuint32_T(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setRe(long value) {
    AnnotatorJNI.cuint32_T_re_set(swigCPtr, this, value);
  }

  public long getRe() {
    return AnnotatorJNI.cuint32_T_re_get(swigCPtr, this);
  }

  public void setIm(long value) {
    AnnotatorJNI.cuint32_T_im_set(swigCPtr, this, value);
  }

  public long getIm() {
    return AnnotatorJNI.cuint32_T_im_get(swigCPtr, this);
  }

  public cuint32_T() {
    this(AnnotatorJNI.new_cuint32_T(), true);
  }

}
