/*
 * Performs one blocking request to the billing service for an item and returns the reply bundle.
 * The request carries the API version, package name, SKU, item type, a null string and an extras
 * bundle. It is built and sent inside call(), so it runs on whatever thread runs the task, and a
 * RemoteException propagates to that caller.
 */
package billing;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.play_billing.P0_2;
import com.google.android.gms.internal.play_billing.R0_2;
import com.google.android.gms.internal.play_billing.S0_2;

import java.util.concurrent.Callable;

public final class BundleRequestTask implements Callable {
    public final BillingClientImpl client;
    public final int apiVersion;
    public final String sku;
    public final String itemType;
    public final Bundle extras;

    /**
     * extras must be non-null, because call() writes it into the parcel unconditionally.
     */
    public BundleRequestTask(BillingClientImpl client, int apiVersion, String sku, String itemType, RequestParams requestParams, Bundle extras) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.sku = sku;
        this.itemType = itemType;
        this.extras = extras;
    }

    @Override
    public final Object call() throws RemoteException {
        BillingClientImpl billingClient = this.client;

        int version = this.apiVersion;
        String str = this.sku;
        String str2 = this.itemType;
        Bundle bundle = this.extras;

        R0_2 service = billingClient.service;
        String packageName = billingClient.context.getPackageName();
        Parcel request = ((P0_2) service).J();
        request.writeInt(version);
        request.writeString(packageName);
        request.writeString(str);
        request.writeString(str2);
        request.writeString(null);
        int parcelFlag = S0_2.a;
        // The 1 marks the following bundle as present, and the fields must keep this order because
        // a parcel is read sequentially.
        request.writeInt(1);
        bundle.writeToParcel(request, 0);

        Parcel reply = ((P0_2) service).P(request, 8);
        Bundle bundle2 = (Bundle) S0_2.a(reply);
        // The bundle is taken out of the reply before recycle(), after which the parcel must not
        // be read.
        reply.recycle();
        return bundle2;
    }
}
