package com.google.android.gms.internal.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.graphics.drawable.ColorDrawable;
import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesBaseTest {

    /** A proxy of a binder that adds the call code to the int it is sent, or answers with failure. */
    private static zaa adder(RuntimeException failure) {
        return new zaa(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("test.IAdder");
                if (failure != null) {
                    reply.writeException(failure);
                } else {
                    reply.writeNoException();
                    reply.writeInt(data.readInt() + code);
                }
                return true;
            }
        }, "test.IAdder");
    }

    /** zaa sends the call with its token and returns the reply; a remote failure is thrown by both calls. */
    @Test
    public void zaaCallsTheBinder() throws Exception {
        zaa adder = adder(null);
        Parcel data = adder.zaa();
        data.writeInt(40);
        Parcel reply = adder.zaa(2, data);
        assertEquals(42, reply.readInt());
        reply.recycle();
        zaa failing = adder(new IllegalStateException("busy"));
        assertThrows(IllegalStateException.class, () -> failing.zaa(1, failing.zaa()));
        assertThrows(IllegalStateException.class, () -> failing.zab(1, failing.zaa()));
    }

    /** zak keeps the ten drawables used last; zao's executor runs on two threads from the given factory. */
    @Test
    public void cacheAndExecutor() throws Exception {
        zak cache = new zak();
        for (int i = 0; i <= 10; i++) {
            cache.put(i, new ColorDrawable(i));
        }
        assertEquals(10, cache.size());
        assertNull(cache.get(0));
        ExecutorService pool = new zao().zaa(8, task -> new Thread(task, "gms-worker"), 10);
        assertEquals("gms-worker", pool.submit(() -> Thread.currentThread().getName()).get());
        assertEquals(2, ((ThreadPoolExecutor) pool).getMaximumPoolSize());
        pool.shutdown();
    }
}
