// Stand-in for MMKV's native library (libmmkv.so of com.tencent:mmkv 1.3.9).
// The real com.tencent.mmkv.MMKV Java class runs unchanged; this Robolectric shadow serves its
// native methods, keeping each MMKV id's values in memory. Handles returned by getMMKVWithID are
// stable per id, so two mmkvWithID("x") calls share values and other ids don't.
// Each test starts as a fresh process: no values, MMKV.initialize() needed again. Robolectric runs
// @Resetter only for shadows known to a ShadowProvider, not for ones listed in robolectric.properties,
// so the shadow also notices a new test itself (Robolectric gives each test a new TempDirectory).
// Needs robolectric.properties: instrumentedPackages=com.tencent.mmkv (which also makes Robolectric
// skip the System.loadLibrary("mmkv") in MMKV.initialize) and shadows=com.tencent.mmkv.ShadowMMKV.
// Expiry arguments (encodeX_2) are accepted and ignored; nothing is written to disk.
package com.tencent.mmkv;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

@Implements(MMKV.class)
public class ShadowMMKV {

    private static final String DEFAULT_ID = "mmkv.default";

    /** One MMKV instance's contents, shared by every handle opened with the same id. */
    private static final class Store {
        final String id;
        final Map<String, Object> values = new LinkedHashMap<>();
        Store(String id) { this.id = id; }
    }

    private static final Map<String, Long> handlesById = new HashMap<>();
    private static final Map<Long, Store> storesByHandle = new HashMap<>();
    private static long nextHandle = 1;
    /** The test the current values belong to (Robolectric makes a new TempDirectory per test). */
    private static Object currentTest;

    @RealObject private MMKV realMMKV;

    /**
     * Forgets every value and MMKV's root dir (so initialize() is needed again), as in a freshly
     * started process. The Java-side handler fields are left alone: initialize() sets them before
     * it reaches jniInitialize, where a new test is noticed.
     * Handles stay assigned to their ids, so an MMKV object kept from an earlier test reads the
     * (now empty) values of its id instead of failing.
     */
    @Resetter
    public static synchronized void reset() {
        for (Store s : storesByHandle.values()) s.values.clear();
        currentTest = RuntimeEnvironment.getTempDirectory();
        ReflectionHelpers.setStaticField(MMKV.class, "rootDir", null);
        Set<?> checked = ReflectionHelpers.getStaticField(MMKV.class, "checkedHandleSet");
        synchronized (checked) { checked.clear(); }
    }

    private static synchronized void resetIfNewTest() {
        if (RuntimeEnvironment.getTempDirectory() != currentTest) reset();
    }

    // ---- lifecycle -------------------------------------------------------------------------

    @Implementation
    protected static void jniInitialize(String rootDir, String cacheDir, int logLevel, boolean logReDirecting) {
        resetIfNewTest(); // nothing else to set up: values live in memory
    }

    @Implementation
    protected static void onExit() {}

    @Implementation
    protected static void setLogLevel(int level) {}

    @Implementation
    protected static void setCallbackHandler(boolean logReDirecting, boolean hasCallback) {}

    @Implementation
    protected static void setWantsContentChangeNotify(boolean notify) {}

    @Implementation
    protected static long getMMKVWithID(String mmapID, int mode, String cryptKey, String rootPath, long expectedCapacity) {
        return open(mmapID);
    }

