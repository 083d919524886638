/*
 * Encrypted key-value store on top of a DiskStore: put records each change in memoryCache and in
 * the insertion-ordered pendingWrites map, and a WriteTask later drains that map in batches,
 * encrypts each value and hands the batch to the disk store. get looks in memory, then in queued
 * writes, then on disk. loadWithCipher must run first: put and get block in awaitLoaded until it
 * sets loaded, and do nothing useful unless it also set ready. flush queues a Runnable marker
 * under the null key and waits until a batch run executes it.
 */
package app.store;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.CountDownLatch;

public final class SecurePreferences extends BasePreferenceStore {

    public String prefsName;
    public SecureDatabaseImpl store;
    public DiskStore diskStore;
    /**
     * Shared by all instances; times each write run for the verbose log.
     */
    public static final Stopwatch stopwatch = new Stopwatch(1);
    /**
     * Running total of items written by all instances, the divisor for the logged overall average.
     */
    public static int writeCount = 0;
    public ValuePair cipher;
    /**
     * Guards memoryCache and pendingWrites; disk reads and encryption happen outside it.
     */
    public Object lock2 = new Object();
    /**
     * Set once loading finishes, whether or not it succeeded; ready tells which.
     */
    public boolean loaded = false;
    public boolean closed = false;
    public boolean ready = false;

    public HashMap<String, PendingWrite> cache = new LinkedHashMap<>();
    /**
     * Keyed by the caller's key, except a flush marker held under the null key; a later put for
     * the same key replaces the earlier request before it is written.
     */
    public HashMap<String, PendingWrite> pendingWrites = new LinkedHashMap<>();
    public SecurePreferences.WriteTask writeTask = new SecurePreferences.WriteTask();
    /**
     * Guards writeTask.writing, so a non-delayed request posts a run only when none is already
     * scheduled.
     */
    public Object scheduleLock = new Object();

    public MemoryCache memoryCache = new MemoryCache();

    public SecurePreferences(FileEnv fileEnv, SecureDatabaseImpl store, String name) {
        this.store = store;
        this.prefsName = name;
        // Disk location comes from the database name together with this preference name.
        diskStore = new DiskStore(fileEnv, this.store.getName(), this.prefsName);
    }

