/*
 * One handler per content type, so a scene reacts separately to text, image, web page and mini
 * program configs.
 */
package com.game.usdk.plugin.share.type;

import com.game.usdk.plugin.share.config.ImageShareConfig;
import com.game.usdk.plugin.share.config.MiniProgramShareConfig;
import com.game.usdk.plugin.share.config.TextShareConfig;
import com.game.usdk.plugin.share.config.UrlShareConfig;

public interface IShareType {
    void textShare(TextShareConfig config);

    void imageShare(ImageShareConfig config);

    void urlShare(UrlShareConfig config);

    void miniProgramShare(MiniProgramShareConfig config);
}
