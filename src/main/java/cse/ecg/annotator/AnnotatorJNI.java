/*
 * Exposes a native library to Java as static native methods, and every native record or array
 * crosses the boundary as a long address. Most methods come in one of four shapes: new_ and
 * delete_ pairs that allocate and release native records, get and set pairs that read or write one
 * field of a record at a given address, get and set pairs on process-wide native variables such as
 * INPUT, OUTPUT and the ERROR_ codes, and routines that take array addresses and return a scalar
 * or nothing. Data reaches native memory through setters and routine arguments, the routines work
 * on the memory behind those addresses, and results come back through getters or return values. No
 * Java state is kept, so every caller in the process shares the same native globals.
 */
package cse.ecg.annotator;

/**
 * The class holds no fields and no Java logic, so each call goes straight to the native body the
 * JVM linked for it. If the native library has not been loaded before the first call, that call
 * throws UnsatisfiedLinkError. No method is synchronized, so several Java threads can run native
 * code against the same native globals at once, and callers must arrange any ordering between
 * them. Where a long parameter is followed by a Java object of the matching type, the object is
 * called the proxy here; the long is the address that native code uses.
 */
public class AnnotatorJNI {
    /**
     * Writes the struct_T at address jarg1 into the native INPUT variable. The struct_T proxy is a
     * method argument, so JNI holds it as a local reference and it stays reachable for the whole
     * call. Once the call returns, Java keeps no link from INPUT to that proxy.
     */
    public final static native void INPUT_set(
        long jarg1, struct_T jarg1_)  ;
    /**
     * Returns INPUT as a bare long with no proxy. Every struct_T field accessor, for example
     * struct_T_len_get, takes both an address and a struct_T object, so the caller must pair this
     * long with a struct_T proxy before reading any field.
     */
    public final static native long INPUT_get()  ;
    /**
     * Takes no arguments, so the int it returns comes from native state rather than from anything
     * the caller passes. Its value therefore depends on which native calls have already run in the
     * process.
     */
    public final static native int getNumberOfCycles()  ;
    /**
     * Only one of the four addresses comes with a proxy. Java holds no reference for the three
     * bare longs, so the caller must keep the records behind them allocated until the call
     * returns. The return type is void, so any result must be left in memory behind one of the
     * addresses or in native globals.
     */
    public final static native void ctrl_pulse(
        int jarg1, long jarg2, emxArray_real_T jarg2_, long jarg3, long jarg4, long jarg5)  ;
    /**
     * Each ERROR_ value is a native int with a getter and a setter. A setter changes the value for
     * every later native call and every Java thread in the process. Code that compares an int
     * result against these codes should read them through the getters when it compares, rather
     * than caching the numbers once.
     */
    public final static native int ERROR_OK_get()  ;
    public final static native void ERROR_OK_set(
        int jarg1)  ;
    public final static native int ERROR_WRONG_INPUT_DIM_get()  ;
    public final static native void ERROR_WRONG_INPUT_DIM_set(
        int jarg1)  ;
    public final static native int ERROR_WRONG_INPUT_SIGNAL_get()  ;
    public final static native void ERROR_WRONG_INPUT_SIGNAL_set(
        int jarg1)  ;
    public final static native int ERROR_PACEMAKER_POSITION_get()  ;
    public final static native void ERROR_PACEMAKER_POSITION_set(
        int jarg1)  ;
    public final static native int ERROR_EMPTY_SIGNAL_get()  ;
    public final static native void ERROR_EMPTY_SIGNAL_set(
        int jarg1)  ;
    public final static native int ERROR_FREQ_UNAVAILABLE_get()  ;
    public final static native void ERROR_FREQ_UNAVAILABLE_set(
        int jarg1)  ;
    public final static native int ERROR_AXES_UNAVAILABLE_get()  ;
    public final static native void ERROR_AXES_UNAVAILABLE_set(
        int jarg1)  ;
    /**
     * Releases a native record by the address that new_cuint8_T returned. Java cannot tell a live
     * address from a released one. After this call the same long must not be passed to a cuint8_T
     * accessor or to delete_cuint8_T again, because native code acting on released memory can
     * corrupt the process instead of raising a Java exception.
     */
    public final static native void delete_cuint8_T(
        long jarg1)  ;
    /**
     * Allocates a native record and returns its address. The garbage collector neither sees nor
     * reclaims this memory, so it stays allocated until the same long is passed to
     * delete_cuint8_T. Losing the long without that call leaves the record allocated for the life
     * of the process.
     */
    public final static native long new_cuint8_T()  ;
    /**
     * The re and im fields of cuint8_T cross as Java short, a signed 16-bit type, and each has a
     * getter and a setter taking the record address and its proxy. For example, with h from
     * new_cuint8_T() and a proxy p for it, cuint8_T_re_set(h, p, (short) 7) and cuint8_T_re_get(h,
     * p) both reach the re field of the same record through h.
     */
    public final static native short cuint8_T_re_get(
        long jarg1, cuint8_T jarg1_)  ;
    public final static native void cuint8_T_re_set(
        long jarg1, cuint8_T jarg1_, short jarg2)  ;
    public final static native short cuint8_T_im_get(
        long jarg1, cuint8_T jarg1_)  ;
    public final static native void cuint8_T_im_set(
        long jarg1, cuint8_T jarg1_, short jarg2)  ;
    /**
     * Counterpart of new_b_struct_T that takes only the address. emxInitStruct_struct_T2,
     * emxFreeStruct_struct_T2 and emxCopyStruct_struct_T1 are separate entry points that also act
     * on b_struct_T records, each taking an address together with a b_struct_T proxy.
     */
    public final static native void delete_b_struct_T(
        long jarg1)  ;
    public final static native long new_b_struct_T()  ;
    /**
     * Each of the eighteen scalar fields of b_struct_T, from group through qrs_raw_off, crosses as
     * a Java double through its own getter and setter on the record address and proxy. Reading
     * every scalar field therefore takes eighteen native calls, and writing them all takes another
     * eighteen.
     */
    public final static native double b_struct_T_group_get(
        long jarg1, b_struct_T jarg1_)  ;
    public final static native void b_struct_T_group_set(
        long jarg1, b_struct_T jarg1_, double jarg2)  ;
    public final static native double b_struct_T_interval_get(
        long jarg1, b_struct_T jarg1_)  ;
    public final static native void b_struct_T_interval_set(
        long jarg1, b_struct_T jarg1_, double jarg2)  ;
    public final static native double b_struct_T_front_limit_get(
        long jarg1, b_struct_T jarg1_)  ;
    public final static native void b_struct_T_front_limit_set(
        long jarg1, b_struct_T jarg1_, double jarg2)  ;
    public final static native double b_struct_T_back_limit_get(
        long jarg1, b_struct_T jarg1_)  ;
    public final static native void b_struct_T_back_limit_set(
        long jarg1, b_struct_T jarg1_, double jarg2)  ;
    public final static native double b_struct_T_p_on_get(
        long jarg1, b_struct_T jarg1_)  ;
    public final static native void b_struct_T_p_on_set(
        long jarg1, b_struct_T jarg1_, double jarg2)  ;
    public final static native double b_struct_T_p_off_get(
        long jarg1, b_struct_T jarg1_)  ;
    public final static native void b_struct_T_p_off_set(
        long jarg1, b_struct_T jarg1_, double jarg2)  ;
    public final static native double b_struct_T_p_group_get(
        long jarg1, b_struct_T jarg1_)  ;
    public final static native void b_struct_T_p_group_set(
        long jarg1, b_struct_T jarg1_, double jarg2)  ;
    public final static native double b_struct_T_t_on_get(
        long jarg1, b_struct_T jarg1_)  ;
    public final static native void b_struct_T_t_on_set(
        long jarg1, b_struct_T jarg1_, double jarg2)  ;
    public final static native double b_struct_T_t_off_get(
        long jarg1, b_struct_T jarg1_)  ;
    public final static native void b_struct_T_t_off_set(
        long jarg1, b_struct_T jarg1_, double jarg2)  ;
    public final static native double b_struct_T_qrs_on_get(
        long jarg1, b_struct_T jarg1_)  ;
    public final static native void b_struct_T_qrs_on_set(
        long jarg1, b_struct_T jarg1_, double jarg2)  ;
    public final static native double b_struct_T_qrs_off_get(
        long jarg1, b_struct_T jarg1_)  ;
    public final static native void b_struct_T_qrs_off_set(
        long jarg1, b_struct_T jarg1_, double jarg2)  ;
    public final static native double b_struct_T_qrs_group_get(
        long jarg1, b_struct_T jarg1_)  ;
    public final static native void b_struct_T_qrs_group_set(
        long jarg1, b_struct_T jarg1_, double jarg2)  ;
    public final static native double b_struct_T_p_raw_on_get(
        long jarg1, b_struct_T jarg1_)  ;
    public final static native void b_struct_T_p_raw_on_set(
        long jarg1, b_struct_T jarg1_, double jarg2)  ;
    public final static native double b_struct_T_p_raw_off_get(
        long jarg1, b_struct_T jarg1_)  ;
    public final static native void b_struct_T_p_raw_off_set(
        long jarg1, b_struct_T jarg1_, double jarg2)  ;
    public final static native double b_struct_T_t_raw_on_get(
        long jarg1, b_struct_T jarg1_)  ;
    public final static native void b_struct_T_t_raw_on_set(
        long jarg1, b_struct_T jarg1_, double jarg2)  ;
    public final static native double b_struct_T_t_raw_off_get(
        long jarg1, b_struct_T jarg1_)  ;
    public final static native void b_struct_T_t_raw_off_set(
        long jarg1, b_struct_T jarg1_, double jarg2)  ;
    public final static native double b_struct_T_qrs_raw_on_get(
        long jarg1, b_struct_T jarg1_)  ;
    public final static native void b_struct_T_qrs_raw_on_set(
        long jarg1, b_struct_T jarg1_, double jarg2)  ;
    public final static native double b_struct_T_qrs_raw_off_get(
        long jarg1, b_struct_T jarg1_)  ;
    public final static native void b_struct_T_qrs_raw_off_set(
        long jarg1, b_struct_T jarg1_, double jarg2)  ;
    /**
     * Unlike the scalar fields, f_waves comes back as a bare long. The matching setter takes an
     * emxArray_real_T proxy, so this long is used as the address of such an array and must be
     * paired with an emxArray_real_T object before that type's accessors can read it.
     */
    public final static native long b_struct_T_f_waves_get(
        long jarg1, b_struct_T jarg1_)  ;
    /**
     * The setter takes two addresses: jarg1 with its b_struct_T proxy names the record, and jarg2
     * with its emxArray_real_T proxy names the array. Both proxies stay reachable only for the
     * duration of this call. f_waves_raw below follows the same four-argument shape.
     */
    public final static native void b_struct_T_f_waves_set(
        long jarg1, b_struct_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native long b_struct_T_f_waves_raw_get(
        long jarg1, b_struct_T jarg1_)  ;
    public final static native void b_struct_T_f_waves_raw_set(
        long jarg1, b_struct_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    /**
     * Releases native short storage made by new_short_array. The long must be one that constructor
     * returned and that has not already been released.
     */
    public final static native void delete_short_array(
        long jarg1)  ;
    /**
     * Returns the address of native storage sized by the int count. With a count of 0, no index
     * lies within the storage, so no getitem or setitem call has a valid target.
     */
    public final static native long new_short_array(
        int jarg1)  ;
    /**
     * getitem and setitem reach one element by an int index, and nothing on the Java side checks
     * that index. It must lie within the count passed to new_short_array. For example, after
     * new_short_array(3) only three distinct indices name real elements, and any other index makes
     * native code touch memory outside the storage.
     */
    public final static native short short_array_getitem(
        long jarg1, int jarg2)  ;
    public final static native void short_array_setitem(
        long jarg1, int jarg2, short jarg3)  ;
    /**
     * Releases an emxArray_uint32_T by the address from new_emxArray_uint32_T. Separate native
     * routines are declared for this type, emxInit_uint32_T, emxInit_uint32_T1 and
     * emxFree_uint32_T, and each takes a bare long with no proxy.
     */
    public final static native void delete_emxArray_uint32_T(
        long jarg1)  ;
    public final static native long new_emxArray_uint32_T()  ;
    /**
     * The data field crosses as a bare long in both directions, and the setter takes no proxy for
     * it. After a set, the record holds an address whose storage Java does not track, so whatever
     * owns that storage decides how long it stays valid.
     */
    public final static native long emxArray_uint32_T_data_get(
        long jarg1, emxArray_uint32_T jarg1_)  ;
    public final static native void emxArray_uint32_T_data_set(
        long jarg1, emxArray_uint32_T jarg1_, long jarg2)  ;
    /**
     * The size field also comes back as a long, while allocatedSize and numDimensions come back as
     * int. Reaching the dimension values therefore takes a further step from this address rather
     * than a direct count.
     */
    public final static native long emxArray_uint32_T_size_get(
        long jarg1, emxArray_uint32_T jarg1_)  ;
    public final static native void emxArray_uint32_T_size_set(
        long jarg1, emxArray_uint32_T jarg1_, long jarg2)  ;
    /**
     * allocatedSize and numDimensions are int fields read and written in place. Setting them
     * changes only these fields and passes no new storage, so any later native routine that relies
     * on them sees the value written here, whatever data holds.
     */
    public final static native int emxArray_uint32_T_allocatedSize_get(
        long jarg1, emxArray_uint32_T jarg1_)  ;
    public final static native void emxArray_uint32_T_allocatedSize_set(
        long jarg1, emxArray_uint32_T jarg1_, int jarg2)  ;
    public final static native int emxArray_uint32_T_numDimensions_get(
        long jarg1, emxArray_uint32_T jarg1_)  ;
    public final static native void emxArray_uint32_T_numDimensions_set(
        long jarg1, emxArray_uint32_T jarg1_, int jarg2)  ;
    /**
     * canFreeData crosses as a short, not a boolean, so Java writes and reads a number and must
     * choose the value itself, for instance 0 or 1.
     */
    public final static native short emxArray_uint32_T_canFreeData_get(
        long jarg1, emxArray_uint32_T jarg1_)  ;
    public final static native void emxArray_uint32_T_canFreeData_set(
        long jarg1, emxArray_uint32_T jarg1_, short jarg2)  ;
    /**
     * BigEndianIEEEDouble is exposed only through a constructor and a destructor, with no field
     * accessors. From Java its record can be allocated and released, but its contents cannot be
     * read or written by name. IEEESingle and LittleEndianIEEEDouble have the same shape.
     */
    public final static native void delete_BigEndianIEEEDouble(
        long jarg1)  ;
    public final static native long new_BigEndianIEEEDouble()  ;
    public final static native void delete_d_struct_T(
        long jarg1)  ;
    public final static native long new_d_struct_T()  ;
    /**
     * p_range, qrs_range and t_range cross as bare longs in both directions, and no proxy type
     * appears on their setters. Their signatures carry no Java type for what the addresses point
     * to, so the caller must know it.
     */
    public final static native long d_struct_T_p_range_get(
        long jarg1, d_struct_T jarg1_)  ;
    public final static native void d_struct_T_p_range_set(
        long jarg1, d_struct_T jarg1_, long jarg2)  ;
    public final static native long d_struct_T_qrs_range_get(
        long jarg1, d_struct_T jarg1_)  ;
    public final static native void d_struct_T_qrs_range_set(
        long jarg1, d_struct_T jarg1_, long jarg2)  ;
    public final static native long d_struct_T_t_range_get(
        long jarg1, d_struct_T jarg1_)  ;
    public final static native void d_struct_T_t_range_set(
        long jarg1, d_struct_T jarg1_, long jarg2)  ;
    /**
     * Eight d_struct_T fields, from f_waves through add_p_dist, are emxArray_real_T addresses.
     * Their getters return a bare long and their setters take an address plus an emxArray_real_T
     * proxy, the same pattern as the array fields of b_struct_T.
     */
    public final static native long d_struct_T_f_waves_get(
        long jarg1, d_struct_T jarg1_)  ;
    public final static native void d_struct_T_f_waves_set(
        long jarg1, d_struct_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native long d_struct_T_beat_get(
        long jarg1, d_struct_T jarg1_)  ;
    public final static native void d_struct_T_beat_set(
        long jarg1, d_struct_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native long d_struct_T_signal_mean_get(
        long jarg1, d_struct_T jarg1_)  ;
    public final static native void d_struct_T_signal_mean_set(
        long jarg1, d_struct_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native long d_struct_T_signal_median_get(
        long jarg1, d_struct_T jarg1_)  ;
    public final static native void d_struct_T_signal_median_set(
        long jarg1, d_struct_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native long d_struct_T_pr_interval_get(
        long jarg1, d_struct_T jarg1_)  ;
    public final static native void d_struct_T_pr_interval_set(
        long jarg1, d_struct_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    /**
     * group in d_struct_T is an int, while group in b_struct_T is a double, so moving a value
     * between the two records needs an explicit Java conversion. A double of 2.0 becomes the int 2
     * through a cast, and a cast of 2.7 also gives 2, because Java's double-to-int cast truncates
     * toward zero.
     */
    public final static native int d_struct_T_group_get(
        long jarg1, d_struct_T jarg1_)  ;
    public final static native void d_struct_T_group_set(
        long jarg1, d_struct_T jarg1_, int jarg2)  ;
    public final static native long d_struct_T_p_detected_get(
        long jarg1, d_struct_T jarg1_)  ;
    public final static native void d_struct_T_p_detected_set(
        long jarg1, d_struct_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native long d_struct_T_add_p_detected_get(
        long jarg1, d_struct_T jarg1_)  ;
    public final static native void d_struct_T_add_p_detected_set(
        long jarg1, d_struct_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native long d_struct_T_add_p_dist_get(
        long jarg1, d_struct_T jarg1_)  ;
    public final static native void d_struct_T_add_p_dist_set(
        long jarg1, d_struct_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native void delete_struct_T(
        long jarg1)  ;
    public final static native long new_struct_T()  ;
    /**
     * signal is typed through emxArray_int16_T and pacemaker through emxArray_int32_T, so each
     * setter accepts only its own array proxy type and Java will not compile a swap between them.
     */
    public final static native long struct_T_signal_get(
        long jarg1, struct_T jarg1_)  ;
    public final static native void struct_T_signal_set(
        long jarg1, struct_T jarg1_, long jarg2, emxArray_int16_T jarg2_)  ;
    public final static native long struct_T_pacemaker_get(
        long jarg1, struct_T jarg1_)  ;
    public final static native void struct_T_pacemaker_set(
        long jarg1, struct_T jarg1_, long jarg2, emxArray_int32_T jarg2_)  ;
    /**
     * len, freq and nleads are plain int fields. setInputSignal takes an int16 array plus three
     * ints, the same shape as signal plus these three fields.
     */
    public final static native int struct_T_len_get(
        long jarg1, struct_T jarg1_)  ;
    public final static native void struct_T_len_set(
        long jarg1, struct_T jarg1_, int jarg2)  ;
    public final static native int struct_T_freq_get(
        long jarg1, struct_T jarg1_)  ;
    public final static native void struct_T_freq_set(
        long jarg1, struct_T jarg1_, int jarg2)  ;
    public final static native int struct_T_nleads_get(
        long jarg1, struct_T jarg1_)  ;
    public final static native void struct_T_nleads_set(
        long jarg1, struct_T jarg1_, int jarg2)  ;
    public final static native void delete_IEEESingle(
        long jarg1)  ;
    public final static native long new_IEEESingle()  ;
    /**
     * emxArray_struct_T is released through this destructor by address only. Its data setter takes
     * a b_struct_T proxy, so its element storage is handled as b_struct_T records.
     */
    public final static native void delete_emxArray_struct_T(
        long jarg1)  ;
    public final static native long new_emxArray_struct_T()  ;
    public final static native long emxArray_struct_T_data_get(
        long jarg1, emxArray_struct_T jarg1_)  ;
    /**
     * The data setter takes a b_struct_T proxy, while b_emxArray_struct_T takes d_struct_T.
     * Routines declared with one of these array types cannot be handed the other without a compile
     * error on the proxy argument.
     */
    public final static native void emxArray_struct_T_data_set(
        long jarg1, emxArray_struct_T jarg1_, long jarg2, b_struct_T jarg2_)  ;
    public final static native long emxArray_struct_T_size_get(
        long jarg1, emxArray_struct_T jarg1_)  ;
    public final static native void emxArray_struct_T_size_set(
        long jarg1, emxArray_struct_T jarg1_, long jarg2)  ;
    public final static native int emxArray_struct_T_allocatedSize_get(
        long jarg1, emxArray_struct_T jarg1_)  ;
    public final static native void emxArray_struct_T_allocatedSize_set(
        long jarg1, emxArray_struct_T jarg1_, int jarg2)  ;
    public final static native int emxArray_struct_T_numDimensions_get(
        long jarg1, emxArray_struct_T jarg1_)  ;
    public final static native void emxArray_struct_T_numDimensions_set(
        long jarg1, emxArray_struct_T jarg1_, int jarg2)  ;
    public final static native short emxArray_struct_T_canFreeData_get(
        long jarg1, emxArray_struct_T jarg1_)  ;
    public final static native void emxArray_struct_T_canFreeData_set(
        long jarg1, emxArray_struct_T jarg1_, short jarg2)  ;
    public final static native void delete_cuint16_T(
        long jarg1)  ;
    public final static native long new_cuint16_T()  ;
    /**
     * cuint16_T re and im cross as Java int, a wider type than the short used by cuint8_T, and
     * follow the same get and set pattern on the record address and proxy.
     */
    public final static native int cuint16_T_re_get(
        long jarg1, cuint16_T jarg1_)  ;
    public final static native void cuint16_T_re_set(
        long jarg1, cuint16_T jarg1_, int jarg2)  ;
    public final static native int cuint16_T_im_get(
        long jarg1, cuint16_T jarg1_)  ;
    public final static native void cuint16_T_im_set(
        long jarg1, cuint16_T jarg1_, int jarg2)  ;
    /**
     * int_array mirrors short_array: a delete, a constructor taking an int count, and an
     * int-indexed getitem and setitem. The index must stay within the count given to
     * new_int_array, because Java does not check it.
     */
    public final static native void delete_int_array(
        long jarg1)  ;
    public final static native long new_int_array(
        int jarg1)  ;
    public final static native int int_array_getitem(
        long jarg1, int jarg2)  ;
    public final static native void int_array_setitem(
        long jarg1, int jarg2, int jarg3)  ;
    public final static native void delete_emxArray__common(
        long jarg1)  ;
    public final static native long new_emxArray__common()  ;
    /**
     * emxArray__common has the same five fields as the typed arrays, but its data field is an
     * untyped long. emxEnsureCapacity is declared on this type, so using it requires an
     * emxArray__common proxy rather than a typed one.
     */
    public final static native long emxArray__common_data_get(
        long jarg1, emxArray__common jarg1_)  ;
    public final static native void emxArray__common_data_set(
        long jarg1, emxArray__common jarg1_, long jarg2)  ;
    public final static native long emxArray__common_size_get(
        long jarg1, emxArray__common jarg1_)  ;
    public final static native void emxArray__common_size_set(
        long jarg1, emxArray__common jarg1_, long jarg2)  ;
    public final static native int emxArray__common_allocatedSize_get(
        long jarg1, emxArray__common jarg1_)  ;
    public final static native void emxArray__common_allocatedSize_set(
        long jarg1, emxArray__common jarg1_, int jarg2)  ;
    public final static native int emxArray__common_numDimensions_get(
        long jarg1, emxArray__common jarg1_)  ;
    public final static native void emxArray__common_numDimensions_set(
        long jarg1, emxArray__common jarg1_, int jarg2)  ;
    public final static native short emxArray__common_canFreeData_get(
        long jarg1, emxArray__common jarg1_)  ;
    public final static native void emxArray__common_canFreeData_set(
        long jarg1, emxArray__common jarg1_, short jarg2)  ;
    public final static native void emxInitStruct_struct_T(
        long jarg1, struct_T jarg1_)  ;
    /**
     * Takes a bare address and an int with no proxy. The caller must own the memory at that
     * address for the whole call, because Java holds nothing that keeps it allocated.
     */
    public final static native void emxInit_real_T(
        long jarg1, int jarg2)  ;
    public final static native void emxInit_int32_T(
        long jarg1, int jarg2)  ;
    public final static native void delete_emxArray_creal_T(
        long jarg1)  ;
    public final static native long new_emxArray_creal_T()  ;
    public final static native long emxArray_creal_T_data_get(
        long jarg1, emxArray_creal_T jarg1_)  ;
    public final static native void emxArray_creal_T_data_set(
        long jarg1, emxArray_creal_T jarg1_, long jarg2, creal_T jarg2_)  ;
    public final static native long emxArray_creal_T_size_get(
        long jarg1, emxArray_creal_T jarg1_)  ;
    public final static native void emxArray_creal_T_size_set(
        long jarg1, emxArray_creal_T jarg1_, long jarg2)  ;
    public final static native int emxArray_creal_T_allocatedSize_get(
        long jarg1, emxArray_creal_T jarg1_)  ;
    public final static native void emxArray_creal_T_allocatedSize_set(
        long jarg1, emxArray_creal_T jarg1_, int jarg2)  ;
    public final static native int emxArray_creal_T_numDimensions_get(
        long jarg1, emxArray_creal_T jarg1_)  ;
    public final static native void emxArray_creal_T_numDimensions_set(
        long jarg1, emxArray_creal_T jarg1_, int jarg2)  ;
    public final static native short emxArray_creal_T_canFreeData_get(
        long jarg1, emxArray_creal_T jarg1_)  ;
    public final static native void emxArray_creal_T_canFreeData_set(
        long jarg1, emxArray_creal_T jarg1_, short jarg2)  ;
    /**
     * The numeric suffixes do not follow the record letters. emxInitStruct_struct_T takes
     * struct_T, T1 takes c_struct_T, T2 takes b_struct_T and T3 takes d_struct_T, and
     * emxFreeStruct_struct_T through T3 follow the same mapping. emxCopyStruct_struct_T, T1 and T2
     * take c_struct_T, b_struct_T and d_struct_T.
     */
    public final static native void emxInitStruct_struct_T2(
        long jarg1, b_struct_T jarg1_)  ;
    public final static native void emxInitStruct_struct_T3(
        long jarg1, d_struct_T jarg1_)  ;
    /**
     * The limit values from HR_MAX through MIN_PR_INTERVAL are native ints, each with a setter and
     * a getter. A setter changes the value for every later native routine in the process. Nothing
     * in these declarations restricts the range, so 0 or a negative number reaches native code
     * exactly as written.
     */
    public final static native void HR_MAX_set(
        int jarg1)  ;
    public final static native int HR_MAX_get()  ;
    public final static native void HR_NORM_LIMIT_LOW_set(
        int jarg1)  ;
    public final static native int HR_NORM_LIMIT_LOW_get()  ;
    public final static native void QRS_LEN_MAX_set(
        int jarg1)  ;
    public final static native int QRS_LEN_MAX_get()  ;
    public final static native void QRS_LEN_MIN_set(
        int jarg1)  ;
    public final static native int QRS_LEN_MIN_get()  ;
    public final static native void QRS_LEN_NORM_LIMIT_UP_set(
        int jarg1)  ;
    public final static native int QRS_LEN_NORM_LIMIT_UP_get()  ;
    public final static native void MIN_PT_QRS_DIST_set(
        int jarg1)  ;
    public final static native int MIN_PT_QRS_DIST_get()  ;
    public final static native void MIN_ST_INTERVAL_set(
        int jarg1)  ;
    public final static native int MIN_ST_INTERVAL_get()  ;
    public final static native void MIN_PR_INTERVAL_set(
        int jarg1)  ;
    public final static native int MIN_PR_INTERVAL_get()  ;
    /**
     * Takes one array address with its proxy and a double, and returns nothing. Any output must
     * therefore be left in that array's memory or in native globals. IWT_ATrou_rest has the
     * identical signature.
     */
    public final static native void FWT_ATrou_rest(
        long jarg1, emxArray_real_T jarg1_, double jarg2)  ;
    /**
     * Takes three proxied array addresses and returns nothing, so its results can only be left in
     * memory behind those arrays or in native globals. waveletTransform has the same three-array
     * shape.
     */
    public final static native void FWT_ATrou_scales(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_, long jarg3, emxArray_real_T jarg3_)  ;
    /**
     * Takes no arguments and returns an int, as updateHR does. Both results can depend only on
     * native state, so what they report reflects whichever native calls have run before them.
     */
    public final static native int getHR()  ;
    public final static native void Gaussian(
        long jarg1, long jarg2, long jarg3, long jarg4)  ;
    /**
     * Unlike most routines here, this one returns its result directly as a double. It takes one
     * proxied array and an int.
     */
    public final static native double calculatePulse(
        long jarg1, emxArray_real_T jarg1_, int jarg2)  ;
    /**
     * Takes and returns a double, while nextpow2 takes and returns an int. They are separate
     * native entry points, and choosing between them decides which Java type the caller passes and
     * gets back.
     */
    public final static native double b_nextpow2(
        double jarg1)  ;
    /**
     * rtNaN, rtInf, rtMinusInf and their F forms are native variables with setters as well as
     * getters, so a Java caller can overwrite them for the whole process. The F forms cross as
     * Java float and the others as double.
     */
    public final static native double rtNaN_get()  ;
    public final static native void rtNaN_set(
        double jarg1)  ;
    public final static native float rtNaNF_get()  ;
    public final static native void rtNaNF_set(
        float jarg1)  ;
    public final static native double rtInf_get()  ;
    public final static native void rtInf_set(
        double jarg1)  ;
    public final static native float rtInfF_get()  ;
    public final static native void rtInfF_set(
        float jarg1)  ;
    public final static native double rtMinusInf_get()  ;
    public final static native void rtMinusInf_set(
        double jarg1)  ;
    public final static native float rtMinusInfF_get()  ;
    public final static native void rtMinusInfF_set(
        float jarg1)  ;
    /**
     * double_array has the same shape as short_array, with double items. It is allocated with an
     * int count, and its getitem and setitem take an index that must stay within that count.
     */
    public final static native long new_double_array(
        int jarg1)  ;
    public final static native void delete_double_array(
        long jarg1)  ;
    public final static native double double_array_getitem(
        long jarg1, int jarg2)  ;
    public final static native void double_array_setitem(
        long jarg1, int jarg2, double jarg3)  ;
    /**
     * Takes two ints and returns an int computed in native code. No Java division runs here, so a
     * zero divisor raises no ArithmeticException from Java. Java's own / truncates toward zero,
     * giving -3 for -7 / 2, so a caller that replaces this call with / must first confirm the two
     * agree for negative operands.
     */
    public final static native int div_s32_floor(
        int jarg1, int jarg2)  ;
    /**
     * The RT_ constants have getters only, so Java can read them but cannot change them. Each one,
     * including those whose names end in F, comes back as a Java double.
     */
    public final static native double RT_PI_get()  ;
    public final static native double RT_PIF_get()  ;
    public final static native double RT_LN_10_get()  ;
    public final static native double RT_LN_10F_get()  ;
    public final static native double RT_E_get()  ;
    public final static native double RT_EF_get()  ;
    public final static native double RT_LOG10E_get()  ;
    public final static native double RT_LOG10EF_get()  ;
    /**
     * Read-only int with no setter, unlike the settable limit values above.
     */
    public final static native int TMW_NAME_LENGTH_MAX_get()  ;
    /**
     * cint8_T re and im cross as Java byte, a signed 8-bit type. Its accessors are declared before
     * its delete_ and new_ pair, but usage follows the same order as every other record:
     * construct, access, delete.
     */
    public final static native byte cint8_T_re_get(
        long jarg1, cint8_T jarg1_)  ;
    public final static native void cint8_T_re_set(
        long jarg1, cint8_T jarg1_, byte jarg2)  ;
    public final static native byte cint8_T_im_get(
        long jarg1, cint8_T jarg1_)  ;
    public final static native void cint8_T_im_set(
        long jarg1, cint8_T jarg1_, byte jarg2)  ;
    public final static native void delete_cint8_T(
        long jarg1)  ;
    public final static native long new_cint8_T()  ;
    public final static native short cint16_T_re_get(
        long jarg1, cint16_T jarg1_)  ;
    public final static native void cint16_T_re_set(
        long jarg1, cint16_T jarg1_, short jarg2)  ;
    public final static native short cint16_T_im_get(
        long jarg1, cint16_T jarg1_)  ;
    public final static native void cint16_T_im_set(
        long jarg1, cint16_T jarg1_, short jarg2)  ;
    public final static native void delete_cint16_T(
        long jarg1)  ;
    public final static native long new_cint16_T()  ;
    public final static native int cint32_T_re_get(
        long jarg1, cint32_T jarg1_)  ;
    public final static native void cint32_T_re_set(
        long jarg1, cint32_T jarg1_, int jarg2)  ;
    public final static native int cint32_T_im_get(
        long jarg1, cint32_T jarg1_)  ;
    public final static native void cint32_T_im_set(
        long jarg1, cint32_T jarg1_, int jarg2)  ;
    public final static native void delete_cint32_T(
        long jarg1)  ;
    public final static native long new_cint32_T()  ;
    /**
     * cint64_T re and im cross as Java int, the same 32-bit width as cint32_T, so a value outside
     * the int range cannot be passed through these accessors.
     */
    public final static native int cint64_T_re_get(
        long jarg1, cint64_T jarg1_)  ;
    public final static native void cint64_T_re_set(
        long jarg1, cint64_T jarg1_, int jarg2)  ;
    public final static native int cint64_T_im_get(
        long jarg1, cint64_T jarg1_)  ;
    public final static native void cint64_T_im_set(
        long jarg1, cint64_T jarg1_, int jarg2)  ;
    public final static native void delete_cint64_T(
        long jarg1)  ;
    public final static native long new_cint64_T()  ;
    /**
     * cuint32_T and cuint64_T both use Java long for re and im, so they share one width on the
     * Java side.
     */
    public final static native long cuint32_T_re_get(
        long jarg1, cuint32_T jarg1_)  ;
    public final static native void cuint32_T_re_set(
        long jarg1, cuint32_T jarg1_, long jarg2)  ;
    public final static native long cuint32_T_im_get(
        long jarg1, cuint32_T jarg1_)  ;
    public final static native void cuint32_T_im_set(
        long jarg1, cuint32_T jarg1_, long jarg2)  ;
    public final static native void delete_cuint32_T(
        long jarg1)  ;
    public final static native long new_cuint32_T()  ;
    public final static native long cuint64_T_re_get(
        long jarg1, cuint64_T jarg1_)  ;
    public final static native void cuint64_T_re_set(
        long jarg1, cuint64_T jarg1_, long jarg2)  ;
    public final static native long cuint64_T_im_get(
        long jarg1, cuint64_T jarg1_)  ;
    public final static native void cuint64_T_im_set(
        long jarg1, cuint64_T jarg1_, long jarg2)  ;
    public final static native void delete_cuint64_T(
        long jarg1)  ;
    public final static native long new_cuint64_T()  ;
    /**
     * creal_T and creal64_T carry re and im as Java double, and creal32_T carries them as float.
     * Each has its own new_ and delete_ pair. fft, ifft and the r2br routines use
     * emxArray_creal_T, whose data setter takes a creal_T proxy.
     */
    public final static native double creal_T_re_get(
        long jarg1, creal_T jarg1_)  ;
    public final static native void creal_T_re_set(
        long jarg1, creal_T jarg1_, double jarg2)  ;
    public final static native double creal_T_im_get(
        long jarg1, creal_T jarg1_)  ;
    public final static native void creal_T_im_set(
        long jarg1, creal_T jarg1_, double jarg2)  ;
    public final static native void delete_creal_T(
        long jarg1)  ;
    public final static native long new_creal_T()  ;
    public final static native float creal32_T_re_get(
        long jarg1, creal32_T jarg1_)  ;
    public final static native void creal32_T_re_set(
        long jarg1, creal32_T jarg1_, float jarg2)  ;
    public final static native float creal32_T_im_get(
        long jarg1, creal32_T jarg1_)  ;
    public final static native void creal32_T_im_set(
        long jarg1, creal32_T jarg1_, float jarg2)  ;
    public final static native void delete_creal32_T(
        long jarg1)  ;
    public final static native long new_creal32_T()  ;
    public final static native double creal64_T_re_get(
        long jarg1, creal64_T jarg1_)  ;
    public final static native void creal64_T_re_set(
        long jarg1, creal64_T jarg1_, double jarg2)  ;
    public final static native double creal64_T_im_get(
        long jarg1, creal64_T jarg1_)  ;
    public final static native void creal64_T_im_set(
        long jarg1, creal64_T jarg1_, double jarg2)  ;
    public final static native void delete_creal64_T(
        long jarg1)  ;
    public final static native long new_creal64_T()  ;
    /**
     * b_emxArray_struct_T is the array type whose data setter takes d_struct_T. g_repmat,
     * beatAveraging and emxEnsureCapacity_struct_T1 are declared with it.
     */
    public final static native void delete_b_emxArray_struct_T(
        long jarg1)  ;
    public final static native long new_b_emxArray_struct_T()  ;
    public final static native long b_emxArray_struct_T_data_get(
        long jarg1, b_emxArray_struct_T jarg1_)  ;
    public final static native void b_emxArray_struct_T_data_set(
        long jarg1, b_emxArray_struct_T jarg1_, long jarg2, d_struct_T jarg2_)  ;
    public final static native long b_emxArray_struct_T_size_get(
        long jarg1, b_emxArray_struct_T jarg1_)  ;
    public final static native void b_emxArray_struct_T_size_set(
        long jarg1, b_emxArray_struct_T jarg1_, long jarg2)  ;
    public final static native int b_emxArray_struct_T_allocatedSize_get(
        long jarg1, b_emxArray_struct_T jarg1_)  ;
    public final static native void b_emxArray_struct_T_allocatedSize_set(
        long jarg1, b_emxArray_struct_T jarg1_, int jarg2)  ;
    public final static native int b_emxArray_struct_T_numDimensions_get(
        long jarg1, b_emxArray_struct_T jarg1_)  ;
    public final static native void b_emxArray_struct_T_numDimensions_set(
        long jarg1, b_emxArray_struct_T jarg1_, int jarg2)  ;
    public final static native short b_emxArray_struct_T_canFreeData_get(
        long jarg1, b_emxArray_struct_T jarg1_)  ;
    public final static native void b_emxArray_struct_T_canFreeData_set(
        long jarg1, b_emxArray_struct_T jarg1_, short jarg2)  ;
    /**
     * Field accessors for emxArray_real_T are declared here, while its constructor
     * new_emxArray_real_T and destructor delete_emxArray_real_T are declared further down. An
     * address from that constructor is released only through that destructor, however many
     * routines have used it in between.
     */
    public final static native long emxArray_real_T_data_get(
        long jarg1, emxArray_real_T jarg1_)  ;
    public final static native void emxArray_real_T_data_set(
        long jarg1, emxArray_real_T jarg1_, long jarg2)  ;
    public final static native long emxArray_real_T_size_get(
        long jarg1, emxArray_real_T jarg1_)  ;
    public final static native void emxArray_real_T_size_set(
        long jarg1, emxArray_real_T jarg1_, long jarg2)  ;
    public final static native int emxArray_real_T_allocatedSize_get(
        long jarg1, emxArray_real_T jarg1_)  ;
    public final static native void emxArray_real_T_allocatedSize_set(
        long jarg1, emxArray_real_T jarg1_, int jarg2)  ;
    public final static native int emxArray_real_T_numDimensions_get(
        long jarg1, emxArray_real_T jarg1_)  ;
    public final static native void emxArray_real_T_numDimensions_set(
        long jarg1, emxArray_real_T jarg1_, int jarg2)  ;
    public final static native short emxArray_real_T_canFreeData_get(
        long jarg1, emxArray_real_T jarg1_)  ;
    public final static native void emxArray_real_T_canFreeData_set(
        long jarg1, emxArray_real_T jarg1_, short jarg2)  ;
    /**
     * emxArray_int16_T and emxArray_int32_T follow the same five-field pattern, with data and size
     * as longs and the rest as int or short. Their new_ and delete_ pairs are declared below,
     * alongside emxCreate_, emxCreateWrapper_ and emxDestroyArray_ routines for the same types.
     */
    public final static native long emxArray_int16_T_data_get(
        long jarg1, emxArray_int16_T jarg1_)  ;
    public final static native void emxArray_int16_T_data_set(
        long jarg1, emxArray_int16_T jarg1_, long jarg2)  ;
    public final static native long emxArray_int16_T_size_get(
        long jarg1, emxArray_int16_T jarg1_)  ;
    public final static native void emxArray_int16_T_size_set(
        long jarg1, emxArray_int16_T jarg1_, long jarg2)  ;
    public final static native int emxArray_int16_T_allocatedSize_get(
        long jarg1, emxArray_int16_T jarg1_)  ;
    public final static native void emxArray_int16_T_allocatedSize_set(
        long jarg1, emxArray_int16_T jarg1_, int jarg2)  ;
    public final static native int emxArray_int16_T_numDimensions_get(
        long jarg1, emxArray_int16_T jarg1_)  ;
    public final static native void emxArray_int16_T_numDimensions_set(
        long jarg1, emxArray_int16_T jarg1_, int jarg2)  ;
    public final static native short emxArray_int16_T_canFreeData_get(
        long jarg1, emxArray_int16_T jarg1_)  ;
    public final static native void emxArray_int16_T_canFreeData_set(
        long jarg1, emxArray_int16_T jarg1_, short jarg2)  ;
    public final static native long emxArray_int32_T_data_get(
        long jarg1, emxArray_int32_T jarg1_)  ;
    public final static native void emxArray_int32_T_data_set(
        long jarg1, emxArray_int32_T jarg1_, long jarg2)  ;
    public final static native long emxArray_int32_T_size_get(
        long jarg1, emxArray_int32_T jarg1_)  ;
    public final static native void emxArray_int32_T_size_set(
        long jarg1, emxArray_int32_T jarg1_, long jarg2)  ;
    public final static native int emxArray_int32_T_allocatedSize_get(
        long jarg1, emxArray_int32_T jarg1_)  ;
    public final static native void emxArray_int32_T_allocatedSize_set(
        long jarg1, emxArray_int32_T jarg1_, int jarg2)  ;
    public final static native int emxArray_int32_T_numDimensions_get(
        long jarg1, emxArray_int32_T jarg1_)  ;
    public final static native void emxArray_int32_T_numDimensions_set(
        long jarg1, emxArray_int32_T jarg1_, int jarg2)  ;
    public final static native short emxArray_int32_T_canFreeData_get(
        long jarg1, emxArray_int32_T jarg1_)  ;
    public final static native void emxArray_int32_T_canFreeData_set(
        long jarg1, emxArray_int32_T jarg1_, short jarg2)  ;
    public final static native long emxArray_int8_T_data_get(
        long jarg1, emxArray_int8_T jarg1_)  ;
    public final static native void emxArray_int8_T_data_set(
        long jarg1, emxArray_int8_T jarg1_, long jarg2)  ;
    public final static native long emxArray_int8_T_size_get(
        long jarg1, emxArray_int8_T jarg1_)  ;
    public final static native void emxArray_int8_T_size_set(
        long jarg1, emxArray_int8_T jarg1_, long jarg2)  ;
    public final static native int emxArray_int8_T_allocatedSize_get(
        long jarg1, emxArray_int8_T jarg1_)  ;
    public final static native void emxArray_int8_T_allocatedSize_set(
        long jarg1, emxArray_int8_T jarg1_, int jarg2)  ;
    public final static native int emxArray_int8_T_numDimensions_get(
        long jarg1, emxArray_int8_T jarg1_)  ;
    public final static native void emxArray_int8_T_numDimensions_set(
        long jarg1, emxArray_int8_T jarg1_, int jarg2)  ;
    public final static native short emxArray_int8_T_canFreeData_get(
        long jarg1, emxArray_int8_T jarg1_)  ;
    public final static native void emxArray_int8_T_canFreeData_set(
        long jarg1, emxArray_int8_T jarg1_, short jarg2)  ;
    /**
     * Releases an int16 array record by address only. emxDestroyArray_int16_T and emxFree_int16_T
     * are separate entry points that also take an int16 array address.
     */
    public final static native void delete_emxArray_int16_T(
        long jarg1)  ;
    public final static native long new_emxArray_int16_T()  ;
    public final static native void delete_emxArray_int32_T(
        long jarg1)  ;
    public final static native long new_emxArray_int32_T()  ;
    public final static native void emxInitStruct_struct_T1(
        long jarg1, c_struct_T jarg1_)  ;
    public final static native void delete_c_struct_T(
        long jarg1)  ;
    public final static native long new_c_struct_T()  ;
    /**
     * signal_range, cycles_range and classifier_features in c_struct_T cross as bare longs with no
     * proxy type on their setters.
     */
    public final static native long c_struct_T_signal_range_get(
        long jarg1, c_struct_T jarg1_)  ;
    public final static native void c_struct_T_signal_range_set(
        long jarg1, c_struct_T jarg1_, long jarg2)  ;
    public final static native long c_struct_T_cycles_range_get(
        long jarg1, c_struct_T jarg1_)  ;
    public final static native void c_struct_T_cycles_range_set(
        long jarg1, c_struct_T jarg1_, long jarg2)  ;
    public final static native long c_struct_T_classifier_features_get(
        long jarg1, c_struct_T jarg1_)  ;
    public final static native void c_struct_T_classifier_features_set(
        long jarg1, c_struct_T jarg1_, long jarg2)  ;
    /**
     * The axis, interval and duration fields of c_struct_T, from P_axis through number_of_cycles,
     * are plain ints, each with its own getter and setter on the record address and proxy.
     */
    public final static native int c_struct_T_P_axis_get(
        long jarg1, c_struct_T jarg1_)  ;
    public final static native void c_struct_T_P_axis_set(
        long jarg1, c_struct_T jarg1_, int jarg2)  ;
    public final static native int c_struct_T_T_axis_get(
        long jarg1, c_struct_T jarg1_)  ;
    public final static native void c_struct_T_T_axis_set(
        long jarg1, c_struct_T jarg1_, int jarg2)  ;
    public final static native int c_struct_T_QRS_axis_get(
        long jarg1, c_struct_T jarg1_)  ;
    public final static native void c_struct_T_QRS_axis_set(
        long jarg1, c_struct_T jarg1_, int jarg2)  ;
    public final static native int c_struct_T_RR_get(
        long jarg1, c_struct_T jarg1_)  ;
    public final static native void c_struct_T_RR_set(
        long jarg1, c_struct_T jarg1_, int jarg2)  ;
    public final static native int c_struct_T_HR_get(
        long jarg1, c_struct_T jarg1_)  ;
    public final static native void c_struct_T_HR_set(
        long jarg1, c_struct_T jarg1_, int jarg2)  ;
    public final static native int c_struct_T_P_dur_get(
        long jarg1, c_struct_T jarg1_)  ;
    public final static native void c_struct_T_P_dur_set(
        long jarg1, c_struct_T jarg1_, int jarg2)  ;
    public final static native int c_struct_T_T_dur_get(
        long jarg1, c_struct_T jarg1_)  ;
    public final static native void c_struct_T_T_dur_set(
        long jarg1, c_struct_T jarg1_, int jarg2)  ;
    public final static native int c_struct_T_QRS_dur_get(
        long jarg1, c_struct_T jarg1_)  ;
    public final static native void c_struct_T_QRS_dur_set(
        long jarg1, c_struct_T jarg1_, int jarg2)  ;
    public final static native int c_struct_T_PR_dur_get(
        long jarg1, c_struct_T jarg1_)  ;
    public final static native void c_struct_T_PR_dur_set(
        long jarg1, c_struct_T jarg1_, int jarg2)  ;
    public final static native int c_struct_T_QT_dur_get(
        long jarg1, c_struct_T jarg1_)  ;
    public final static native void c_struct_T_QT_dur_set(
        long jarg1, c_struct_T jarg1_, int jarg2)  ;
    public final static native int c_struct_T_QTc_dur_get(
        long jarg1, c_struct_T jarg1_)  ;
    public final static native void c_struct_T_QTc_dur_set(
        long jarg1, c_struct_T jarg1_, int jarg2)  ;
    public final static native int c_struct_T_number_of_cycles_get(
        long jarg1, c_struct_T jarg1_)  ;
    public final static native void c_struct_T_number_of_cycles_set(
        long jarg1, c_struct_T jarg1_, int jarg2)  ;
    /**
     * normal_cycles is the one c_struct_T field typed through emxArray_int32_T. Its setter takes
     * an address and proxy for such an array, while its getter returns a bare long.
     */
    public final static native long c_struct_T_normal_cycles_get(
        long jarg1, c_struct_T jarg1_)  ;
    public final static native void c_struct_T_normal_cycles_set(
        long jarg1, c_struct_T jarg1_, long jarg2, emxArray_int32_T jarg2_)  ;
    /**
     * Takes no arguments and returns an int, so it can act only on native state set before the
     * call, such as INPUT. It can report only through its result and through native globals, such
     * as OUTPUT.
     */
    public final static native int annotator()  ;
    /**
     * annotator_initialize and annotator_terminate take no arguments and return nothing, so their
     * whole effect lies in native state.
     */
    public final static native void annotator_initialize()  ;
    public final static native void annotator_terminate()  ;
    /**
     * Takes an int and four bare addresses with no proxies. Java keeps none of the four records
     * reachable, so the caller must hold them allocated for the whole call.
     */
    public final static native void ctrl_preprocessing(
        int jarg1, long jarg2, long jarg3, long jarg4, long jarg5)  ;
    public final static native void ctrl_detection(
        int jarg1, long jarg2, emxArray_real_T jarg2_, long jarg3, long jarg4, long jarg5, emxArray_real_T jarg5_, long jarg6)  ;
    /**
     * Takes an int, a short and two bare longs, and returns nothing. Any sizes it produces must
     * reach the caller through the memory behind the two longs.
     */
    public final static native void get_algo_sizes(
        int jarg1, short jarg2, long jarg3, long jarg4)  ;
    public final static native int eml_ndims_varsized(
        long jarg1)  ;
    /**
     * nonSingletonDim and c_nonSingletonDim take a proxied real array, while b_nonSingletonDim
     * takes nothing. Its int result can therefore come only from native state or fixed values.
     */
    public final static native int nonSingletonDim(
        long jarg1, emxArray_real_T jarg1_)  ;
    public final static native int b_nonSingletonDim()  ;
    public final static native int c_nonSingletonDim(
        long jarg1, emxArray_real_T jarg1_)  ;
    /**
     * Takes the array through the common type plus two ints. A typed array must first be presented
     * as an emxArray__common proxy, and the ints cross unchanged into native code.
     */
    public final static native void emxEnsureCapacity(
        long jarg1, emxArray__common jarg1_, int jarg2, int jarg3)  ;
    /**
     * filter takes three proxied real arrays, while the lettered variants b_filter through
     * i_filter take an array, a bare long and an array. Each letter is a separate native entry
     * point, so changing the letter calls a different routine.
     */
    public final static native void filter(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_, long jarg3, emxArray_real_T jarg3_)  ;
    public final static native void b_filter(
        long jarg1, emxArray_real_T jarg1_, long jarg2, long jarg3, emxArray_real_T jarg3_)  ;
    /**
     * Each filtfilt variant, from filtfilt through h_filtfilt, takes two proxied real arrays and
     * returns nothing.
     */
    public final static native void filtfilt(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native double b_local_var(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native void IWT_ATrou_rest(
        long jarg1, emxArray_real_T jarg1_, double jarg2)  ;
    public final static native void waveletTransform(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_, long jarg3, emxArray_real_T jarg3_)  ;
    public final static native int updateHR()  ;
    public final static native void matlab_local_max(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native void predictAbnormal(
        long jarg1)  ;
    /**
     * Takes a proxied real array, an int and an emxArray_struct_T, whose elements are b_struct_T
     * records. Results must be left in those records or in native globals.
     */
    public final static native void grouping(
        long jarg1, emxArray_real_T jarg1_, int jarg2, long jarg3, emxArray_struct_T jarg3_)  ;
    public final static native void diff(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native void b_diff(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native void f_filtfilt(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native void f_filter(
        long jarg1, emxArray_real_T jarg1_, long jarg2, long jarg3, emxArray_real_T jarg3_)  ;
    public final static native void c_filter(
        long jarg1, emxArray_real_T jarg1_, long jarg2, long jarg3, emxArray_real_T jarg3_)  ;
    public final static native void c_filtfilt(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native void b_preprocessing(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_int32_T jarg2_, int jarg3, long jarg4, emxArray_real_T jarg4_, long jarg5)  ;
    public final static native double c_std(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native void b_power(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native void power(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native void c_abs(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native double b_median(
        long jarg1, emxArray_real_T jarg1_)  ;
    public final static native void b_sign(
        long jarg1, emxArray_real_T jarg1_)  ;
    /**
     * Takes an int32 array, a real array and two ints, and returns nothing. b_mergesort has the
     * identical signature.
     */
    public final static native void c_mergesort(
        long jarg1, emxArray_int32_T jarg1_, long jarg2, emxArray_real_T jarg2_, int jarg3, int jarg4)  ;
    public final static native void c_sortIdx(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_int32_T jarg2_)  ;
    public final static native void f_sum(
        long jarg1, emxArray_real_T jarg1_, long jarg2)  ;
    public final static native void j_sort(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_int32_T jarg2_)  ;
    /**
     * Returns a new long address built from a bare long and two ints. The ND form takes a bare
     * long in place of the second int. Wrapper and non-wrapper forms are separate routines, and
     * their returned records are released through emxDestroyArray_int32_T.
     */
    public final static native long emxCreateWrapper_int32_T(
        long jarg1, int jarg2, int jarg3)  ;
    public final static native long emxCreateWrapperND_int32_T(
        long jarg1, int jarg2, long jarg3)  ;
    public final static native long emxCreate_int32_T(
        int jarg1, int jarg2)  ;
    public final static native long emxCreateND_int32_T(
        int jarg1, long jarg2)  ;
    /**
     * Releases an int32 array by address and proxy. The proxy stays reachable until this call
     * returns, but after it the address must not reach any accessor again.
     */
    public final static native void emxDestroyArray_int32_T(
        long jarg1, emxArray_int32_T jarg1_)  ;
    public final static native long emxCreateWrapper_int16_T(
        long jarg1, int jarg2, int jarg3)  ;
    public final static native long emxCreateWrapperND_int16_T(
        long jarg1, int jarg2, long jarg3)  ;
    public final static native long emxCreate_int16_T(
        int jarg1, int jarg2)  ;
    public final static native long emxCreateND_int16_T(
        int jarg1, long jarg2)  ;
    public final static native void emxDestroyArray_int16_T(
        long jarg1, emxArray_int16_T jarg1_)  ;
    /**
     * xcorr takes three proxied real arrays and returns nothing, while matlab_corr takes two.
     */
    public final static native void xcorr(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_, long jarg3, emxArray_real_T jarg3_)  ;
    public final static native void matlab_corr(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    /**
     * Of its twelve address arguments, eight come with emxArray_real_T proxies. The first, fifth,
     * sixth and seventh are bare longs, so Java holds none of the records behind them during the
     * call.
     */
    public final static native void createMedianBeatStructure(
        long jarg1, long jarg2, emxArray_real_T jarg2_, long jarg3, emxArray_real_T jarg3_, long jarg4, emxArray_real_T jarg4_, long jarg5, long jarg6, long jarg7, long jarg8, emxArray_real_T jarg8_, long jarg9, emxArray_real_T jarg9_, long jarg10, emxArray_real_T jarg10_, long jarg11, emxArray_real_T jarg11_, long jarg12, emxArray_real_T jarg12_)  ;
    public final static native void interp1(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_, long jarg3, emxArray_real_T jarg3_, long jarg4, emxArray_real_T jarg4_)  ;
    /**
     * Returns a short rather than a boolean, so the caller interprets the number itself. b_all,
     * b_any, all, any, rtIsNaN and rtIsInf share this short return.
     */
    public final static native short issorted(
        long jarg1, emxArray_real_T jarg1_)  ;
    public final static native void b_sort(
        long jarg1, emxArray_real_T jarg1_)  ;
    public final static native void b_bsxfun(
        long jarg1, emxArray_real_T jarg1_, double jarg2, long jarg3, emxArray_real_T jarg3_)  ;
    /**
     * c_bsearch and b_bsearch take the double first and the array second, while d_bsearch takes
     * the array first and the double second. Mixing them up still fails to compile, because the
     * argument types differ.
     */
    public final static native int c_bsearch(
        double jarg1, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native int b_bsearch(
        double jarg1, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native void c_bsxfun(
        long jarg1, emxArray_real_T jarg1_, double jarg2, long jarg3, emxArray_real_T jarg3_)  ;
    public final static native void c_do_vectors(
        long jarg1, emxArray_real_T jarg1_, double jarg2, long jarg3, emxArray_real_T jarg3_, long jarg4, emxArray_int32_T jarg4_, long jarg5, emxArray_int32_T jarg5_)  ;
    public final static native int d_bsearch(
        long jarg1, emxArray_real_T jarg1_, double jarg2)  ;
    public final static native void c_diff(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native void c_power(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native void c_median(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native void pwchcore(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_, long jarg3, long jarg4, emxArray_real_T jarg4_, long jarg5)  ;
    public final static native void b_pwchcore(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_, int jarg3, long jarg4, emxArray_real_T jarg4_, long jarg5, emxArray_real_T jarg5_, long jarg6, emxArray_real_T jarg6_, long jarg7, emxArray_real_T jarg7_, long jarg8, emxArray_real_T jarg8_)  ;
    /**
     * xgemm takes two ints, two proxied arrays, an int and a third proxied array. b_xgemm
     * interleaves an int after each of its three arrays, so the two variants cannot share a call
     * site.
     */
    public final static native void xgemm(
        int jarg1, int jarg2, long jarg3, emxArray_real_T jarg3_, long jarg4, emxArray_real_T jarg4_, int jarg5, long jarg6, emxArray_real_T jarg6_)  ;
    public final static native void sum(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    /**
     * Takes an int and one complex array, and returns nothing. b_bluestein_setup has the same
     * signature.
     */
    public final static native void bluestein_setup(
        int jarg1, long jarg2, emxArray_creal_T jarg2_)  ;
    public final static native void b_bluestein_setup(
        int jarg1, long jarg2, emxArray_creal_T jarg2_)  ;
    /**
     * c_repmat builds into an emxArray_struct_T from a b_struct_T and a double. g_repmat builds
     * into a b_emxArray_struct_T from a d_struct_T and a bare long, so each writes its own array
     * type.
     */
    public final static native void c_repmat(
        long jarg1, b_struct_T jarg1_, double jarg2, long jarg3, emxArray_struct_T jarg3_)  ;
    public final static native void g_repmat(
        long jarg1, d_struct_T jarg1_, long jarg2, long jarg3, b_emxArray_struct_T jarg3_)  ;
    /**
     * Returns a double computed over a boolean array, as b_sum and c_combine_vector_elements also
     * do.
     */
    public final static native double g_sum(
        long jarg1, emxArray_boolean_T jarg1_)  ;
    public final static native void normaliseQRSWaveletSignal(
        long jarg1, emxArray_real_T jarg1_, int jarg2, double jarg3, long jarg4, emxArray_real_T jarg4_)  ;
    public final static native void eml_signed_integer_colon(
        int jarg1, int jarg2, long jarg3, emxArray_int32_T jarg3_)  ;
    public final static native void circshift(
        long jarg1, emxArray_real_T jarg1_, long jarg2)  ;
    public final static native void linspace(
        double jarg1, double jarg2, long jarg3, emxArray_real_T jarg3_)  ;
    public final static native double b_std(
        long jarg1, emxArray_real_T jarg1_)  ;
    public final static native void h_filter(
        long jarg1, emxArray_real_T jarg1_, long jarg2, long jarg3, emxArray_real_T jarg3_)  ;
    public final static native void h_filtfilt(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native void getMedianSignal(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native void removePacemakerSpikes(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_int32_T jarg2_)  ;
    public final static native void noiseRemoval(
        long jarg1, emxArray_real_T jarg1_, double jarg2)  ;
    public final static native void excludeLeads(
        long jarg1, emxArray_real_T jarg1_, double jarg2, long jarg3, emxArray_real_T jarg3_)  ;
    public final static native void detectionQRS(
        long jarg1, emxArray_real_T jarg1_, int jarg2, long jarg3, emxArray_real_T jarg3_)  ;
    public final static native void waveDomainInRange(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_, double jarg3, long jarg4, emxArray_real_T jarg4_)  ;
    public final static native void b_floor(
        long jarg1, emxArray_real_T jarg1_)  ;
    public final static native double validateWaves(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_, int jarg3, double jarg4)  ;
    /**
     * Takes an int32 array and returns an int. setInputSignal, which follows, takes an int16 array
     * and three ints and returns an int too.
     */
    public final static native int setPacemaker(
        long jarg1, emxArray_int32_T jarg1_)  ;
    public final static native int setInputSignal(
        long jarg1, emxArray_int16_T jarg1_, int jarg2, int jarg3, int jarg4)  ;
    /**
     * getAxis, getIntervals, getSignalRange and getCyclesRange each take one bare long and return
     * nothing, so whatever they produce can only be written through that address.
     */
    public final static native void getAxis(
        long jarg1)  ;
    public final static native void getIntervals(
        long jarg1)  ;
    public final static native void getNormalCycles(
        long jarg1, emxArray_int32_T jarg1_)  ;
    public final static native void getSignalRange(
        long jarg1)  ;
    public final static native void getCyclesRange(
        long jarg1)  ;
    public final static native void getBase(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_, long jarg3, emxArray_real_T jarg3_)  ;
    public final static native void correctQRSGroup(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_struct_T jarg2_, int jarg3)  ;
    public final static native void detection(
        long jarg1, emxArray_real_T jarg1_, int jarg2, long jarg3, emxArray_struct_T jarg3_)  ;
    public final static native void setBeatGroup(
        long jarg1, emxArray_struct_T jarg1_)  ;
    /**
     * Both arguments are d_struct_T addresses with proxies of the same type, so swapping them
     * still compiles and gives no warning.
     */
    public final static native void emxCopyStruct_struct_T2(
        long jarg1, d_struct_T jarg1_, long jarg2, d_struct_T jarg2_)  ;
    public final static native void assignPTwaves(
        long jarg1, emxArray_struct_T jarg1_, long jarg2, emxArray_real_T jarg2_, long jarg3, emxArray_real_T jarg3_, int jarg4)  ;
    public final static native double mean(
        long jarg1, emxArray_real_T jarg1_)  ;
    public final static native void getCorrSimilarity(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_, long jarg3, emxArray_real_T jarg3_)  ;
    public final static native double getIntervalLength(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native void getPRange(
        long jarg1, emxArray_struct_T jarg1_, int jarg2, int jarg3, long jarg4, emxArray_real_T jarg4_)  ;
    public final static native void b_do_vectors(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_, long jarg3, emxArray_int32_T jarg3_, long jarg4, emxArray_int32_T jarg4_)  ;
    public final static native void d_abs(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native void e_abs(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native void f_bsxfun(
        long jarg1, double jarg2, long jarg3)  ;
    public final static native void d_filter(
        long jarg1, emxArray_real_T jarg1_, long jarg2, long jarg3, emxArray_real_T jarg3_)  ;
    public final static native void d_filtfilt(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native void getDistSimilarity(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_, long jarg3, emxArray_real_T jarg3_)  ;
    public final static native double combine_vector_elements(
        long jarg1, emxArray_real_T jarg1_)  ;
    public final static native void b_combine_vector_elements(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    /**
     * Has sixteen parameters: eleven proxied arrays, four bare longs in the fifth, ninth, tenth
     * and eleventh places, and one double in the fourth. The caller must keep the four bare
     * records allocated for the whole call.
     */
    public final static native void getMedianBeat(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_struct_T jarg2_, long jarg3, emxArray_real_T jarg3_, double jarg4, long jarg5, long jarg6, emxArray_real_T jarg6_, long jarg7, emxArray_real_T jarg7_, long jarg8, emxArray_real_T jarg8_, long jarg9, long jarg10, long jarg11, long jarg12, emxArray_real_T jarg12_, long jarg13, emxArray_real_T jarg13_, long jarg14, emxArray_real_T jarg14_, long jarg15, emxArray_real_T jarg15_, long jarg16, emxArray_real_T jarg16_)  ;
    public final static native void setPGroup(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_struct_T jarg2_, int jarg3, int jarg4)  ;
    public final static native double local_var(
        long jarg1, emxArray_real_T jarg1_, double jarg2, short jarg3)  ;
    public final static native void sort(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_int32_T jarg2_)  ;
    /**
     * Takes three int and double pairs followed by three bare longs. sort3 takes the same pairs
     * but only two longs, so any result goes out through those addresses.
     */
    public final static native void b_sort3(
        int jarg1, double jarg1_, int jarg2, double jarg2_, int jarg3, double jarg3_, long jarg4, long jarg5, long jarg6)  ;
    public final static native void sort3(
        int jarg1, double jarg1_, int jarg2, double jarg2_, int jarg3, double jarg3_, long jarg4, long jarg5)  ;
    public final static native void f_sort(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_int32_T jarg2_)  ;
    public final static native void createBeatStructure(
        long jarg1, b_struct_T jarg1_)  ;
    public final static native void detectionPT(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_, long jarg3, emxArray_boolean_T jarg3_, int jarg4, long jarg5, emxArray_real_T jarg5_)  ;
    public final static native void b_detectionPT(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_, long jarg3, emxArray_boolean_T jarg3_, int jarg4, long jarg5, emxArray_real_T jarg5_)  ;
    public final static native void b_validateWaves(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_, int jarg3, double jarg4, long jarg5, emxArray_real_T jarg5_)  ;
    public final static native void b_mean(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    /**
     * b_all, b_any and all take only a bare long, while any takes a boolean array with its proxy.
     */
    public final static native short b_all(
        long jarg1)  ;
    public final static native short b_any(
        long jarg1)  ;
    /**
     * b_ctrl_detection takes an int and six bare longs, and c_ctrl_detection takes an int and
     * eight. ctrl_detection mixes bare and proxied addresses, so each variant has its own call
     * shape.
     */
    public final static native void b_ctrl_detection(
        int jarg1, long jarg2, long jarg3, long jarg4, long jarg5, long jarg6, long jarg7)  ;
    public final static native void b_repmat(
        long jarg1, emxArray_struct_T jarg1_, double jarg2, long jarg3, emxArray_struct_T jarg3_)  ;
    public final static native void correctPGroup(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_struct_T jarg2_, int jarg3, int jarg4)  ;
    public final static native double c_combine_vector_elements(
        long jarg1, emxArray_boolean_T jarg1_)  ;
    /**
     * Takes a real array, an emxArray_struct_T of b_struct_T records, an int, and a
     * b_emxArray_struct_T of d_struct_T records. It touches both array families at once.
     */
    public final static native void beatAveraging(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_struct_T jarg2_, int jarg3, long jarg4, b_emxArray_struct_T jarg4_)  ;
    public final static native void beatsAllocation(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_, int jarg3, long jarg4, emxArray_struct_T jarg4_, long jarg5, emxArray_real_T jarg5_)  ;
    public final static native void c_ctrl_detection(
        int jarg1, long jarg2, long jarg3, long jarg4, long jarg5, long jarg6, long jarg7, long jarg8, long jarg9)  ;
    public final static native void removeRange(
        long jarg1, emxArray_real_T jarg1_, long jarg2, long jarg3, emxArray_real_T jarg3_)  ;
    public final static native short any(
        long jarg1, emxArray_boolean_T jarg1_)  ;
    public final static native short all(
        long jarg1)  ;
    /**
     * Takes nine bare longs and returns nothing. No proxy keeps anything reachable, so the caller
     * must own all nine addresses for the whole call.
     */
    public final static native void loadCompactModel(
        long jarg1, long jarg2, long jarg3, long jarg4, long jarg5, long jarg6, long jarg7, long jarg8, long jarg9)  ;
    /**
     * The first address is followed by a double rather than a proxy object, and nine bare longs
     * come after it.
     */
    public final static native void c_CompactClassificationSVM_pred(
        long jarg1, double jarg1_, long jarg2, long jarg3, long jarg4, long jarg5, long jarg6, long jarg7, long jarg8, long jarg9, long jarg10)  ;
    public final static native void sortIdx(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_int32_T jarg2_)  ;
    public final static native double eps(
        double jarg1)  ;
    public final static native void eml_integer_colon_dispatcher(
        int jarg1, double jarg1_, long jarg2, emxArray_int32_T jarg2_)  ;
    /**
     * r2br_r2dit_trig_impl takes a complex array, two ints, two real arrays and a complex array.
     * The b_ and c_ forms take one int instead of two.
     */
    public final static native void r2br_r2dit_trig_impl(
        long jarg1, emxArray_creal_T jarg1_, int jarg2, int jarg3, long jarg4, emxArray_real_T jarg4_, long jarg5, emxArray_real_T jarg5_, long jarg6, emxArray_creal_T jarg6_)  ;
    public final static native void b_r2br_r2dit_trig(
        long jarg1, emxArray_creal_T jarg1_, int jarg2, long jarg3, emxArray_real_T jarg3_, long jarg4, emxArray_real_T jarg4_, long jarg5, emxArray_creal_T jarg5_)  ;
    public final static native void c_r2br_r2dit_trig(
        long jarg1, emxArray_creal_T jarg1_, int jarg2, long jarg3, emxArray_real_T jarg3_, long jarg4, emxArray_real_T jarg4_, long jarg5, emxArray_creal_T jarg5_)  ;
    /**
     * rt_powd_snf, rt_roundd_snf and rt_remd_snf take and return plain doubles, so they need no
     * native records and no cleanup.
     */
    public final static native double rt_powd_snf(
        double jarg1, double jarg2)  ;
    public final static native short rtIsNaN(
        double jarg1)  ;
    public final static native short rtIsNaNF(
        float jarg1)  ;
    public final static native double rt_roundd_snf(
        double jarg1)  ;
    public final static native double rt_remd_snf(
        double jarg1, double jarg2)  ;
    public final static native short rtIsInf(
        double jarg1)  ;
    public final static native short rtIsInfF(
        float jarg1)  ;
    /**
     * The rtGet functions take no arguments and return a float or a double from native code,
     * unlike the rtNaN style variables, which Java can also set.
     */
    public final static native float rtGetInfF()  ;
    public final static native float rtGetMinusInfF()  ;
    public final static native float rtGetNaNF()  ;
    public final static native double rtGetInf()  ;
    public final static native double rtGetMinusInf()  ;
    public final static native double rtGetNaN()  ;
    /**
     * Takes a bare long and returns nothing, so its only effect is through that address or native
     * globals.
     */
    public final static native void rt_InitInfAndNaN(
        long jarg1)  ;
    public final static native void delete_LittleEndianIEEEDouble(
        long jarg1)  ;
    public final static native long new_LittleEndianIEEEDouble()  ;
    public final static native int nextpow2(
        int jarg1)  ;
    public final static native void eml_float_colon(
        double jarg1, double jarg2, long jarg3, emxArray_real_T jarg3_)  ;
    /**
     * fft takes a real array and a double, and writes into a complex array. ifft goes from one
     * complex array to another.
     */
    public final static native void fft(
        long jarg1, emxArray_real_T jarg1_, double jarg2, long jarg3, emxArray_creal_T jarg3_)  ;
    public final static native void ifft(
        long jarg1, emxArray_creal_T jarg1_, long jarg2, emxArray_creal_T jarg2_)  ;
    public final static native void flipv(
        long jarg1, emxArray_int32_T jarg1_)  ;
    /**
     * dot takes three bare longs and returns nothing, so its result can be left only behind one of
     * those addresses.
     */
    public final static native void dot(
        long jarg1, long jarg2, long jarg3)  ;
    public final static native void flip(
        long jarg1, emxArray_real_T jarg1_)  ;
    public final static native void flipud(
        long jarg1, emxArray_real_T jarg1_)  ;
    public final static native double median(
        long jarg1, emxArray_real_T jarg1_)  ;
    public final static native void spline(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_, long jarg3, emxArray_real_T jarg3_, long jarg4, emxArray_real_T jarg4_)  ;
    /**
     * AVAILABLE_FREQ crosses as a bare long in both directions, with no proxy type to show what it
     * points to.
     */
    public final static native long AVAILABLE_FREQ_get()  ;
    public final static native void AVAILABLE_FREQ_set(
        long jarg1)  ;
    /**
     * Returns OUTPUT as a bare long. The c_struct_T accessors need a c_struct_T proxy beside that
     * address before they can read its fields.
     */
    public final static native long OUTPUT_get()  ;
    /**
     * Sets the native OUTPUT from a c_struct_T address and proxy. The change is process-wide, so
     * it affects every later reader of OUTPUT on any thread.
     */
    public final static native void OUTPUT_set(
        long jarg1, c_struct_T jarg1_)  ;
    public final static native void b_abs(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    /**
     * Takes a real array, an int and four bare longs, and returns nothing. count_nonfinites has
     * the same signature, and any counts must be written through the bare addresses.
     */
    public final static native void b_count_nonfinites(
        long jarg1, emxArray_real_T jarg1_, int jarg2, long jarg3, long jarg4, long jarg5, long jarg6)  ;
    public final static native void b_eml_integer_colon_dispatcher(
        double jarg1, int jarg2, long jarg3, emxArray_int32_T jarg3_)  ;
    public final static native void b_exp(
        long jarg1, creal_T jarg1_)  ;
    public final static native void b_filtfilt(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native double b_getIntervalLength(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native void b_getMedianSignal(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native void b_levelRanges(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native void b_mergesort(
        long jarg1, emxArray_int32_T jarg1_, long jarg2, emxArray_real_T jarg2_, int jarg3, int jarg4)  ;
    public final static native void b_mod(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native void b_noiseRemoval(
        long jarg1, emxArray_real_T jarg1_, double jarg2)  ;
    /**
     * Takes a real array, three ints and three bare longs. quickselect, further down, has the
     * identical signature.
     */
    public final static native void b_quickselect(
        long jarg1, emxArray_real_T jarg1_, int jarg2, int jarg3, int jarg4, long jarg5, long jarg6, long jarg7)  ;
    public final static native void b_rdivide(
        long jarg1, emxArray_real_T jarg1_, double jarg2, long jarg3, emxArray_real_T jarg3_)  ;
    public final static native void b_selectionToRange(
        long jarg1, emxArray_boolean_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native void b_sortIdx(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_int32_T jarg2_)  ;
    public final static native void b_sqrt(
        long jarg1, emxArray_real_T jarg1_)  ;
    public final static native void b_squeeze(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native double b_sum(
        long jarg1, emxArray_boolean_T jarg1_)  ;
    public final static native void b_waveDomainInRange(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_, long jarg3, emxArray_real_T jarg3_)  ;
    public final static native void b_xgemm(
        int jarg1, int jarg2, int jarg3, long jarg4, emxArray_real_T jarg4_, int jarg5, long jarg6, emxArray_real_T jarg6_, int jarg7, long jarg8, emxArray_real_T jarg8_, int jarg9)  ;
    public final static native void bsxfun(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_, long jarg3, emxArray_real_T jarg3_)  ;
    public final static native void c_rdivide(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_, long jarg3, emxArray_real_T jarg3_)  ;
    public final static native void c_sum(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native void count_nonfinites(
        long jarg1, emxArray_real_T jarg1_, int jarg2, long jarg3, long jarg4, long jarg5, long jarg6)  ;
    public final static native void d_bsxfun(
        long jarg1, long jarg2, long jarg3)  ;
    public final static native void d_combine_vector_elements(
        long jarg1, emxArray_real_T jarg1_, long jarg2)  ;
    public final static native void d_diff(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native void d_power(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native void d_repmat(
        double jarg1, double jarg2, long jarg3, emxArray_real_T jarg3_)  ;
    public final static native void d_sort(
        long jarg1, emxArray_real_T jarg1_)  ;
    public final static native void d_sortIdx(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_int32_T jarg2_)  ;
    public final static native double d_sum(
        long jarg1, emxArray_real_T jarg1_)  ;
    /**
     * delete_emxArray_boolean_T, delete_emxArray_int8_T and delete_emxArray_real_T release by
     * address only. They pair with new_emxArray_boolean_T, new_emxArray_int8_T and
     * new_emxArray_real_T.
     */
    public final static native void delete_emxArray_boolean_T(
        long jarg1)  ;
    public final static native void delete_emxArray_int8_T(
        long jarg1)  ;
    public final static native void delete_emxArray_real_T(
        long jarg1)  ;
    public final static native void diag(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native void do_vectors(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_, long jarg3, emxArray_real_T jarg3_, long jarg4, emxArray_int32_T jarg4_, long jarg5, emxArray_int32_T jarg5_)  ;
    public final static native void e_bsxfun(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_, long jarg3, emxArray_real_T jarg3_)  ;
    public final static native void e_filter(
        long jarg1, emxArray_real_T jarg1_, long jarg2, long jarg3, emxArray_real_T jarg3_)  ;
    public final static native void e_filtfilt(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native void e_repmat(
        long jarg1, emxArray_real_T jarg1_, double jarg2, long jarg3, emxArray_real_T jarg3_)  ;
    public final static native void e_sort(
        long jarg1, emxArray_real_T jarg1_)  ;
    public final static native double e_sum(
        long jarg1, emxArray_real_T jarg1_)  ;
    /**
     * emxArray_boolean_T has the same five fields as the other arrays, with its accessors listed
     * in a different order.
     */
    public final static native int emxArray_boolean_T_allocatedSize_get(
        long jarg1, emxArray_boolean_T jarg1_)  ;
    public final static native void emxArray_boolean_T_allocatedSize_set(
        long jarg1, emxArray_boolean_T jarg1_, int jarg2)  ;
    public final static native short emxArray_boolean_T_canFreeData_get(
        long jarg1, emxArray_boolean_T jarg1_)  ;
    public final static native void emxArray_boolean_T_canFreeData_set(
        long jarg1, emxArray_boolean_T jarg1_, short jarg2)  ;
    public final static native long emxArray_boolean_T_data_get(
        long jarg1, emxArray_boolean_T jarg1_)  ;
    public final static native void emxArray_boolean_T_data_set(
        long jarg1, emxArray_boolean_T jarg1_, long jarg2)  ;
    public final static native int emxArray_boolean_T_numDimensions_get(
        long jarg1, emxArray_boolean_T jarg1_)  ;
    public final static native void emxArray_boolean_T_numDimensions_set(
        long jarg1, emxArray_boolean_T jarg1_, int jarg2)  ;
    public final static native long emxArray_boolean_T_size_get(
        long jarg1, emxArray_boolean_T jarg1_)  ;
    public final static native void emxArray_boolean_T_size_set(
        long jarg1, emxArray_boolean_T jarg1_, long jarg2)  ;
    public final static native void emxCopyStruct_struct_T(
        long jarg1, c_struct_T jarg1_, long jarg2, c_struct_T jarg2_)  ;
    public final static native void emxCopyStruct_struct_T1(
        long jarg1, b_struct_T jarg1_, long jarg2, b_struct_T jarg2_)  ;
    /**
     * emxEnsureCapacity_struct_T and emxEnsureCapacity_struct_T2 both take emxArray_struct_T,
     * while T1 takes b_emxArray_struct_T. A matching signature is not enough to tell which of the
     * first two a caller needs.
     */
    public final static native void emxEnsureCapacity_struct_T(
        long jarg1, emxArray_struct_T jarg1_, int jarg2)  ;
    public final static native void emxEnsureCapacity_struct_T1(
        long jarg1, b_emxArray_struct_T jarg1_, int jarg2)  ;
    public final static native void emxEnsureCapacity_struct_T2(
        long jarg1, emxArray_struct_T jarg1_, int jarg2)  ;
    /**
     * emxFreeStruct_struct_T through T3 take a record address with its proxy, while the emxFree_
     * routines that follow take only a bare long.
     */
    public final static native void emxFreeStruct_struct_T(
        long jarg1, struct_T jarg1_)  ;
    public final static native void emxFreeStruct_struct_T1(
        long jarg1, c_struct_T jarg1_)  ;
    public final static native void emxFreeStruct_struct_T2(
        long jarg1, b_struct_T jarg1_)  ;
    public final static native void emxFreeStruct_struct_T3(
        long jarg1, d_struct_T jarg1_)  ;
    /**
     * Each emxFree_ routine takes a single bare long with no proxy, so nothing keeps a Java object
     * reachable while the native side acts on that address.
     */
    public final static native void emxFree_boolean_T(
        long jarg1)  ;
    public final static native void emxFree_creal_T(
        long jarg1)  ;
    public final static native void emxFree_int16_T(
        long jarg1)  ;
    public final static native void emxFree_int32_T(
        long jarg1)  ;
    public final static native void emxFree_int8_T(
        long jarg1)  ;
    public final static native void emxFree_real_T(
        long jarg1)  ;
    public final static native void emxFree_struct_T(
        long jarg1)  ;
    public final static native void emxFree_struct_T1(
        long jarg1)  ;
    public final static native void emxFree_uint32_T(
        long jarg1)  ;
    /**
     * emxInitArray_int16_T and emxInitArray_int32_T take a bare long and an int, the same shape as
     * the numbered emxInit_ routines below, but they are separate entry points.
     */
    public final static native void emxInitArray_int16_T(
        long jarg1, int jarg2)  ;
    public final static native void emxInitArray_int32_T(
        long jarg1, int jarg2)  ;
    public final static native void emxInit_boolean_T(
        long jarg1, int jarg2)  ;
    public final static native void emxInit_boolean_T1(
        long jarg1, int jarg2)  ;
    public final static native void emxInit_creal_T(
        long jarg1, int jarg2)  ;
    public final static native void emxInit_int16_T(
        long jarg1, int jarg2)  ;
    public final static native void emxInit_int32_T1(
        long jarg1, int jarg2)  ;
    public final static native void emxInit_int8_T(
        long jarg1, int jarg2)  ;
    public final static native void emxInit_real_T1(
        long jarg1, int jarg2)  ;
    public final static native void emxInit_real_T2(
        long jarg1, int jarg2)  ;
    public final static native void emxInit_struct_T(
        long jarg1, int jarg2)  ;
    public final static native void emxInit_struct_T1(
        long jarg1, int jarg2)  ;
    public final static native void emxInit_struct_T2(
        long jarg1, int jarg2)  ;
    public final static native void emxInit_uint32_T(
        long jarg1, int jarg2)  ;
    public final static native void emxInit_uint32_T1(
        long jarg1, int jarg2)  ;
    public final static native void f_repmat(
        long jarg1, emxArray_real_T jarg1_, double jarg2, long jarg3, emxArray_real_T jarg3_)  ;
    public final static native void g_bsxfun(
        long jarg1, long jarg2, long jarg3)  ;
    public final static native void g_filter(
        long jarg1, emxArray_real_T jarg1_, long jarg2, long jarg3, emxArray_real_T jarg3_)  ;
    public final static native void g_filtfilt(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    /**
     * h_sort and h_sum take a single bare long. h_sum returns a double and h_sort returns nothing.
     */
    public final static native void h_sort(
        long jarg1)  ;
    public final static native double h_sum(
        long jarg1)  ;
    public final static native void i_filter(
        long jarg1, emxArray_real_T jarg1_, long jarg2, long jarg3, emxArray_real_T jarg3_)  ;
    public final static native void i_sort(
        long jarg1, emxArray_real_T jarg1_)  ;
    public final static native void levelRanges(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    public final static native void matchRanges(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_, long jarg3, emxArray_real_T jarg3_, long jarg4, emxArray_real_T jarg4_, long jarg5, emxArray_real_T jarg5_)  ;
    /**
     * Array constructors that return a native address. Each address is released only by its
     * matching delete_ routine, because the garbage collector does not reclaim native memory.
     */
    public final static native long new_emxArray_boolean_T()  ;
    public final static native long new_emxArray_int8_T()  ;
    public final static native long new_emxArray_real_T()  ;
    /**
     * preprocessing and b_preprocessing have identical signatures, so a call compiles with either
     * name and reaches a different native entry point.
     */
    public final static native void preprocessing(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_int32_T jarg2_, int jarg3, long jarg4, emxArray_real_T jarg4_, long jarg5)  ;
    public final static native void quickselect(
        long jarg1, emxArray_real_T jarg1_, int jarg2, int jarg3, int jarg4, long jarg5, long jarg6, long jarg7)  ;
    public final static native void rdivide(
        long jarg1, emxArray_real_T jarg1_, double jarg2, long jarg3, emxArray_real_T jarg3_)  ;
    public final static native void repmat(
        long jarg1, emxArray_real_T jarg1_, long jarg2, long jarg3, emxArray_real_T jarg3_)  ;
    /**
     * selectionToRange takes two real arrays, while b_selectionToRange takes a boolean array
     * first, so the two cannot be swapped at a call site.
     */
    public final static native void selectionToRange(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
    /**
     * Takes a real array and an emxArray_struct_T of b_struct_T records. setBeatGroup takes only
     * the record array.
     */
    public final static native void setQRSGroup(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_struct_T jarg2_)  ;
    /**
     * squeeze and b_squeeze take two proxied real arrays each and return nothing, so any result is
     * left in array memory.
     */
    public final static native void squeeze(
        long jarg1, emxArray_real_T jarg1_, long jarg2, emxArray_real_T jarg2_)  ;
}
