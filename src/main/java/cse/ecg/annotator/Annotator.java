/*
 * Exposes a native library to Java as static methods, each of which turns its wrapper arguments
 * into raw native addresses with getCPtr and passes them, with any plain numbers, to the
 * AnnotatorJNI native method of the same name. Results come back in three ways: as a return value,
 * written into output arrays and pointer handles that the caller allocates first, or held in
 * native global variables reached through get/set pairs. Handles returned here wrap native memory
 * without owning it, so the caller releases that memory with the matching delete, emxDestroy or
 * emxFree method. No state is kept on the Java side; all shared state lives in the native library.
 */
package cse.ecg.annotator;

/**
 * Every member is a static forwarder. AnnotatorConstants is implemented so that its constants can
 * be used unqualified here and reached through this class.
 */
public class Annotator implements AnnotatorConstants {
  /**
   * Allocates a native block of nelements doubles and returns an opaque handle to it. The handle
   * is built with the ownership flag false, so letting it become unreachable does not free the
   * block; every block must be passed to delete_double_array once. Blocks from here are the
   * SWIGTYPE_p_double arguments expected by methods such as dot, pwchcore and loadCompactModel.
   */
  public static SWIGTYPE_p_double new_double_array(int nelements) {
    long cPtr = AnnotatorJNI.new_double_array(nelements);
    // A zero native address becomes null instead of a handle that points nowhere, so callers must
    // test for null before passing the result to getitem, setitem or a native routine.
    return (cPtr == 0) ? null : new SWIGTYPE_p_double(cPtr, false);
  }

  /**
   * Frees a block made by new_double_array. After this the Java handle still exists, but the
   * address it holds is no longer valid, so the handle must not be passed to any other method or
   * freed a second time.
   */
  public static void delete_double_array(SWIGTYPE_p_double ary) {AnnotatorJNI.delete_double_array(SWIGTYPE_p_double.getCPtr(ary));}

  /**
   * Reads one element, with index passed through unchanged. Index must lie between 0 and nelements
   * minus 1 of the allocation: a block from new_double_array(4) accepts indices 0 to 3. This is
   * also how a single double written by a native routine into a pointer argument, such as a bias
   * from loadCompactModel, is read back with index 0.
   */
  public static double double_array_getitem(SWIGTYPE_p_double ary, int index) {return AnnotatorJNI.double_array_getitem(SWIGTYPE_p_double.getCPtr(ary), index);}

  /**
   * Writes one element in place in native memory, with the same index range as
   * double_array_getitem. Use it to fill an input block before passing it to a native routine.
   */
  public static void double_array_setitem(SWIGTYPE_p_double ary, int index, double value) {AnnotatorJNI.double_array_setitem(SWIGTYPE_p_double.getCPtr(ary), index, value);}

  /**
   * Allocates nelements native shorts. The ownership flag is false, so the block lives until
   * delete_short_array is called. Such a block is the b_data argument that
   * emxCreateWrapper_int16_T and emxCreateWrapperND_int16_T accept.
   */
  public static SWIGTYPE_p_short new_short_array(int nelements) {
    long cPtr = AnnotatorJNI.new_short_array(nelements);
    // A zero address is returned as null, so check the result before wrapping it with an
    // emxCreateWrapper method.
    return (cPtr == 0) ? null : new SWIGTYPE_p_short(cPtr, false);
  }

  /**
   * Frees a block from new_short_array. Any emxArray_int16_T wrapper created over the same block
   * must not be used after this.
   */
  public static void delete_short_array(SWIGTYPE_p_short ary) {AnnotatorJNI.delete_short_array(SWIGTYPE_p_short.getCPtr(ary));}

  /**
   * Reads element index, which must lie between 0 and nelements minus 1. The value is a 16-bit
   * signed short in both Java and native code.
   */
  public static short short_array_getitem(SWIGTYPE_p_short ary, int index) {return AnnotatorJNI.short_array_getitem(SWIGTYPE_p_short.getCPtr(ary), index);}

  /**
   * Writes one short in place. Filling a block element by element is the only shown way to move
   * Java sample values into native memory before wrapping it.
   */
  public static void short_array_setitem(SWIGTYPE_p_short ary, int index, short value) {AnnotatorJNI.short_array_setitem(SWIGTYPE_p_short.getCPtr(ary), index, value);}

  /**
   * Allocates nelements native ints, returned without ownership. These blocks serve as b_size
   * arguments to the emxCreateND methods, as data for emxCreateWrapper_int32_T, and as the
   * single-int output slots that many routines below fill in.
   */
  public static SWIGTYPE_p_int new_int_array(int nelements) {
    long cPtr = AnnotatorJNI.new_int_array(nelements);
    // Null on a zero address; otherwise a non-owning handle that delete_int_array must release.
    return (cPtr == 0) ? null : new SWIGTYPE_p_int(cPtr, false);
  }

  /**
   * Frees a block from new_int_array. Any wrapper or native global that still refers to the block,
   * for example one set through setAVAILABLE_FREQ, must not be used once it is freed.
   */
  public static void delete_int_array(SWIGTYPE_p_int ary) {AnnotatorJNI.delete_int_array(SWIGTYPE_p_int.getCPtr(ary));}

  /**
   * Reads element index, which must be between 0 and nelements minus 1. For a one-int output slot
   * from new_int_array(1), the value written by a native routine is read with index 0.
   */
  public static int int_array_getitem(SWIGTYPE_p_int ary, int index) {return AnnotatorJNI.int_array_getitem(SWIGTYPE_p_int.getCPtr(ary), index);}

  /**
   * Writes one int in place in native memory. For a size block from new_int_array(2), two calls
   * with index 0 and index 1 fill both entries.
   */
  public static void int_array_setitem(SWIGTYPE_p_int ary, int index, int value) {AnnotatorJNI.int_array_setitem(SWIGTYPE_p_int.getCPtr(ary), index, value);}

  /**
   * x is read and y receives the output, since the method returns nothing. Each proxy is passed
   * together with its address, which keeps the proxy reachable while the native call runs. The
   * caller must create y before the call.
   */
  public static void b_abs(emxArray_real_T x, emxArray_real_T y) {AnnotatorJNI.b_abs(emxArray_real_T.getCPtr(x), x, emxArray_real_T.getCPtr(y), y);}

  /**
   * Same Java signature as b_abs but a different native routine. The letter prefix alone selects
   * which routine runs, so callers must choose it by name.
   */
  public static void c_abs(emxArray_real_T x, emxArray_real_T y) {AnnotatorJNI.c_abs(emxArray_real_T.getCPtr(x), x, emxArray_real_T.getCPtr(y), y);}

  /**
   * Another native routine with the same x and y signature; results come back only through y.
   */
  public static void d_abs(emxArray_real_T x, emxArray_real_T y) {AnnotatorJNI.d_abs(emxArray_real_T.getCPtr(x), x, emxArray_real_T.getCPtr(y), y);}

  /**
   * Same pattern: x is the input, y is an output array created by the caller.
   */
  public static void e_abs(emxArray_real_T x, emxArray_real_T y) {AnnotatorJNI.e_abs(emxArray_real_T.getCPtr(x), x, emxArray_real_T.getCPtr(y), y);}

  /**
   * Takes a bare handle to native unsigned chars, with no proxy object alongside it. The native
   * unsigned char result is widened into a Java short, so it arrives as a value from 0 to 255 and
   * never as a negative number.
   */
  public static short all(SWIGTYPE_p_unsigned_char x) {return AnnotatorJNI.all(SWIGTYPE_p_unsigned_char.getCPtr(x));}

  /**
   * Same argument and return types as all, but a different native routine; the result is likewise
   * 0 to 255 in a short.
   */
  public static short b_all(SWIGTYPE_p_unsigned_char x) {return AnnotatorJNI.b_all(SWIGTYPE_p_unsigned_char.getCPtr(x));}

  /**
   * Takes no arguments, so any data it works on comes from native state, such as globals set
   * through setINPUT or setInputSignal. Its int result is returned unchanged.
   */
  public static int annotator() {return AnnotatorJNI.annotator();}

  /**
   * Writes a native global variable directly. The new value is seen by every later native call in
   * the process for as long as the library stays loaded.
   */
  public static void setERROR_OK(int value) {AnnotatorJNI.ERROR_OK_set(value);}

  /**
   * Reads the current native value. It reflects any earlier setERROR_OK call, not just the initial
   * value.
   */
  public static int getERROR_OK() {return AnnotatorJNI.ERROR_OK_get();}

  /**
   * Passes the address of value together with the proxy, so the native setter can read it while
   * the proxy is still reachable.
   */
  public static void setINPUT(struct_T value) {AnnotatorJNI.INPUT_set(struct_T.getCPtr(value), value);}

  /**
   * Returns a wrapper over the native global itself, with ownership false, so writing through it
   * changes what native routines see. Do not free it with emxFreeStruct_struct_T unless the native
   * side no longer needs it.
   */
  public static struct_T getINPUT() {
    long cPtr = AnnotatorJNI.INPUT_get();
    // Null is returned only when the native getter reports address zero.
    return (cPtr == 0) ? null : new struct_T(cPtr, false);
  }

  /**
   * Stores a native int global. Like the other ERROR_ values it is plain shared state with no
   * checks on the Java side.
   */
  public static void setERROR_WRONG_INPUT_SIGNAL(int value) {AnnotatorJNI.ERROR_WRONG_INPUT_SIGNAL_set(value);}

  /**
   * Reads the current value of the native global.
   */
  public static int getERROR_WRONG_INPUT_SIGNAL() {return AnnotatorJNI.ERROR_WRONG_INPUT_SIGNAL_get();}

  /**
   * Overwrites the native global. Every native routine that reads it sees the change.
   */
  public static void setERROR_EMPTY_SIGNAL(int value) {AnnotatorJNI.ERROR_EMPTY_SIGNAL_set(value);}

  /**
   * Reads the native global at the time of the call.
   */
  public static int getERROR_EMPTY_SIGNAL() {return AnnotatorJNI.ERROR_EMPTY_SIGNAL_get();}

  /**
   * Writes the shared native int directly.
   */
  public static void setERROR_AXES_UNAVAILABLE(int value) {AnnotatorJNI.ERROR_AXES_UNAVAILABLE_set(value);}

  /**
   * Returns the shared native int.
   */
  public static int getERROR_AXES_UNAVAILABLE() {return AnnotatorJNI.ERROR_AXES_UNAVAILABLE_get();}

  /**
   * The address is passed with the proxy. The c_struct_T type matches the one returned by
   * getOUTPUT and taken by emxInitStruct_struct_T1 and emxFreeStruct_struct_T1.
   */
  public static void setOUTPUT(c_struct_T value) {AnnotatorJNI.OUTPUT_set(c_struct_T.getCPtr(value), value);}

  /**
   * Non-owning view of the native OUTPUT global. Reads through it show whatever the last native
   * routine stored there.
   */
  public static c_struct_T getOUTPUT() {
    long cPtr = AnnotatorJNI.OUTPUT_get();
    // Zero becomes null; any other address is wrapped without taking ownership.
    return (cPtr == 0) ? null : new c_struct_T(cPtr, false);
  }

  /**
   * The int globals from here down to HR_MAX are passed straight through in both directions. A
   * change is global and affects every later native computation that reads it.
   */
  public static void setMIN_PT_QRS_DIST(int value) {AnnotatorJNI.MIN_PT_QRS_DIST_set(value);}

  /**
   * Returns the native value as currently stored.
   */
  public static int getMIN_PT_QRS_DIST() {return AnnotatorJNI.MIN_PT_QRS_DIST_get();}

  /**
   * Overwrites the shared native int.
   */
  public static void setMIN_PR_INTERVAL(int value) {AnnotatorJNI.MIN_PR_INTERVAL_set(value);}

  /**
   * Reads the shared native int.
   */
  public static int getMIN_PR_INTERVAL() {return AnnotatorJNI.MIN_PR_INTERVAL_get();}

  /**
   * Overwrites the shared native int.
   */
  public static void setMIN_ST_INTERVAL(int value) {AnnotatorJNI.MIN_ST_INTERVAL_set(value);}

  /**
   * Reads the shared native int.
   */
  public static int getMIN_ST_INTERVAL() {return AnnotatorJNI.MIN_ST_INTERVAL_get();}

  /**
   * Overwrites the shared native int.
   */
  public static void setHR_NORM_LIMIT_LOW(int value) {AnnotatorJNI.HR_NORM_LIMIT_LOW_set(value);}

  /**
   * Reads the shared native int.
   */
  public static int getHR_NORM_LIMIT_LOW() {return AnnotatorJNI.HR_NORM_LIMIT_LOW_get();}

  /**
   * Overwrites the shared native int.
   */
  public static void setQRS_LEN_NORM_LIMIT_UP(int value) {AnnotatorJNI.QRS_LEN_NORM_LIMIT_UP_set(value);}

  /**
   * Reads the shared native int.
   */
  public static int getQRS_LEN_NORM_LIMIT_UP() {return AnnotatorJNI.QRS_LEN_NORM_LIMIT_UP_get();}

  /**
   * Overwrites the shared native int.
   */
  public static void setQRS_LEN_MAX(int value) {AnnotatorJNI.QRS_LEN_MAX_set(value);}

  /**
   * Reads the shared native int.
   */
  public static int getQRS_LEN_MAX() {return AnnotatorJNI.QRS_LEN_MAX_get();}

  /**
   * Overwrites the shared native int.
   */
  public static void setQRS_LEN_MIN(int value) {AnnotatorJNI.QRS_LEN_MIN_set(value);}

  /**
   * Reads the shared native int.
   */
  public static int getQRS_LEN_MIN() {return AnnotatorJNI.QRS_LEN_MIN_get();}

  /**
   * Overwrites the shared native int.
   */
  public static void setHR_MAX(int value) {AnnotatorJNI.HR_MAX_set(value);}

  /**
   * Reads the shared native int.
   */
  public static int getHR_MAX() {return AnnotatorJNI.HR_MAX_get();}

  /**
   * Unlike the scalar setters, this takes a handle to native ints, for example one from
   * new_int_array filled with int_array_setitem. Only the address crosses over, so the block must
   * stay allocated while the native side may read it.
   */
  public static void setAVAILABLE_FREQ(SWIGTYPE_p_int value) {AnnotatorJNI.AVAILABLE_FREQ_set(SWIGTYPE_p_int.getCPtr(value));}