    public void flushPending(CountDownLatch mCountDown) {
        // Nothing can be written before a successful load, so the waiter is released at once
        // rather than left blocked in flush.
        if (!loaded || !ready) {
            mCountDown.countDown();
            return;
        }
        synchronized (lock2) {
            Runnable old = null;
            // An earlier flush is still waiting: its Runnable is taken so the new marker runs it
            // first, and one batch run releases both latches.
            if (pendingWrites.containsKey(null)) {
                PendingWrite pendingWrite = pendingWrites.remove(null);
                old = (Runnable) pendingWrite.value;
                pendingWrite.recycle();
            }

            final Runnable previous = old;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (previous != null) {
                        previous.run();
                    }

                    mCountDown.countDown();
                }
            };
            PendingWrite pendingWrite = PendingWrite.obtain();
            pendingWrite.key = null;
            pendingWrite.value = runnable;
            pendingWrite.serializer = null;
            // Removing and then re-putting moves the marker to the end of the insertion order,
            // after every write queued before this flush.
            pendingWrites.put((String) null, pendingWrite);
        }

        // Posted to the front of the queue with no delay, so flush does not wait out the usual
        // batching delay.
        scheduleWrite(true, true);
    }

    public final void ensureOpen() {
        if (this.store.isClosed()) {
            throw new RuntimeException("SecurePreferences " + this.store.getName() + " is closed.");
        } else if (this.closed) {
            throw new RuntimeException(this.prefsName + " is closed.");
        }
    }

    public void loadWithCipher(ValuePair cipher) {
        // Lets the database finish syncing before this store touches its files.
        synchronized (this.store) {
            this.store.sync();
        }

        synchronized (this) {
            this.ready = false;
            // A null cipher leaves ready false, so awaitLoaded returns false and put and get fall
            // back.
            if (cipher == null) {
                this.loaded = true;
                this.notifyAll();
            } else {
                try {
                    this.cipher = cipher;
                    // New store: create it and write the check marker, an encrypted integer 1, so
                    // later loads can test the cipher against it.
                    if (!this.diskStore.exists()) {
                        if (!this.diskStore.prepare()) {
                            // Early returns still pass through finally, leaving loaded true and
                            // ready false.
                            return;
                        }

                        if (!this.verifyStoredKey()) {
                            return;
                        }

                        this.ready = true;
                        this.closed = false;
                        return;
                    }

                    String storageKey = this.prefixedKey("t26a26ebfab9b4e5f9f39784402706fd6efdf7081");
                    byte[] encrypted = this.diskStore.read(storageKey);
                    // Marker missing: write it now; marker present: it must decrypt under this
                    // cipher to the integer 1, otherwise the store stays not ready.
                    if (encrypted == null) {
                        if (!this.verifyStoredKey()) {
                            return;
                        }
                    } else if (!this.verifyPayload(storageKey, encrypted)) {
                        return;
                    }

                    this.ready = true;
                    this.closed = false;
                } finally {
                    // Runs on every path so threads blocked in awaitLoaded wake even when loading
                    // fails.
                    this.loaded = true;
                    this.notifyAll();
                }
            }
        }
    }

    public boolean requestWrite(boolean delayed) {
        return scheduleWrite(delayed, false);
    }

    /**
     * delayed skips the writing check, so a follow-up round is posted even while a run is
     * scheduled; otherwise only the first request posts a task and later puts ride on it. Both
     * branches return true.
     */
    public boolean scheduleWrite(boolean delayed, boolean immediate) {
        synchronized (scheduleLock) {
            if (delayed || !writeTask.writing) {
                writeTask.writing = true;
                if (immediate) {
                    SecureThreadHelper.postToSecureFront(writeTask);
                } else {
                    // 100 ms for follow-up rounds, 1000 ms for ordinary puts, so puts made within
                    // that second share one batch.
                    SecureThreadHelper.postToSecureDelayed(writeTask, delayed ? 100 : 1000);
                }
                return true;
            }
            return true;
        }
    }

    /**
     * Encrypts the integer 1 under the marker's 16 key bytes and writes it; succeeds only if the
     * disk store reports a positive count.
     */
    public final boolean verifyStoredKey() {
        String storageKey = prefixedKey("t26a26ebfab9b4e5f9f39784402706fd6efdf7081");
        byte[] encrypted = cipher.encrypt(IntCodec.toBytes(1), toKeyBytes(storageKey));
        if (encrypted == null) {
            return false;
        }
        return diskStore.write(storageKey, encrypted) > 0;
    }

    public final boolean verifyPayload(String storageKey, byte[] payload) {
        // False when decryption fails, as it would under a different cipher, or when the decoded
        // integer is not 1.
        byte[] decrypted = cipher.decrypt(payload, toKeyBytes(storageKey));
        if (decrypted == null) {
            return false;
        }
        int marker = IntCodec.fromBytes(decrypted);
        return marker == 1;
    }

    public final byte[] toKeyBytes(String value) {
        // The 16 bytes made from the storage key are the second argument to every encrypt and
        // decrypt of that entry.
        return CryptoUtils.toFixedBytes(value, 16);
    }

    public String prefixedKey(String key) {
        // Hashing the preference name together with the key keeps equal keys in different stores
        // apart on disk.
        return CryptoUtils.sha1Hex(prefsName + key);
    }

    @Override
    public <T> boolean put(String key, T value, Serializer<?> serializer) {
        // Returns false without queuing when loading failed or the cipher was null.
        if (!awaitLoaded()) {
            return false;
        }

        ensureOpen();

        synchronized (lock2) {
            Object cached = memoryCache.get(key);
            if (cached != null) {
                // An equal value already in memory needs no disk write.
                if (cached.equals(value)) {
                    return true;
                }
            }
            memoryCache.put(key, value);

            PendingWrite writeRequest = PendingWrite.obtain();
            writeRequest.key = key;
            writeRequest.value = value;
            writeRequest.serializer = serializer;
            // Replaces any request still queued for this key, so only the latest value reaches
            // disk.
            pendingWrites.put(key, writeRequest);
        }

        // Posts a 1000 ms run only if none is scheduled; otherwise the scheduled run picks this
        // request up.
        requestWrite(false);
        return true;
    }

    public final boolean awaitLoaded() {
        synchronized (this) {
            // Waits in one-second slices; an interrupt is printed and the wait goes on, so this
            // returns only after loading finishes.
            while (!this.loaded) {
                try {
                    if (ThreadFlags.verbose) {
                        SecureLog.log("wait storage 1000ms ...");
                    }
                    this.wait(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        return this.ready;
    }

    public boolean isUnusable() {
        // Loaded but not ready means loading failed.
        if (this.loaded && !this.ready) {
            return true;
        }
        return this.closed;
    }

    @Override
    public <T> T get(String key, T defaultValue, Deserializer<?> deserializer) {
        T pending;
        if (!awaitLoaded()) {
            return defaultValue;
        }

        ensureOpen();

        synchronized (lock2) {
            Object cached = memoryCache.get(key);
            // NULL_VALUE marks a key stored as absent, so the caller's default is returned.
            if (cached == NULL_VALUE) {
                return defaultValue;
            }
            if (cached != null) {
                return (T) cached;
            }

            // A queued write holds the newest value when memory has none.
            PendingWrite writeRequest = pendingWrites.get(key);
            if (writeRequest != null) {
                pending = (T) writeRequest.value;
                if (pending == NULL_VALUE) {
                    return defaultValue;
                }
                if (pending != null) {
                    return pending;
                }
            }
        }

        // disk load
        String storageKey = prefixedKey(key);
        // Disk read and decryption run outside lock2 so writers are not held up by slow I/O.
        byte[] encrypted = diskStore.read(storageKey);
        byte[] decrypted = cipher.decrypt(encrypted, toKeyBytes(storageKey));
        T value = null;
        if (decrypted != null) {
            value = (T) deserializer.deserialize(decrypted);
        }

        // Checked again under the lock: a put made during the disk read is newer than the disk
        // copy and wins.
        synchronized (lock2) {
            Object cached = memoryCache.get(key);
            if (cached == NULL_VALUE) {
                return defaultValue;
            }
            if (cached != null) {
                return (T) cached;
            }

            PendingWrite writeRequest = pendingWrites.get(key);
            if (writeRequest != null) {
                pending = (T) writeRequest.value;
                if (pending == NULL_VALUE) {
                    return defaultValue;
                }
                if (pending != null) {
                    return pending;
                }
            }

            // Only a value read from disk is cached here; a missing or undecryptable entry returns
            // the default and is not cached.
            if (value != null) {
                memoryCache.put(key, value);
                return value;
            }
        }

        return defaultValue;
    }

    @Override
    public void flush() {
        CountDownLatch latch = new CountDownLatch(1);
        flushPending(latch);

        try {
            // Blocks until the batch run that executes the marker counts the latch down, or
            // returns at once if the store is not loaded and ready.
            latch.await();
        } catch (InterruptedException e) { // ignored
        }
    }

    public class WriteTask implements Runnable {

        /**
         * Cleared at the start of each run, so requests arriving while a batch is written post a
         * new run.
         */
        public volatile boolean writing = false;
        /**
         * Reused between runs; holds at most 200 requests per round.
         */
        public volatile PendingWrite[] batch = new PendingWrite[200];

        @Override
        public void run() {
            Stopwatch timer = stopwatch;
            int curWriteCount = 0;

            try {
                timer.start(0);
                // Cleared before writing, not after, so a put during this run schedules the next
                // one.
                synchronized (scheduleLock) {
                    writing = false;
                }

                // Nothing is written until loading succeeded; queued requests stay in the map.
                if (loaded && ready) {
                    curWriteCount = 0 + writeBatch();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            } finally {
                writing = false;
                long elapsed = timer.stop(0);
                // Both counts must be above zero, so neither average divides by zero.
                if (ThreadFlags.verbose && writeCount > 0 && curWriteCount > 0) {
                    SecureLog.log("write " + prefsName + ":" + curWriteCount + " items in " + elapsed + "ms, avg=" + (elapsed / (long) curWriteCount) + "ms, totalAvg=" + timer.average(0) / (long) writeCount + "ms, totalCount=" + writeCount);
                }
            }

        }

        public <T> int writeBatch() {
            boolean hasMore;
            int pendingCount = 0;
            PendingWrite markerPendingWrite = null;
            synchronized (lock2) {
                if (pendingWrites.isEmpty()) {
                    return 0;
                }

                // Clears slots left over from the previous round.
                for (int i = 0; i < batch.length; ++i) {
                    batch[i] = null;
                }

                // collect flush marker
                for (PendingWrite pendingWrite: pendingWrites.values()) {
                    // A flush marker is the only entry with null key, null serializer and a
                    // Runnable value; it is kept aside instead of written.
                    if (pendingWrite.key == null && pendingWrite.serializer == null && pendingWrite.value instanceof Runnable) {
                        markerPendingWrite = pendingWrite;
                    } else {
                        // Stops at 200; the rest, including a marker queued after them, stays for
                        // the next round.
                        if (pendingCount >= 200) {
                            break;
                        }

                        batch[pendingCount] = pendingWrite;
                        ++pendingCount;
                    }
                }

                if (markerPendingWrite != null) {
                    pendingWrites.remove(null);
                }

                // remove pendingWrites
                for (int i = 0; i < pendingCount; ++i)  {
                    if (batch[i] != null) {
                        pendingWrites.remove(batch[i].key);
                    }
                }

                // writes left over for another round
                hasMore = !pendingWrites.isEmpty();
            }

            try {
                // cryption
                for (int i = 0; i < pendingCount; ++i) {
                    PendingWrite writeRequest = batch[i];
                    if (writeRequest == null) {
                        continue;
                    }

                    String storageKey = writeRequest.prefixedKey = prefixedKey(writeRequest.key);
                    // NULL_VALUE entries go to the disk store with null bytes.
                    if (writeRequest.value != NULL_VALUE) {
                        byte[] plain = ((Serializer)writeRequest.serializer).serialize(writeRequest.value);
                        writeRequest.bytes = cipher.encrypt(plain, toKeyBytes(storageKey));
                    } else {
                        writeRequest.bytes = null;
                    }
                }

                // write disk
                writeCount += pendingCount;
                diskStore.writeBatch(batch, pendingCount);
            } finally {
                // Runs the marker even if encryption or the disk write throws, so the flush waiter
                // is still released; errors from the marker itself are swallowed.
                if (markerPendingWrite != null) {
                    try {
                        ((Runnable) markerPendingWrite.value).run();
                    } catch (Throwable throwable) { // ignored
                    }
                }
            }

            // More requests were queued than fit in this batch: another round follows after 100
            // ms.
            if (hasMore) {
                requestWrite(true);
            }

            return pendingCount;
        }
    }
}
