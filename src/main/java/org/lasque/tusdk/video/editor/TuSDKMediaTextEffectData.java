/*
 * Wraps one text sticker image as an editor effect. It is always marked valid, so even a null
 * sticker, which only logs an error, passes the adapter's validity check.
 */
package org.lasque.tusdk.video.editor;

import org.lasque.tusdk.core.seles.tusdk.textSticker.TuSDKTextStickerImage;
import org.lasque.tusdk.core.utils.TLog;

/**
 * 文字贴纸数据类
 */
public class TuSDKMediaTextEffectData extends TuSDKMediaEffectData
{
    /**
     * 初始化文字效果数据
     */
    public TuSDKMediaTextEffectData(TuSDKTextStickerImage textSticker)
    {
        super();
        if (textSticker == null) TLog.e("%s,Invalid sticker data", this); 

        this.textStickerData = textSticker;
        
        setVaild(true);
    }

    /** 文字贴纸 */
    private TuSDKTextStickerImage textStickerData;

    /**
     * 获取文字贴纸数据
     */
    public TuSDKTextStickerImage getTextStickerData() {
        return textStickerData;
    }
}