  /**
   * Returns a non-owning int handle whose elements can be read with int_array_getitem. Calling
   * delete_int_array on it would free memory that this class did not allocate.
   */
  public static SWIGTYPE_p_int getAVAILABLE_FREQ() {
    long cPtr = AnnotatorJNI.AVAILABLE_FREQ_get();
    return (cPtr == 0) ? null : new SWIGTYPE_p_int(cPtr, false);
  }

  /**
   * Writes the native int global.
   */
  public static void setERROR_WRONG_INPUT_DIM(int value) {AnnotatorJNI.ERROR_WRONG_INPUT_DIM_set(value);}

  /**
   * Reads the native int global.
   */
  public static int getERROR_WRONG_INPUT_DIM() {return AnnotatorJNI.ERROR_WRONG_INPUT_DIM_get();}

  /**
   * Writes the native int global.
   */
  public static void setERROR_FREQ_UNAVAILABLE(int value) {AnnotatorJNI.ERROR_FREQ_UNAVAILABLE_set(value);}

  /**
   * Reads the native int global.
   */
  public static int getERROR_FREQ_UNAVAILABLE() {return AnnotatorJNI.ERROR_FREQ_UNAVAILABLE_get();}

  /**
   * Writes the native int global.
   */
  public static void setERROR_PACEMAKER_POSITION(int value) {AnnotatorJNI.ERROR_PACEMAKER_POSITION_set(value);}

  /**
   * Reads the native int global.
   */
  public static int getERROR_PACEMAKER_POSITION() {return AnnotatorJNI.ERROR_PACEMAKER_POSITION_get();}

  /**
   * b_size is a handle to native ints, such as one built with new_int_array and int_array_setitem,
   * and is passed with b_numDimensions as a bare address. The returned array wrapper does not own
   * its memory; release it with emxDestroyArray_int16_T.
   */
  public static emxArray_int16_T emxCreateND_int16_T(int b_numDimensions, SWIGTYPE_p_int b_size) {
    long cPtr = AnnotatorJNI.emxCreateND_int16_T(b_numDimensions, SWIGTYPE_p_int.getCPtr(b_size));
    // Null means the native side returned address zero, so check for it before use.
    return (cPtr == 0) ? null : new emxArray_int16_T(cPtr, false);
  }

  /**
   * Same as emxCreateND_int16_T, but produces an emxArray_int32_T, which is the type that
   * setPacemaker and the integer colon and sort-index routines take.
   */
  public static emxArray_int32_T emxCreateND_int32_T(int b_numDimensions, SWIGTYPE_p_int b_size) {
    long cPtr = AnnotatorJNI.emxCreateND_int32_T(b_numDimensions, SWIGTYPE_p_int.getCPtr(b_size));
    // Zero becomes null; otherwise the array is wrapped without ownership and is released with
    // emxDestroyArray_int32_T.
    return (cPtr == 0) ? null : new emxArray_int32_T(cPtr, false);
  }

  /**
   * Builds an array wrapper over an existing short block, typically one from new_short_array. The
   * block and the wrapper are separate native objects, so the block must outlive every use of the
   * wrapper and is freed on its own with delete_short_array.
   */
  public static emxArray_int16_T emxCreateWrapperND_int16_T(SWIGTYPE_p_short b_data, int b_numDimensions, SWIGTYPE_p_int b_size) {
    long cPtr = AnnotatorJNI.emxCreateWrapperND_int16_T(SWIGTYPE_p_short.getCPtr(b_data), b_numDimensions, SWIGTYPE_p_int.getCPtr(b_size));
    // A null return means the native call gave address zero.
    return (cPtr == 0) ? null : new emxArray_int16_T(cPtr, false);
  }

  /**
   * The int32 form of emxCreateWrapperND. b_data would come from new_int_array and must stay
   * allocated while the wrapper is in use.
   */
  public static emxArray_int32_T emxCreateWrapperND_int32_T(SWIGTYPE_p_int b_data, int b_numDimensions, SWIGTYPE_p_int b_size) {
    long cPtr = AnnotatorJNI.emxCreateWrapperND_int32_T(SWIGTYPE_p_int.getCPtr(b_data), b_numDimensions, SWIGTYPE_p_int.getCPtr(b_size));
    // Non-owning wrapper, or null on address zero.
    return (cPtr == 0) ? null : new emxArray_int32_T(cPtr, false);
  }

  /**
   * Two-dimensional shortcut that takes rows and cols instead of a size handle. For a 3 by 4
   * wrapper, b_data should hold 12 shorts, for example a block from new_short_array(12). The
   * result has the type setInputSignal takes.
   */
  public static emxArray_int16_T emxCreateWrapper_int16_T(SWIGTYPE_p_short b_data, int rows, int cols) {
    long cPtr = AnnotatorJNI.emxCreateWrapper_int16_T(SWIGTYPE_p_short.getCPtr(b_data), rows, cols);
    // Null only on a zero native address.
    return (cPtr == 0) ? null : new emxArray_int16_T(cPtr, false);
  }

  /**
   * Two-dimensional int32 wrapper over b_data; a rows by cols request needs rows times cols ints
   * in the block.
   */
  public static emxArray_int32_T emxCreateWrapper_int32_T(SWIGTYPE_p_int b_data, int rows, int cols) {
    long cPtr = AnnotatorJNI.emxCreateWrapper_int32_T(SWIGTYPE_p_int.getCPtr(b_data), rows, cols);
    // Non-owning wrapper, or null on address zero.
    return (cPtr == 0) ? null : new emxArray_int32_T(cPtr, false);
  }

  /**
   * Creates a rows by cols int16 array whose memory is allocated on the native side rather than
   * supplied by the caller.
   */
  public static emxArray_int16_T emxCreate_int16_T(int rows, int cols) {
    long cPtr = AnnotatorJNI.emxCreate_int16_T(rows, cols);
    // Zero address becomes null; otherwise release the array with emxDestroyArray_int16_T.
    return (cPtr == 0) ? null : new emxArray_int16_T(cPtr, false);
  }

  /**
   * Allocates a rows by cols int32 array natively. Such an array is what setPacemaker and the
   * output arguments of the sort routines accept.
   */
  public static emxArray_int32_T emxCreate_int32_T(int rows, int cols) {
    long cPtr = AnnotatorJNI.emxCreate_int32_T(rows, cols);
    // Null on address zero, otherwise a non-owning wrapper.
    return (cPtr == 0) ? null : new emxArray_int32_T(cPtr, false);
  }

  /**
   * Releases an int16 array created above. The proxy is passed too, but its address is no longer
   * valid after the call, so it must not be reused.
   */
  public static void emxDestroyArray_int16_T(emxArray_int16_T emxArray) {AnnotatorJNI.emxDestroyArray_int16_T(emxArray_int16_T.getCPtr(emxArray), emxArray);}

  /**
   * Releases an int32 array. Use it only once per array returned by the emxCreate methods.
   */
  public static void emxDestroyArray_int32_T(emxArray_int32_T emxArray) {AnnotatorJNI.emxDestroyArray_int32_T(emxArray_int32_T.getCPtr(emxArray), emxArray);}

  /**
   * Takes a handle to a native pointer-to-array. Since it returns nothing, the array it sets up is
   * reachable only through that handle, with b_numDimensions passed as given.
   */
  public static void emxInitArray_int16_T(SWIGTYPE_p_p_emxArray_int16_T pEmxArray, int b_numDimensions) {AnnotatorJNI.emxInitArray_int16_T(SWIGTYPE_p_p_emxArray_int16_T.getCPtr(pEmxArray), b_numDimensions);}

  /**
   * The int32 counterpart of emxInitArray_int16_T, with the same pointer-to-pointer handle
   * pattern.
   */
  public static void emxInitArray_int32_T(SWIGTYPE_p_p_emxArray_int32_T pEmxArray, int b_numDimensions) {AnnotatorJNI.emxInitArray_int32_T(SWIGTYPE_p_p_emxArray_int32_T.getCPtr(pEmxArray), b_numDimensions);}

  /**
   * Copies between two c_struct_T values. The destination comes first and the source second, so
   * swapping the arguments would overwrite the source.
   */
  public static void emxCopyStruct_struct_T(c_struct_T dst, c_struct_T src) {AnnotatorJNI.emxCopyStruct_struct_T(c_struct_T.getCPtr(dst), dst, c_struct_T.getCPtr(src), src);}

  /**
   * Despite the suffix 1, this overload works on b_struct_T. The numbered suffixes here do not
   * follow the letter prefixes of the types.
   */
  public static void emxCopyStruct_struct_T1(b_struct_T dst, b_struct_T src) {AnnotatorJNI.emxCopyStruct_struct_T1(b_struct_T.getCPtr(dst), dst, b_struct_T.getCPtr(src), src);}

  /**
   * Suffix 2 pairs with d_struct_T here, whereas in emxFreeStruct and emxInitStruct d_struct_T
   * uses suffix 3. Always choose the variant by its parameter type.
   */
  public static void emxCopyStruct_struct_T2(d_struct_T dst, d_struct_T src) {AnnotatorJNI.emxCopyStruct_struct_T2(d_struct_T.getCPtr(dst), dst, d_struct_T.getCPtr(src), src);}

  /**
   * Passes oldNumel and elementSize through unchanged, together with the common array proxy.
   * elementSize is a byte count the caller supplies; nothing on the Java side checks it.
   */
  public static void emxEnsureCapacity(emxArray__common emxArray, int oldNumel, int elementSize) {AnnotatorJNI.emxEnsureCapacity(emxArray__common.getCPtr(emxArray), emxArray, oldNumel, elementSize);}

  /**
   * Struct-array form without an elementSize argument, since the element type is fixed by
   * emxArray_struct_T.
   */
  public static void emxEnsureCapacity_struct_T(emxArray_struct_T emxArray, int oldNumel) {AnnotatorJNI.emxEnsureCapacity_struct_T(emxArray_struct_T.getCPtr(emxArray), emxArray, oldNumel);}

  /**
   * Same operation for b_emxArray_struct_T, the type used for mb in beatAveraging and g_repmat.
   */
  public static void emxEnsureCapacity_struct_T1(b_emxArray_struct_T emxArray, int oldNumel) {AnnotatorJNI.emxEnsureCapacity_struct_T1(b_emxArray_struct_T.getCPtr(emxArray), emxArray, oldNumel);}

  /**
   * Takes the same emxArray_struct_T type as emxEnsureCapacity_struct_T but calls a different
   * native routine, so the two are told apart only by name.
   */
  public static void emxEnsureCapacity_struct_T2(emxArray_struct_T emxArray, int oldNumel) {AnnotatorJNI.emxEnsureCapacity_struct_T2(emxArray_struct_T.getCPtr(emxArray), emxArray, oldNumel);}

  /**
   * Suffix-free free for struct_T, the type that setINPUT and getINPUT use.
   */
  public static void emxFreeStruct_struct_T(struct_T pStruct) {AnnotatorJNI.emxFreeStruct_struct_T(struct_T.getCPtr(pStruct), pStruct);}

  /**
   * Suffix 1 frees c_struct_T, the type of OUTPUT.
   */
  public static void emxFreeStruct_struct_T1(c_struct_T pStruct) {AnnotatorJNI.emxFreeStruct_struct_T1(c_struct_T.getCPtr(pStruct), pStruct);}

  /**
   * Suffix 2 frees b_struct_T, the type filled by createBeatStructure and taken by c_repmat.
   */
  public static void emxFreeStruct_struct_T2(b_struct_T pStruct) {AnnotatorJNI.emxFreeStruct_struct_T2(b_struct_T.getCPtr(pStruct), pStruct);}

  /**
   * Suffix 3 frees d_struct_T, the element source for g_repmat.
   */
  public static void emxFreeStruct_struct_T3(d_struct_T pStruct) {AnnotatorJNI.emxFreeStruct_struct_T3(d_struct_T.getCPtr(pStruct), pStruct);}

  /**
   * The emxFree methods take pointer-to-pointer handles and forward only the address, with no
   * proxy object. Each one pairs with the emxInit method of the same element type.
   */
  public static void emxFree_boolean_T(SWIGTYPE_p_p_emxArray_boolean_T pEmxArray) {AnnotatorJNI.emxFree_boolean_T(SWIGTYPE_p_p_emxArray_boolean_T.getCPtr(pEmxArray));}

  /**
   * Frees a complex-array target reached through a double-pointer handle.
   */
  public static void emxFree_creal_T(SWIGTYPE_p_p_emxArray_creal_T pEmxArray) {AnnotatorJNI.emxFree_creal_T(SWIGTYPE_p_p_emxArray_creal_T.getCPtr(pEmxArray));}

  /**
   * Frees an int16 array reached through a double-pointer handle.
   */
  public static void emxFree_int16_T(SWIGTYPE_p_p_emxArray_int16_T pEmxArray) {AnnotatorJNI.emxFree_int16_T(SWIGTYPE_p_p_emxArray_int16_T.getCPtr(pEmxArray));}

  /**
   * Frees an int32 array reached through a double-pointer handle.
   */
  public static void emxFree_int32_T(SWIGTYPE_p_p_emxArray_int32_T pEmxArray) {AnnotatorJNI.emxFree_int32_T(SWIGTYPE_p_p_emxArray_int32_T.getCPtr(pEmxArray));}

  /**
   * Frees an int8 array reached through a double-pointer handle.
   */
  public static void emxFree_int8_T(SWIGTYPE_p_p_emxArray_int8_T pEmxArray) {AnnotatorJNI.emxFree_int8_T(SWIGTYPE_p_p_emxArray_int8_T.getCPtr(pEmxArray));}

  /**
   * Frees a real-array target reached through a double-pointer handle.
   */
  public static void emxFree_real_T(SWIGTYPE_p_p_emxArray_real_T pEmxArray) {AnnotatorJNI.emxFree_real_T(SWIGTYPE_p_p_emxArray_real_T.getCPtr(pEmxArray));}

  /**
   * Frees the emxArray_struct_T target reached through the handle.
   */
  public static void emxFree_struct_T(SWIGTYPE_p_p_emxArray_struct_T pEmxArray) {AnnotatorJNI.emxFree_struct_T(SWIGTYPE_p_p_emxArray_struct_T.getCPtr(pEmxArray));}

