/*
 * Push receiver that adds nothing to the library base class.
 */
package com.game.usdk.platform.push;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {
}
