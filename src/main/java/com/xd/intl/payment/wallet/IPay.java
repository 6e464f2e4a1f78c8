/*
 * Defines the contract for a billing back end built on Play billing client types. Product lookup,
 * purchase queries, payment and connection are returned as reactive Observables for callers to
 * subscribe to. init hands the implementation a PublishSubject typed for
 * GooglePurchaseUpdateAction values.
 */
package com.xd.intl.payment.wallet;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.taptap.reactor.Observable;
import com.taptap.reactor.subjects.PublishSubject;
import com.xd.intl.payment.entities.PayResult;
import com.xd.intl.payment.entities.PurchaseDetails;
import com.xd.intl.payment.entities.SkusWrapper;
import com.xd.intl.payment.models.GooglePurchaseUpdateAction;

import java.util.List;

public interface IPay {

    void init(PublishSubject<GooglePurchaseUpdateAction> listener);

    boolean isReady();

    Observable<SkuDetails> queryWithProduct(String id);

    Observable<SkusWrapper> queryWithProducts(List<String> list);

    /**
     * skuType is the billing client's product-type string, and the purchases result arrives
     * through the returned Observable.
     */
    Observable<Purchase.PurchasesResult> queryPurchases(String skuType);

    Observable<PayResult> startPayWithProduct(Activity activity, String id, String accountId);

    Observable<? extends Object> connect();

    /**
     * 异步消耗订单
     * @param orderId 订单号
     */
    void consumePurchaseInBackground(String orderId, Purchase purchase);

    Context getAppContext();

    Observable<List<PurchaseDetails>> queryRestoredPurchases();
}