  /**
   * Frees the b_emxArray_struct_T target; emxInit_struct_T1 is the matching initializer.
   */
  public static void emxFree_struct_T1(SWIGTYPE_p_p_b_emxArray_struct_T pEmxArray) {AnnotatorJNI.emxFree_struct_T1(SWIGTYPE_p_p_b_emxArray_struct_T.getCPtr(pEmxArray));}

  /**
   * Frees the uint32 array target.
   */
  public static void emxFree_uint32_T(SWIGTYPE_p_p_emxArray_uint32_T pEmxArray) {AnnotatorJNI.emxFree_uint32_T(SWIGTYPE_p_p_emxArray_uint32_T.getCPtr(pEmxArray));}

  /**
   * Initializes a struct_T in place. The caller passes the proxy, and fields are set on the native
   * side.
   */
  public static void emxInitStruct_struct_T(struct_T pStruct) {AnnotatorJNI.emxInitStruct_struct_T(struct_T.getCPtr(pStruct), pStruct);}

  /**
   * Suffix 1 initializes c_struct_T, mirroring emxFreeStruct_struct_T1.
   */
  public static void emxInitStruct_struct_T1(c_struct_T pStruct) {AnnotatorJNI.emxInitStruct_struct_T1(c_struct_T.getCPtr(pStruct), pStruct);}

  /**
   * Suffix 2 initializes b_struct_T.
   */
  public static void emxInitStruct_struct_T2(b_struct_T pStruct) {AnnotatorJNI.emxInitStruct_struct_T2(b_struct_T.getCPtr(pStruct), pStruct);}

  /**
   * Suffix 3 initializes d_struct_T.
   */
  public static void emxInitStruct_struct_T3(d_struct_T pStruct) {AnnotatorJNI.emxInitStruct_struct_T3(d_struct_T.getCPtr(pStruct), pStruct);}

  /**
   * The emxInit methods take a double-pointer handle and b_numDimensions and return nothing, so
   * their result is visible only through the handle's target.
   */
  public static void emxInit_boolean_T(SWIGTYPE_p_p_emxArray_boolean_T pEmxArray, int b_numDimensions) {AnnotatorJNI.emxInit_boolean_T(SWIGTYPE_p_p_emxArray_boolean_T.getCPtr(pEmxArray), b_numDimensions);}

  /**
   * Same signature as emxInit_boolean_T but a different native routine; choose by name.
   */
  public static void emxInit_boolean_T1(SWIGTYPE_p_p_emxArray_boolean_T pEmxArray, int b_numDimensions) {AnnotatorJNI.emxInit_boolean_T1(SWIGTYPE_p_p_emxArray_boolean_T.getCPtr(pEmxArray), b_numDimensions);}

  /**
   * Initializer for complex arrays; emxFree_creal_T is its counterpart.
   */
  public static void emxInit_creal_T(SWIGTYPE_p_p_emxArray_creal_T pEmxArray, int b_numDimensions) {AnnotatorJNI.emxInit_creal_T(SWIGTYPE_p_p_emxArray_creal_T.getCPtr(pEmxArray), b_numDimensions);}

  /**
   * Initializer for int16 arrays behind a double pointer.
   */
  public static void emxInit_int16_T(SWIGTYPE_p_p_emxArray_int16_T pEmxArray, int b_numDimensions) {AnnotatorJNI.emxInit_int16_T(SWIGTYPE_p_p_emxArray_int16_T.getCPtr(pEmxArray), b_numDimensions);}

  /**
   * Initializer for int32 arrays; emxInit_int32_T1 has the identical Java signature.
   */
  public static void emxInit_int32_T(SWIGTYPE_p_p_emxArray_int32_T pEmxArray, int b_numDimensions) {AnnotatorJNI.emxInit_int32_T(SWIGTYPE_p_p_emxArray_int32_T.getCPtr(pEmxArray), b_numDimensions);}

  /**
   * A second int32 initializer with the same parameters but a distinct native routine.
   */
  public static void emxInit_int32_T1(SWIGTYPE_p_p_emxArray_int32_T pEmxArray, int b_numDimensions) {AnnotatorJNI.emxInit_int32_T1(SWIGTYPE_p_p_emxArray_int32_T.getCPtr(pEmxArray), b_numDimensions);}

  /**
   * Initializer for int8 arrays; emxFree_int8_T is its counterpart.
   */
  public static void emxInit_int8_T(SWIGTYPE_p_p_emxArray_int8_T pEmxArray, int b_numDimensions) {AnnotatorJNI.emxInit_int8_T(SWIGTYPE_p_p_emxArray_int8_T.getCPtr(pEmxArray), b_numDimensions);}

  /**
   * One of three real-array initializers with the same Java signature. Suffixes 1 and 2 call
   * different native routines.
   */
  public static void emxInit_real_T(SWIGTYPE_p_p_emxArray_real_T pEmxArray, int b_numDimensions) {AnnotatorJNI.emxInit_real_T(SWIGTYPE_p_p_emxArray_real_T.getCPtr(pEmxArray), b_numDimensions);}

  /**
   * Suffix 1 real-array initializer.
   */
  public static void emxInit_real_T1(SWIGTYPE_p_p_emxArray_real_T pEmxArray, int b_numDimensions) {AnnotatorJNI.emxInit_real_T1(SWIGTYPE_p_p_emxArray_real_T.getCPtr(pEmxArray), b_numDimensions);}

  /**
   * Suffix 2 real-array initializer.
   */
  public static void emxInit_real_T2(SWIGTYPE_p_p_emxArray_real_T pEmxArray, int b_numDimensions) {AnnotatorJNI.emxInit_real_T2(SWIGTYPE_p_p_emxArray_real_T.getCPtr(pEmxArray), b_numDimensions);}

  /**
   * Struct-array initializer, shared in type with emxInit_struct_T2.
   */
  public static void emxInit_struct_T(SWIGTYPE_p_p_emxArray_struct_T pEmxArray, int b_numDimensions) {AnnotatorJNI.emxInit_struct_T(SWIGTYPE_p_p_emxArray_struct_T.getCPtr(pEmxArray), b_numDimensions);}

  /**
   * The only initializer for b_emxArray_struct_T.
   */
  public static void emxInit_struct_T1(SWIGTYPE_p_p_b_emxArray_struct_T pEmxArray, int b_numDimensions) {AnnotatorJNI.emxInit_struct_T1(SWIGTYPE_p_p_b_emxArray_struct_T.getCPtr(pEmxArray), b_numDimensions);}

  /**
   * Same handle type as emxInit_struct_T but a different native routine.
   */
  public static void emxInit_struct_T2(SWIGTYPE_p_p_emxArray_struct_T pEmxArray, int b_numDimensions) {AnnotatorJNI.emxInit_struct_T2(SWIGTYPE_p_p_emxArray_struct_T.getCPtr(pEmxArray), b_numDimensions);}

  /**
   * Initializer for uint32 arrays.
   */
  public static void emxInit_uint32_T(SWIGTYPE_p_p_emxArray_uint32_T pEmxArray, int b_numDimensions) {AnnotatorJNI.emxInit_uint32_T(SWIGTYPE_p_p_emxArray_uint32_T.getCPtr(pEmxArray), b_numDimensions);}

  /**
   * Second uint32 initializer with the same signature.
   */
  public static void emxInit_uint32_T1(SWIGTYPE_p_p_emxArray_uint32_T pEmxArray, int b_numDimensions) {AnnotatorJNI.emxInit_uint32_T1(SWIGTYPE_p_p_emxArray_uint32_T.getCPtr(pEmxArray), b_numDimensions);}

  /**
   * Takes no arguments and returns nothing, so it acts only on native state.
   */
  public static void annotator_initialize() {AnnotatorJNI.annotator_initialize();}

  /**
   * Both ints cross unchanged and the int result comes back unchanged; nothing is validated on the
   * Java side.
   */
  public static int div_s32_floor(int numerator, int denominator) {return AnnotatorJNI.div_s32_floor(numerator, denominator);}

  /**
   * Plain double in and out, with no wrapping.
   */
  public static double rt_powd_snf(double u0, double u1) {return AnnotatorJNI.rt_powd_snf(u0, u1);}

  /**
   * Two doubles in, one double out, passed straight through.
   */
  public static double rt_remd_snf(double u0, double u1) {return AnnotatorJNI.rt_remd_snf(u0, u1);}

  /**
   * One double in and one double out.
   */
  public static double rt_roundd_snf(double u) {return AnnotatorJNI.rt_roundd_snf(u);}

  /**
   * Takes no arguments and returns nothing; it only runs native code on native state.
   */
  public static void annotator_terminate() {AnnotatorJNI.annotator_terminate();}

  /**
   * The boolean array proxy is passed with its address. The unsigned char result arrives widened
   * to a short, from 0 to 255.
   */
  public static short any(emxArray_boolean_T x) {return AnnotatorJNI.any(emxArray_boolean_T.getCPtr(x), x);}

  /**
   * Takes a bare unsigned char handle, like all and b_all, and returns a widened short.
   */
  public static short b_any(SWIGTYPE_p_unsigned_char x) {return AnnotatorJNI.b_any(SWIGTYPE_p_unsigned_char.getCPtr(x));}

  /**
   * beats, waves and b_signal are proxies passed with their addresses, and b_freq is a plain int.
   * With no return value, any result is left in the passed arrays or in native state.
   */
  public static void assignPTwaves(emxArray_struct_T beats, emxArray_real_T waves, emxArray_real_T b_signal, int b_freq) {AnnotatorJNI.assignPTwaves(emxArray_struct_T.getCPtr(beats), beats, emxArray_real_T.getCPtr(waves), waves, emxArray_real_T.getCPtr(b_signal), b_signal, b_freq);}

  /**
   * mb is a b_emxArray_struct_T that the caller supplies and the native routine can write into,
   * since the method returns nothing.
   */
  public static void beatAveraging(emxArray_real_T b_signal, emxArray_struct_T beats, int b_freq, b_emxArray_struct_T mb) {AnnotatorJNI.beatAveraging(emxArray_real_T.getCPtr(b_signal), b_signal, emxArray_struct_T.getCPtr(beats), beats, b_freq, b_emxArray_struct_T.getCPtr(mb), mb);}

  /**
   * beats and noise_range follow b_signal, qrs and b_freq. As the method returns nothing, results
   * reach the caller only through the passed structures.
   */
  public static void beatsAllocation(emxArray_real_T b_signal, emxArray_real_T qrs, int b_freq, emxArray_struct_T beats, emxArray_real_T noise_range) {AnnotatorJNI.beatsAllocation(emxArray_real_T.getCPtr(b_signal), b_signal, emxArray_real_T.getCPtr(qrs), qrs, b_freq, emxArray_struct_T.getCPtr(beats), beats, emxArray_real_T.getCPtr(noise_range), noise_range);}

  /**
   * nRows is a plain int and wwc a complex array proxy that receives output.
   */
  public static void b_bluestein_setup(int nRows, emxArray_creal_T wwc) {AnnotatorJNI.b_bluestein_setup(nRows, emxArray_creal_T.getCPtr(wwc), wwc);}

  /**
   * Same signature as b_bluestein_setup, but a different native routine.
   */
  public static void bluestein_setup(int nRows, emxArray_creal_T wwc) {AnnotatorJNI.bluestein_setup(nRows, emxArray_creal_T.getCPtr(wwc), wwc);}

  /**
   * Searches x for xi on the native side and returns the int result unchanged. Note the argument
   * order, array first and then value, which is the reverse of b_bsearch and c_bsearch.
   */
  public static int d_bsearch(emxArray_real_T x, double xi) {return AnnotatorJNI.d_bsearch(emxArray_real_T.getCPtr(x), x, xi);}

  /**
   * a and c are arrays and b is a scalar double; c receives the output.
   */
  public static void b_bsxfun(emxArray_real_T a, double b, emxArray_real_T c) {AnnotatorJNI.b_bsxfun(emxArray_real_T.getCPtr(a), a, b, emxArray_real_T.getCPtr(c), c);}

  /**
   * Three array proxies, with c as the output.
   */
  public static void bsxfun(emxArray_real_T a, emxArray_real_T b, emxArray_real_T c) {AnnotatorJNI.bsxfun(emxArray_real_T.getCPtr(a), a, emxArray_real_T.getCPtr(b), b, emxArray_real_T.getCPtr(c), c);}

  /**
   * Same parameter shape as b_bsxfun: an array, a scalar, and an output array.
   */
  public static void c_bsxfun(emxArray_real_T a, double b, emxArray_real_T c) {AnnotatorJNI.c_bsxfun(emxArray_real_T.getCPtr(a), a, b, emxArray_real_T.getCPtr(c), c);}

  /**
   * All three arguments are bare double handles, for example from new_double_array. The handles
   * carry no length, so the blocks must be as large as the native routine expects.
   */
  public static void d_bsxfun(SWIGTYPE_p_double a, SWIGTYPE_p_double b, SWIGTYPE_p_double c) {AnnotatorJNI.d_bsxfun(SWIGTYPE_p_double.getCPtr(a), SWIGTYPE_p_double.getCPtr(b), SWIGTYPE_p_double.getCPtr(c));}

  /**
   * Three array proxies; c is the output.
   */
  public static void e_bsxfun(emxArray_real_T a, emxArray_real_T b, emxArray_real_T c) {AnnotatorJNI.e_bsxfun(emxArray_real_T.getCPtr(a), a, emxArray_real_T.getCPtr(b), b, emxArray_real_T.getCPtr(c), c);}

  /**
   * Bare handles a and c with a scalar b.
   */
  public static void f_bsxfun(SWIGTYPE_p_double a, double b, SWIGTYPE_p_double c) {AnnotatorJNI.f_bsxfun(SWIGTYPE_p_double.getCPtr(a), b, SWIGTYPE_p_double.getCPtr(c));}

  /**
   * Three bare double handles, like d_bsxfun.
   */
  public static void g_bsxfun(SWIGTYPE_p_double a, SWIGTYPE_p_double b, SWIGTYPE_p_double c) {AnnotatorJNI.g_bsxfun(SWIGTYPE_p_double.getCPtr(a), SWIGTYPE_p_double.getCPtr(b), SWIGTYPE_p_double.getCPtr(c));}

