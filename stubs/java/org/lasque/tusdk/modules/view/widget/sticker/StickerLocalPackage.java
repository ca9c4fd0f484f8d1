// Stand-in for TuSDK's org.lasque.tusdk.modules.view.widget.sticker.StickerLocalPackage (TuSDK is
// not served): the sticker groups on the device. No sticker data ships here, so a group asked for
// by id is made with that id the first time and the same one is handed out after.
package org.lasque.tusdk.modules.view.widget.sticker;

import java.util.HashMap;
import java.util.Map;

public class StickerLocalPackage {

    private static final StickerLocalPackage SHARED = new StickerLocalPackage();

    private final Map<Long, StickerGroup> groups = new HashMap<>();

    public static StickerLocalPackage shared() {
        return SHARED;
    }

    public synchronized StickerGroup getStickerGroup(long groupId) {
        StickerGroup group = groups.get(groupId);
        if (group == null) {
            group = new StickerGroup();
            group.groupId = groupId;
            groups.put(groupId, group);
        }
        return group;
    }
}
