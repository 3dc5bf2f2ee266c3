/*
 * Resumes a payment after the real-name dialog closes: a result of 1 calls pay again with the
 * owning callback's context, order and listener, and any other result drops it.
 */
package com.game.usdk.platform;

import com.game.usdk.weidget.GameUSDKRealNameDialog;

class DismissPayCallback implements GameUSDKRealNameDialog.DialogDismissCallback {
    final PayOrderCallback owner;

    DismissPayCallback(PayOrderCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(int result) {
        if(result == 1) {
            this.owner.platform.pay(this.owner.context, this.owner.order, this.owner.listener);
        }

    }
}