  /**
   * Returns a double computed natively from b_signal and b_freq.
   */
  public static double calculatePulse(emxArray_real_T b_signal, int b_freq) {return AnnotatorJNI.calculatePulse(emxArray_real_T.getCPtr(b_signal), b_signal, b_freq);}

  /**
   * p is a bare double handle holding the shift input, and a is the array proxy.
   */
  public static void circshift(emxArray_real_T a, SWIGTYPE_p_double p) {AnnotatorJNI.circshift(emxArray_real_T.getCPtr(a), a, SWIGTYPE_p_double.getCPtr(p));}

  /**
   * The scalar argument types are double then int, the reverse of eml_integer_colon_dispatcher's
   * int then double, so the two are not interchangeable.
   */
  public static void b_eml_integer_colon_dispatcher(double a, int b, emxArray_int32_T y) {AnnotatorJNI.b_eml_integer_colon_dispatcher(a, b, emxArray_int32_T.getCPtr(y), y);}

  /**
   * y is a real array output built from the scalars a and b.
   */
  public static void eml_float_colon(double a, double b, emxArray_real_T y) {AnnotatorJNI.eml_float_colon(a, b, emxArray_real_T.getCPtr(y), y);}

  /**
   * Int then double scalars, with an int32 output array y.
   */
  public static void eml_integer_colon_dispatcher(int a, double b, emxArray_int32_T y) {AnnotatorJNI.eml_integer_colon_dispatcher(a, b, emxArray_int32_T.getCPtr(y), y);}

  /**
   * Two int scalars with an int32 output y.
   */
  public static void eml_signed_integer_colon(int a, int b, emxArray_int32_T y) {AnnotatorJNI.eml_signed_integer_colon(a, b, emxArray_int32_T.getCPtr(y), y);}

  /**
   * x is the input array and y the output array.
   */
  public static void b_combine_vector_elements(emxArray_real_T x, emxArray_real_T y) {AnnotatorJNI.b_combine_vector_elements(emxArray_real_T.getCPtr(x), x, emxArray_real_T.getCPtr(y), y);}

  /**
   * Reduces a boolean array to one double return value.
   */
  public static double c_combine_vector_elements(emxArray_boolean_T x) {return AnnotatorJNI.c_combine_vector_elements(emxArray_boolean_T.getCPtr(x), x);}

  /**
   * Reduces a real array to one double return value.
   */
  public static double combine_vector_elements(emxArray_real_T x) {return AnnotatorJNI.combine_vector_elements(emxArray_real_T.getCPtr(x), x);}

  /**
   * Writes into a bare double handle y, which must be allocated beforehand, for example with
   * new_double_array.
   */
  public static void d_combine_vector_elements(emxArray_real_T x, SWIGTYPE_p_double y) {AnnotatorJNI.d_combine_vector_elements(emxArray_real_T.getCPtr(x), x, SWIGTYPE_p_double.getCPtr(y));}

  /**
   * Every model argument is a bare native handle except obj_Bias, which is a plain double. labels
   * and scores must be allocated by the caller, since the method returns nothing. When the model
   * comes from loadCompactModel, read the bias back with double_array_getitem(handle, 0) first,
   * because that method returns it through a pointer.
   */
  public static void c_CompactClassificationSVM_pred(SWIGTYPE_p_double obj_Alpha, double obj_Bias, SWIGTYPE_p_int obj_ClassNames, SWIGTYPE_p_double obj_Mu, SWIGTYPE_p_double obj_Sigma, SWIGTYPE_p_double obj_Prior, SWIGTYPE_p_double obj_SupportVectorLabels, SWIGTYPE_p_int obj_NonzeroProbClasses, SWIGTYPE_p_double X, SWIGTYPE_p_int labels, SWIGTYPE_p_double scores) {AnnotatorJNI.c_CompactClassificationSVM_pred(SWIGTYPE_p_double.getCPtr(obj_Alpha), obj_Bias, SWIGTYPE_p_int.getCPtr(obj_ClassNames), SWIGTYPE_p_double.getCPtr(obj_Mu), SWIGTYPE_p_double.getCPtr(obj_Sigma), SWIGTYPE_p_double.getCPtr(obj_Prior), SWIGTYPE_p_double.getCPtr(obj_SupportVectorLabels), SWIGTYPE_p_int.getCPtr(obj_NonzeroProbClasses), SWIGTYPE_p_double.getCPtr(X), SWIGTYPE_p_int.getCPtr(labels), SWIGTYPE_p_double.getCPtr(scores));}

  /**
   * MARGIN and b_freq are plain ints; beats is a struct array that the native code can update.
   */
  public static void correctPGroup(emxArray_real_T b_signal, emxArray_struct_T beats, int MARGIN, int b_freq) {AnnotatorJNI.correctPGroup(emxArray_real_T.getCPtr(b_signal), b_signal, emxArray_struct_T.getCPtr(beats), beats, MARGIN, b_freq);}

  /**
   * Same inputs as correctPGroup without MARGIN.
   */
  public static void correctQRSGroup(emxArray_real_T b_signal, emxArray_struct_T beats, int b_freq) {AnnotatorJNI.correctQRSGroup(emxArray_real_T.getCPtr(b_signal), b_signal, emxArray_struct_T.getCPtr(beats), beats, b_freq);}

  /**
   * Fills a b_struct_T that the caller allocates. That value can then feed c_repmat.
   */
  public static void createBeatStructure(b_struct_T b) {AnnotatorJNI.createBeatStructure(b_struct_T.getCPtr(b), b);}

  /**
   * Takes the same mb_ parameter list as the tail of getMedianBeat. mb_group is an int handle and
   * the three range arguments are double handles, while the rest are real array proxies.
   */
  public static void createMedianBeatStructure(SWIGTYPE_p_int mb_group, emxArray_real_T mb_beat, emxArray_real_T mb_signal_median, emxArray_real_T mb_signal_mean, SWIGTYPE_p_double mb_p_range, SWIGTYPE_p_double mb_qrs_range, SWIGTYPE_p_double mb_t_range, emxArray_real_T mb_pr_interval, emxArray_real_T mb_p_detected, emxArray_real_T mb_add_p_detected, emxArray_real_T mb_add_p_dist, emxArray_real_T mb_f_waves) {AnnotatorJNI.createMedianBeatStructure(SWIGTYPE_p_int.getCPtr(mb_group), emxArray_real_T.getCPtr(mb_beat), mb_beat, emxArray_real_T.getCPtr(mb_signal_median), mb_signal_median, emxArray_real_T.getCPtr(mb_signal_mean), mb_signal_mean, SWIGTYPE_p_double.getCPtr(mb_p_range), SWIGTYPE_p_double.getCPtr(mb_qrs_range), SWIGTYPE_p_double.getCPtr(mb_t_range), emxArray_real_T.getCPtr(mb_pr_interval), mb_pr_interval, emxArray_real_T.getCPtr(mb_p_detected), mb_p_detected, emxArray_real_T.getCPtr(mb_add_p_detected), mb_add_p_detected, emxArray_real_T.getCPtr(mb_add_p_dist), mb_add_p_dist, emxArray_real_T.getCPtr(mb_f_waves), mb_f_waves);}

  /**
   * Every P_ argument is a bare double handle that the caller must allocate. Only b_freq is passed
   * by value.
   */
  public static void b_ctrl_detection(int b_freq, SWIGTYPE_p_double P_boost_window, SWIGTYPE_p_double P_slope_window, SWIGTYPE_p_double P_slope_ratio, SWIGTYPE_p_double P_max_coarse, SWIGTYPE_p_double P_peak_amplitude, SWIGTYPE_p_double P_on_off) {AnnotatorJNI.b_ctrl_detection(b_freq, SWIGTYPE_p_double.getCPtr(P_boost_window), SWIGTYPE_p_double.getCPtr(P_slope_window), SWIGTYPE_p_double.getCPtr(P_slope_ratio), SWIGTYPE_p_double.getCPtr(P_max_coarse), SWIGTYPE_p_double.getCPtr(P_peak_amplitude), SWIGTYPE_p_double.getCPtr(P_on_off));}

  /**
   * Same pattern with eight P_ output handles after b_freq.
   */
  public static void c_ctrl_detection(int b_freq, SWIGTYPE_p_double P_threshold_coarse, SWIGTYPE_p_double P_threshold_coarse_miss, SWIGTYPE_p_double P_threshold_on_off, SWIGTYPE_p_double P_threshold_on_off_miss, SWIGTYPE_p_double P_maxima_dist, SWIGTYPE_p_double P_maxima_threshold, SWIGTYPE_p_double P_maxima_max_extension, SWIGTYPE_p_double P_maxima_max_number) {AnnotatorJNI.c_ctrl_detection(b_freq, SWIGTYPE_p_double.getCPtr(P_threshold_coarse), SWIGTYPE_p_double.getCPtr(P_threshold_coarse_miss), SWIGTYPE_p_double.getCPtr(P_threshold_on_off), SWIGTYPE_p_double.getCPtr(P_threshold_on_off_miss), SWIGTYPE_p_double.getCPtr(P_maxima_dist), SWIGTYPE_p_double.getCPtr(P_maxima_threshold), SWIGTYPE_p_double.getCPtr(P_maxima_max_extension), SWIGTYPE_p_double.getCPtr(P_maxima_max_number));}

  /**
   * Mixes array proxies and bare double handles; all are caller-allocated.
   */
  public static void ctrl_detection(int b_freq, emxArray_real_T P_QRS_dwt_scale, SWIGTYPE_p_double c_P_QRS_normalization_reject_ra, SWIGTYPE_p_double c_P_QRS_normalization_reject_am, emxArray_real_T P_PT_dwt_scale, SWIGTYPE_p_double P_PT_interpolation_zone) {AnnotatorJNI.ctrl_detection(b_freq, emxArray_real_T.getCPtr(P_QRS_dwt_scale), P_QRS_dwt_scale, SWIGTYPE_p_double.getCPtr(c_P_QRS_normalization_reject_ra), SWIGTYPE_p_double.getCPtr(c_P_QRS_normalization_reject_am), emxArray_real_T.getCPtr(P_PT_dwt_scale), P_PT_dwt_scale, SWIGTYPE_p_double.getCPtr(P_PT_interpolation_zone));}

  /**
   * Four bare double handles after b_freq.
   */
  public static void ctrl_preprocessing(int b_freq, SWIGTYPE_p_double P_boundary, SWIGTYPE_p_double P_min_amplitude, SWIGTYPE_p_double P_dwt_scale_baseline, SWIGTYPE_p_double P_dwt_scale_noise) {AnnotatorJNI.ctrl_preprocessing(b_freq, SWIGTYPE_p_double.getCPtr(P_boundary), SWIGTYPE_p_double.getCPtr(P_min_amplitude), SWIGTYPE_p_double.getCPtr(P_dwt_scale_baseline), SWIGTYPE_p_double.getCPtr(P_dwt_scale_noise));}

  /**
   * P_dwt_scale is an array proxy, and the three others are bare double handles.
   */
  public static void ctrl_pulse(int b_freq, emxArray_real_T P_dwt_scale, SWIGTYPE_p_double P_normalization_reject_range, SWIGTYPE_p_double c_P_normalization_reject_amplit, SWIGTYPE_p_double P_peak_edge_dist) {AnnotatorJNI.ctrl_pulse(b_freq, emxArray_real_T.getCPtr(P_dwt_scale), P_dwt_scale, SWIGTYPE_p_double.getCPtr(P_normalization_reject_range), SWIGTYPE_p_double.getCPtr(c_P_normalization_reject_amplit), SWIGTYPE_p_double.getCPtr(P_peak_edge_dist));}

  /**
   * b_signal and b_freq are inputs, and beats is a struct array the native side can fill.
   */
  public static void detection(emxArray_real_T b_signal, int b_freq, emxArray_struct_T beats) {AnnotatorJNI.detection(emxArray_real_T.getCPtr(b_signal), b_signal, b_freq, emxArray_struct_T.getCPtr(beats), beats);}

  /**
   * search_selection is a boolean array proxy; pt is the output array.
   */
  public static void b_detectionPT(emxArray_real_T dwt, emxArray_real_T dwt_lead, emxArray_boolean_T search_selection, int b_freq, emxArray_real_T pt) {AnnotatorJNI.b_detectionPT(emxArray_real_T.getCPtr(dwt), dwt, emxArray_real_T.getCPtr(dwt_lead), dwt_lead, emxArray_boolean_T.getCPtr(search_selection), search_selection, b_freq, emxArray_real_T.getCPtr(pt), pt);}

  /**
   * Same signature as b_detectionPT, but a different native routine.
   */
  public static void detectionPT(emxArray_real_T dwt, emxArray_real_T dwt_lead, emxArray_boolean_T search_selection, int b_freq, emxArray_real_T pt) {AnnotatorJNI.detectionPT(emxArray_real_T.getCPtr(dwt), dwt, emxArray_real_T.getCPtr(dwt_lead), dwt_lead, emxArray_boolean_T.getCPtr(search_selection), search_selection, b_freq, emxArray_real_T.getCPtr(pt), pt);}

  /**
   * dwt is the input and qrs the output array.
   */
  public static void detectionQRS(emxArray_real_T dwt, int b_freq, emxArray_real_T qrs) {AnnotatorJNI.detectionQRS(emxArray_real_T.getCPtr(dwt), dwt, b_freq, emxArray_real_T.getCPtr(qrs), qrs);}

  /**
   * v is the input array and d the output array.
   */
  public static void diag(emxArray_real_T v, emxArray_real_T d) {AnnotatorJNI.diag(emxArray_real_T.getCPtr(v), v, emxArray_real_T.getCPtr(d), d);}

  /**
   * The diff variants share one x to y signature and differ only in the native routine called.
   */
  public static void b_diff(emxArray_real_T x, emxArray_real_T y) {AnnotatorJNI.b_diff(emxArray_real_T.getCPtr(x), x, emxArray_real_T.getCPtr(y), y);}

  /**
   * Input x, output y.
   */
  public static void c_diff(emxArray_real_T x, emxArray_real_T y) {AnnotatorJNI.c_diff(emxArray_real_T.getCPtr(x), x, emxArray_real_T.getCPtr(y), y);}

