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

    private EmptyListener emptyListener;

    private List<com.lzy.okserver.a.b> tasks;

    private NumberFormat percentFormat;

    private LayoutInflater inflater;

    private int filterType;


    /**
     * Builds the inflater once from the given context; setFilterType must run before the list
     * shows anything, because tasks stays null until then.
     */
    public DownloadAdapter(Context context) {
        this.context = context;
        percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMinimumFractionDigits(2);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only filter types 0, 1 and 2 reload the task list. Any other value keeps the previous list
     * but is still stored and still used in new keys.
     */
    public void setFilterType(int filterType) {
        this.filterType = filterType;
        if (filterType == 0)
            tasks = com.lzy.okserver.a_2.a(com.lzy.okgo.c.e.c().d());
        if (filterType == 1)
            tasks = com.lzy.okserver.a_2.a(com.lzy.okgo.c.e.c().e());
        if (filterType == 2)
            tasks = com.lzy.okserver.a_2.a(com.lzy.okgo.c.e.c().f());
        // Called even when nothing was reloaded, so the list always redraws after a filter change.
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_download, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DownloadAdapter.ViewHolder holder, int position) {
        // Binding registers a new listener on the task each time, tagged with this holder's key.
        // Progress callbacks use the key to skip holders that were recycled onto another task.
        com.lzy.okserver.a.b task = tasks.get(position);

        String key = buildTaskKey(task);
        task.a(new DownloadListener(key, holder)).a(new LogDownloadListener());

        holder.setKey(key);
        holder.setTask(task);
        holder.bindView();
        holder.updateProgress(task.a);
    }

    /**
     * Gives every task returned by a_2.a().d() a key built from the current filterType, not only
     * the tasks in the shown list.
     */
    public void refreshKeys() {
        for (com.lzy.okserver.a.b task : com.lzy.okserver.a_2.a().d().values()) {
            task.a(buildTaskKey(task));
        }
    }

    /**
     * With filterType 1 and task.a.a equal to "x", the key is "1_x". The same task gets a
     * different key under each filter.
     */
    private String buildTaskKey(com.lzy.okserver.a.b task) {
        return filterType + "_" + task.a.a;
    }

    @Override
    public int getItemCount() {
        // Zero until setFilterType has loaded a list.
        return tasks == null ? 0 : tasks.size();
    }

    private class DownloadListener extends com.lzy.okserver.a.a_2 {

        private ViewHolder holder;

        DownloadListener(Object tag, ViewHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void a(com.lzy.okgo.g.c progress) {
        }

        @Override
        public void b(com.lzy.okgo.g.c progress) {
            // only refresh the holder that is still bound to this listener's key
            if (b == holder.getKey()) {
                holder.updateProgress(progress);
            }
        }

        @Override
        public void c(com.lzy.okgo.g.c progress) {
            Throwable throwable = progress.q;
            if (throwable != null) throwable.printStackTrace();
        }

        @Override
        public void a(File file, com.lzy.okgo.g.c progress) {
            // After a completion notice the list is reloaded under the same filter, so finished
            // tasks can leave or enter it.
            Toast.makeText(context, "下载完成:" + progress.d, Toast.LENGTH_SHORT).show();
            setFilterType(filterType);
        }

        @Override
        public void d(com.lzy.okgo.g.c progress) {
        }
    }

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

        private com.lzy.okserver.a.b task;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        public void setTask(com.lzy.okserver.a.b task) {
            this.task = task;
        }

        public void bindView() {
            com.lzy.okgo.g.c info = task.a;
            DowloadModel model = (DowloadModel) info.n;
            if (model != null) {
                Glide.with(context).load(model.covelUrl).into(iv_cover);
                name.setText(model.title);
                tv_video_length.setText(model.videoLength);

            } else {
                // When there is no model, only the name is set. Cover and length keep whatever
                // this holder showed before.
                name.setText(info.e);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.lzy.okgo.g.c info = task.a;
                    // States 0, 3 and 4 call task.b(), state 2 calls task.c(), and states 1 and 5
                    // do nothing. The row is redrawn in every case.
                    switch (info.j) {
                        case 0:
                        case 3:
                        case 4:
                            task.b();
                            break;
                        case 1:
                            break;
                        case 2:
                            task.c();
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
                    // Returning true consumes the long press, so a normal click does not also
                    // fire.
                    new AlertDialog.Builder(context).setTitle("是否确认删除该视频？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            task.a(true);
                            // Reloads the list after task.a(true) so the count is up to date
                            // before the empty check.
                            setFilterType(filterType);
                            if(tasks.size()==0 && emptyListener!=null) emptyListener.onEmpty();

                        }
                    }).show();
                    return true;
                }
            });

        }

        public void updateProgress(com.lzy.okgo.g.c progress) {
            // The downloaded size and the total size are formatted for the device locale.
            String downloadLength = Formatter.formatFileSize(context, progress.h);
            String totalLength = Formatter.formatFileSize(context, progress.g);
            downloadSize.setText(downloadLength + "/" + totalLength);
            String netSpeed;
            switch (progress.j) {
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
                    String speed = Formatter.formatFileSize(context, progress.i);
                    netSpeed = String.format("%s/s", speed);
                    break;
                case 5:
                    netSpeed = "下载完成";
                    break;
                default:
                    netSpeed = null;
                    break;
            }
            // An unknown state leaves the previous speed or status text in place.
            if (netSpeed != null) this.netSpeed.setText(netSpeed);
            // Uses a 10000-step scale, so progress.f of 0.1234 gives 1234, which is two decimal
            // places of percent.
            pbProgress.setMax(10000);
            pbProgress.setProgress((int) (progress.f * 10000));
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

    }
    public void setEmptyListener(EmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    public interface EmptyListener {
        void onEmpty();
    }

}
