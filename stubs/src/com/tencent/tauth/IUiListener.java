/* Stand-in for the Tencent QQ open SDK (not available here): result callbacks. */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
