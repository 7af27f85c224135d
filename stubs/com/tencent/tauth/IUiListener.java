/* Stand-in for the QQ open SDK (not served): only the members the app calls. */
package com.tencent.tauth;

/** Outcome of a QQ login, share or API call. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