  /**
   * Input x, output y.
   */
  public static void d_diff(emxArray_real_T x, emxArray_real_T y) {AnnotatorJNI.d_diff(emxArray_real_T.getCPtr(x), x, emxArray_real_T.getCPtr(y), y);}

  /**
   * Input x, output y.
   */
  public static void diff(emxArray_real_T x, emxArray_real_T y) {AnnotatorJNI.diff(emxArray_real_T.getCPtr(x), x, emxArray_real_T.getCPtr(y), y);}

  /**
   * All three arguments are bare double handles; c must be allocated by the caller to receive the
   * result.
   */
  public static void dot(SWIGTYPE_p_double a, SWIGTYPE_p_double b, SWIGTYPE_p_double c) {AnnotatorJNI.dot(SWIGTYPE_p_double.getCPtr(a), SWIGTYPE_p_double.getCPtr(b), SWIGTYPE_p_double.getCPtr(c));}

  /**
   * c, ia and ib are outputs. ia and ib are int32 array proxies.
   */
  public static void b_do_vectors(emxArray_real_T a, emxArray_real_T c, emxArray_int32_T ia, emxArray_int32_T ib) {AnnotatorJNI.b_do_vectors(emxArray_real_T.getCPtr(a), a, emxArray_real_T.getCPtr(c), c, emxArray_int32_T.getCPtr(ia), ia, emxArray_int32_T.getCPtr(ib), ib);}

  /**
   * Scalar b with array a, writing to c, ia and ib.
   */
  public static void c_do_vectors(emxArray_real_T a, double b, emxArray_real_T c, emxArray_int32_T ia, emxArray_int32_T ib) {AnnotatorJNI.c_do_vectors(emxArray_real_T.getCPtr(a), a, b, emxArray_real_T.getCPtr(c), c, emxArray_int32_T.getCPtr(ia), ia, emxArray_int32_T.getCPtr(ib), ib);}

  /**
   * Two input arrays and three outputs.
   */
  public static void do_vectors(emxArray_real_T a, emxArray_real_T b, emxArray_real_T c, emxArray_int32_T ia, emxArray_int32_T ib) {AnnotatorJNI.do_vectors(emxArray_real_T.getCPtr(a), a, emxArray_real_T.getCPtr(b), b, emxArray_real_T.getCPtr(c), c, emxArray_int32_T.getCPtr(ia), ia, emxArray_int32_T.getCPtr(ib), ib);}

  /**
   * Double in, double out.
   */
  public static double eps(double x) {return AnnotatorJNI.eps(x);}

  /**
   * AMPLITUDE_MIN is passed as a plain double, and exclude receives the output.
   */
  public static void excludeLeads(emxArray_real_T b_signal, double AMPLITUDE_MIN, emxArray_real_T exclude) {AnnotatorJNI.excludeLeads(emxArray_real_T.getCPtr(b_signal), b_signal, AMPLITUDE_MIN, emxArray_real_T.getCPtr(exclude), exclude);}

  /**
   * x is a single complex proxy, passed with its address. With a void return, the result can only
   * come back by changing x itself.
   */
  public static void b_exp(creal_T x) {AnnotatorJNI.b_exp(creal_T.getCPtr(x), x);}

  /**
   * varargin_1 is a plain double; y is a complex output array.
   */
  public static void fft(emxArray_real_T x, double varargin_1, emxArray_creal_T y) {AnnotatorJNI.fft(emxArray_real_T.getCPtr(x), x, varargin_1, emxArray_creal_T.getCPtr(y), y);}

  /**
   * The filter variants from b_ to i_ share this signature: an input array, a bare double handle
   * zi, and an output y.
   */
  public static void b_filter(emxArray_real_T x, SWIGTYPE_p_double zi, emxArray_real_T y) {AnnotatorJNI.b_filter(emxArray_real_T.getCPtr(x), x, SWIGTYPE_p_double.getCPtr(zi), emxArray_real_T.getCPtr(y), y);}

  /**
   * Same signature as b_filter, but a different native routine.
   */
  public static void c_filter(emxArray_real_T x, SWIGTYPE_p_double zi, emxArray_real_T y) {AnnotatorJNI.c_filter(emxArray_real_T.getCPtr(x), x, SWIGTYPE_p_double.getCPtr(zi), emxArray_real_T.getCPtr(y), y);}

  /**
   * Same signature, different native routine.
   */
  public static void d_filter(emxArray_real_T x, SWIGTYPE_p_double zi, emxArray_real_T y) {AnnotatorJNI.d_filter(emxArray_real_T.getCPtr(x), x, SWIGTYPE_p_double.getCPtr(zi), emxArray_real_T.getCPtr(y), y);}

  /**
   * Same signature, different native routine.
   */
  public static void e_filter(emxArray_real_T x, SWIGTYPE_p_double zi, emxArray_real_T y) {AnnotatorJNI.e_filter(emxArray_real_T.getCPtr(x), x, SWIGTYPE_p_double.getCPtr(zi), emxArray_real_T.getCPtr(y), y);}

  /**
   * Same signature, different native routine.
   */
  public static void f_filter(emxArray_real_T x, SWIGTYPE_p_double zi, emxArray_real_T y) {AnnotatorJNI.f_filter(emxArray_real_T.getCPtr(x), x, SWIGTYPE_p_double.getCPtr(zi), emxArray_real_T.getCPtr(y), y);}

  /**
   * Unlike its siblings, this takes an array b in place of the zi handle.
   */
  public static void filter(emxArray_real_T b, emxArray_real_T x, emxArray_real_T y) {AnnotatorJNI.filter(emxArray_real_T.getCPtr(b), b, emxArray_real_T.getCPtr(x), x, emxArray_real_T.getCPtr(y), y);}

  /**
   * Same signature as b_filter, different native routine.
   */
  public static void g_filter(emxArray_real_T x, SWIGTYPE_p_double zi, emxArray_real_T y) {AnnotatorJNI.g_filter(emxArray_real_T.getCPtr(x), x, SWIGTYPE_p_double.getCPtr(zi), emxArray_real_T.getCPtr(y), y);}

  /**
   * Same signature, different native routine.
   */
  public static void h_filter(emxArray_real_T x, SWIGTYPE_p_double zi, emxArray_real_T y) {AnnotatorJNI.h_filter(emxArray_real_T.getCPtr(x), x, SWIGTYPE_p_double.getCPtr(zi), emxArray_real_T.getCPtr(y), y);}

  /**
   * Same signature, different native routine.
   */
  public static void i_filter(emxArray_real_T x, SWIGTYPE_p_double zi, emxArray_real_T y) {AnnotatorJNI.i_filter(emxArray_real_T.getCPtr(x), x, SWIGTYPE_p_double.getCPtr(zi), emxArray_real_T.getCPtr(y), y);}

  /**
   * The filtfilt variants all map x_in to y_out, with y_out created by the caller beforehand.
   */
  public static void b_filtfilt(emxArray_real_T x_in, emxArray_real_T y_out) {AnnotatorJNI.b_filtfilt(emxArray_real_T.getCPtr(x_in), x_in, emxArray_real_T.getCPtr(y_out), y_out);}

  /**
   * Same signature, different native routine.
   */
  public static void c_filtfilt(emxArray_real_T x_in, emxArray_real_T y_out) {AnnotatorJNI.c_filtfilt(emxArray_real_T.getCPtr(x_in), x_in, emxArray_real_T.getCPtr(y_out), y_out);}

  /**
   * Same signature, different native routine.
   */
  public static void d_filtfilt(emxArray_real_T x_in, emxArray_real_T y_out) {AnnotatorJNI.d_filtfilt(emxArray_real_T.getCPtr(x_in), x_in, emxArray_real_T.getCPtr(y_out), y_out);}

  /**
   * Same signature, different native routine.
   */
  public static void e_filtfilt(emxArray_real_T x_in, emxArray_real_T y_out) {AnnotatorJNI.e_filtfilt(emxArray_real_T.getCPtr(x_in), x_in, emxArray_real_T.getCPtr(y_out), y_out);}

  /**
   * Same signature, different native routine.
   */
  public static void f_filtfilt(emxArray_real_T x_in, emxArray_real_T y_out) {AnnotatorJNI.f_filtfilt(emxArray_real_T.getCPtr(x_in), x_in, emxArray_real_T.getCPtr(y_out), y_out);}

  /**
   * Same signature, different native routine.
   */
  public static void filtfilt(emxArray_real_T x_in, emxArray_real_T y_out) {AnnotatorJNI.filtfilt(emxArray_real_T.getCPtr(x_in), x_in, emxArray_real_T.getCPtr(y_out), y_out);}

  /**
   * Same signature, different native routine.
   */
  public static void g_filtfilt(emxArray_real_T x_in, emxArray_real_T y_out) {AnnotatorJNI.g_filtfilt(emxArray_real_T.getCPtr(x_in), x_in, emxArray_real_T.getCPtr(y_out), y_out);}

  /**
   * Same signature, different native routine.
   */
  public static void h_filtfilt(emxArray_real_T x_in, emxArray_real_T y_out) {AnnotatorJNI.h_filtfilt(emxArray_real_T.getCPtr(x_in), x_in, emxArray_real_T.getCPtr(y_out), y_out);}

  /**
   * Single-argument in-place form: the int32 array x is both input and output.
   */
  public static void flipv(emxArray_int32_T x) {AnnotatorJNI.flipv(emxArray_int32_T.getCPtr(x), x);}

  /**
   * In-place on the real array x.
   */
  public static void flip(emxArray_real_T x) {AnnotatorJNI.flip(emxArray_real_T.getCPtr(x), x);}

  /**
   * In-place on the real array x.
   */
  public static void flipud(emxArray_real_T x) {AnnotatorJNI.flipud(emxArray_real_T.getCPtr(x), x);}

  /**
   * In-place on the real array x.
   */
  public static void b_floor(emxArray_real_T x) {AnnotatorJNI.b_floor(emxArray_real_T.getCPtr(x), x);}

  /**
   * x is updated in place, with scale passed as a double.
   */
  public static void FWT_ATrou_rest(emxArray_real_T x, double scale) {AnnotatorJNI.FWT_ATrou_rest(emxArray_real_T.getCPtr(x), x, scale);}

  /**
   * scales is an input array and dwt is the output.
   */
  public static void FWT_ATrou_scales(emxArray_real_T x, emxArray_real_T scales, emxArray_real_T dwt) {AnnotatorJNI.FWT_ATrou_scales(emxArray_real_T.getCPtr(x), x, emxArray_real_T.getCPtr(scales), scales, emxArray_real_T.getCPtr(dwt), dwt);}

  /**
   * Four bare double handles; kernelProduct is the one written by the native routine.
   */
  public static void Gaussian(SWIGTYPE_p_double svT, SWIGTYPE_p_double svInnerProduct, SWIGTYPE_p_double x, SWIGTYPE_p_double kernelProduct) {AnnotatorJNI.Gaussian(SWIGTYPE_p_double.getCPtr(svT), SWIGTYPE_p_double.getCPtr(svInnerProduct), SWIGTYPE_p_double.getCPtr(x), SWIGTYPE_p_double.getCPtr(kernelProduct));}

  /**
   * result is a bare int handle the native side fills in. Read it with int_array_getitem.
   */
  public static void getAxis(SWIGTYPE_p_int result) {AnnotatorJNI.getAxis(SWIGTYPE_p_int.getCPtr(result));}

  /**
   * base receives output computed from b_signal and ranges.
   */
  public static void getBase(emxArray_real_T b_signal, emxArray_real_T ranges, emxArray_real_T base) {AnnotatorJNI.getBase(emxArray_real_T.getCPtr(b_signal), b_signal, emxArray_real_T.getCPtr(ranges), ranges, emxArray_real_T.getCPtr(base), base);}

  /**
   * correlation is the output array.
   */
  public static void getCorrSimilarity(emxArray_real_T b_signal, emxArray_real_T base, emxArray_real_T correlation) {AnnotatorJNI.getCorrSimilarity(emxArray_real_T.getCPtr(b_signal), b_signal, emxArray_real_T.getCPtr(base), base, emxArray_real_T.getCPtr(correlation), correlation);}

  /**
   * Fills a caller-allocated int handle.
   */
  public static void getCyclesRange(SWIGTYPE_p_int result) {AnnotatorJNI.getCyclesRange(SWIGTYPE_p_int.getCPtr(result));}

  /**
   * dist is the output array.
   */
  public static void getDistSimilarity(emxArray_real_T b_signal, emxArray_real_T base, emxArray_real_T dist) {AnnotatorJNI.getDistSimilarity(emxArray_real_T.getCPtr(b_signal), b_signal, emxArray_real_T.getCPtr(base), base, emxArray_real_T.getCPtr(dist), dist);}

  /**
   * Takes no arguments and returns a native int, so its value depends only on native state.
   */
  public static int getHR() {return AnnotatorJNI.getHR();}

  /**
   * Two range arrays in, one double out.
   */
  public static double b_getIntervalLength(emxArray_real_T range1, emxArray_real_T range2) {return AnnotatorJNI.b_getIntervalLength(emxArray_real_T.getCPtr(range1), range1, emxArray_real_T.getCPtr(range2), range2);}

  /**
   * Same signature as b_getIntervalLength, different native routine.
   */
  public static double getIntervalLength(emxArray_real_T range1, emxArray_real_T range2) {return AnnotatorJNI.getIntervalLength(emxArray_real_T.getCPtr(range1), range1, emxArray_real_T.getCPtr(range2), range2);}

  /**
   * Writes into a bare int handle that the caller allocates.
   */
  public static void getIntervals(SWIGTYPE_p_int result) {AnnotatorJNI.getIntervals(SWIGTYPE_p_int.getCPtr(result));}

