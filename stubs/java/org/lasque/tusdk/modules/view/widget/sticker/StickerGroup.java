// Stand-in for TuSDK's org.lasque.tusdk.modules.view.widget.sticker.StickerGroup (TuSDK is not
// served): a group of live stickers, by id, with its name and preview image name.
package org.lasque.tusdk.modules.view.widget.sticker;

public class StickerGroup {

    public long groupId;
    public String name;
    public String previewName;
}
