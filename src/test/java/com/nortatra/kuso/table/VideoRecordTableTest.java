/*
 * Saves watch-history rows built from VideoBeans, then reads them back through the asynchronous
 * VideoRecordTable.getVideoRecord, whose callback is pumped by idling the main looper. The test
 * checks that saving the same video again keeps a single row, moves it first and updates its play
 * count, and that clearData empties the table.
 */
package com.nortatra.kuso.table;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.nortatra.kuso.model.VideoBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.FindMultiCallback;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Watch history: one row per video url, newest first, cleared at once. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordTableTest {

    private static VideoBean video(int id, String url, int plays) {
        VideoBean bean = new VideoBean();
        bean.setId(id);
        bean.setVideo_url(url);
        bean.setPlay_num(plays);
        return bean;
    }

    /**
     * The callback fills found on a later looper turn, so the loop idles the main looper 10 ms and
     * sleeps 5 ms, up to 200 rounds; if nothing arrives, found comes back empty and the size check
     * fails.
     */
    private static List<VideoRecordTable> history() {
        final List<VideoRecordTable> found = new ArrayList<>();
        VideoRecordTable.getVideoRecord(0, new FindMultiCallback() {
            @Override
            public <T> void onFinish(List<T> list) {
                for (T t : list) found.add((VideoRecordTable) t);
            }
        });
        for (int i = 0; i < 200 && found.isEmpty(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try { Thread.sleep(5); } catch (InterruptedException ignored) { }
        }
        return found;
    }

    @Test
    public void watchingAgainUpdatesTheRowAndMovesItFirst() throws Exception {
        new VideoRecordTable(video(1, "http://v.example/1.mp4", 10)).save();
        // The saves are kept a few milliseconds apart, which the newest-first order relies on.
        Thread.sleep(2);
        new VideoRecordTable(video(2, "http://v.example/2.mp4", 5)).save();
        Thread.sleep(2);
        new VideoRecordTable(video(1, "http://v.example/1.mp4", 20)).save();

        List<VideoRecordTable> rows = history();
        assertEquals(2, rows.size());
        assertEquals(1, rows.get(0).getVideo_id());
        // The third save passed 20 plays; the stored row holds 21, one more.
        assertEquals(21, rows.get(0).getPlay_num());
        assertEquals(2, rows.get(1).getVideo_id());

        VideoRecordTable.clearData();
        assertEquals(0, DataSupport.findAll(VideoRecordTable.class).size());
    }
}
