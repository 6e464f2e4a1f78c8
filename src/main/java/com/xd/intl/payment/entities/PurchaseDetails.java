/*
 * Purchase details type that holds no state of its own.
 */
package com.xd.intl.payment.entities;

public class PurchaseDetails {
}
