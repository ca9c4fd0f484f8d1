// Stand-in for TuSDK's org.lasque.tusdk.core.utils.image.AlbumHelper (TuSDK is not served): the
// system album folder that recordings are saved to.
package org.lasque.tusdk.core.utils.image;

import android.os.Environment;

import java.io.File;

public class AlbumHelper {

    /** DCIM/Camera on external storage, made if missing. */
    public static File getAblumPath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        return dir;
    }
}
