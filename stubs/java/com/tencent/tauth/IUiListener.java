/* Stand-in for QQ's SDK (com.tencent.tauth), which no registry here serves: see README. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();

    void onWarning(int code);
}