    @Implementation
    protected static long getMMKVWithIDAndSize(String mmapID, int size, int mode, String cryptKey) {
        return open(mmapID);
    }

    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        return open(DEFAULT_ID);
    }

    @Implementation
    protected static boolean checkProcessMode(long handle) {
        return true;
    }

    @Implementation
    protected static int pageSize() {
        // Fixed at 4096 in this stub; the native call reports the device's actual memory page
        // size.
        return 4096;
    }

    @Implementation
    protected static String version() {
        return "1.3.9 (in-memory stand-in)";
    }

    @Implementation
    protected static boolean isFileValid(String mmapID, String rootPath) {
        // Always true in this stub, even for an id never opened; the native check verifies the
        // id's files on disk and reports a corrupted one as invalid.
        return true;
    }

    @Implementation
    protected static synchronized boolean removeStorage(String mmapID, String rootPath) {
        resetIfNewTest();
        Long handle = handlesById.get(mmapID);
        // Only the values are cleared and the handle stays assigned, so MMKV objects already open
        // on this id keep working; the native call deletes the id's files instead.
        if (handle != null) storesByHandle.get(handle).values.clear();
        return true;
    }

    private static synchronized long open(String mmapID) {
        resetIfNewTest();
        if (ReflectionHelpers.getStaticField(MMKV.class, "rootDir") == null) {
            // Left over from an earlier test: this test has not called MMKV.initialize().
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (mmapID == null || mmapID.isEmpty()) return 0; // the Java side then throws
        Long handle = handlesById.get(mmapID);
        if (handle == null) {
            handle = nextHandle++;
            handlesById.put(mmapID, handle);
            storesByHandle.put(handle, new Store(mmapID));
        }
        return handle;
    }

    private static synchronized Store store(long handle) {
        resetIfNewTest();
        Store s = storesByHandle.get(handle);
        if (s == null) throw new IllegalStateException("MMKV stand-in: unknown handle " + handle);
        return s;
    }

    private Store mine() {
        long handle = ReflectionHelpers.getField(realMMKV, "nativeHandle");
        return store(handle);
    }

    // ---- writing ---------------------------------------------------------------------------

    private static synchronized boolean put(long handle, String key, Object value) {
        if (key == null || key.isEmpty()) return false;
        Store s = store(handle);
        if (value == null) s.values.remove(key); // native side removes the key on a null value
        else s.values.put(key, value);
        return true;
    }

    @Implementation protected boolean encodeBool(long h, String key, boolean v) { return put(h, key, v); }
    @Implementation protected boolean encodeBool_2(long h, String key, boolean v, int expire) { return put(h, key, v); }
    @Implementation protected boolean encodeInt(long h, String key, int v) { return put(h, key, v); }
    @Implementation protected boolean encodeInt_2(long h, String key, int v, int expire) { return put(h, key, v); }
    @Implementation protected boolean encodeLong(long h, String key, long v) { return put(h, key, v); }
    @Implementation protected boolean encodeLong_2(long h, String key, long v, int expire) { return put(h, key, v); }
    @Implementation protected boolean encodeFloat(long h, String key, float v) { return put(h, key, v); }
    @Implementation protected boolean encodeFloat_2(long h, String key, float v, int expire) { return put(h, key, v); }
    @Implementation protected boolean encodeDouble(long h, String key, double v) { return put(h, key, v); }
    @Implementation protected boolean encodeDouble_2(long h, String key, double v, int expire) { return put(h, key, v); }
    @Implementation protected boolean encodeString(long h, String key, String v) { return put(h, key, v); }
    @Implementation protected boolean encodeString_2(long h, String key, String v, int expire) { return put(h, key, v); }
    @Implementation protected boolean encodeSet(long h, String key, String[] v) { return put(h, key, v == null ? null : v.clone()); }
    @Implementation protected boolean encodeSet_2(long h, String key, String[] v, int expire) { return put(h, key, v == null ? null : v.clone()); }
    @Implementation protected boolean encodeBytes(long h, String key, byte[] v) { return put(h, key, v == null ? null : v.clone()); }
    @Implementation protected boolean encodeBytes_2(long h, String key, byte[] v, int expire) { return put(h, key, v == null ? null : v.clone()); }

    // ---- reading ---------------------------------------------------------------------------

    private static synchronized Object get(long handle, String key) {
        if (key == null) return null;
        return store(handle).values.get(key);
    }

    @Implementation
    protected boolean decodeBool(long h, String key, boolean def) {
        Object v = get(h, key);
        if (v instanceof Boolean) return (Boolean) v;
        if (v instanceof Number) return ((Number) v).longValue() != 0;
        return def;
    }

    @Implementation
    protected int decodeInt(long h, String key, int def) {
        Object v = get(h, key);
        if (v instanceof Number) return ((Number) v).intValue();
        if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
        return def;
    }

    @Implementation
    protected long decodeLong(long h, String key, long def) {
        Object v = get(h, key);
        if (v instanceof Number) return ((Number) v).longValue();
        if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
        return def;
    }

    @Implementation
    protected float decodeFloat(long h, String key, float def) {
        Object v = get(h, key);
        return v instanceof Number ? ((Number) v).floatValue() : def;
    }

    @Implementation
    protected double decodeDouble(long h, String key, double def) {
        Object v = get(h, key);
        return v instanceof Number ? ((Number) v).doubleValue() : def;
    }

    @Implementation
    protected String decodeString(long h, String key, String def) {
        Object v = get(h, key);
        return v instanceof String ? (String) v : def;
    }

    @Implementation
    protected String[] decodeStringSet(long h, String key) {
        Object v = get(h, key);
        return v instanceof String[] ? ((String[]) v).clone() : null;
    }

    @Implementation
    protected byte[] decodeBytes(long h, String key) {
        Object v = get(h, key);
        if (v instanceof byte[]) return ((byte[]) v).clone();
        if (v instanceof String) return ((String) v).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return null;
    }

    @Implementation
    protected boolean containsKey(long h, String key) {
        synchronized (ShadowMMKV.class) {
            return key != null && store(h).values.containsKey(key);
        }
    }

    @Implementation
    protected String[] allKeys(long h, boolean filterExpire) {
        synchronized (ShadowMMKV.class) {
            return store(h).values.keySet().toArray(new String[0]);
        }
    }

    @Implementation
    protected long count(long h, boolean filterExpire) {
        synchronized (ShadowMMKV.class) {
            return store(h).values.size();
        }
    }

    @Implementation
    protected long totalSize(long h) {
        // Fixed at 4096 whatever the contents; natively this is the size of the id's file, which
        // grows as values are added.
        return 4096;
    }

    @Implementation
    protected long actualSize(long h) {
        // Counts key characters plus valueSize of each value, e.g. key "ab" holding an int gives 2
        // + 4 = 6; native MMKV counts the encoded bytes its file uses, so the figures differ.
        long size = 0;
        synchronized (ShadowMMKV.class) {
            for (Map.Entry<String, Object> e : store(h).values.entrySet()) {
                size += e.getKey().length() + valueSize(e.getValue());
            }
        }
        return size;
    }

    @Implementation
    protected int valueSize(long h, String key, boolean actualSize) {
        return valueSize(get(h, key));
    }

    /**
     * Rough sizes: numbers by Java width, string arrays by character count; native MMKV encodes
     * with varints and length prefixes, so an int 5 takes 1 byte there but 4 here.
     */
    private static int valueSize(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Integer || v instanceof Float) return 4;
        if (v instanceof Long || v instanceof Double) return 8;
        if (v instanceof String) return ((String) v).getBytes(java.nio.charset.StandardCharsets.UTF_8).length;
        if (v instanceof byte[]) return ((byte[]) v).length;
        if (v instanceof String[]) {
            int n = 0;
            for (String s : (String[]) v) n += s == null ? 0 : s.length();
            return n;
        }
        return 0;
    }

    // ---- removing --------------------------------------------------------------------------

    @Implementation
    protected void removeValueForKey(long h, String key) {
        synchronized (ShadowMMKV.class) {
            if (key != null) store(h).values.remove(key);
        }
    }

    @Implementation
    protected void removeValuesForKeys(String[] keys) {
        if (keys == null) return;
        synchronized (ShadowMMKV.class) {
            Map<String, Object> values = mine().values;
            for (String key : keys) if (key != null) values.remove(key);
        }
    }

    @Implementation
    protected void clearAll() {
        synchronized (ShadowMMKV.class) { mine().values.clear(); }
    }

    @Implementation
    protected void clearAllWithKeepingSpace() {
        clearAll();
    }

    // ---- the rest of the instance natives: nothing to do in memory --------------------------

    @Implementation protected String mmapID() { return mine().id; }
    /**
     * Always null in this stub because crypt keys are ignored when opening; natively this returns
     * the key the instance was opened or re-keyed with.
     */
    @Implementation protected String cryptKey() { return null; }
    /**
     * Reports success but stores nothing, so cryptKey() stays null and isEncryptionEnabled() stays
     * false afterwards, unlike native MMKV.
     */
    @Implementation protected boolean reKey(String cryptKey) { return true; }
    @Implementation protected void checkReSetCryptKey(String cryptKey) {}
    /**
     * No-op in this stub; natively lock and unlock take and release an inter-process file lock.
     */
    @Implementation protected void lock() {}
    @Implementation protected void unlock() {}
    @Implementation protected boolean tryLock() { return true; }
    @Implementation protected void trim() {}
    @Implementation protected void close() {}
    @Implementation protected void clearMemoryCache() {}
    @Implementation protected void sync(boolean sync) {}
    @Implementation protected void checkContentChangedByOuterProcess() {}
    /**
     * Returns true yet isExpirationEnabled() keeps returning false, whereas native MMKV reports
     * expiration as enabled after this call.
     */
    @Implementation protected boolean enableAutoKeyExpire(int expireDurationInSecond) { return true; }
    @Implementation protected boolean disableAutoKeyExpire() { return true; }
    @Implementation protected void nativeEnableCompareBeforeSet() {}
    @Implementation protected void disableCompareBeforeSet() {}
    @Implementation protected boolean isCompareBeforeSetEnabled() { return false; }
    @Implementation protected boolean isEncryptionEnabled() { return false; }
    @Implementation protected boolean isExpirationEnabled() { return false; }
}
