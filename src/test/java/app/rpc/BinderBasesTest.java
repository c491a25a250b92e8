/*
 * Runs proxy and stub pairs in one process, passing the stub itself as the IBinder, so that each
 * transact reaches the stub's handler directly. CounterStub and CounterProxy cover RemoteStub and
 * RemoteProxy: a two-way call whose exception, written into the reply, is rethrown at the caller,
 * and a one-way call that arrives with its own code. DoublerStub and DoublerProxy cover ParcelStub
 * and ParcelProxy with a reply the caller reads. The last test checks that
 * ObjectWrapperStub.asInterface returns a local stub itself and wraps a plain binder in a proxy.
 */
package app.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.remote.ParcelProxy;
import app.remote.ParcelStub;
import app.wrapper.ObjectWrapper;

@RunWith(RobolectricTestRunner.class)
public class BinderBasesTest {
    /**
     * Shared by every stub and proxy here, so requests and handlers agree on one interface token.
     */
    private static final String DESCRIPTOR = "test.ICounter";

    /** Takes a count; refuses a negative one with an exception written into the reply. */
    static class CounterStub extends RemoteStub {
        /**
         * Holds the count and call code of the last request, so the tests can check what arrived.
         */
        int received;
        int code;

        CounterStub() {
            super(DESCRIPTOR);
        }

        @Override
        protected boolean onRequest(int code, Parcel req, Parcel reply, int flags) {
            this.code = code;
            received = req.readInt();
            // With no reply parcel there is nowhere to write an exception, so the stub returns
            // right after recording the count.
            if (reply == null) {
                return true;
            }
            if (received < 0) {
                // The exception is written into the reply rather than thrown here; the first test
                // expects the proxy side to rethrow it with the same message.
                reply.writeException(new IllegalArgumentException("negative"));
            } else {
                reply.writeNoException();
            }
            return true;
        }
    }

    static class CounterProxy extends RemoteProxy {
        CounterProxy(IBinder binder) {
            super(binder, DESCRIPTOR);
        }

        void send(int count) throws RemoteException {
            Parcel request = newRequestParcel();
            request.writeInt(count);
            // Code 2 with the reply checked for a written exception, which is where send(-1) is
            // expected to throw IllegalArgumentException.
            transactAndCheck(2, request);
        }

        void sendWithoutReply(int code, int count) {
            Parcel request = newRequestParcel();
            request.writeInt(count);
            // No reply is read, so the stub's exception branch is never reached from this call.
            sendOneWay(code, request);
        }
    }

    static class DoublerStub extends ParcelStub {
        DoublerStub() {
            super(DESCRIPTOR);
        }

        @Override
        protected boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
            // The no-exception header goes first so the proxy's reply check passes before it reads
            // the doubled int.
            reply.writeNoException();
            reply.writeInt(data.readInt() * 2);
            return true;
        }
    }

    static class DoublerProxy extends ParcelProxy {
        DoublerProxy(IBinder binder) {
            super(binder, DESCRIPTOR);
        }

        int twice(int value) throws RemoteException {
            Parcel request = newRequestParcel();
            request.writeInt(value);
            // The reply is recycled in finally, so the parcel goes back to the pool even if
            // readInt throws.
            Parcel reply = transactForReply(1, request);
            try {
                return reply.readInt();
            } finally {
                reply.recycle();
            }
        }
    }

    @Test
    public void remoteProxyCarriesCallToStubAndItsExceptionBack() throws RemoteException {
        CounterStub stub = new CounterStub();
        CounterProxy proxy = new CounterProxy(stub);
        proxy.send(7);
        assertEquals(7, stub.received);
        try {
            proxy.send(-1);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("negative", e.getMessage());
        }
    }

    @Test
    public void oneWayCallArrivesWithItsOwnCode() {
        CounterStub stub = new CounterStub();
        new CounterProxy(stub).sendWithoutReply(3, 5);
        assertEquals(3, stub.code);
        assertEquals(5, stub.received);
    }

    @Test
    public void parcelProxyGetsTheStubsReply() throws RemoteException {
        // The stub doubles 21, so the proxy reads 42 back from the reply.
        assertEquals(42, new DoublerProxy(new DoublerStub()).twice(21));
    }

    @Test
    public void objectWrapperGivesLocalObjectOrProxy() {
        // An anonymous subclass makes a concrete stub that lives in this process.
        ObjectWrapper.ObjectWrapperStub local = new ObjectWrapper.ObjectWrapperStub() {
        };
        assertSame(local, ObjectWrapper.ObjectWrapperStub.asInterface(local));
        Binder other = new Binder();
        ObjectWrapper proxy = ObjectWrapper.ObjectWrapperStub.asInterface(other);
        // A plain Binder is not a local ObjectWrapper, so asInterface wraps it, and the proxy's
        // asBinder gives back that same binder.
        assertNotSame(other, proxy);
        assertSame(other, proxy.asBinder());
    }
}
