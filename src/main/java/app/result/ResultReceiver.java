/*
 * Wraps an IResultReceiver so it can be written into a Parcel and rebuilt elsewhere. On the first
 * writeToParcel the sending object lazily creates its local Stub and writes that binder. The copy
 * read back from a Parcel holds whatever asInterface returns for that binder.
 */
package app.result;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

public class ResultReceiver implements Parcelable {
    public static final Creator<ResultReceiver> CREATOR = new Creator<ResultReceiver>() {
        public ResultReceiver createFromParcel(Parcel parcel) {
            return new ResultReceiver(parcel);
        }

        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };

    // Always null, so results are delivered directly on the calling thread.
    final Handler mHandler = null;
    IResultReceiver mReceiver;

    /**
     * Binder-side receiver; each incoming send reaches onReceiveResult, either posted to mHandler
     * or inline.
     */
    class MyResultReceiver extends IResultReceiver.Stub {
        MyResultReceiver() {
        }

        @Override
        public void send(int resultCode, Bundle resultData) {
            Handler handler = ResultReceiver.this.mHandler;
            if (handler != null) {
                handler.post(ResultReceiver.this.new MyRunnable(resultCode, resultData));
            } else {
                ResultReceiver.this.onReceiveResult(resultCode, resultData);
            }
        }
    }

    class MyRunnable implements Runnable {
        final int resultCode;
        final Bundle resultData;

        MyRunnable(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        public void run() {
            ResultReceiver.this.onReceiveResult(this.resultCode, this.resultData);
        }
    }

    ResultReceiver(Parcel parcel) {
        // asInterface gives the local Stub when reading in the same process, or a Proxy across
        // processes.
        this.mReceiver = IResultReceiver.Stub.asInterface(parcel.readStrongBinder());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Empty hook that subclasses override to handle a delivered result.
     */
    protected void onReceiveResult(int resultCode, Bundle resultData) {
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // The lock makes concurrent writes share one lazily created Stub.
        synchronized (this) {
            if (this.mReceiver == null) {
                this.mReceiver = new MyResultReceiver();
            }
            parcel.writeStrongBinder(this.mReceiver.asBinder());
        }
    }
}
