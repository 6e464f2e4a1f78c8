// Stand-in for the Play Billing library's Purchase, which no registry here serves: only the types IPay names.
package com.android.billingclient.api;

public class Purchase {

    public static class PurchasesResult {
    }
}