  /**
   * The longest signature here. The first four arguments are inputs, and span is passed by value.
   * The mb_ arguments are in the same order as in createMedianBeatStructure, so the two calls can
   * share one set of caller-allocated outputs.
   */
  public static void getMedianBeat(emxArray_real_T b_signal, emxArray_struct_T beats, emxArray_real_T indeces, double span, SWIGTYPE_p_int mb_group, emxArray_real_T mb_beat, emxArray_real_T mb_signal_median, emxArray_real_T mb_signal_mean, SWIGTYPE_p_double mb_p_range, SWIGTYPE_p_double mb_qrs_range, SWIGTYPE_p_double mb_t_range, emxArray_real_T mb_pr_interval, emxArray_real_T mb_p_detected, emxArray_real_T mb_add_p_detected, emxArray_real_T mb_add_p_dist, emxArray_real_T mb_f_waves) {AnnotatorJNI.getMedianBeat(emxArray_real_T.getCPtr(b_signal), b_signal, emxArray_struct_T.getCPtr(beats), beats, emxArray_real_T.getCPtr(indeces), indeces, span, SWIGTYPE_p_int.getCPtr(mb_group), emxArray_real_T.getCPtr(mb_beat), mb_beat, emxArray_real_T.getCPtr(mb_signal_median), mb_signal_median, emxArray_real_T.getCPtr(mb_signal_mean), mb_signal_mean, SWIGTYPE_p_double.getCPtr(mb_p_range), SWIGTYPE_p_double.getCPtr(mb_qrs_range), SWIGTYPE_p_double.getCPtr(mb_t_range), emxArray_real_T.getCPtr(mb_pr_interval), mb_pr_interval, emxArray_real_T.getCPtr(mb_p_detected), mb_p_detected, emxArray_real_T.getCPtr(mb_add_p_detected), mb_add_p_detected, emxArray_real_T.getCPtr(mb_add_p_dist), mb_add_p_dist, emxArray_real_T.getCPtr(mb_f_waves), mb_f_waves);}

  /**
   * b_signal is the input and base the output.
   */
  public static void b_getMedianSignal(emxArray_real_T b_signal, emxArray_real_T base) {AnnotatorJNI.b_getMedianSignal(emxArray_real_T.getCPtr(b_signal), b_signal, emxArray_real_T.getCPtr(base), base);}

  /**
   * Same signature, different native routine.
   */
  public static void getMedianSignal(emxArray_real_T b_signal, emxArray_real_T base) {AnnotatorJNI.getMedianSignal(emxArray_real_T.getCPtr(b_signal), b_signal, emxArray_real_T.getCPtr(base), base);}

  /**
   * result is an int32 array proxy that receives output.
   */
  public static void getNormalCycles(emxArray_int32_T result) {AnnotatorJNI.getNormalCycles(emxArray_int32_T.getCPtr(result), result);}

  /**
   * Returns a native int; takes no arguments.
   */
  public static int getNumberOfCycles() {return AnnotatorJNI.getNumberOfCycles();}

  /**
   * range is the output array; MARGIN and b_freq are passed by value.
   */
  public static void getPRange(emxArray_struct_T beats, int MARGIN, int b_freq, emxArray_real_T range) {AnnotatorJNI.getPRange(emxArray_struct_T.getCPtr(beats), beats, MARGIN, b_freq, emxArray_real_T.getCPtr(range), range);}

  /**
   * Fills a caller-allocated int handle.
   */
  public static void getSignalRange(SWIGTYPE_p_int result) {AnnotatorJNI.getSignalRange(SWIGTYPE_p_int.getCPtr(result));}

  /**
   * beats is a struct array that the native side can update.
   */
  public static void grouping(emxArray_real_T b_signal, int b_freq, emxArray_struct_T beats) {AnnotatorJNI.grouping(emxArray_real_T.getCPtr(b_signal), b_signal, b_freq, emxArray_struct_T.getCPtr(beats), beats);}

  /**
   * n1_unsigned is a plain int; costab and sintab are real arrays, and y is the complex output.
   */
  public static void b_r2br_r2dit_trig(emxArray_creal_T x, int n1_unsigned, emxArray_real_T costab, emxArray_real_T sintab, emxArray_creal_T y) {AnnotatorJNI.b_r2br_r2dit_trig(emxArray_creal_T.getCPtr(x), x, n1_unsigned, emxArray_real_T.getCPtr(costab), costab, emxArray_real_T.getCPtr(sintab), sintab, emxArray_creal_T.getCPtr(y), y);}

  /**
   * Same signature, different native routine.
   */
  public static void c_r2br_r2dit_trig(emxArray_creal_T x, int n1_unsigned, emxArray_real_T costab, emxArray_real_T sintab, emxArray_creal_T y) {AnnotatorJNI.c_r2br_r2dit_trig(emxArray_creal_T.getCPtr(x), x, n1_unsigned, emxArray_real_T.getCPtr(costab), costab, emxArray_real_T.getCPtr(sintab), sintab, emxArray_creal_T.getCPtr(y), y);}

  /**
   * useRadix2 carries a native unsigned char as a Java short. N2blue and nRows are one-int output
   * handles: allocate each with new_int_array(1) and read it back with index 0.
   */
  public static void get_algo_sizes(int n1, short useRadix2, SWIGTYPE_p_int N2blue, SWIGTYPE_p_int nRows) {AnnotatorJNI.get_algo_sizes(n1, useRadix2, SWIGTYPE_p_int.getCPtr(N2blue), SWIGTYPE_p_int.getCPtr(nRows));}

  /**
   * x is the complex input and y the complex output.
   */
  public static void ifft(emxArray_creal_T x, emxArray_creal_T y) {AnnotatorJNI.ifft(emxArray_creal_T.getCPtr(x), x, emxArray_creal_T.getCPtr(y), y);}

  /**
   * xoffInit and unsigned_nRows are plain ints; the other arguments match b_r2br_r2dit_trig.
   */
  public static void r2br_r2dit_trig_impl(emxArray_creal_T x, int xoffInit, int unsigned_nRows, emxArray_real_T costab, emxArray_real_T sintab, emxArray_creal_T y) {AnnotatorJNI.r2br_r2dit_trig_impl(emxArray_creal_T.getCPtr(x), x, xoffInit, unsigned_nRows, emxArray_real_T.getCPtr(costab), costab, emxArray_real_T.getCPtr(sintab), sintab, emxArray_creal_T.getCPtr(y), y);}

  /**
   * Three input arrays and the output Vq.
   */
  public static void interp1(emxArray_real_T varargin_1, emxArray_real_T varargin_2, emxArray_real_T varargin_3, emxArray_real_T Vq) {AnnotatorJNI.interp1(emxArray_real_T.getCPtr(varargin_1), varargin_1, emxArray_real_T.getCPtr(varargin_2), varargin_2, emxArray_real_T.getCPtr(varargin_3), varargin_3, emxArray_real_T.getCPtr(Vq), Vq);}

  /**
   * Value first and array second, the reverse of d_bsearch; the int result comes back unchanged.
   */
  public static int b_bsearch(double x, emxArray_real_T s) {return AnnotatorJNI.b_bsearch(x, emxArray_real_T.getCPtr(s), s);}

  /**
   * Same signature as b_bsearch, different native routine.
   */
  public static int c_bsearch(double x, emxArray_real_T s) {return AnnotatorJNI.c_bsearch(x, emxArray_real_T.getCPtr(s), s);}

  /**
   * The unsigned char result is widened to a short from 0 to 255.
   */
  public static short issorted(emxArray_real_T x) {return AnnotatorJNI.issorted(emxArray_real_T.getCPtr(x), x);}

  /**
   * dwt is updated in place, with scale passed as a double.
   */
  public static void IWT_ATrou_rest(emxArray_real_T dwt, double scale) {AnnotatorJNI.IWT_ATrou_rest(emxArray_real_T.getCPtr(dwt), dwt, scale);}

  /**
   * signal_leveled receives output derived from b_signal.
   */
  public static void b_levelRanges(emxArray_real_T b_signal, emxArray_real_T signal_leveled) {AnnotatorJNI.b_levelRanges(emxArray_real_T.getCPtr(b_signal), b_signal, emxArray_real_T.getCPtr(signal_leveled), signal_leveled);}

  /**
   * Same signature, different native routine.
   */
  public static void levelRanges(emxArray_real_T b_signal, emxArray_real_T signal_leveled) {AnnotatorJNI.levelRanges(emxArray_real_T.getCPtr(b_signal), b_signal, emxArray_real_T.getCPtr(signal_leveled), signal_leveled);}

  /**
   * Two scalar doubles and an output array y.
   */
  public static void linspace(double d2, double n1, emxArray_real_T y) {AnnotatorJNI.linspace(d2, n1, emxArray_real_T.getCPtr(y), y);}

  /**
   * Every argument, including Bias and NumPredictors, is a bare handle that the native side writes
   * into, so all nine must be allocated beforehand. The handles from this call can then feed
   * c_CompactClassificationSVM_pred.
   */
  public static void loadCompactModel(SWIGTYPE_p_double classificationObj_Alpha, SWIGTYPE_p_double classificationObj_Bias, SWIGTYPE_p_int classificationObj_ClassNames, SWIGTYPE_p_double classificationObj_NumPredictors, SWIGTYPE_p_double classificationObj_Mu, SWIGTYPE_p_double classificationObj_Sigma, SWIGTYPE_p_double classificationObj_Prior, SWIGTYPE_p_double c_classificationObj_SupportVect, SWIGTYPE_p_int c_classificationObj_NonzeroProb) {AnnotatorJNI.loadCompactModel(SWIGTYPE_p_double.getCPtr(classificationObj_Alpha), SWIGTYPE_p_double.getCPtr(classificationObj_Bias), SWIGTYPE_p_int.getCPtr(classificationObj_ClassNames), SWIGTYPE_p_double.getCPtr(classificationObj_NumPredictors), SWIGTYPE_p_double.getCPtr(classificationObj_Mu), SWIGTYPE_p_double.getCPtr(classificationObj_Sigma), SWIGTYPE_p_double.getCPtr(classificationObj_Prior), SWIGTYPE_p_double.getCPtr(c_classificationObj_SupportVect), SWIGTYPE_p_int.getCPtr(c_classificationObj_NonzeroProb));}

  /**
   * ranges_matched and signal_aligned are the two output arrays.
   */
  public static void matchRanges(emxArray_real_T b_signal, emxArray_real_T ranges, emxArray_real_T base, emxArray_real_T ranges_matched, emxArray_real_T signal_aligned) {AnnotatorJNI.matchRanges(emxArray_real_T.getCPtr(b_signal), b_signal, emxArray_real_T.getCPtr(ranges), ranges, emxArray_real_T.getCPtr(base), base, emxArray_real_T.getCPtr(ranges_matched), ranges_matched, emxArray_real_T.getCPtr(signal_aligned), signal_aligned);}

  /**
   * coef is the output array.
   */
  public static void matlab_corr(emxArray_real_T x, emxArray_real_T coef) {AnnotatorJNI.matlab_corr(emxArray_real_T.getCPtr(x), x, emxArray_real_T.getCPtr(coef), coef);}

  /**
   * k is the output array.
   */
  public static void matlab_local_max(emxArray_real_T x, emxArray_real_T k) {AnnotatorJNI.matlab_local_max(emxArray_real_T.getCPtr(x), x, emxArray_real_T.getCPtr(k), k);}

  /**
   * y receives the array result.
   */
  public static void b_mean(emxArray_real_T x, emxArray_real_T y) {AnnotatorJNI.b_mean(emxArray_real_T.getCPtr(x), x, emxArray_real_T.getCPtr(y), y);}

  /**
   * Returns a double for the whole array.
   */
  public static double mean(emxArray_real_T x) {return AnnotatorJNI.mean(emxArray_real_T.getCPtr(x), x);}

  /**
   * Returns a double for the whole array.
   */
  public static double b_median(emxArray_real_T x) {return AnnotatorJNI.b_median(emxArray_real_T.getCPtr(x), x);}

  /**
   * y receives the array result.
   */
  public static void c_median(emxArray_real_T x, emxArray_real_T y) {AnnotatorJNI.c_median(emxArray_real_T.getCPtr(x), x, emxArray_real_T.getCPtr(y), y);}

  /**
   * Returns a double for the whole array.
   */
  public static double median(emxArray_real_T x) {return AnnotatorJNI.median(emxArray_real_T.getCPtr(x), x);}

  /**
   * idx and x are array proxies; offset and n are plain ints that the native routine uses as
   * given.
   */
  public static void b_mergesort(emxArray_int32_T idx, emxArray_real_T x, int offset, int n) {AnnotatorJNI.b_mergesort(emxArray_int32_T.getCPtr(idx), idx, emxArray_real_T.getCPtr(x), x, offset, n);}

  /**
   * Same signature, different native routine.
   */
  public static void c_mergesort(emxArray_int32_T idx, emxArray_real_T x, int offset, int n) {AnnotatorJNI.c_mergesort(emxArray_int32_T.getCPtr(idx), idx, emxArray_real_T.getCPtr(x), x, offset, n);}

  /**
   * r is the output array.
   */
  public static void b_mod(emxArray_real_T x, emxArray_real_T r) {AnnotatorJNI.b_mod(emxArray_real_T.getCPtr(x), x, emxArray_real_T.getCPtr(r), r);}

  /**
   * The double form; nextpow2 below is the int form.
   */
  public static double b_nextpow2(double n) {return AnnotatorJNI.b_nextpow2(n);}

  /**
   * Int in, int out.
   */
  public static int nextpow2(int n) {return AnnotatorJNI.nextpow2(n);}

  /**
   * b_signal is updated in place, with scale passed as a double.
   */
  public static void b_noiseRemoval(emxArray_real_T b_signal, double scale) {AnnotatorJNI.b_noiseRemoval(emxArray_real_T.getCPtr(b_signal), b_signal, scale);}

  /**
   * Same signature, different native routine.
   */
  public static void noiseRemoval(emxArray_real_T b_signal, double scale) {AnnotatorJNI.noiseRemoval(emxArray_real_T.getCPtr(b_signal), b_signal, scale);}

  /**
   * Takes no arguments and returns an int.
   */
  public static int b_nonSingletonDim() {return AnnotatorJNI.b_nonSingletonDim();}

  /**
   * Returns an int for x.
   */
  public static int c_nonSingletonDim(emxArray_real_T x) {return AnnotatorJNI.c_nonSingletonDim(emxArray_real_T.getCPtr(x), x);}

  /**
   * Same signature, different native routine.
   */
  public static int nonSingletonDim(emxArray_real_T x) {return AnnotatorJNI.nonSingletonDim(emxArray_real_T.getCPtr(x), x);}

