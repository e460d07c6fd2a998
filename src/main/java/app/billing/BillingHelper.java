/*
 * Drives Google Play in-app purchases through static methods that share one billing client and one
 * Inventory. startConnection creates the client from MapsActivity.instance, registers a receiver
 * for the Play Store purchase broadcasts and binds to the Play Store billing service. When setup
 * reports code 0, its listener replaces the Inventory, requests details for five fixed in-app
 * products through SkuDetailsCache, and then calls queryPurchases. launchPurchase reads one
 * product from that Inventory, checks the client's capabilities and fills a Bundle of buy-intent
 * extras; when the service answers with code 0 it starts ProxyBillingActivity with the returned
 * PendingIntent. disconnect tears the client down and clears billingClient, so startConnection
 * must run again before the other methods.
 */
package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import au.com.bitbot.phonetowers.MapsActivity;

import c5.c0_2;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.u_2;
import com.google.android.gms.internal.play_billing.w3_2;
import com.google.android.gms.internal.play_billing.y3_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import inventory.Inventory;

import p2.r;
import p2.s_2;
import p2.t_2;

import reporting.ErrorReporter;

/**
 * All state is static, so every caller shares one client and one Inventory, and startConnection
 * has to run before launchPurchase or queryPurchases.
 */
public final class BillingHelper {
    /**
     * Created by startConnection and set to null by disconnect; launchPurchase and queryPurchases
     * dereference it without a null check, so they need a started connection.
     */
    public static com.android.billingclient.api.a_2 billingClient;
    /**
     * Products for sale, looked up by SKU in launchPurchase; the setup listener replaces the whole
     * object before each product-details query.
     */
    public static Inventory inventory = new Inventory();
    public static boolean initialized;

