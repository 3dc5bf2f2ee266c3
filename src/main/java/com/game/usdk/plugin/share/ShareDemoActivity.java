/*
 * Demo screen for trying share requests by hand. Three radio groups store a model, a scene and a
 * content type as ints. The button builds ShareOptions from them with fixed sample content and an
 * empty ShareParams. It then shows the options' text in a dialog whose button sends them through
 * ShareCore.oneKeyShare() and reports the result as a toast.
 */
package com.game.usdk.plugin.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.game.usdk.plugin.share.config.ImageShareConfig;
import com.game.usdk.plugin.share.config.MiniProgramShareConfig;
import com.game.usdk.plugin.share.config.ShareOptions;
import com.game.usdk.plugin.share.config.TextShareConfig;
import com.game.usdk.plugin.share.config.UrlShareConfig;
import com.game.usdk.plugin.share.params.ShareParams;
import com.game.usdk.plugin.sharelib.R;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.ToastUtil;

public class ShareDemoActivity extends Activity {

    private EditText moneyEdit;
    RadioGroup radioGroupModel, radioGroupScene, radioGroupType;
    /**
     * -1 means not chosen: testShare() skips the builder call for any negative value, so the
     * builder's own default applies. type starts at 1, which is text.
     */
    int model = -1, scene = -1, type = 1;
    boolean showSelector = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_share_demo_layout);
        initView();
        // Turns on debug-level logging so the share flow's LoggerU output shows up while testing.
        LoggerU.setDebug(true) ;
        LoggerU.setDebugLevel(Log.DEBUG);
    }


    private void initView() {
        radioGroupModel = findViewById(R.id.plugin_share_demo_radios_model);
        radioGroupScene = findViewById(R.id.plugin_share_demo_radios_scene);
        radioGroupType = findViewById(R.id.plugin_share_demo_radios_type);
        radioGroupModel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ShareDemoActivity.this.model = getModelByViewID(checkedId) ;
            }
        });

        radioGroupScene.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ShareDemoActivity.this.scene = getSceneByViewID(checkedId);
            }
        });

        radioGroupType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ShareDemoActivity.this.type = getTypeByViewID(checkedId);
            }
        });


        Button testShareBtn = findViewById(R.id.plugin_share_demo_tv_share);
        testShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testShare();
            }
        });
    }

    /**
     * Returns the scene numbers ShareCore.init() understands. "None" and unknown ids both give -1,
     * which leaves the scene to the builder default.
     */
    private int getSceneByViewID(int checkedId) {
        if(checkedId == R.id.plugin_share_demo_radios_scene_none){
            return -1 ;
        }else if(checkedId == R.id.plugin_share_demo_radios_scene_wx_session){
            return 1;
        }else if(checkedId == R.id.plugin_share_demo_radios_scene_wx_friend){
            return 2;
        }else if(checkedId == R.id.plugin_share_demo_radios_scene_qq){
            return 3;
        }else if(checkedId == R.id.plugin_share_demo_radios_scene_qq_space){
            return 4;
        }
        return  -1 ;
    }

    /**
     * Unknown ids fall back to 1, so some content type is always set.
     */
    private int getTypeByViewID(int checkedId) {
        if(checkedId == R.id.plugin_share_demo_radios_type_text){
            return 1;
        }else if(checkedId == R.id.plugin_share_demo_radios_type_image){
            return 2;
        }else if(checkedId == R.id.plugin_share_demo_radios_type_url){
            return 3;
        }else if(checkedId == R.id.plugin_share_demo_radios_type_minip){
            return 4;
        }
        return  1 ;
    }

    /**
     * Returns 0 for auto, 1 for local and 2 for WeChat, the model values realShare() handles. An
     * unknown id gives -1, so no model is passed to the builder.
     */
    private int getModelByViewID(int checkedId) {
        if(checkedId == R.id.plugin_share_demo_radios_model_auto){
            return 0;
        }else if(checkedId == R.id.plugin_share_demo_radios_model_local){
            return 1;
        }else if(checkedId == R.id.plugin_share_demo_radios_model_wx){
            return 2;
        }
        return  -1 ;
    }

    /**
     * Builds the options from whatever the radio groups last set, then asks for confirmation
     * before sharing.
     */
    private void testShare() {
        ShareOptions.Builder builder = new ShareOptions.Builder();
        if(this.model >= 0 ){
            builder.model(this.model);
        }
        if(this.scene >= 0 ){
            builder.scene(this.scene);
        }
        if(this.type >= 0 ){
            //1：文本，2：图片，3：网页，4：小程序
            switch (this.type) {
                case 1:
                    TextShareConfig textShareConfig = new TextShareConfig();
                    textShareConfig.setContent("我是本地分享文案content");
                    textShareConfig.setDesc("我是本地分享文案desc");
                    builder.type(this.type, textShareConfig);
                    break ;
                case 2:
                    ImageShareConfig imageShareConfig = new ImageShareConfig() ;
                    imageShareConfig.setImageUrl("https://images.example/share/sample.png");
                    builder.type(this.type, imageShareConfig);
                    break ;
                case 3:
                    UrlShareConfig urlShareConfig  = new UrlShareConfig() ;
                    urlShareConfig.setTitle("网页title");
                    urlShareConfig.setDesc("网页desc");
                    urlShareConfig.setThumbUrl("https://images.example/share/thumb.png");
                    // A bitmap thumbnail from a bundled drawable is set alongside the thumbnail
                    // URL.
                    urlShareConfig.setThumbBmp(BitmapFactory.decodeResource(getResources(),R.drawable.gus_icon_refresh));
                    urlShareConfig.setShareUrl("https://share.example/dist/demo/");
                    builder.type(this.type, urlShareConfig);
                    break ;
                case 4:
                    MiniProgramShareConfig miniProgramShareConfig = new MiniProgramShareConfig() ;
                    // The mini-program config is sent with no fields set.
                    builder.type(this.type, miniProgramShareConfig);
                    break ;
            }
        }
        builder.sceneFlag("test_scene_flag") ;
        ShareOptions shareOptions = builder.build();
        // This replaces any params from the builder with an empty ShareParams, so dispatchShare()
        // decides between sharing at once and requesting parameters from what isParamsConfig()
        // returns for this object.
        ShareParams shareParams = new ShareParams() ;
        shareOptions.setShareParams(shareParams);

        // The message shows the options' toString() so the chosen values can be checked before the
        // share starts.
        new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setNegativeButton("发起分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ShareCore.instance().with(ShareDemoActivity.this).oneKeyShare(shareOptions, new IShareCallback() {
                            @Override
                            public void shareSuccess() {
                                ToastUtil.toast(ShareDemoActivity.this, "分享成功！");
                            }

                            @Override
                            public void shareFail(int code, String msg) {
                                // Code -4 gets its own cancel toast; every other code is shown
                                // with its message and number.
                                if (code == -4) {
                                    Toast.makeText(ShareDemoActivity.this, "用户取消分享", Toast.LENGTH_SHORT).show();
                                } else {
                                    ToastUtil.toast(ShareDemoActivity.this, "分享失败:" + msg + "(" + code + ")");
                                }

                            }
                        });
                    }
                })
                .setMessage(shareOptions.toString())
                .create().show();
    }
}
