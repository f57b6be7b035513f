/*
 * Works out a duration in milliseconds from a buffer of MP4 bytes and keeps it in timeMs. As a Tn,
 * it forwards timeMs to a Handler when zza is called. readDurationMillis walks the top-level boxes
 * to the first Q4_2, then that box's children to the first R4_2, and computes the value from that
 * box's fields. zza only reads timeMs, so it posts whatever readDurationMillis or the two-argument
 * constructor left there.
 */
package app.buses.ui;

import android.os.Handler;

import com.google.android.gms.internal.ads.CO;
import com.google.android.gms.internal.ads.O4_2;
import com.google.android.gms.internal.ads.OM;
import com.google.android.gms.internal.ads.P4_2;
import com.google.android.gms.internal.ads.PO;
import com.google.android.gms.internal.ads.Q4_2;
import com.google.android.gms.internal.ads.R4_2;
import com.google.android.gms.internal.ads.RM;
import com.google.android.gms.internal.ads.SO;
import com.google.android.gms.internal.ads.Sd;
import com.google.android.gms.internal.ads.Tn;
import com.google.android.gms.internal.ads.UO;
import com.google.android.gms.internal.ads.Xt;
import com.google.android.gms.internal.ads.jg;
import com.google.android.gms.internal.ads.lg;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

public final class MediaDurationReader implements Tn {

    public final int kind;

    public long timeMs;

    public MediaDurationReader(int kind) {
        this.kind = kind;
    }

    public MediaDurationReader(int kind, long timeMs) {
        this.kind = kind;
        this.timeMs = timeMs;
    }

    // Reads the duration in milliseconds from the MP4 data and caches it; 0 when it can't be read.
    public long readDurationMillis(ByteBuffer videoData) {
        long cached = this.timeMs;
        // A positive cached value returns at once. A 0 from a failed read is not cached, so the
        // next call parses again.
        if (cached > 0L) return cached;
        try {
            // no call below declares IOException, yet it is caught
            if (false) {
                throw (IOException) null;
            }
            // Working on a duplicate leaves the caller's position and limit untouched. flip then
            // limits reading to the bytes before the current position and rewinds to 0.
            ByteBuffer dup = videoData.duplicate();
            ((Buffer) dup).flip();
            jg source = new jg(dup);
            OM file = new O4_2(source, lg.c);
            ArrayList boxes = file.E;
            // The box list is wrapped in an RM only when A is set and B differs from OM.F.
            // Otherwise the list is iterated directly. The child walk below applies the same test.
            Iterator iterator = (file.A != null && file.B != OM.F ? new RM(boxes, file) : boxes).iterator();
            OM moov = null;
            while (iterator.hasNext()) {
                P4_2 box = (P4_2) iterator.next();
                if (box instanceof Q4_2) {
                    moov = (Q4_2) box;
                    break;
                }
            }
            ArrayList children = moov.E;
            Iterator childIterator = (moov.A != null && moov.B != OM.F ? new RM(children, moov) : children).iterator();
            R4_2 trak = null;
            while (childIterator.hasNext()) {
                P4_2 box = (P4_2) childIterator.next();
                if (box instanceof R4_2) {
                    trak = (R4_2) box;
                    break;
                }
            }
            // L is multiplied by 1000 before the truncating long division by K. For example, L
            // 90090 and K 30000 give 3003. A K of 0 throws a RuntimeException, as does a missing
            // Q4_2 or R4_2 box that leaves the reference null, and the catch turns it into 0.
            long durationMs = trak.L * 1000L / trak.K;
            this.timeMs = durationMs;
            return durationMs;
        } catch (RuntimeException | IOException ignored) {
            return 0L;
        }
    }

    @Override
    public void zza(Object object) {
        PO playback = (PO) object;
        // timeMs is read once, before the checks, so the posted CO carries its value as of this
        // call.
        long value = this.timeMs;
        SO controller = playback.b;
        if (playback.equals(controller.h)) {
            Xt listener = controller.l;
            if (listener != null) {
                Sd playListener = ((UO) listener.A).Z0;
                Handler handler = (Handler) playListener.A;
                if (handler != null) {
                    // Handler.post queues the CO to run later on the handler's looper thread, not
                    // on the calling thread. Nothing is posted unless the playback equals the
                    // controller's h and both the listener and the handler are non-null.
                    handler.post(new CO(playListener, value));
                }
            }
        }
    }

}