    /**
     * Starts the Play purchase flow for the SKU str by building single-product flow parameters
     * from inventory and running the client checks. It then either launches ProxyBillingActivity
     * or logs a failure through c0_2.j and posts it to the client's handler via p2.k_2.
     */
    public static void launchPurchase(String str) {
        Log.d("BillingHelper", "Conduct purchase of sku=" + str);
        // An empty inventory means the product query has not filled it yet or has failed. The user
        // sees a snackbar, the failure is also sent through ErrorReporter, and nothing is launched.
        if (inventory.products.isEmpty()) {
            MapsActivity.showSnackbar("In-App Billing Failed: Inventory is empty", 0, false);
            Log.e("BillingHelper", "In-App Billing Failed: Inventory is empty");
            ErrorReporter.getInstance().log("In-App Billing Failed: Inventory is empty");
            return;
        }
        com.android.billingclient.api.b_2.b_3.a_2 updateParamsBuilder = new com.android.billingclient.api.b_2.b_3.a_2();
        updateParamsBuilder.a = true;
        Inventory currentInventory = inventory;
        currentInventory.getClass();
        ArrayList productParamsList = new ArrayList();
        com.android.billingclient.api.b_2.a_2.a_3 paramsBuilder = new com.android.billingclient.api.b_2.a_2.a_3();
        // A SKU missing from products fails at requireNonNull with a NullPointerException; the
        // empty-map check above does not catch an unknown SKU.
        com.android.billingclient.api.d productDetails = (com.android.billingclient.api.d) currentInventory.products.get(str);
        Objects.requireNonNull(productDetails);
        paramsBuilder.a = productDetails;
        // The offer token comes from productDetails.a(). When a() returns null, b stays null and
        // the check below throws, so such a product cannot be bought through this method.
        if (productDetails.a() != null) {
            productDetails.a().getClass();
            paramsBuilder.b = productDetails.a().a;
        }
        if (paramsBuilder.a == null) {
            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        if (paramsBuilder.b == null) {
            throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
        }
        productParamsList.add(new com.android.billingclient.api.b_2.a_2(paramsBuilder));
        ArrayList paramsCopy = new ArrayList<>(productParamsList);
        com.android.billingclient.api.a_2 client = billingClient;
        Activity activity = MapsActivity.instance;
        boolean hasProducts = !paramsCopy.isEmpty();
        if (!hasProducts) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        com.android.billingclient.api.b_2.a_2 firstProductParams = (com.android.billingclient.api.b_2.a_2) paramsCopy.get(0);
        // Every product after the first must share the first one's type d, except that
        // play_pass_subs may be mixed in. With the single product built above, the loop only
        // checks for null.
        for (int i = 0; i < paramsCopy.size(); i++) {
            com.android.billingclient.api.b_2.a_2 params = (com.android.billingclient.api.b_2.a_2) paramsCopy.get(i);
            if (params == null) {
                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
            }
            if (i != 0) {
                com.android.billingclient.api.d details = params.a;
                if (!details.d.equals(firstProductParams.a.d) && !details.d.equals("play_pass_subs")) {
                    throw new IllegalArgumentException("All products should have same ProductType.");
                }
            }
        }
        // optString yields an empty string when the key is absent, so packageName is never null
        // here.
        String packageName = firstProductParams.a.b.optString("packageName");
        // Package names must match unless the first or the current product is play_pass_subs. The
        // first product is compared with itself, so a single product always passes.
        for (com.android.billingclient.api.b_2.a_2 params : (ArrayList<com.android.billingclient.api.b_2.a_2>) paramsCopy) {
            if (!firstProductParams.a.d.equals("play_pass_subs") && !params.a.d.equals("play_pass_subs")
                    && !packageName.equals(params.a.b.optString("packageName"))) {
                throw new IllegalArgumentException("All products must have the same package name.");
            }
        }
        com.android.billingclient.api.b_2 billingFlowParams = new com.android.billingclient.api.b_2();
        // a is true only when the product JSON carries a non-empty packageName; that one flag
        // later decides whether the flow needs extra-params support.
        billingFlowParams.a = hasProducts
                && !((com.android.billingclient.api.b_2.a_2) paramsCopy.get(0)).a.b.optString("packageName").isEmpty();
        billingFlowParams.b = null;
        billingFlowParams.c = null;
        int hasOldPurchase;
        // TextUtils.isEmpty(null) returns true, so hasOldPurchase is 0 and hasExternalTransaction
        // is false. The second check passes only because updateParamsBuilder.a was set to true
        // above.
        if (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) {
            hasOldPurchase = 0;
        } else {
            hasOldPurchase = 1;
        }
        boolean hasExternalTransaction = !TextUtils.isEmpty(null);
        if (hasOldPurchase != 0 && hasExternalTransaction) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        if (!updateParamsBuilder.a && hasOldPurchase == 0 && !hasExternalTransaction) {
            throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");
        }
        // The update params are left blank (c = 0, a and b null), so no prorationMode,
        // oldSkuPurchaseToken or originalExternalTransactionId is added to the bundle later.
        com.android.billingclient.api.b_2.b_3 updateParams = new com.android.billingclient.api.b_2.b_3();
        updateParams.a = null;
        updateParams.c = 0;
        updateParams.b = null;
        billingFlowParams.d = updateParams;
        billingFlowParams.f = new ArrayList<>();
        billingFlowParams.g = false;
        billingFlowParams.e = y3_2.l(paramsCopy);

        // If client.b() is false, nothing is sent to the service: the result is f_2.j, logged with
        // code 2 and posted to the handler at the end of the method.
        boolean ready = client.b();
        Handler handler = client.c;
        com.android.billingclient.api.c_2 billingResult;
        if (!ready) {
            billingResult = com.android.billingclient.api.f_2.j;
            c0_2.j(2, 2, billingResult);
        } else {
            ArrayList skuDetailsList = new ArrayList<>();
            skuDetailsList.addAll(billingFlowParams.f);
            y3_2 productParams = billingFlowParams.e;
            Iterator it = skuDetailsList.iterator();
            SkuDetails skuDetails = (SkuDetails) (it.hasNext() ? it.next() : null);
            Iterator it2 = productParams.iterator();
            // leadingParams is the first entry of productParams; its id c and type d are what the
            // buy request is built from.
            com.android.billingclient.api.b_2.a_2 leadingParams = (com.android.billingclient.api.b_2.a_2) (it2.hasNext()
                    ? it2.next() : null);
            if (skuDetails != null) {
                throw null;
            }
            com.android.billingclient.api.d leadingDetails = leadingParams.a;
            String productId = leadingDetails.c;
            String productType = leadingDetails.d;
            if (productType.equals("subs") && !client.h) {
                u_2.e("BillingClient", "Current client doesn't support subscriptions.");
                billingResult = com.android.billingclient.api.f_2.l;
                c0_2.j(9, 2, billingResult);
            } else {
                com.android.billingclient.api.b_2.b_3 currentUpdate;
                int hasExtraParams;
                // With the values set above (b, c and d.b null, d.c 0, g false), hasExtraParams
                // becomes 1 only when billingFlowParams.a is true, that is when the product has a
                // packageName. In that case client.j is required.
                if (billingFlowParams.b == null && billingFlowParams.c == null
                        && (currentUpdate = billingFlowParams.d).b == null && currentUpdate.c == 0
                        && !billingFlowParams.a && !billingFlowParams.g) {
                    hasExtraParams = 0;
                } else {
                    hasExtraParams = 1;
                }
                if (hasExtraParams != 0 && !client.j) {
                    u_2.e("BillingClient", "Current client doesn't support extra params for buy intent.");
                    billingResult = com.android.billingclient.api.f_2.f;
                    c0_2.j(18, 2, billingResult);
                } else if (skuDetailsList.size() > 1 && !client.n) {
                    u_2.e("BillingClient", "Current client doesn't support multi-item purchases.");
                    billingResult = com.android.billingclient.api.f_2.m;
                    c0_2.j(19, 2, billingResult);
                } else if (productParams.isEmpty() || client.o) {
                    int logCode;
                    // Paths that break out of this block or land in a catch fall through to the
                    // c0_2.j call after it with their logCode. The success path and the non-zero
                    // response path return from inside the block.
                    launch:
                    {
                        Callable callable;
                        // When client.j is false, the request is built by p2.h_2 from the id and
                        // type alone, with none of the extras assembled below.
                        if (client.j) {
                            boolean enablePendingPurchases = client.k;
                            boolean pendingParamsEnabled = client.p;
                            boolean enableSubscriptionPendingUpdate = client.q;
                            boolean enableSubscriptionPendingCreate = client.r;
                            boolean enableAlternativeBilling = client.s;
                            Bundle bundle = new Bundle();
                            // playBillingLibraryVersion is always sent from client.b; each key
                            // below is added only when its value is non-empty or its flag is true.
                            bundle.putString("playBillingLibraryVersion", client.b);
                            int prorationMode = billingFlowParams.d.c;
                            if (prorationMode != 0) {
                                bundle.putInt("prorationMode", prorationMode);
                            }
                            if (!TextUtils.isEmpty(billingFlowParams.b)) {
                                bundle.putString("accountId", billingFlowParams.b);
                            }
                            if (!TextUtils.isEmpty(billingFlowParams.c)) {
                                bundle.putString("obfuscatedProfileId", billingFlowParams.c);
                            }
                            if (billingFlowParams.g) {
                                bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putStringArrayList("skusToReplace",
                                        new ArrayList<>(Arrays.asList(new String[]{null})));
                            }
                            if (!TextUtils.isEmpty(billingFlowParams.d.a)) {
                                bundle.putString("oldSkuPurchaseToken", billingFlowParams.d.a);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("oldSkuPurchaseId", null);
                            }
                            if (!TextUtils.isEmpty(billingFlowParams.d.b)) {
                                bundle.putString("originalExternalTransactionId", billingFlowParams.d.b);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("paymentsPurchaseParams", null);
                            }
                            // Each pending-purchase flag needs two client fields:
                            // enablePendingPurchases needs k and q, and
                            // enablePendingPurchaseForSubscriptions needs p and r.
                            if (enablePendingPurchases && enableSubscriptionPendingUpdate) {
                                bundle.putBoolean("enablePendingPurchases", true);
                            }
                            if (pendingParamsEnabled && enableSubscriptionPendingCreate) {
                                bundle.putBoolean("enablePendingPurchaseForSubscriptions", true);
                            }
                            if (enableAlternativeBilling) {
                                bundle.putBoolean("enableAlternativeBilling", true);
                            }
                            if (!skuDetailsList.isEmpty()) {
                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                new ArrayList();
                                new ArrayList();
                                new ArrayList();
                                new ArrayList();
                                Iterator it3 = skuDetailsList.iterator();
                                if (it3.hasNext()) {
                                    ((SkuDetails) it3.next()).getClass();
                                    throw null;
                                }
                                if (!skuDetailsTokens.isEmpty()) {
                                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                }
                                if (skuDetailsList.size() > 1) {
                                    ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                    for (int i = 1; i < skuDetailsList.size(); i++) {
                                        ((SkuDetails) skuDetailsList.get(i)).getClass();
                                        throw null;
                                    }
                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                            } else {
                                // Every product adds its offer token, and also its f token and g
                                // id when they are non-empty. Products from index 1 on also go
                                // into additionalSkus and additionalSkuTypes, so with one product
                                // those lists stay empty and their keys are left out.
                                ArrayList<String> additionalSkus = new ArrayList<>(productParams.size() - 1);
                                ArrayList<String> additionalSkuTypes = new ArrayList<>(productParams.size() - 1);
                                ArrayList<String> detailsTokens = new ArrayList<>();
                                ArrayList<String> offerTokens = new ArrayList<>();
                                ArrayList<String> serializedDocIds = new ArrayList<>();
                                for (int i2 = 0; i2 < productParams.size(); i2++) {
                                    com.android.billingclient.api.b_2.a_2 params = (com.android.billingclient.api.b_2.a_2) productParams.get(i2);
                                    com.android.billingclient.api.d details = params.a;
                                    if (!details.f.isEmpty()) {
                                        detailsTokens.add(details.f);
                                    }
                                    offerTokens.add(params.b);
                                    String g = details.g;
                                    if (!TextUtils.isEmpty(g)) {
                                        serializedDocIds.add(g);
                                    }
                                    if (i2 > 0) {
                                        additionalSkus.add(((com.android.billingclient.api.b_2.a_2) productParams.get(i2)).a.c);
                                        additionalSkuTypes.add(((com.android.billingclient.api.b_2.a_2) productParams.get(i2)).a.d);
                                    }
                                }
                                // SKU_OFFER_ID_TOKEN_LIST is always put in this branch, so the
                                // client.l check below applies to every ProductDetails flow.
                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                if (!detailsTokens.isEmpty()) {
                                    bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                }
                                if (!serializedDocIds.isEmpty()) {
                                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                }
                                if (!additionalSkus.isEmpty()) {
                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                            }
                            // Without client.l, the offer tokens cannot be sent: the block is left
                            // with f_2.n and log code 21.
                            if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.l) {
                                billingResult = com.android.billingclient.api.f_2.n;
                                logCode = 21;
                                break launch;
                            }
                            if (skuDetails != null) {
                                throw null;
                            }
                            com.android.billingclient.api.d launchDetails = leadingParams.a;
                            // isEmpty is also used below when choosing the API version.
                            boolean isEmpty = TextUtils.isEmpty(launchDetails.b.optString("packageName"));
                            if (!isEmpty) {
                                bundle.putString("skuPackageName", launchDetails.b.optString("packageName"));
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("accountName", null);
                            }
                            // A PROXY_PACKAGE extra on the activity's intent is passed on together
                            // with that package's versionName. When the package manager does not
                            // know the package, the text "package not found" is sent instead.
                            Intent intent = activity.getIntent();
                            if (intent == null) {
                                u_2.e("BillingClient", "Activity's intent is null.");
                            } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                String stringExtra = intent.getStringExtra("PROXY_PACKAGE");
                                bundle.putString("proxyPackage", stringExtra);
                                try {
                                    String proxyVersion = client.e.getPackageManager().getPackageInfo(stringExtra, 0).versionName;
                                    bundle.putString("proxyPackageVersion", proxyVersion);
                                } catch (PackageManager.NameNotFoundException unused) {
                                    bundle.putString("proxyPackageVersion", "package not found");
                                }
                            }
                            // The order of precedence is 17 when client.o is true and
                            // productParams is non-empty, else 15 when client.m is true and the
                            // product has a packageName, else 9 when client.k is true, else 6. A
                            // flow with non-empty productParams only gets here when client.o is
                            // true, so it always gets 17.
                            int apiVersion = client.o && !productParams.isEmpty() ? 17 : client.m && !isEmpty ? 15 : client.k ? 9 : 6;
                            callable = new p2.g_2(client, apiVersion, productId, productType, billingFlowParams, bundle);
                        } else {
                            callable = new p2.h_2(client, productId, productType);
                        }
                        // The request runs through client.f, and this thread then blocks for up to
                        // 5000 ms waiting for its Bundle.
                        Future future = client.f(callable, 5000L, null, handler);
                        try {
                            // A timeout or cancellation maps to f_2.k with log code 4. Any other
                            // exception, including a NullPointerException if client.f returned
                            // null, maps to f_2.j with log code 5.
                            Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                            int responseCode = u_2.a(buyIntentBundle, "BillingClient");
                            String debugMessage = u_2.c(buyIntentBundle, "BillingClient");
                            // A non-zero code becomes a c_2 carrying that code and the debug
                            // message. It is logged with code 3 and posted to the handler unless
                            // the thread was interrupted; Thread.interrupted() also clears the
                            // interrupt flag.
                            if (responseCode != 0) {
                                u_2.e("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                com.android.billingclient.api.c_2 errorResult = new com.android.billingclient.api.c_2();
                                errorResult.a = responseCode;
                                errorResult.b = debugMessage;
                                c0_2.j(3, 2, errorResult);
                                if (Thread.interrupted()) {
                                    return;
                                }
                                handler.post(new p2.k_2(0, client, errorResult));
                                return;
                            }
                            // On code 0 the buy PendingIntent is handed to ProxyBillingActivity,
                            // started from the activity; nothing is posted to the handler on this
                            // path.
                            Intent intent = new Intent(activity, ProxyBillingActivity.class);
                            intent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                            activity.startActivity(intent);
                            com.android.billingclient.api.c_2 okResult = com.android.billingclient.api.f_2.a;
                            return;
                        } catch (TimeoutException | CancellationException e) {
                            u_2.f("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                            billingResult = com.android.billingclient.api.f_2.k;
                            logCode = 4;
                        } catch (Exception e) {
                            u_2.f("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                            billingResult = com.android.billingclient.api.f_2.j;
                            logCode = 5;
                        }
                    }
                    c0_2.j(logCode, 2, billingResult);
                } else {
                    u_2.e("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                    billingResult = com.android.billingclient.api.f_2.o;
                    c0_2.j(20, 2, billingResult);
                }
            }
        }
        // Every failure that did not return earlier ends here; its result is posted to the
        // client's handler through p2.k_2 unless the current thread was interrupted.
        if (!Thread.interrupted()) {
            handler.post(new p2.k_2(0, client, billingResult));
        }
    }

    /**
     * Closes billingClient if one exists. client.a is set to 3 in the finally block even when a
     * step throws, and billingClient is cleared so that the next startConnection builds a new
     * client.
     */
    public static void disconnect() {
        Log.d("BillingHelper", "Starting disconnectionAndRestart");
        com.android.billingclient.api.a_2 client = billingClient;
        if (client != null) {
            try {
                client.d.a();
                if (client.g != null) {
                    p2.p_2 connection = client.g;
                    // c and b change together under connection.a's monitor, before the service is
                    // unbound.
                    synchronized (connection.a) {
                        connection.c = null;
                        connection.b = true;
                    }
                }
                // Unbinding happens only when both g and f are set; f is cleared afterwards either
                // way.
                if (client.g != null && client.f != null) {
                    u_2.d("BillingClient", "Unbinding from service.");
                    client.e.unbindService(client.g);
                    client.g = null;
                }
                client.f = null;
                ExecutorService executorService = client.t;
                if (executorService != null) {
                    // shutdownNow attempts to stop running tasks and discards queued ones; the
                    // field is then cleared so the executor is not reused.
                    executorService.shutdownNow();
                    client.t = null;
                }
            } catch (Exception e) {
                u_2.f("BillingClient", "There was an exception while ending connection!", e);
            } finally {
                client.a = 3;
            }
            billingClient = null;
        }
    }

    /**
     * Requests inapp purchases and reports them to a new PurchasesListener; billingClient must be
     * non-null.
     */
    public static void queryPurchases() {
        Log.d("BillingHelper", "Lookup purchases");
        com.android.billingclient.api.a_2 client = billingClient;
        PurchasesListener listener = new PurchasesListener();
        com.android.billingclient.api.c_2 result;
        // When client.b() is false, or when client.f returns null, the listener is called here
        // synchronously with that result. A non-null return from client.f ends the method without
        // calling the listener here.
        if (!client.b()) {
            result = com.android.billingclient.api.f_2.j;
        } else if (TextUtils.isEmpty("inapp")) {
            u_2.e("BillingClient", "Please provide a valid product type.");
            result = com.android.billingclient.api.f_2.e;
        } else {
            // The request is given a 30000 ms limit, with p2.i_2 wrapping the same listener as the
            // other argument.
            if (client.f(new p2.l_2(client, listener), 30000L, new p2.i_2(0, listener), client.c()) != null) {
                return;
            }
            result = client.d();
        }
        w3_2 emptyList = y3_2.r;
        listener.d(result, com.google.android.gms.internal.play_billing.b_2.u);
    }

    /**
     * Creates a new client for MapsActivity.instance with a BillingEventHandler, stores it in
     * billingClient and begins the connection. Throws IllegalArgumentException when no
     * MapsActivity instance exists.
     */
    public static void startConnection() {
        Log.d("BillingHelper", "Starting the BillingClient");
        MapsActivity activity = MapsActivity.instance;
        BillingEventHandler eventHandler = new BillingEventHandler();
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        com.android.billingclient.api.a_2 client = new com.android.billingclient.api.a_2(activity, eventHandler, true);
        // Stored before the connection starts, because the setup listener reads
        // BillingHelper.billingClient rather than the local variable.
        billingClient = client;
        p2.c_2 setupListener = new p2.c_2() {
            // Called synchronously at the end of startConnection when binding does not happen; the
            // same object is also handed to p2.p_2.
            public final void a(com.android.billingclient.api.c_2 billingResult) {
                Log.d("BillingHelper", "Billing setup finished with response code=" + billingResult.a);
                // A non-zero code is logged, reported and shown in a snackbar, and then no
                // products or purchases are queried.
                if (billingResult.a != 0) {
                    String loadErrorDetails = "Problem setting up in-app billing: " + billingResult;
                    Log.e("BillingHelper", loadErrorDetails);
                    ErrorReporter.getInstance().log(loadErrorDetails);
                    MapsActivity.showSnackbar(loadErrorDetails, 0, false);
                    return;
                }
                // Code 0 logs a setup_billing analytics event carrying the message and the code
                // before products are requested.
                Bundle eventParams = new Bundle();
                eventParams.putString("message", billingResult.b);
                eventParams.putInt("code", billingResult.a);
                MapsActivity.instance.analytics.logEvent(eventParams, "setup_billing");
                if (billingResult.a == 0) {
                    Log.d("BillingHelper", "Loading the inventory");
                    new com.android.billingclient.api.b_2.b_3.a_2().a = true;
                    ArrayList productList = new ArrayList<>();
                    // Five SKUs are requested, all of type inapp.
                    com.android.billingclient.api.e_2.b_2.a_2 smallDonation = new com.android.billingclient.api.e_2.b_2.a_2();
                    smallDonation.a = "donation_small";
                    smallDonation.b = "inapp";
                    productList.add(smallDonation.a());
                    com.android.billingclient.api.e_2.b_2.a_2 mediumDonation = new com.android.billingclient.api.e_2.b_2.a_2();
                    mediumDonation.a = "donation_medium";
                    mediumDonation.b = "inapp";
                    productList.add(mediumDonation.a());
                    com.android.billingclient.api.e_2.b_2.a_2 largeDonation = new com.android.billingclient.api.e_2.b_2.a_2();
                    largeDonation.a = "donation_large";
                    largeDonation.b = "inapp";
                    productList.add(largeDonation.a());
                    com.android.billingclient.api.e_2.b_2.a_2 permanentAdFree = new com.android.billingclient.api.e_2.b_2.a_2();
                    permanentAdFree.a = "permanant_adfree";
                    permanentAdFree.b = "inapp";
                    productList.add(permanentAdFree.a());
                    com.android.billingclient.api.e_2.b_2.a_2 yearlyAdFree = new com.android.billingclient.api.e_2.b_2.a_2();
                    yearlyAdFree.a = "yearly_adfree";
                    yearlyAdFree.b = "inapp";
                    productList.add(yearlyAdFree.a());
                    com.android.billingclient.api.e_2.a_2 queryBuilder = new com.android.billingclient.api.e_2.a_2();
                    if (productList.isEmpty()) {
                        throw new IllegalArgumentException("Product list cannot be empty.");
                    }
                    // play_pass_subs is left out of the type set. For the five products here the
                    // set is {inapp}, of size 1, so the check passes.
                    HashSet productTypes = new HashSet<>();
                    for (com.android.billingclient.api.e_2.b_2 product : (ArrayList<com.android.billingclient.api.e_2.b_2>) productList) {
                        if (!"play_pass_subs".equals(product.b)) {
                            productTypes.add(product.b);
                        }
                    }
                    if (productTypes.size() > 1) {
                        throw new IllegalArgumentException("All products should be of the same product type.");
                    }
                    queryBuilder.a = y3_2.l(productList);
                    com.android.billingclient.api.e_2 queryProductDetailsParams = new com.android.billingclient.api.e_2(queryBuilder);

                    // A new Inventory replaces the old one before the query is issued, so
                    // launchPurchase reads from the object created here.
                    BillingHelper.inventory = new Inventory();
                    com.android.billingclient.api.a_2 currentClient = BillingHelper.billingClient;
                    SkuDetailsCache detailsListener = new SkuDetailsCache();
                    com.android.billingclient.api.c_2 queryResult;
                    ArrayList emptyDetails;
                    // In each of the three failure cases, detailsListener.b gets the result and an
                    // empty list; when client.f returns non-null, no call is made here.
                    if (!currentClient.b()) {
                        queryResult = com.android.billingclient.api.f_2.j;
                        emptyDetails = new ArrayList<>();
                        detailsListener.b(queryResult, emptyDetails);
                    } else if (!currentClient.o) {
                        u_2.e("BillingClient", "Querying product details is not supported.");
                        queryResult = com.android.billingclient.api.f_2.o;
                        emptyDetails = new ArrayList<>();
                        detailsListener.b(queryResult, emptyDetails);
                    } else if (currentClient.f(new t_2(currentClient, queryProductDetailsParams, detailsListener), 30000L,
                            new p2.u_2(0, detailsListener), currentClient.c()) == null) {
                        queryResult = currentClient.d();
                        emptyDetails = new ArrayList<>();
                        detailsListener.b(queryResult, emptyDetails);
                    }
                    // Purchases are queried right after the details request is issued, without
                    // waiting for detailsListener.
                    BillingHelper.queryPurchases();
                }
            }
        };

        com.android.billingclient.api.c_2 result;
        // A valid connection, a connect already in progress (a == 1) or a closed client (a == 3)
        // each skip binding and pass a result straight to the setup listener at the end.
        if (client.b()) {
            u_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
            result = com.android.billingclient.api.f_2.i;
        } else if (client.a == 1) {
            u_2.e("BillingClient", "Client is already in the process of connecting to billing service.");
            result = com.android.billingclient.api.f_2.d;
        } else if (client.a == 3) {
            u_2.e("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            result = com.android.billingclient.api.f_2.j;
        } else {
            // a stays 1 while binding, so a repeated call takes the in-progress branch; it is
            // reset to 0 below when binding does not succeed.
            client.a = 1;
            s_2 receiverManager = client.d;
            receiverManager.getClass();
            IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
            r registration = receiverManager.b;
            // The receiver is registered only while registration.b is false and the flag is then
            // set, so repeated setups on one s_2 register it once.
            if (!registration.b) {
                r receiver = registration.c.b;
                receiverManager.a.registerReceiver(receiver, intentFilter);
                registration.b = true;
            }
            u_2.d("BillingClient", "Starting in-app billing setup.");
            client.g = new p2.p_2(client, setupListener);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            // Only the first resolved service is used, and it must come from com.android.vending
            // and have a class name.
            List<ResolveInfo> queryIntentServices = client.e.getPackageManager().queryIntentServices(intent, 0);
            if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String servicePackage = serviceInfo.packageName;
                    String serviceName = serviceInfo.name;
                    if (!"com.android.vending".equals(servicePackage) || serviceName == null) {
                        u_2.e("BillingClient", "The device doesn't have valid Play Store.");
                    } else {
                        ComponentName componentName = new ComponentName(servicePackage, serviceName);
                        Intent intent2 = new Intent(intent);
                        intent2.setComponent(componentName);
                        intent2.putExtra("playBillingLibraryVersion", client.b);
                        // Flag 1 is Context.BIND_AUTO_CREATE. On a successful bind the method
                        // returns without calling the setup listener here.
                        if (client.e.bindService(intent2, client.g, 1)) {
                            u_2.d("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        u_2.e("BillingClient", "Connection to Billing service is blocked.");
                    }
                }
            }
            // Reached when no service resolves, when the service is not from com.android.vending,
            // or when bindService returns false.
            client.a = 0;
            u_2.d("BillingClient", "Billing service unavailable on device.");
            result = com.android.billingclient.api.f_2.c;
        }
        // Runs the listener on this thread, so every path that did not bind goes through the
        // listener's response-code check.
        setupListener.a(result);
    }
}
