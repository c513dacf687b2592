// Stand-in for Play Billing (com.android.billingclient.api): SkuDetails, which the buy flow only casts to.
package com.android.billingclient.api;

/**
 * Empty, unlike Play Billing's SkuDetails, which holds the product's JSON details.
 */
public final class SkuDetails {
}
