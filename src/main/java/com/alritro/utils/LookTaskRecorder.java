package com.alritro.utils;

import com.nortatra.kuso.presenter.common.ApiPresenter;

import java.util.HashSet;
import java.util.Set;

/**
 * Counts a fully watched video towards the daily watch task ("观看10条完整视频"). The task update
 * carries only the task type: 1 is a share (ShareUtils), 3 a comment (PlayDetailPresenter), 2 this
 * watch task.
 */
public class LookTaskRecorder {

    private static final int TASK_TYPE_LOOK = 2;

    /**
     * Videos already reported while the app runs: the task counts videos, so one watched to the
     * end again (replayed, or met again in another list) is not reported twice.
     */
    private static final Set<Integer> reportedVideos = new HashSet<Integer>();

    public void recordLookTask(int videoId) {
        if (reportedVideos.add(videoId)) {
            new ApiPresenter().updateTask(TASK_TYPE_LOOK);
        }
    }
}
