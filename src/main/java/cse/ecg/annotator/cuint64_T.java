/*
 * Holds a native complex value whose parts are exchanged here as Java longs, accessed only via
 * AnnotatorJNI and the address in swigCPtr. The public constructor allocates an owned value.
 */
package cse.ecg.annotator;

public class cuint64_T {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected cuint64_T(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Gives 0 for a null wrapper instead of throwing.
   */
  protected static long getCPtr(cuint64_T obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees only when this wrapper owns the value, clearing ownership first; then the address is
   * zeroed, so repeated calls are no-ops.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        AnnotatorJNI.delete_cuint64_T(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setRe(long value) {
    AnnotatorJNI.cuint64_T_re_set(swigCPtr, this, value);
  }

  public long getRe() {
    return AnnotatorJNI.cuint64_T_re_get(swigCPtr, this);
  }

  public void setIm(long value) {
    AnnotatorJNI.cuint64_T_im_set(swigCPtr, this, value);
  }

  public long getIm() {
    return AnnotatorJNI.cuint64_T_im_get(swigCPtr, this);
  }

  public cuint64_T() {
    this(AnnotatorJNI.new_cuint64_T(), true);
  }

}
