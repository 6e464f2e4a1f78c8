// Stand-in for the Play Billing library's SkuDetails, which no registry here serves: only the type IPay names.
package com.android.billingclient.api;

public class SkuDetails {
}
