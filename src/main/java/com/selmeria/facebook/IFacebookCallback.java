/*
 * Callback taking a numeric result and a message text.
 */
package com.selmeria.facebook;

public interface IFacebookCallback {
	void facebookCallback(int param, String msg);
}
