/*
 * Shows upload rows from a list of stored video records, with one Data2VH per row that also acts
 * as the UploadListener of that row's task. setData replaces the list and bindHolder fills a
 * holder. Progress, success and failure callbacks then update the holder's views and the stored
 * record. Each row's menu can start an upload, which first asks the server how many chunks it
 * already holds. The menu can also delete the task, the row and the record. When the last row
 * goes, whether by delete or by a finished upload, a list-empty event is posted.
 */
package com.nortatra.kuso.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.nortatra.kuso.KusoApplication;
import com.nortatra.kuso.R;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.BlobNumBean;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.presenter.common.EventPoster;
import com.nortatra.kuso.table.UpLoadingVideoTable;
import com.nortatra.kuso.ui.component.NumberProgressBar;
import com.nortatra.kuso.ui.component.UploadMenuPopup;
import com.nortatra.kuso.ui.upload.UploadListener;
import com.nortatra.kuso.ui.upload.UploadTask;
import com.alritro.utils.BaseObserver;
import com.alritro.utils.GlideImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * Rows of videos stored in UpLoadingVideoTable. Each row finds its upload task in
 * KusoApplication.uploadManager by the video's file name.
 */
public class UpLoadingAdapter extends RecyclerView.Adapter {
    /**
     * A list owned by the adapter. setData clears it and copies the given elements in, so later
     * changes to the caller's list do not reach the adapter.
     */
    private List<UpLoadingVideoTable> uploadingList = new ArrayList<>();
    private Context context;
    private RecyclerView recyclerView;

    /**
     * Both arguments are required. The constructor also installs a vertical LinearLayoutManager on
     * the view, so callers must not expect their own layout manager to be kept.
     */
    public UpLoadingAdapter(Context context, RecyclerView recyclerView) {
        if (context == null || recyclerView == null) {
            throw new RuntimeException("不能为空");
        }
        this.context = context;
        this.recyclerView = recyclerView;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * A null list leaves the adapter empty instead of failing. Every row is rebound afterwards.
     */
    public void setData(List<UpLoadingVideoTable> uploadingList) {
        this.uploadingList.clear();
        if (uploadingList != null) this.uploadingList.addAll(uploadingList);
        this.notifyDataSetChanged();
    }

    /**
     * Removes one row and rebinds the rows after it, so the position each holder captured in bind
     * matches again. For example, removing position 1 of 4 leaves 3 rows and rebinds positions 1
     * to 2. When the list becomes empty, the list-empty event is posted with "1".
     */
    public void removeItem(int position) {
        uploadingList.remove(position);
        notifyItemRemoved(position);
        // Removing the last row leaves no rows after it to rebind.
        if (position != uploadingList.size()) {
            notifyItemRangeChanged(position, uploadingList.size() - position);
        }
        if (uploadingList.size() <= 0) {
            EventPoster.postListEmpty("1");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Inflates item_uploading without attaching it, then gives it full width, wrapped height and
     * equal side margins from margin_left. GridLayoutManager.LayoutParams are RecyclerView layout
     * params, so they also work under the LinearLayoutManager set in the constructor.
     */
    public Data2VH createHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_uploading, parent, false);
        GridLayoutManager.LayoutParams lp = new GridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lp.leftMargin = lp.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.margin_left);
        root.setLayoutParams(lp);
        return new Data2VH(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because createHolder is the only place holders are made.
        bindHolder((Data2VH) viewHolder, position);
    }

    public void bindHolder(Data2VH holder, int position) {
        holder.bind(uploadingList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return uploadingList.size();
    }

    /**
     * Row holder that also receives upload callbacks. Each callback compares the task's name with
     * the current video's file name, so callbacks from a task for another video are ignored.
     */
    public class Data2VH extends RecyclerView.ViewHolder implements UploadListener {

        /**
         * The record last passed to bind. Menu actions and upload callbacks all read it.
         */
        private UpLoadingVideoTable video;
        /**
         * Set to 1 while an upload runs or is being started, and 0 otherwise. The popup receives
         * this value, and the upload action refuses to start a second upload while it is 1.
         */
        private int uploadState = 0; //默认为停止状态
        /**
         * The open menu, or null once it has been dismissed. onSuccess closes it if it is still
         * open.
         */
        private UploadMenuPopup popupMenu;
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_video_length)
        TextView tvVideoLength;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.pbProgress)
        NumberProgressBar pbProgress;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.downloadSize)
        TextView downloadSize;