  /**
   * REJECT_RANGE is an int and REJECT_AMPLITUDE a double; signal_dwt_norm is the output.
   */
  public static void normaliseQRSWaveletSignal(emxArray_real_T dwt, int REJECT_RANGE, double REJECT_AMPLITUDE, emxArray_real_T signal_dwt_norm) {AnnotatorJNI.normaliseQRSWaveletSignal(emxArray_real_T.getCPtr(dwt), dwt, REJECT_RANGE, REJECT_AMPLITUDE, emxArray_real_T.getCPtr(signal_dwt_norm), signal_dwt_norm);}

  /**
   * The power variants share an a to y signature.
   */
  public static void b_power(emxArray_real_T a, emxArray_real_T y) {AnnotatorJNI.b_power(emxArray_real_T.getCPtr(a), a, emxArray_real_T.getCPtr(y), y);}

  /**
   * Same signature, different native routine.
   */
  public static void c_power(emxArray_real_T a, emxArray_real_T y) {AnnotatorJNI.c_power(emxArray_real_T.getCPtr(a), a, emxArray_real_T.getCPtr(y), y);}

  /**
   * Same signature, different native routine.
   */
  public static void d_power(emxArray_real_T a, emxArray_real_T y) {AnnotatorJNI.d_power(emxArray_real_T.getCPtr(a), a, emxArray_real_T.getCPtr(y), y);}

  /**
   * Same signature, different native routine.
   */
  public static void power(emxArray_real_T a, emxArray_real_T y) {AnnotatorJNI.power(emxArray_real_T.getCPtr(a), a, emxArray_real_T.getCPtr(y), y);}

  /**
   * Fills a bare int handle allocated by the caller.
   */
  public static void predictAbnormal(SWIGTYPE_p_int result) {AnnotatorJNI.predictAbnormal(SWIGTYPE_p_int.getCPtr(result));}

  /**
   * limit is a bare int handle, and excluded_leads is an output array.
   */
  public static void b_preprocessing(emxArray_real_T b_signal, emxArray_int32_T b_pacemaker, int b_freq, emxArray_real_T excluded_leads, SWIGTYPE_p_int limit) {AnnotatorJNI.b_preprocessing(emxArray_real_T.getCPtr(b_signal), b_signal, emxArray_int32_T.getCPtr(b_pacemaker), b_pacemaker, b_freq, emxArray_real_T.getCPtr(excluded_leads), excluded_leads, SWIGTYPE_p_int.getCPtr(limit));}

  /**
   * Same signature as b_preprocessing, different native routine.
   */
  public static void preprocessing(emxArray_real_T b_signal, emxArray_int32_T b_pacemaker, int b_freq, emxArray_real_T excluded_leads, SWIGTYPE_p_int limit) {AnnotatorJNI.preprocessing(emxArray_real_T.getCPtr(b_signal), b_signal, emxArray_int32_T.getCPtr(b_pacemaker), b_pacemaker, b_freq, emxArray_real_T.getCPtr(excluded_leads), excluded_leads, SWIGTYPE_p_int.getCPtr(limit));}

  /**
   * yoffset is a plain int; pp_breaks and pp_coefs receive output along with the other arrays.
   */
  public static void b_pwchcore(emxArray_real_T x, emxArray_real_T y, int yoffset, emxArray_real_T s, emxArray_real_T dx, emxArray_real_T divdif, emxArray_real_T pp_breaks, emxArray_real_T pp_coefs) {AnnotatorJNI.b_pwchcore(emxArray_real_T.getCPtr(x), x, emxArray_real_T.getCPtr(y), y, yoffset, emxArray_real_T.getCPtr(s), s, emxArray_real_T.getCPtr(dx), dx, emxArray_real_T.getCPtr(divdif), divdif, emxArray_real_T.getCPtr(pp_breaks), pp_breaks, emxArray_real_T.getCPtr(pp_coefs), pp_coefs);}

  /**
   * Unlike b_pwchcore, s and pp_coefs here are bare double handles, not arrays.
   */
  public static void pwchcore(emxArray_real_T x, emxArray_real_T y, SWIGTYPE_p_double s, emxArray_real_T pp_breaks, SWIGTYPE_p_double pp_coefs) {AnnotatorJNI.pwchcore(emxArray_real_T.getCPtr(x), x, emxArray_real_T.getCPtr(y), y, SWIGTYPE_p_double.getCPtr(s), emxArray_real_T.getCPtr(pp_breaks), pp_breaks, SWIGTYPE_p_double.getCPtr(pp_coefs));}

  /**
   * vn, nfirst and nlast are one-value output handles that the caller allocates and reads with
   * index 0.
   */
  public static void b_quickselect(emxArray_real_T v, int n, int idx0, int vlen, SWIGTYPE_p_double vn, SWIGTYPE_p_int nfirst, SWIGTYPE_p_int nlast) {AnnotatorJNI.b_quickselect(emxArray_real_T.getCPtr(v), v, n, idx0, vlen, SWIGTYPE_p_double.getCPtr(vn), SWIGTYPE_p_int.getCPtr(nfirst), SWIGTYPE_p_int.getCPtr(nlast));}

  /**
   * Same signature, different native routine.
   */
  public static void quickselect(emxArray_real_T v, int n, int idx0, int vlen, SWIGTYPE_p_double vn, SWIGTYPE_p_int nfirst, SWIGTYPE_p_int nlast) {AnnotatorJNI.quickselect(emxArray_real_T.getCPtr(v), v, n, idx0, vlen, SWIGTYPE_p_double.getCPtr(vn), SWIGTYPE_p_int.getCPtr(nfirst), SWIGTYPE_p_int.getCPtr(nlast));}

  /**
   * Array x and scalar y, with output z.
   */
  public static void b_rdivide(emxArray_real_T x, double y, emxArray_real_T z) {AnnotatorJNI.b_rdivide(emxArray_real_T.getCPtr(x), x, y, emxArray_real_T.getCPtr(z), z);}

  /**
   * Two arrays and output z.
   */
  public static void c_rdivide(emxArray_real_T x, emxArray_real_T y, emxArray_real_T z) {AnnotatorJNI.c_rdivide(emxArray_real_T.getCPtr(x), x, emxArray_real_T.getCPtr(y), y, emxArray_real_T.getCPtr(z), z);}

  /**
   * Same signature as b_rdivide, different native routine.
   */
  public static void rdivide(emxArray_real_T x, double y, emxArray_real_T z) {AnnotatorJNI.rdivide(emxArray_real_T.getCPtr(x), x, y, emxArray_real_T.getCPtr(z), z);}

  /**
   * b_pacemaker is an int32 array proxy; b_signal is the array the native side may change.
   */
  public static void removePacemakerSpikes(emxArray_real_T b_signal, emxArray_int32_T b_pacemaker) {AnnotatorJNI.removePacemakerSpikes(emxArray_real_T.getCPtr(b_signal), b_signal, emxArray_int32_T.getCPtr(b_pacemaker), b_pacemaker);}

  /**
   * rm_range is a bare double handle; new_ranges receives the output.
   */
  public static void removeRange(emxArray_real_T ranges, SWIGTYPE_p_double rm_range, emxArray_real_T new_ranges) {AnnotatorJNI.removeRange(emxArray_real_T.getCPtr(ranges), ranges, SWIGTYPE_p_double.getCPtr(rm_range), emxArray_real_T.getCPtr(new_ranges), new_ranges);}

  /**
   * varargin_1 is a plain double; b is the struct array output.
   */
  public static void b_repmat(emxArray_struct_T a, double varargin_1, emxArray_struct_T b) {AnnotatorJNI.b_repmat(emxArray_struct_T.getCPtr(a), a, varargin_1, emxArray_struct_T.getCPtr(b), b);}

  /**
   * The source is a single b_struct_T, for example one filled by createBeatStructure.
   */
  public static void c_repmat(b_struct_T a, double varargin_2, emxArray_struct_T b) {AnnotatorJNI.c_repmat(b_struct_T.getCPtr(a), a, varargin_2, emxArray_struct_T.getCPtr(b), b);}

  /**
   * Scalar a repeated into the output array b.
   */
  public static void d_repmat(double a, double varargin_1, emxArray_real_T b) {AnnotatorJNI.d_repmat(a, varargin_1, emxArray_real_T.getCPtr(b), b);}

  /**
   * Array a, a scalar count, and output b.
   */
  public static void e_repmat(emxArray_real_T a, double varargin_1, emxArray_real_T b) {AnnotatorJNI.e_repmat(emxArray_real_T.getCPtr(a), a, varargin_1, emxArray_real_T.getCPtr(b), b);}

  /**
   * Same shape as e_repmat but with varargin_2, and a different native routine.
   */
  public static void f_repmat(emxArray_real_T a, double varargin_2, emxArray_real_T b) {AnnotatorJNI.f_repmat(emxArray_real_T.getCPtr(a), a, varargin_2, emxArray_real_T.getCPtr(b), b);}

  /**
   * varargin_1 is a bare double handle, unlike the scalar counts of the other repmat forms.
   */
  public static void g_repmat(d_struct_T a, SWIGTYPE_p_double varargin_1, b_emxArray_struct_T b) {AnnotatorJNI.g_repmat(d_struct_T.getCPtr(a), a, SWIGTYPE_p_double.getCPtr(varargin_1), b_emxArray_struct_T.getCPtr(b), b);}

  /**
   * varargin_1 is a bare double handle.
   */
  public static void repmat(emxArray_real_T a, SWIGTYPE_p_double varargin_1, emxArray_real_T b) {AnnotatorJNI.repmat(emxArray_real_T.getCPtr(a), a, SWIGTYPE_p_double.getCPtr(varargin_1), emxArray_real_T.getCPtr(b), b);}

  /**
   * Returns a native double.
   */
  public static double rtGetInf() {return AnnotatorJNI.rtGetInf();}

  /**
   * Returns a native float.
   */
  public static float rtGetInfF() {return AnnotatorJNI.rtGetInfF();}

  /**
   * Returns a native double.
   */
  public static double rtGetMinusInf() {return AnnotatorJNI.rtGetMinusInf();}

  /**
   * Returns a native float.
   */
  public static float rtGetMinusInfF() {return AnnotatorJNI.rtGetMinusInfF();}

  /**
   * Returns a native double.
   */
  public static double rtGetNaN() {return AnnotatorJNI.rtGetNaN();}

  /**
   * Returns a native float.
   */
  public static float rtGetNaNF() {return AnnotatorJNI.rtGetNaNF();}

  /**
   * The rt globals below are shared native values. Setting one changes what every native routine
   * reads afterwards.
   */
  public static void setRtInf(double value) {AnnotatorJNI.rtInf_set(value);}

  /**
   * Reads the shared double.
   */
  public static double getRtInf() {return AnnotatorJNI.rtInf_get();}

  /**
   * Overwrites the shared double.
   */
  public static void setRtMinusInf(double value) {AnnotatorJNI.rtMinusInf_set(value);}

  /**
   * Reads the shared double.
   */
  public static double getRtMinusInf() {return AnnotatorJNI.rtMinusInf_get();}

  /**
   * Overwrites the shared double.
   */
  public static void setRtNaN(double value) {AnnotatorJNI.rtNaN_set(value);}

  /**
   * Reads the shared double.
   */
  public static double getRtNaN() {return AnnotatorJNI.rtNaN_get();}

  /**
   * Float global, passed as a Java float.
   */
  public static void setRtInfF(float value) {AnnotatorJNI.rtInfF_set(value);}

  /**
   * Reads the float global.
   */
  public static float getRtInfF() {return AnnotatorJNI.rtInfF_get();}

  /**
   * Overwrites the float global.
   */
  public static void setRtMinusInfF(float value) {AnnotatorJNI.rtMinusInfF_set(value);}

  /**
   * Reads the float global.
   */
  public static float getRtMinusInfF() {return AnnotatorJNI.rtMinusInfF_get();}

  /**
   * Overwrites the float global.
   */
  public static void setRtNaNF(float value) {AnnotatorJNI.rtNaNF_set(value);}

  /**
   * Reads the float global.
   */
  public static float getRtNaNF() {return AnnotatorJNI.rtNaNF_get();}

  /**
   * realSize is a Java long, carrying a native size argument.
   */
  public static void rt_InitInfAndNaN(long realSize) {AnnotatorJNI.rt_InitInfAndNaN(realSize);}

  /**
   * The unsigned char result is widened to a short from 0 to 255.
   */
  public static short rtIsInf(double value) {return AnnotatorJNI.rtIsInf(value);}

  /**
   * Float input with a short result.
   */
  public static short rtIsInfF(float value) {return AnnotatorJNI.rtIsInfF(value);}

  /**
   * Double input with a short result.
   */
  public static short rtIsNaN(double value) {return AnnotatorJNI.rtIsNaN(value);}

  /**
   * Float input with a short result.
   */
  public static short rtIsNaNF(float value) {return AnnotatorJNI.rtIsNaNF(value);}

  /**
   * The input is a boolean array; range is the output.
   */
  public static void b_selectionToRange(emxArray_boolean_T b_signal, emxArray_real_T range) {AnnotatorJNI.b_selectionToRange(emxArray_boolean_T.getCPtr(b_signal), b_signal, emxArray_real_T.getCPtr(range), range);}

  /**
   * Real-array form of the same operation.
   */
  public static void selectionToRange(emxArray_real_T b_signal, emxArray_real_T range) {AnnotatorJNI.selectionToRange(emxArray_real_T.getCPtr(b_signal), b_signal, emxArray_real_T.getCPtr(range), range);}

  /**
   * beats is a struct array that the native side can update in place.
   */
  public static void setBeatGroup(emxArray_struct_T beats) {AnnotatorJNI.setBeatGroup(emxArray_struct_T.getCPtr(beats), beats);}

  /**
   * b_signal is an int16 array, for example one from emxCreateWrapper_int16_T over a block filled
   * with short_array_setitem. The int result comes back unchanged.
   */
  public static int setInputSignal(emxArray_int16_T b_signal, int b_freq, int b_nleads, int b_len) {return AnnotatorJNI.setInputSignal(emxArray_int16_T.getCPtr(b_signal), b_signal, b_freq, b_nleads, b_len);}

  /**
   * Takes an int32 array and returns a native int unchanged.
   */
  public static int setPacemaker(emxArray_int32_T b_pacemaker) {return AnnotatorJNI.setPacemaker(emxArray_int32_T.getCPtr(b_pacemaker), b_pacemaker);}

