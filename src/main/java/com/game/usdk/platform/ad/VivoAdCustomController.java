/*
 * Answers the vivo ad SDK's privacy questions: location, phone state, IMSI, app list, MAC, IP and
 * external storage are refused, Android ID is allowed, and IMEI is returned empty. The OAID comes
 * from an asynchronous device-info lookup started in the constructor. Personalized recommendation
 * follows a flag set from outside through setCanPersonalRecommend.
 */
package com.game.usdk.platform.ad;

import com.game.usdk.xutils.tools.log.LoggerU;
import com.galrotor.component.deviceinfo.DeviceInfo;
import com.galrotor.component.deviceinfo.OnOaidListener;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;

public class VivoAdCustomController extends VCustomController {

    /**
     * Static, so it is shared by all instances. It keeps its initial value until the first
     * successful lookup, and any later success overwrites it.
     */
    static private String oaid = "";

    public VivoAdCustomController() {
        DeviceInfo.getOAID(new OnOaidListener() {
            @Override
            public void onSuccess(String value) {
                oaid = value;
            }
        });
    }


    @Override
    public boolean isCanUseLocation() {
        return false;
    }

    @Override
    public VLocation getLocation() {
        return null;
    }

    @Override
    public boolean isCanUsePhoneState() {
        return false;
    }

    @Override
    public String getImei() {
        return "";
    }

    @Override
    public String getOaid() {
        return oaid;
    }

    @Override
    public boolean isCanUseWriteExternal() {
        return false;
    }

    /**
     * Defaults to false, so personalized ads stay off until setCanPersonalRecommend(true) is
     * called.
     */
    private boolean isCanPersonalRecommend;

    @Override
    public boolean isCanPersonalRecommend() {
        debug("isCanPersonalRecommend:" + isCanPersonalRecommend);
        return isCanPersonalRecommend;
    }

    public void setCanPersonalRecommend(boolean canPersonalRecommend) {
        isCanPersonalRecommend = canPersonalRecommend;
    }

    @Override
    public boolean isCanUseImsi() {
        return false;
    }

    @Override
    public boolean isCanUseApplist() {
        return false;
    }

    @Override
    public boolean isCanUseAndroidId() {
        return true;
    }

    @Override
    public boolean isCanUseMac() {
        return false;
    }

    @Override
    public boolean isCanUseIp() {
        return false;
    }

    private void debug(String msg) {
        LoggerU.i("[PLUGINS_AD] " + msg);
    }
}