        public Data2VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Null data leaves the views as they were. The captured position is the one that
         * removeItem later uses on delete, and rebinding refreshes it.
         */
        void bind(final Object data, final int position) {
            if (data != null) {
                video = (UpLoadingVideoTable) data;
                // a running task (state 2) reports its progress to this holder
                if (KusoApplication.uploadManager.getTask(video.getFileName()).getStatus() == 2) {
                    KusoApplication.uploadManager.getTask(video.getFileName()).setListener(this);
                    uploadState = 1;
                    downloadSize.setVisibility(View.VISIBLE);
                } else {
                    uploadState = 0;
                    downloadSize.setVisibility(View.GONE);
                }
                tvVideoLength.setText(video.getTimelen());
                name.setText(video.getTitle());
                pbProgress.setMax(100);
                GlideImageLoader.loadFileImage(ivCover, video.getPicFileName());
                // The stored progress must be a decimal integer string, because Integer.parseInt
                // throws NumberFormatException on anything else.
                pbProgress.setProgress(Integer.parseInt(video.getProgress()));
                ivMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // A new popup is built on each tap with the current uploadState. Its
                        // dismiss listener clears the field, so onSuccess never dismisses a menu
                        // that is already closed.
                        popupMenu = new UploadMenuPopup((Activity) context, ivMore, uploadState);
                        popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                popupMenu = null;
                            }
                        });
                        int ivMoreLocations[] = new int[2];
                        view.getLocationOnScreen(ivMoreLocations);
                        int halfScreenHeight = ScreenUtils.getScreenHeight() / 2;
                        // Rows in the lower half of the screen open the menu above the button, and
                        // the rest open it below. For example, a screen height of 1920 gives 960,
                        // so a button at y 1200 opens above.
                        if (ivMoreLocations[1] > halfScreenHeight) {
                            popupMenu.showAbove(view);
                        } else {
                            popupMenu.showAsDropDown(ivMore);
                        }
                        popupMenu.setOnUploadClickListener(new UploadMenuPopup.OnUploadClickListener() {
                            @Override
                            public void onUploadClick() {
                                // While uploadState is 1, only a toast is shown, so a row cannot
                                // start two uploads from its menu.
                                if (uploadState == 1) {
                                    Toast.makeText(context, "正在上传", Toast.LENGTH_SHORT).show();
                                } else {
                                    // The state and text are set before the server call, so the
                                    // row shows the upload at once. startUpload's error path puts
                                    // the state back to 0.
                                    uploadState = 1;
                                    downloadSize.setText("正在上传...");
                                    downloadSize.setVisibility(View.VISIBLE);
                                    startUpload(video);
                                }
                            }
                        });
                        // Order: remove the task from uploadManager, drop the row, delete the stored
                        // record, then notify the server with type "0" and the server folder name.
                        // The server's answer is ignored whether it succeeds or fails.
                        popupMenu.setOnDeleteClickListener(new UploadMenuPopup.OnDeleteClickListener() {
                            @Override
                            public void onDeleteClick() {
                                KusoApplication.uploadManager.cancel(video.getFileName());
                                removeItem(position);
                                DataSupport.deleteAll(UpLoadingVideoTable.class, "fileName = ?", video.getFileName());
                                Map<String, String> params = new HashMap<>();
                                params.put("type", "0");
                                params.put("filename", video.getServerFolderName());
                                RetrofitClient.getInstance().createService("https://api.video-app.example/", ApiService.class)
                                        .updateMyVideo(params)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseObserver<BaseBean>() {
                                            @Override
                                            public void onSuccess(BaseBean t) {
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                            }
                                        });
                            }
                        });
                    }
                });
            }
        }

        /**
         * Reads the temp file count for the server folder and starts the new task at the following
         * chunk. For example, a result of 3 gives blobIndex 4. A null body starts nothing. This
         * holder is the new task's listener.
         */
        private void startUpload(final UpLoadingVideoTable video) {
            // The count request runs on the io scheduler, and its result is delivered on the main
            // thread, so both callbacks may touch views.
            RetrofitClient.getInstance()
                    .createService("https://api.video-app.example/", ApiService.class)
                    .getTmpFileCount(video.getServerFolderName())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BlobNumBean>() {
                        @Override
                        public void onSuccess(BlobNumBean blobNumBean) {
                            if (blobNumBean != null) {
                                // The task name is the local file name, which is what getTask
                                // looks up in bind and what every callback compares against.
                                UploadTask uploadTask = new UploadTask.UploadTaskBuilder()
                                        .setName(video.getFileName())
                                        .setUrl("https://api.video-app.example/video/uploadvideo")
                                        .setBlobIndex(blobNumBean.getResult() + 1)
                                        .setFilePath(video.getFileName())
                                        .setTitle(video.getTitle())
                                        .setIntro(video.getIntro())
                                        .setVideoType(video.getVideoType())
                                        .setTimelen(video.getTimelen())
                                        .setPicPath(video.getPicFileName())
                                        .setFileName(video.getServerFolderName())
                                        .setListener(Data2VH.this)
                                        .build();
                                // The task goes to the shared manager, so a later bind of this
                                // video finds it there by name.
                                KusoApplication.uploadManager.submit(uploadTask);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed count request clears the uploading state, so the menu can
                            // try again. The size text stays visible and shows the error message.
                            uploadState = 0;
                            downloadSize.setText("上传出错");
                        }
                    });
        }

        @Override
        public void onProgress(UploadTask task, String percentage, int chunkNumber) {
            // Each callback writes the percentage to the bar and to the first stored record with
            // the same file name, so a later bind shows the saved value. The percentage must parse
            // as a decimal integer.
            if (task.getName().equals(video.getFileName())) {
                String fileName = video.getFileName();
                pbProgress.setProgress(Integer.parseInt(percentage));
                List<UpLoadingVideoTable> dbList = DataSupport.where("fileName =?", fileName).find(UpLoadingVideoTable.class);
                // When no stored record exists, only the bar changes.
                if (dbList.size() > 0) {
                    UpLoadingVideoTable dbVideo = dbList.get(0);
                    dbVideo.setProgress(percentage);
                    dbVideo.save();
                }
            }
        }

        @Override
        public void onSuccess(UploadTask task, File file, String response) {
            // Removes the finished video with List.remove(Object), which matches by equals, then
            // rebinds every row, because the holder never looks up its own position here.
            if (task.getName().equals(video.getFileName())) {
                uploadingList.remove(video);
                uploadState = 0;
                if (popupMenu != null) {
                    popupMenu.dismiss();
                    popupMenu = null;
                }
                // The upload-finished event is posted before the list-empty check, so when the
                // last upload ends, listeners receive the two events in that order.
                EventPoster.postUploadFinished();
                if (uploadingList.size() <= 0) {
                    EventPoster.postListEmpty("1");
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public void onFailed(UploadTask task, int errorCode, int chunkNumber) {
            // Only the state and the text change. The progress bar keeps its last value, so a
            // retry from the menu starts from a visible partial bar.
            if (task.getName().equals(video.getFileName())) {  //判断是不是当前这个
                uploadState = 0;
                downloadSize.setText("上传出错");
            }
        }

        @Override
        public void onCancelled(UploadTask task) {

        }
    }
}
