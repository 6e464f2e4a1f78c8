/*
 * Purchase update type that holds no state of its own.
 */
package com.xd.intl.payment.models;

public class GooglePurchaseUpdateAction {
}
