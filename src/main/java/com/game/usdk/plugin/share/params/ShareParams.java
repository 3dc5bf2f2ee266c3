/*
 * Holds one Wx and one QQ parameter object and reports whether the object for a given scene is
 * configured. Scenes 1 and 2 use the Wx check, scenes 3 and 4 use the QQ check, and any other
 * scene returns false. The constructor fills both fields, so they are only null if a setter stores
 * null.
 */
package com.game.usdk.plugin.share.params;

public class ShareParams {
  WxShareParams wxShareParams;
  QQShareParams qqShareParams;

  public ShareParams() {
    wxShareParams = new WxShareParams("", "");
    qqShareParams = new QQShareParams("");
  }

  public void setQQShareParams(QQShareParams qqShareParams) {
    this.qqShareParams = qqShareParams;
  }

  public void setWxShareParams(WxShareParams wxShareParams) {
    this.wxShareParams = wxShareParams;
  }

  public WxShareParams getWxShareParams() {
    return wxShareParams;
  }

  public QQShareParams getQQShareParams() {
    return qqShareParams;
  }

  /**
   * For example, scene 2 returns the Wx object's own check, and scene 0 or 5 returns false without
   * reading either field.
   */
  public boolean isParamsConfig(int scene) {
    switch (scene) {
      case 1:
      case 2:
        return wxShareParams.isParamsConfig();
      case 3:
      case 4:
        return qqShareParams.isParamsConfig();
      default:
        return false;
    }
  }

  @Override
  public String toString() {
    return "ShareParams{" +
        "wxShareParams=" + wxShareParams +
        ", qqShareParams=" + qqShareParams +
        '}';
  }
}
