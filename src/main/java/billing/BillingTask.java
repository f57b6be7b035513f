/*
 * Runs one of several background jobs chosen by an integer type, so one Callable class can be
 * handed to an executor for each kind of work. Types 0 through 3 send the calling package name and
 * a token or item data to the billing service in a request parcel. They then read the reply and
 * either report a ResponseResult to a listener or return the reply bundle. Types 4 and 5 add
 * view-derived signals to ad impression or click URLs and return the rewritten URLs, and any other
 * type loads an ad request and returns true. The meaning of client, input and listener depends on
 * taskType, so callers must pass objects that match the casts of the chosen branch.
 */
package billing;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.B6_2;
import com.google.android.gms.internal.ads.C9_2;
import com.google.android.gms.internal.ads.y6_2;
import com.google.android.gms.internal.ads.y9_2;
import com.google.android.gms.internal.play_billing.P0_2;
import com.google.android.gms.internal.play_billing.S0_2;

import app.delegates.SettingsAdapter;
import holders.ResultHolder;
import signals.AdRequestCallback;
import support.AdLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class BillingTask implements Callable {
    /**
     * Selects the branch in call(): 0 consume, 1 query owned purchases, 2 buy request, 3
     * acknowledge, 4 impression URLs, 5 click URL, and anything else an ad request.
     */
    public final int taskType;
    /**
     * Read according to taskType: a BillingClientImpl for 0–3, a SignalGenerator for 4–5, and an
     * AdRequestTask otherwise.
     */
    public final Object client;
    public final Object input;
    public final Object listener;

    public BillingTask(Object client, Object input, Object listener, int taskType) {
        this.taskType = taskType;
        this.client = client;
        this.input = input;
        this.listener = listener;
    }

    @Override
    public final Object call() throws Exception {
        int responseCode;

        BillingClientImpl client;
        PurchaseResponseListener purchaseResponseListener;
        switch (this.taskType) {
            case 0:
                client = (BillingClientImpl) this.client;
                consume.Logger2 consumeRequest = (consume.Logger2) this.input;
                purchaseResponseListener = (PurchaseResponseListener) this.listener;

                // getClass() here forces a NullPointerException if client is null; since it sits
                // outside the try, that exception escapes call() instead of reaching the listener.
                client.getClass();
                String purchaseToken = consumeRequest.purchaseToken;

                try {
                    com.google.android.gms.internal.play_billing.o_2.d("BillingClient", "Consuming purchase with token: ".concat(purchaseToken));
                    String debugMessage;

                    // With extra params supported, the request carries a bundle holding the
                    // library version, and the reply bundle supplies RESPONSE_CODE and a debug
                    // message. Otherwise the reply yields a bare int code and no message.
                    if (client.extraParamsSupported) {
                        String versionName = client.libraryVersion;
                        Bundle consumeExtras = new Bundle();

                        if (client.extraParamsSupported) {
                            consumeExtras.putString("playBillingLibraryVersion", versionName);
                        }
                        Parcel request = ((P0_2) client.service).J();
                        request.writeInt(9);
                        request.writeString(client.context.getPackageName());
                        request.writeString(purchaseToken);
                        int parcelFlag = S0_2.a;
                        // The 1 before the bundle marks a present parcelable, as in AIDL-style
                        // parcels. The fields must stay in this order because a Parcel is read
                        // back sequentially.
                        request.writeInt(1);
                        consumeExtras.writeToParcel(request, 0);

                        Parcel reply = ((P0_2) client.service).P(request, 12);
                        Bundle bundle = (Bundle) S0_2.a(reply);
                        // The reply is read fully before recycle(), because a recycled Parcel goes
                        // back to the pool and must not be read afterwards.
                        reply.recycle();
                        responseCode = bundle.getInt("RESPONSE_CODE");
                        debugMessage = com.google.android.gms.internal.play_billing.o_2.c("BillingClient", bundle);
                    } else {
                        Parcel request = ((P0_2) client.service).J();
                        request.writeInt(3);
                        request.writeString(client.context.getPackageName());
                        request.writeString(purchaseToken);
                        Parcel reply = ((P0_2) client.service).P(request, 5);
                        responseCode = reply.readInt();
                        reply.recycle();
                        debugMessage = "";
                    }

                    ResponseResult result = BillingResults.create(responseCode, debugMessage);
                    // Both outcomes call onConsumeResponse with the same token, and only a nonzero
                    // code adds an error log and an event, so callers tell success apart only by
                    // the result's code.
                    if (responseCode == 0) {
                        com.google.android.gms.internal.play_billing.o_2.d("BillingClient", "Successfully consumed purchase.");
                        purchaseResponseListener.onConsumeResponse(result, purchaseToken);
                    } else {
                        com.google.android.gms.internal.play_billing.o_2.e("BillingClient", "Error consuming purchase with token. Response code: " + responseCode);
                        client.logEvent(ErrorReporter.createEvent(23, 4, result));
                        purchaseResponseListener.onConsumeResponse(result, purchaseToken);
                    }
                } catch (Exception e) {
                    com.google.android.gms.internal.play_billing.o_2.f("BillingClient", "Error consuming purchase!", e);
                    ResponseResult responseResult = BillingResults.SERVICE_ERROR;
                    client.logEvent(ErrorReporter.createEvent(29, 4, responseResult));
                    purchaseResponseListener.onConsumeResponse(responseResult, purchaseToken);
                }

                return null;
            case 1:
                client = (BillingClientImpl) this.client;

                String itemType = (String) this.input;
                com.google.android.gms.internal.play_billing.o_2.d("BillingClient", "Querying owned items, item type: ".concat(itemType));
                // Purchases from every page build up here, and they reach the listener only if
                // every page succeeds.
                ArrayList purchases = new ArrayList();

                boolean extraParamsSupported = client.extraParamsSupported;
                client.settings.getClass();
                client.settings.getClass();
                String version = client.libraryVersion;

                Bundle extraParams = new Bundle();
                // The version string is always sent; enablePendingPurchases is added only when
                // extra params are supported.
                extraParams.putString("playBillingLibraryVersion", version);

                if (extraParamsSupported) {
                    extraParams.putBoolean("enablePendingPurchases", true);
                }

                // A null token asks for the first page; each later pass sends the token returned
                // by the previous reply.
                String continuationToken = null;
                ResultHolder queryResult;

                // Pages through owned items until no continuation token is returned.
                loop_0:
                while(true) {
                    Bundle ownedItems;
                    try {
                        if (client.extraParamsSupported) {
                            // Sends version 19 when apiV19Supported is true and 9 otherwise; for
                            // example, false makes true != false hold and picks 9.
                            int requestVersion = true != client.apiV19Supported ? 9 : 19;
                            Parcel request = ((P0_2) client.service).J();
                            request.writeInt(requestVersion);
                            request.writeString(client.context.getPackageName());
                            request.writeString(itemType);
                            request.writeString(continuationToken);
                            int parcelFlag = S0_2.a;
                            request.writeInt(1);
                            extraParams.writeToParcel(request, 0);

                            Parcel reply = ((P0_2) client.service).P(request, 11);
                            ownedItems = (Bundle) S0_2.a(reply);
                            reply.recycle();
                        } else {
                            Parcel request = ((P0_2) client.service).J();
                            request.writeInt(3);
                            request.writeString(client.context.getPackageName());
                            request.writeString(itemType);
                            request.writeString(continuationToken);
                            Parcel reply = ((P0_2) client.service).P(request, 4);
                            ownedItems = (Bundle) S0_2.a(reply);
                            reply.recycle();
                        }
                    } catch (Exception e) {
                        ResponseResult serviceError = BillingResults.SERVICE_ERROR;
                        client.logEvent(ErrorReporter.createEvent(52, 9, serviceError));
                        com.google.android.gms.internal.play_billing.o_2.f("BillingClient", "Got exception trying to get purchasesm try to reconnect", e);
                        queryResult = new ResultHolder(23, serviceError, null, false);
                        break;
                    }

                    ResponseResult internalError = BillingResults.INTERNAL_ERROR;
                    CheckResult check;
                    // Checks run in order and stop at the first problem: null bundle, nonzero
                    // code, missing keys, then each null list. Each failure pairs a result with
                    // its own event code, and only the all-clear case stores BillingResults.OK.
                    if (ownedItems == null) {
                        com.google.android.gms.internal.play_billing.o_2.e("BillingClient", "getPurchase() got null owned items list");
                        check = new CheckResult(internalError, 54, 0);
                    } else {
                        int code = com.google.android.gms.internal.play_billing.o_2.a("BillingClient", ownedItems);
                        String message = com.google.android.gms.internal.play_billing.o_2.c("BillingClient", ownedItems);
                        ResultBuilder builder = ResponseResult.newBuilder();
                        builder.responseCode = code;
                        builder.debugMessage = message;
                        ResponseResult builtResult = builder.build();
                        if (code != 0) {
                            com.google.android.gms.internal.play_billing.o_2.e("BillingClient", "getPurchase() failed. Response code: " + code);
                            check = new CheckResult(builtResult, 23, 0);
                        } else if (!ownedItems.containsKey("INAPP_PURCHASE_ITEM_LIST") || !ownedItems.containsKey("INAPP_PURCHASE_DATA_LIST") || !ownedItems.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
                            com.google.android.gms.internal.play_billing.o_2.e("BillingClient", "Bundle returned from getPurchase() doesn't contain required fields.");
                            check = new CheckResult(internalError, 55, 0);
                        } else {
                            ArrayList<String> skus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                            ArrayList<String> purchaseData = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                            ArrayList<String> signatures = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                            if (skus == null) {
                                com.google.android.gms.internal.play_billing.o_2.e("BillingClient", "Bundle returned from getPurchase() contains null SKUs list.");
                                check = new CheckResult(internalError, 56, 0);
                            } else if (purchaseData == null) {
                                com.google.android.gms.internal.play_billing.o_2.e("BillingClient", "Bundle returned from getPurchase() contains null purchases list.");
                                check = new CheckResult(internalError, 57, 0);
                            } else if (signatures == null) {
                                com.google.android.gms.internal.play_billing.o_2.e("BillingClient", "Bundle returned from getPurchase() contains null signatures list.");
                                check = new CheckResult(internalError, 58, 0);
                            } else {
                                check = new CheckResult(BillingResults.OK, 1, 0);
                            }
                        }
                    }

                    // The success branch stores the BillingResults.OK instance itself, so this
                    // identity test treats any other object as a failure and logs it with the
                    // check's errorCode.
                    ResponseResult checkedResult = (ResponseResult) check.result;
                    if (checkedResult != BillingResults.OK) {
                        client.logEvent(ErrorReporter.createEvent(check.errorCode, 9, checkedResult));
                        queryResult = new ResultHolder(23, checkedResult, null, false);
                        break;
                    }

                    // The lists were checked non-null above. Entries are paired by index, so the
                    // signature and SKU lists must be at least as long as the purchase data list.
                    ArrayList<String> skus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                    ArrayList<String> purchaseData = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    ArrayList<String> signatures = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    boolean hasEmptyToken = false;
                    for (int i = 0; i < purchaseData.size(); i++) {
                        String data = (String) purchaseData.get(i);
                        String signature = (String) signatures.get(i);
                        String sku = (String) skus.get(i);
                        com.google.android.gms.internal.play_billing.o_2.d("BillingClient", "Sku is owned: ".concat(String.valueOf(sku)));
                        Purchase purchase;
                        try {
                            purchase = new Purchase(data, signature);
                        } catch (JSONException e) {
                            com.google.android.gms.internal.play_billing.o_2.f("BillingClient", "Got an exception trying to decode the purchase!", e);
                            ResponseResult decodeError = BillingResults.INTERNAL_ERROR;
                            client.logEvent(ErrorReporter.createEvent(51, 9, decodeError));
                            queryResult = new ResultHolder(23, decodeError, null, false);
                            break loop_0;
                        }
                        JSONObject purchaseJson = purchase.c;
                        // The token comes from the token field, falling back to purchaseToken. An
                        // empty token is logged, but the purchase is still kept.
                        if (TextUtils.isEmpty(purchaseJson.optString("token", purchaseJson.optString("purchaseToken")))) {
                            com.google.android.gms.internal.play_billing.o_2.e("BillingClient", "BUG: empty/null token!");
                            hasEmptyToken = true;
                        }
                        purchases.add(purchase);
                    }

                    // At most one event is logged per page however many tokens were empty; for
                    // example, three empty tokens on one page produce a single event.
                    if (hasEmptyToken) {
                        client.logEvent(ErrorReporter.createEvent(26, 9, BillingResults.INTERNAL_ERROR));
                    }
                    continuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
                    com.google.android.gms.internal.play_billing.o_2.d("BillingClient", "Continuation token: ".concat(String.valueOf(continuationToken)));
                    // A missing or empty continuation token ends paging with OK and the collected
                    // list, which is empty if nothing is owned.
                    if (TextUtils.isEmpty(continuationToken)) {
                        queryResult = new ResultHolder(23, BillingResults.OK, purchases, false);
                        break;
                    }
                }

                // Only the success path stores a list, so a null value means failure; in that case
                // the listener gets the failure result with h_2.D as its second argument.
                Object heldPurchases = queryResult.value;
                if (heldPurchases != null) {
                    ((PurchaseResponseListener) this.listener).onPurchasesResponse((ResponseResult) queryResult.result, (List) queryResult.value);
                } else {
                    PurchaseResponseListener ownedItemsListener = (PurchaseResponseListener) this.listener;
                    ResponseResult failure = (ResponseResult) queryResult.result;
                    com.google.android.gms.internal.play_billing.c_2 defaultValue = com.google.android.gms.internal.play_billing.e_2.A;
                    ownedItemsListener.onPurchasesResponse(failure, com.google.android.gms.internal.play_billing.h_2.D);
                }

                return null;
            case 2:
                client = (BillingClientImpl) this.client;
                String sku = (String) this.input;
                // In this task type the listener field carries the item type string, not a
                // listener.
                String skuType = (String) this.listener;

                // No exception handling surrounds this exchange, so a RemoteException propagates
                // to whoever runs call().
                Parcel buyRequest = ((P0_2) client.service).J();
                buyRequest.writeInt(3);
                buyRequest.writeString(client.context.getPackageName());
                buyRequest.writeString(sku);
                buyRequest.writeString(skuType);
                buyRequest.writeString(null);
                Parcel buyReply = ((P0_2) client.service).P(buyRequest, 3);
                Bundle buyIntentBundle = (Bundle) S0_2.a(buyReply);
                buyReply.recycle();

                // The reply bundle is returned as read, for the caller to interpret.
                return buyIntentBundle;
            case 3:
                client = (BillingClientImpl) this.client;
                ConsumeParams ackParams = (ConsumeParams) this.input;
                AcknowledgeListener acknowledgeListener = (AcknowledgeListener) this.listener;

                Bundle ackBundle;
                // Only the service exchange is guarded: a failure there reports SERVICE_ERROR to
                // the listener and returns, while reading the code from ackBundle happens after
                // the try.
                try {
                    String ackToken = ackParams.purchaseToken;
                    String ackVersion = client.libraryVersion;
                    Bundle ackExtras = new Bundle();
                    // Unlike the consume path, this sends the version extra without checking
                    // extraParamsSupported.
                    ackExtras.putString("playBillingLibraryVersion", ackVersion);

                    Parcel ackRequest = ((P0_2) client.service).J();
                    ackRequest.writeInt(9);
                    ackRequest.writeString(client.context.getPackageName());
                    ackRequest.writeString(ackToken);
                    int ackParcelFlag = S0_2.a;
                    ackRequest.writeInt(1);
                    ackExtras.writeToParcel(ackRequest, 0);
                    Parcel ackReply = ((P0_2) client.service).P(ackRequest, 902);
                    ackBundle = (Bundle) S0_2.a(ackReply);
                    ackReply.recycle();
                } catch (Exception e) {
                    com.google.android.gms.internal.play_billing.o_2.f("BillingClient", "Error acknowledge purchase!", e);
                    ResponseResult ackError = BillingResults.SERVICE_ERROR;
                    client.logEvent(ErrorReporter.createEvent(28, 3, ackError));
                    acknowledgeListener.onAcknowledgeResponse(ackError);
                    return null;
                }

                int ackCode = com.google.android.gms.internal.play_billing.o_2.a("BillingClient", ackBundle);
                String ackMessage = com.google.android.gms.internal.play_billing.o_2.c("BillingClient", ackBundle);
                ResponseResult ackResult = BillingResults.create(ackCode, ackMessage);

                // The listener gets whatever code the service reported, success or failure, and no
                // extra event is logged either way.
                acknowledgeListener.onAcknowledgeResponse(ackResult);

                return null;
            case 4:
                signals.SignalGenerator signalGenerator = (signals.SignalGenerator) this.client;
                List urls = (List) this.input;
                wrappers.NodeCallback nodeCallback = (wrappers.NodeCallback) this.listener;

                y6_2 signalProvider = signalGenerator.signalSource.generator;
                // With no generator configured, the signal string is empty, which fails the check
                // below.
                String viewSignals = signalProvider != null ? signalProvider.i(signalGenerator.context, (View) wrappers.Unwrapper.unwrap(nodeCallback), null) : "";

                if (TextUtils.isEmpty(viewSignals)) {
                    // Throwing makes the task fail instead of returning URLs without signals.
                    throw new Exception("Failed to get view signals.");
                }

                ArrayList impressionUrls = new ArrayList();
                Iterator it = urls.iterator();

                while (it.hasNext()) {
                    Uri uri = (Uri) it.next();

                    // URLs outside the allowed hosts and paths are kept unchanged with a warning,
                    // and allowed ones get the signals as an ms parameter. Each input URL yields
                    // one output; for example, two URLs with one allowed give two results, one
                    // carrying ms.
                    if (!signals.SignalGenerator.isGoogleUrl(uri, signalGenerator.allowedHosts, signalGenerator.allowedPaths)) {
                        AdLog.warn("Not a Google URL: ".concat(String.valueOf(uri)));
                        impressionUrls.add(uri);
                    } else {
                        impressionUrls.add(signals.SignalGenerator.appendParameter(uri, "ms", viewSignals));
                    }
                }

                // Because each input URL adds one entry, this check fires only when the input list
                // is empty.
                if (impressionUrls.isEmpty()) {
                    throw new Exception("Empty impression URLs result.");
                }

                return impressionUrls;
            case 5:
                signals.SignalGenerator clickGenerator = (signals.SignalGenerator) this.client;
                Uri clickUrl = (Uri) this.input;
                wrappers.NodeCallback clickNodeCallback = (wrappers.NodeCallback) this.listener;

                try {
                    y9_2 clickFlag = C9_2.jd;
                    // When the flag is on, clickAppender is used if present and
                    // signalSource.addSignals otherwise; when the flag is off, addSignals is
                    // always used.
                    clickUrl = ((Boolean) common.Flags.instance.values.get(clickFlag)).booleanValue() ? clickGenerator.clickAppender != null ? clickGenerator.clickAppender.a(clickUrl, clickGenerator.context, (View) wrappers.Unwrapper.unwrap(clickNodeCallback), null) : clickGenerator.signalSource.addSignals(clickUrl, clickGenerator.context, (View) wrappers.Unwrapper.unwrap(clickNodeCallback), null) : clickGenerator.signalSource.addSignals(clickUrl, clickGenerator.context, (View) wrappers.Unwrapper.unwrap(clickNodeCallback), null);
                } catch (B6_2 e) {
                    // A B6_2 failure is only logged. clickUrl then keeps its input value, and the
                    // ms check below decides the outcome.
                    AdLog.error("", e);
                }

                // The ms parameter is the only success test, so an input URL that already carried
                // ms passes even if appending failed.
                if (clickUrl.getQueryParameter("ms") == null) {
                    throw new Exception("Failed to append spam signals to click url.");
                }

                return clickUrl;
        }

        // Every taskType other than 0–5 reaches here, with input and listener taken as the request
        // and its callback; TRUE is returned once loadAdRequest returns.
        signals.AdRequestTask requestTask = (signals.AdRequestTask) this.client;

        SettingsAdapter.loadAdRequest(requestTask.context, (requests.ImplNode) this.input, (AdRequestCallback) this.listener);

        Boolean bool = Boolean.TRUE;

        return bool;
    }
}
