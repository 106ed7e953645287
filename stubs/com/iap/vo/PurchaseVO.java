// Stand-in for Samsung IAP's purchase record: keeps the result JSON it is built from.
package com.iap.vo;

public class PurchaseVO {
	private final String mJsonString;

	public PurchaseVO(String jsonString) {
		mJsonString = jsonString;
	}

	public String getJsonString() {
		return mJsonString;
	}
}