  /**
   * MARGIN and b_freq are plain ints; beats can be updated.
   */
  public static void setPGroup(emxArray_real_T b_signal, emxArray_struct_T beats, int MARGIN, int b_freq) {AnnotatorJNI.setPGroup(emxArray_real_T.getCPtr(b_signal), b_signal, emxArray_struct_T.getCPtr(beats), beats, MARGIN, b_freq);}

  /**
   * Same as setPGroup without MARGIN and b_freq.
   */
  public static void setQRSGroup(emxArray_real_T b_signal, emxArray_struct_T beats) {AnnotatorJNI.setQRSGroup(emxArray_real_T.getCPtr(b_signal), b_signal, emxArray_struct_T.getCPtr(beats), beats);}

  /**
   * In-place on x.
   */
  public static void b_sign(emxArray_real_T x) {AnnotatorJNI.b_sign(emxArray_real_T.getCPtr(x), x);}

  /**
   * The sort variants that take only x work in place on it.
   */
  public static void b_sort(emxArray_real_T x) {AnnotatorJNI.b_sort(emxArray_real_T.getCPtr(x), x);}

  /**
   * In-place on x.
   */
  public static void d_sort(emxArray_real_T x) {AnnotatorJNI.d_sort(emxArray_real_T.getCPtr(x), x);}

  /**
   * In-place on x.
   */
  public static void e_sort(emxArray_real_T x) {AnnotatorJNI.e_sort(emxArray_real_T.getCPtr(x), x);}

  /**
   * idx is an int32 output alongside the in-place x.
   */
  public static void f_sort(emxArray_real_T x, emxArray_int32_T idx) {AnnotatorJNI.f_sort(emxArray_real_T.getCPtr(x), x, emxArray_int32_T.getCPtr(idx), idx);}

  /**
   * A bare double handle sorted in place; it carries no length.
   */
  public static void h_sort(SWIGTYPE_p_double x) {AnnotatorJNI.h_sort(SWIGTYPE_p_double.getCPtr(x));}

  /**
   * In-place on x.
   */
  public static void i_sort(emxArray_real_T x) {AnnotatorJNI.i_sort(emxArray_real_T.getCPtr(x), x);}

  /**
   * Same signature as f_sort, different native routine.
   */
  public static void j_sort(emxArray_real_T x, emxArray_int32_T idx) {AnnotatorJNI.j_sort(emxArray_real_T.getCPtr(x), x, emxArray_int32_T.getCPtr(idx), idx);}

  /**
   * Same signature as f_sort, different native routine.
   */
  public static void sort(emxArray_real_T x, emxArray_int32_T idx) {AnnotatorJNI.sort(emxArray_real_T.getCPtr(x), x, emxArray_int32_T.getCPtr(idx), idx);}

  /**
   * Three index-value pairs in, and three one-int output handles b_j1, j2 and j3.
   */
  public static void b_sort3(int i1, double v1, int i2, double v2, int i3, double v3, SWIGTYPE_p_int b_j1, SWIGTYPE_p_int j2, SWIGTYPE_p_int j3) {AnnotatorJNI.b_sort3(i1, v1, i2, v2, i3, v3, SWIGTYPE_p_int.getCPtr(b_j1), SWIGTYPE_p_int.getCPtr(j2), SWIGTYPE_p_int.getCPtr(j3));}

  /**
   * Like b_sort3 but with only two output handles, so there is no j3.
   */
  public static void sort3(int i1, double v1, int i2, double v2, int i3, double v3, SWIGTYPE_p_int b_j1, SWIGTYPE_p_int j2) {AnnotatorJNI.sort3(i1, v1, i2, v2, i3, v3, SWIGTYPE_p_int.getCPtr(b_j1), SWIGTYPE_p_int.getCPtr(j2));}

  /**
   * x is the input and idx the int32 output.
   */
  public static void b_sortIdx(emxArray_real_T x, emxArray_int32_T idx) {AnnotatorJNI.b_sortIdx(emxArray_real_T.getCPtr(x), x, emxArray_int32_T.getCPtr(idx), idx);}

  /**
   * Same signature, different native routine.
   */
  public static void c_sortIdx(emxArray_real_T x, emxArray_int32_T idx) {AnnotatorJNI.c_sortIdx(emxArray_real_T.getCPtr(x), x, emxArray_int32_T.getCPtr(idx), idx);}

  /**
   * Same signature, different native routine.
   */
  public static void d_sortIdx(emxArray_real_T x, emxArray_int32_T idx) {AnnotatorJNI.d_sortIdx(emxArray_real_T.getCPtr(x), x, emxArray_int32_T.getCPtr(idx), idx);}

  /**
   * Same signature, different native routine.
   */
  public static void sortIdx(emxArray_real_T x, emxArray_int32_T idx) {AnnotatorJNI.sortIdx(emxArray_real_T.getCPtr(x), x, emxArray_int32_T.getCPtr(idx), idx);}

  /**
   * sz is a bare int handle; the int result comes back unchanged.
   */
  public static int eml_ndims_varsized(SWIGTYPE_p_int sz) {return AnnotatorJNI.eml_ndims_varsized(SWIGTYPE_p_int.getCPtr(sz));}

  /**
   * output receives the values computed from x, y and xx.
   */
  public static void spline(emxArray_real_T x, emxArray_real_T y, emxArray_real_T xx, emxArray_real_T output) {AnnotatorJNI.spline(emxArray_real_T.getCPtr(x), x, emxArray_real_T.getCPtr(y), y, emxArray_real_T.getCPtr(xx), xx, emxArray_real_T.getCPtr(output), output);}

  /**
   * In-place on x.
   */
  public static void b_sqrt(emxArray_real_T x) {AnnotatorJNI.b_sqrt(emxArray_real_T.getCPtr(x), x);}

  /**
   * b is the output array.
   */
  public static void b_squeeze(emxArray_real_T a, emxArray_real_T b) {AnnotatorJNI.b_squeeze(emxArray_real_T.getCPtr(a), a, emxArray_real_T.getCPtr(b), b);}

  /**
   * Same signature, different native routine.
   */
  public static void squeeze(emxArray_real_T a, emxArray_real_T b) {AnnotatorJNI.squeeze(emxArray_real_T.getCPtr(a), a, emxArray_real_T.getCPtr(b), b);}

  /**
   * Returns a double for a single array.
   */
  public static double b_std(emxArray_real_T varargin_1) {return AnnotatorJNI.b_std(emxArray_real_T.getCPtr(varargin_1), varargin_1);}

  /**
   * Returns a double for two arrays.
   */
  public static double c_std(emxArray_real_T varargin_1, emxArray_real_T varargin_2) {return AnnotatorJNI.c_std(emxArray_real_T.getCPtr(varargin_1), varargin_1, emxArray_real_T.getCPtr(varargin_2), varargin_2);}

  /**
   * Boolean array in, double out.
   */
  public static double b_sum(emxArray_boolean_T x) {return AnnotatorJNI.b_sum(emxArray_boolean_T.getCPtr(x), x);}

  /**
   * y is the output array.
   */
  public static void c_sum(emxArray_real_T x, emxArray_real_T y) {AnnotatorJNI.c_sum(emxArray_real_T.getCPtr(x), x, emxArray_real_T.getCPtr(y), y);}

  /**
   * Returns a double.
   */
  public static double d_sum(emxArray_real_T x) {return AnnotatorJNI.d_sum(emxArray_real_T.getCPtr(x), x);}

  /**
   * Same signature as d_sum, different native routine.
   */
  public static double e_sum(emxArray_real_T x) {return AnnotatorJNI.e_sum(emxArray_real_T.getCPtr(x), x);}

  /**
   * Writes into a bare double handle y.
   */
  public static void f_sum(emxArray_real_T x, SWIGTYPE_p_double y) {AnnotatorJNI.f_sum(emxArray_real_T.getCPtr(x), x, SWIGTYPE_p_double.getCPtr(y));}

  /**
   * Same signature as b_sum, different native routine.
   */
  public static double g_sum(emxArray_boolean_T x) {return AnnotatorJNI.g_sum(emxArray_boolean_T.getCPtr(x), x);}

  /**
   * Reads from a bare double handle; that block must hold what the native routine expects.
   */
  public static double h_sum(SWIGTYPE_p_double x) {return AnnotatorJNI.h_sum(SWIGTYPE_p_double.getCPtr(x));}

  /**
   * y is the output array.
   */
  public static void sum(emxArray_real_T x, emxArray_real_T y) {AnnotatorJNI.sum(emxArray_real_T.getCPtr(x), x, emxArray_real_T.getCPtr(y), y);}

  /**
   * Four one-int output handles. Allocate each with new_int_array(1), and after the call read each
   * with int_array_getitem at index 0.
   */
  public static void b_count_nonfinites(emxArray_real_T b, int nb, SWIGTYPE_p_int nMInf, SWIGTYPE_p_int nFinite, SWIGTYPE_p_int nPInf, SWIGTYPE_p_int nNaN) {AnnotatorJNI.b_count_nonfinites(emxArray_real_T.getCPtr(b), b, nb, SWIGTYPE_p_int.getCPtr(nMInf), SWIGTYPE_p_int.getCPtr(nFinite), SWIGTYPE_p_int.getCPtr(nPInf), SWIGTYPE_p_int.getCPtr(nNaN));}

  /**
   * Same signature as b_count_nonfinites, different native routine.
   */
  public static void count_nonfinites(emxArray_real_T b, int nb, SWIGTYPE_p_int nMInf, SWIGTYPE_p_int nFinite, SWIGTYPE_p_int nPInf, SWIGTYPE_p_int nNaN) {AnnotatorJNI.count_nonfinites(emxArray_real_T.getCPtr(b), b, nb, SWIGTYPE_p_int.getCPtr(nMInf), SWIGTYPE_p_int.getCPtr(nFinite), SWIGTYPE_p_int.getCPtr(nPInf), SWIGTYPE_p_int.getCPtr(nNaN));}

  /**
   * Takes no arguments and returns a native int.
   */
  public static int updateHR() {return AnnotatorJNI.updateHR();}

  /**
   * iswave is the output array; PEAK_EDGE_DIST is an int and MIN_FLAT_LEADS a double.
   */
  public static void b_validateWaves(emxArray_real_T waves, emxArray_real_T b_signal, int PEAK_EDGE_DIST, double MIN_FLAT_LEADS, emxArray_real_T iswave) {AnnotatorJNI.b_validateWaves(emxArray_real_T.getCPtr(waves), waves, emxArray_real_T.getCPtr(b_signal), b_signal, PEAK_EDGE_DIST, MIN_FLAT_LEADS, emxArray_real_T.getCPtr(iswave), iswave);}

  /**
   * Same inputs as b_validateWaves, but a double is returned instead of an output array.
   */
  public static double validateWaves(emxArray_real_T waves, emxArray_real_T b_signal, int PEAK_EDGE_DIST, double MIN_FLAT_LEADS) {return AnnotatorJNI.validateWaves(emxArray_real_T.getCPtr(waves), waves, emxArray_real_T.getCPtr(b_signal), b_signal, PEAK_EDGE_DIST, MIN_FLAT_LEADS);}

  /**
   * Two arrays in, one double out.
   */
  public static double b_local_var(emxArray_real_T x, emxArray_real_T w) {return AnnotatorJNI.b_local_var(emxArray_real_T.getCPtr(x), x, emxArray_real_T.getCPtr(w), w);}

  /**
   * omitnan carries a native unsigned char as a short.
   */
  public static double local_var(emxArray_real_T x, double w, short omitnan) {return AnnotatorJNI.local_var(emxArray_real_T.getCPtr(x), x, w, omitnan);}

  /**
   * wave_domain is the output array.
   */
  public static void b_waveDomainInRange(emxArray_real_T range, emxArray_real_T wave, emxArray_real_T wave_domain) {AnnotatorJNI.b_waveDomainInRange(emxArray_real_T.getCPtr(range), range, emxArray_real_T.getCPtr(wave), wave, emxArray_real_T.getCPtr(wave_domain), wave_domain);}

  /**
   * selection_threshold is a plain double; wave_domain is the output.
   */
  public static void waveDomainInRange(emxArray_real_T range, emxArray_real_T wave, double selection_threshold, emxArray_real_T wave_domain) {AnnotatorJNI.waveDomainInRange(emxArray_real_T.getCPtr(range), range, emxArray_real_T.getCPtr(wave), wave, selection_threshold, emxArray_real_T.getCPtr(wave_domain), wave_domain);}

  /**
   * dwt receives output computed from b_signal and dyad_scales.
   */
  public static void waveletTransform(emxArray_real_T b_signal, emxArray_real_T dyad_scales, emxArray_real_T dwt) {AnnotatorJNI.waveletTransform(emxArray_real_T.getCPtr(b_signal), b_signal, emxArray_real_T.getCPtr(dyad_scales), dyad_scales, emxArray_real_T.getCPtr(dwt), dwt);}

  /**
   * c is the output array.
   */
  public static void xcorr(emxArray_real_T x, emxArray_real_T varargin_1, emxArray_real_T c) {AnnotatorJNI.xcorr(emxArray_real_T.getCPtr(x), x, emxArray_real_T.getCPtr(varargin_1), varargin_1, emxArray_real_T.getCPtr(c), c);}

  /**
   * All dimensions and leading strides are plain ints passed unchanged; C is the output.
   */
  public static void b_xgemm(int m, int n, int k, emxArray_real_T A, int lda, emxArray_real_T B, int ldb, emxArray_real_T C, int ldc) {AnnotatorJNI.b_xgemm(m, n, k, emxArray_real_T.getCPtr(A), A, lda, emxArray_real_T.getCPtr(B), B, ldb, emxArray_real_T.getCPtr(C), C, ldc);}

  /**
   * Shorter form with n, k and ldb only; C is the output.
   */
  public static void xgemm(int n, int k, emxArray_real_T A, emxArray_real_T B, int ldb, emxArray_real_T C) {AnnotatorJNI.xgemm(n, k, emxArray_real_T.getCPtr(A), A, emxArray_real_T.getCPtr(B), B, ldb, emxArray_real_T.getCPtr(C), C);}

}
