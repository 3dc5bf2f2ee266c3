/*
 * Bottom-anchored dialog that lets the user pick one of four share targets. show(options,
 * listener) stores both and displays the dialog; onCreate inflates a layout found by name and
 * stretches the window full width at the bottom. Tapping a target writes scene 1 to 4 into the
 * stored options, dismisses the dialog, then hands the options to the listener. The no-argument
 * show() is overridden to do nothing, so only the two-argument form displays it.
 */
package com.game.usdk.plugin.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.game.usdk.plugin.share.config.ShareOptions;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.ResUtil;

/**
 * 分享场景选择浮层
 */
public class ShareSelector extends Dialog implements View.OnClickListener {

    /**
     * The caller's own object, which onClick() changes in place.
     */
    private ShareOptions shareOptions ;
    private View rootView;
    private OnShareSceneSelectListener listener ;
    private View wxSessionShareBtn, wxFriendShareBtn ;
    private View qqSessionShareBtn, qqSpaceShareBtn ;

    public ShareSelector(Context context) {
        // The theme is found by name at runtime through ResUtil.
        super(context, ResUtil.style(context,"Dialog.Alpha.Anim.Bottom"));
    }

    public ShareSelector(Context context, int themeResId) {
        super(context, ResUtil.style(context,"Dialog.Alpha.Anim.Bottom"));
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 设置选中监听
     */
    public void setListener(OnShareSceneSelectListener listener ) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rootView is built in initView(), so that call must come before setContentView().
        initView();
        setContentView(this.rootView);

        initWindow();
    }

    /**
     * An outside touch or back dismisses the dialog without calling onSelect, which only onClick()
     * triggers.
     */
    private void initWindow() {
        if (getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT ;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM ;
        getWindow().setAttributes(layoutParams);


        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LoggerU.i("onStop dialog ~ ");
    }

    private void initView() {
        // The layout and the four button ids are all resolved by name, so they must exist under
        // these names in the host app's resources.
        int layoutResId = ResUtil.layout(getContext(), "plugin_share_selector_layout");
        this.rootView = LayoutInflater.from(getContext()).inflate(layoutResId, null, false);
        this.wxSessionShareBtn = findView("plugin_share_selector_wx_session");
        this.wxFriendShareBtn = findView("plugin_share_selector_wx_friend");
        this.qqSessionShareBtn = findView("plugin_share_selector_qq_session");
        this.qqSpaceShareBtn = findView("plugin_share_selector_qq_space");
        this.wxSessionShareBtn.setOnClickListener(this);
        this.wxFriendShareBtn.setOnClickListener(this);
        this.qqSessionShareBtn.setOnClickListener(this);
        this.qqSpaceShareBtn.setOnClickListener(this);
    }

    private View findView(String str) {
        return this.rootView.findViewById(ResUtil.view(rootView.getContext(), str));
    }

    @Override
    public void onClick(View v) {
        //1：微信会话，2：微信朋友圈，3：QQ，4：QQ空间
        if (v == this.wxSessionShareBtn) {
            shareOptions.setScene(1) ;
        } else if (v == this.wxFriendShareBtn) {
            shareOptions.setScene(2) ;
        } else if (v == this.qqSessionShareBtn) {
            shareOptions.setScene(3) ;
        } else if (v == this.qqSpaceShareBtn) {
            shareOptions.setScene(4) ;
        }

        // The dialog is dismissed before the listener runs, so the listener can start the share
        // without the selector still on screen.
        this.dismiss();

        if(this.listener != null ) {
            this.listener.onSelect(shareOptions);
        }
    }


    /**
     * A null listener is logged and the dialog is not shown. A call while the dialog is already
     * showing only replaces the stored options and listener.
     */
    public void show(ShareOptions shareOptions ,OnShareSceneSelectListener listener) {
        if(listener == null){
            Log.e("GameUSDK", "未设置分享选择相关回调");
            return ;
        }
        this.shareOptions = shareOptions ;
        setListener(listener);
        if (!isShowing()) {
            super.show();
        }
    }

    /**
     * 重写显示方法,以免被调用
     */
    @Override
    @Deprecated
    public void show() {

    }



    //===========================================================================================
    //选择 回调
    public interface OnShareSceneSelectListener {
        /**
         * Receives the same options object with its scene already set by the tapped button.
         */
        void onSelect(ShareOptions shareOptions);
    }
}
