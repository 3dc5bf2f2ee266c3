/*
 * Modal form that collects a real name and ID number, posts them with the player's uid, and
 * reports a result code through DialogDismissCallback when it closes. The result field starts at 0
 * and becomes 1 only on a server success. The dismiss listener set in onCreate reads it, so
 * whatever closes the dialog, the callback gets the current result. Empty fields and server or
 * network errors keep the dialog open and show a toast.
 */
package com.game.usdk.weidget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.game.usdk.xutils.http.net.SDKNetworkApi;
import com.game.usdk.xutils.http.net.SDKNetworkCallback;
import com.game.usdk.xutils.tools.utils.CommonUtils;
import com.game.usdk.xutils.tools.utils.ResUtil;

import java.util.HashMap;

/**
 * Asks the player for a real name and ID number and submits them to the SDK server. It dismisses
 * with 1 once the server accepts them, with 0 when the player closes it.
 */
public class GameUSDKRealNameDialog extends Dialog {
    static final String REAL_NAME_URL = "https://api.example/sdk/realname";

    private final String uid;
    private final DialogDismissCallback callback;
    /**
     * 0 means closed without verification; set to 1 just before the success path dismisses.
     */
    private int result = 0;

    public GameUSDKRealNameDialog(Context context, String uid, DialogDismissCallback callback) {
        super(context);
        this.uid = uid;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResUtil.layout(getContext(), "gameusdk_realname_dialog"));
        // Taps outside do not close it; the close button and the back key still do, and both
        // report result 0.
        setCanceledOnTouchOutside(false);
        final EditText nameEdit = findViewById(ResUtil.view(getContext(), "gameusdk_realname_name"));
        final EditText idEdit = findViewById(ResUtil.view(getContext(), "gameusdk_realname_idcard"));
        findViewById(ResUtil.view(getContext(), "gameusdk_realname_submit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed first, so input of only spaces counts as empty.
                submit(nameEdit.getText().toString().trim(), idEdit.getText().toString().trim());
            }
        });
        findViewById(ResUtil.view(getContext(), "gameusdk_realname_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Fires on every dismissal, so callback sees 1 after a success and 0 otherwise; a null
        // callback is skipped.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onDismiss(result);
                }
            }
        });
    }

    private void submit(String name, String idNumber) {
        // A blank name or ID stops here with a toast and sends no request.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNumber)) {
            CommonUtils.showToast(getContext(), "请输入姓名和身份证号");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("name", name);
        params.put("idcard", idNumber);
        new SDKNetworkApi(getContext(), false).postRequest(REAL_NAME_URL, params, new SDKNetworkCallback() {
            @Override
            public void onSuccess(int code, String message, String data) {
                // Set before dismiss because dismiss triggers the listener that reads result;
                // swapped, the callback would report 0.
                result = 1;
                dismiss();
            }

            @Override
            public void onError(int serverCode, String message, String rawServerResult) {
                // The server's own message is shown and the dialog stays open, so the player can
                // correct the input and submit again.
                CommonUtils.showToast(getContext(), message);
            }

            @Override
            public void onNetError(String errorMsg) {
                // Network failures also keep the dialog open; nothing is retried automatically.
                CommonUtils.showToast(getContext(), "网络错误，请重试");
            }
        });
    }

    public interface DialogDismissCallback {
        void onDismiss(int result);
    }
}
