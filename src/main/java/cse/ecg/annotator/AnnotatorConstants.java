/*
 * Exposes constants read from the native layer; each field is filled by calling an AnnotatorJNI
 * getter when the interface is initialized, so none is a compile-time constant inlined into
 * callers.
 */
package cse.ecg.annotator;

public interface AnnotatorConstants {
  static final int TMW_NAME_LENGTH_MAX = AnnotatorJNI.TMW_NAME_LENGTH_MAX_get();
  static final double RT_PI = AnnotatorJNI.RT_PI_get();
  static final double RT_PIF = AnnotatorJNI.RT_PIF_get();
  static final double RT_LN_10 = AnnotatorJNI.RT_LN_10_get();
  static final double RT_LN_10F = AnnotatorJNI.RT_LN_10F_get();
  static final double RT_LOG10E = AnnotatorJNI.RT_LOG10E_get();
  static final double RT_LOG10EF = AnnotatorJNI.RT_LOG10EF_get();
  static final double RT_E = AnnotatorJNI.RT_E_get();
  static final double RT_EF = AnnotatorJNI.RT_EF_get();
}
