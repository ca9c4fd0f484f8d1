/*
 * Shows the stored OkGo download tasks in a RecyclerView and lets the user start, pause or delete
 * them. setFilterType loads the task list (0 all, 1 finished, 2 downloading) and must be called
 * before rows appear, since tasks starts null and getItemCount then reports 0. Each bind registers
 * a DownloadListener on the task under a key made from filterType and the task's tag, so progress
 * callbacks redraw the row through ViewHolder.updateProgress. Finishing or deleting a task reloads
 * the list with the same filter, and a delete that leaves the list empty calls the EmptyListener.
 */
package com.nortatra.kuso.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.nortatra.kuso.R;
import com.nortatra.kuso.download.LogDownloadListener;
import com.nortatra.kuso.model.DowloadModel;
import com.nortatra.kuso.ui.component.NumberProgressBar;

import java.io.File;
import java.text.NumberFormat;
import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.ViewHolder> {

    private Context context;

    /**
     * Optional, and only read after a delete, where it is skipped when null.
     */
    private EmptyListener emptyListener;

    /**
     * Replaced as a whole on each setFilterType call, while any other filter value leaves the
     * previous list in place.
     */
    private List<com.lzy.okserver.download.DownloadTask> tasks;

    private NumberFormat percentFormat;

    private LayoutInflater inflater;

    /**
     * Also part of every listener key, so changing it changes the keys built for later binds.
     */
    private int filterType;


    public DownloadAdapter(Context context) {
        this.context = context;
        percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMinimumFractionDigits(2);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
        // Each branch rebuilds DownloadTask objects from the records that OkGo's DownloadManager
        // returns for that filter.
        if (filterType == 0)
            tasks = com.lzy.okserver.OkDownload.restore(com.lzy.okgo.db.DownloadManager.getInstance().getAll());
        if (filterType == 1)
            tasks = com.lzy.okserver.OkDownload.restore(com.lzy.okgo.db.DownloadManager.getInstance().getFinished());
        if (filterType == 2)
            tasks = com.lzy.okserver.OkDownload.restore(com.lzy.okgo.db.DownloadManager.getInstance().getDownloading());
        // Runs even when filterType matched no branch, so the rows are then redrawn from the
        // previous list.
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_download, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DownloadAdapter.ViewHolder holder, int position) {
        com.lzy.okserver.download.DownloadTask task = tasks.get(position);

        String key = buildTaskKey(task);
        // Registers a row listener under the filter-and-tag key and a LogDownloadListener
        // alongside it.
        task.register(new DownloadListener(key, holder)).register(new LogDownloadListener());

        // The key is stored on the holder before drawing so onProgress can compare it with the
        // listener's tag.
        holder.setKey(key);
        holder.setTask(task);
        holder.bindView();
        // Draws the task's current progress right away rather than waiting for the next callback.
        holder.updateProgress(task.progress);
    }

    /**
     * Gives every task returned by OkDownload.getInstance().getTaskMap() a key built from the current filterType, not only
     * the tasks in the shown list.
     */
    public void refreshKeys() {
        // Walks OkDownload's full task map rather than the filtered list, unregistering each task
        // under the key that the current filterType gives it.
        for (com.lzy.okserver.download.DownloadTask task : com.lzy.okserver.OkDownload.getInstance().getTaskMap().values()) {
            task.unRegister(buildTaskKey(task));
        }
    }

    /**
     * With filterType 1 and task.progress.tag equal to "x", the key is "1_x". The same task gets a
     * different key under each filter.
     */
    private String buildTaskKey(com.lzy.okserver.download.DownloadTask task) {
        return filterType + "_" + task.progress.tag;
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    /**
     * Per-row callback that ties a task's progress events to the holder it was bound with, while
     * onStart and onRemove do nothing.
     */
    private class DownloadListener extends com.lzy.okserver.download.DownloadListener {

        private ViewHolder holder;

        DownloadListener(Object tag, ViewHolder holder) {
            // The key becomes the listener's tag, which onProgress compares with the holder's
            // current key.
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onStart(com.lzy.okgo.model.Progress progress) {
        }

        @Override
        public void onProgress(com.lzy.okgo.model.Progress progress) {
            // only refresh the holder that is still bound to this listener's key
            if (tag == holder.getKey()) {
                holder.updateProgress(progress);
            }
        }

        @Override
        public void onError(com.lzy.okgo.model.Progress progress) {
            // The error is only printed, and this callback does not redraw the row.
            Throwable throwable = progress.exception;
            if (throwable != null) throwable.printStackTrace();
        }

        @Override
        public void onFinish(File file, com.lzy.okgo.model.Progress progress) {
            // Shows the saved file path in a short toast, then reloads with the same filter, so a
            // finished task leaves the downloading list (2) or joins the finished list (1).
            Toast.makeText(context, "下载完成:" + progress.filePath, Toast.LENGTH_SHORT).show();
            setFilterType(filterType);
        }

        @Override
        public void onRemove(com.lzy.okgo.model.Progress progress) {
        }
    }

    /**
     * Holds the six bound views plus the task and key of the row it currently shows, and setKey
     * and setTask must run before bindView, which reads task.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView iv_cover;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.downloadSize)
        TextView downloadSize;

        @BindView(R.id.netSpeed)
        TextView netSpeed;

        @BindView(R.id.pbProgress)
        NumberProgressBar pbProgress;

        @BindView(R.id.tv_video_length)
        TextView tv_video_length;


        private String key;

        private com.lzy.okserver.download.DownloadTask task;

        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the generated ViewBinding class.
            ButterKnife.bind(this, view);

        }

        public void setTask(com.lzy.okserver.download.DownloadTask task) {
            this.task = task;
        }

        public void bindView() {
            com.lzy.okgo.model.Progress info = task.progress;
            // extra1 is cast to DowloadModel, and when it is null only the file name is set, so
            // the cover and length views keep whatever an earlier bind left in the recycled row.
            DowloadModel model = (DowloadModel) info.extra1;
            if (model != null) {
                Glide.with(context).load(model.covelUrl).into(iv_cover);
                name.setText(model.title);
                tv_video_length.setText(model.videoLength);

            } else {
                name.setText(info.fileName);
            }

            // The listeners are replaced on every bind and read task from the holder at click
            // time, so they act on whichever task was bound last.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.lzy.okgo.model.Progress info = task.progress;
                    // States 0, 3 and 4 call task.start(), state 2 calls task.pause(), and states 1 and 5
                    // do nothing. The row is redrawn in every case.
                    switch (info.status) {
                        case 0:
                        case 3:
                        case 4:
                            task.start();
                            break;
                        case 1:
                            break;
                        case 2:
                            task.pause();
                            break;
                        case 5:
                            break;
                    }
                    updateProgress(info);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Asks for confirmation before deleting, and cancelling just closes the
                    // dialog.
                    new AlertDialog.Builder(context).setTitle("是否确认删除该视频？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            task.remove(true);
                            // Reloads the list after task.remove(true) so the count is up to date
                            // before the empty check.
                            setFilterType(filterType);
                            if(tasks.size()==0 && emptyListener!=null) emptyListener.onEmpty();

                        }
                    }).show();
                    return true;
                }
            });

        }

        /**
         * Writes downloaded/total sizes, a status text and the bar position from one Progress
         * snapshot.
         */
        public void updateProgress(com.lzy.okgo.model.Progress progress) {
            String downloadLength = Formatter.formatFileSize(context, progress.currentSize);
            String totalLength = Formatter.formatFileSize(context, progress.totalSize);
            downloadSize.setText(downloadLength + "/" + totalLength);
            String netSpeed;
            switch (progress.status) {
                case 0:
                    netSpeed = "停止";
                    break;
                case 3:
                    netSpeed = "暂停中";
                    break;
                case 4:
                    netSpeed = "下载出错";
                    break;
                case 1:
                    netSpeed = "等待中";
                    break;
                case 2:
                    String speed = Formatter.formatFileSize(context, progress.speed);
                    netSpeed = String.format("%s/s", speed);
                    break;
                case 5:
                    netSpeed = "下载完成";
                    break;
                default:
                    netSpeed = null;
                    break;
            }
            // A null text, which comes from an unrecognised status, keeps the speed view's
            // previous text.
            if (netSpeed != null) this.netSpeed.setText(netSpeed);
            // Uses a 10000-step scale, so progress.fraction of 0.1234 gives 1234, which is two decimal
            // places of percent.
            pbProgress.setMax(10000);
            // A fraction of 1.0 gives 10000, a full bar, and the int cast truncates, so 0.99995
            // gives 9999.
            pbProgress.setProgress((int) (progress.fraction * 10000));
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

    }
    /**
     * May be null, and the delete handler checks for that before calling it.
     */
    public void setEmptyListener(EmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    /**
     * Called after a delete leaves the reloaded list with no tasks.
     */
    public interface EmptyListener {
        void onEmpty();
    }

}
