// Stand-in for the billing library's SkuDetails: a type only (the code never builds one).
package com.android.billingclient.api;

public class SkuDetails {
}
