/*
 * Lists OkDownload tasks in a RecyclerView, filtered to finished, downloading or all, and drives a
 * DownloadProgressButton for each row. updateData loads the tasks from DownloadManager, drops
 * those whose tag starts with "moguwan_" and refreshes the list; it must run before the list is
 * shown, since getItemCount reads the list it fills. Each bind registers a MyDownloadListeners
 * under a prefixed tag that is also stored on the holder, so progress callbacks only repaint a
 * holder still showing that task. Button clicks go to MyDownloadProgressButton, which creates,
 * starts or pauses tasks through DownloadModel, replaces list slots and reports status to
 * OnBeginStopListener; unRegister detaches the prefixed listeners.
 */
package com.example.administrator.mymuguapplication.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.entity.GameEntity;
import com.example.administrator.mymuguapplication.imageload.DownloadImage;
import com.example.administrator.mymuguapplication.listener.LogDownloadListener;
import com.example.administrator.mymuguapplication.listener.OnBeginStopListener;
import com.example.administrator.mymuguapplication.listener.OnDownLoadClickListener;
import com.example.administrator.mymuguapplication.model.DownloadModel;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.LogUtils;
import com.example.administrator.mymuguapplication.utils.YUtils;
import com.example.administrator.mymuguapplication.view.baseview.DownloadProgressButton;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.List;

public class DownloadManagerAdapter extends RecyclerView.Adapter<DownloadManagerAdapter.ViewHolder> {
    /**
     * Filter codes for updateData; each one selects one DownloadManager query, and any other value
     * leaves the current list in place.
     */
    public static final int TYPE_ALL = 0;// 全部
    public static final int TYPE_FINISH = 1;//已完成
    public static final int TYPE_ING = 2;//正在下载

    /**
     * Kept so onFinish can reload the list with the same filter.
     */
    private int type;
    private List<DownloadTask> downloadTasks;
    private Activity activity;
    private LayoutInflater inflater;
    private DownloadModel downloadModel;

    private OnBeginStopListener onBeginStopListener;

    public void setOnBeginStopListener(OnBeginStopListener onBeginStopListener) {
        this.onBeginStopListener = onBeginStopListener;
    }

    public DownloadManagerAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        downloadModel = new DownloadModel(activity);
    }

    /**
     * 刷新数据
     *
     * @param type
     */
    public void updateData(int type) {
        this.type = type;
        if (type == TYPE_ALL) {
            List<Progress> progressList = DownloadManager.getInstance().getAll();
            downloadTasks = OkDownload.restore(progressList);
        }
        if (type == TYPE_FINISH) {
            List<Progress> progressList = DownloadManager.getInstance().getFinished();
            downloadTasks = OkDownload.restore(progressList);
        }
        if (type == TYPE_ING) {
            List<Progress> progressList = DownloadManager.getInstance().getDownloading();
            LogUtils.HsgLog().i("getDownloading  = " + DownloadManager.getInstance().getDownloading());
            downloadTasks = OkDownload.restore(progressList);
        }
        LogUtils.HsgLog().i("downloadTasks = " + downloadTasks + ", size = " + downloadTasks.size());
        Progress progress2 = DownloadManager.getInstance().get("./Uploads/SourcePack/20170921093635_883.apk");
        LogUtils.HsgLog().i("progress2 = " + progress2);
        // Removing at i and then stepping i back makes the loop check the item that shifted into
        // slot i: for tags a, moguwan_x, moguwan_y, b it removes both prefixed tasks and keeps a
        // and b.
        for (int i = 0; i < downloadTasks.size(); i++) {
            Progress progress = downloadTasks.get(i).progress;
            if (progress.tag != null && progress.tag.startsWith("moguwan_")) {
                downloadTasks.remove(i);
                i--;
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public DownloadManagerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_download_manager, null);
        return new ViewHolder(view);
    }

    /**
     * Order matters: the listener and holder.setTag receive the same String object, which the
     * listeners' identity check depends on. judgeExitFile runs last because it may replace the
     * task in downloadTasks after the button has already been drawn from the old one.
     */
    @Override
    public void onBindViewHolder(final DownloadManagerAdapter.ViewHolder holder, final int position) {
        //取出对应的downloadTask
        DownloadTask downloadTask = downloadTasks.get(position);

        //重新给对应的item进行监听,
        String tag = getCreateTag(downloadTask.progress.tag);

        //重新注册进度的监听
        downloadTask.register(new MyDownloadListeners(tag, holder)).register(new LogDownloadListener(activity));

        //刷新进度,对应各种状态
        holder.refreshProgress(downloadTask.progress);

        //文字赋值
        holder.bindText(downloadTask);

        //点击事件
        holder.downloadProgressButton.setOnDownLoadClickListener(new MyDownloadProgressButton(getGameEntity(position), holder, tag, position));

        //设置给viewholder设置tag,在开始、暂停、停止下载的时候会用到,便于标识是否是当前的ViewHODER
        holder.setTag(tag);

        //判断下载文件事都存在,如果发现有不存在的,要重置监听
        holder.judgeExitFile(position);
    }


    @Override
    public int getItemCount() {
        return downloadTasks.size();
    }

    /**
     * Reads the GameEntity kept in the task's extra1; returns null only when the list slot holds
     * no task.
     */
    public GameEntity getGameEntity(int i) {
        GameEntity gameEntity = null;
        if (downloadTasks.get(i) != null) {
            Progress progress = downloadTasks.get(i).progress;
            gameEntity = (GameEntity) progress.extra1;
        }
        return gameEntity;
    }

    /**
     * Pauses and removes the task, passing true so OkDownload also deletes its file, then shrinks
     * the list; it does not notify the adapter, so callers must do that.
     */
    public void remove(int position) {
        downloadTasks.get(position).pause();
        downloadTasks.get(position).remove(true);
        //先置空，再删除
        downloadTasks.set(position, null);
        downloadTasks.remove(position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        DownloadProgressButton downloadProgressButton;
        ImageView ivHead;
        TextView tvName, tvSize;
        /**
         * Prefixed tag of the task this holder currently shows, set again on each
         * onBindViewHolder; the listeners compare against it.
         */
        private String tag;

        public ViewHolder(View view) {
            super(view);
            downloadProgressButton = (DownloadProgressButton) view.findViewById(R.id.item_downloadAndupdate_tvDownload);
            ivHead = (ImageView) view.findViewById(R.id.item_downloadAndupdate_ivIcon);
            tvName = (TextView) view.findViewById(R.id.item_downloadAndupdate_tvName);
            tvSize = (TextView) view.findViewById(R.id.item_downloadAndupdate_tvSize);
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * Name, size and icon come from the GameEntity in extra1; a task without one leaves these
         * views unchanged.
         */
        public void bindText(DownloadTask downloadTask) {
            if (downloadTask == null) {
                return;
            }
            Progress progress = downloadTask.progress;
            GameEntity gameEntity = (GameEntity) progress.extra1;
            if (gameEntity != null) {
                tvName.setText(gameEntity.getGame_name());
                tvSize.setText(gameEntity.getGame_size());
                DownloadImage.displayRoundImg(activity, gameEntity.getIcon(), ivHead, R.mipmap.default_gamehead, YUtils.ROUND_GAME_ICON);
            }
        }


        /**
         * When the task's file is missing and the task is not waiting, the button drops to state 1
         * and the stored record is removed. A fresh task from DownloadModel then takes the same
         * list slot, so later clicks act on the new task.
         */
        public void judgeExitFile(final int position) {
            Progress progress = downloadTasks.get(position).progress;

            if (progress != null) {
                if (!AllUtils.getFileIsExit(progress.filePath)
                        && progress.status != Progress.WAITING) {
                    LogUtils.HsgLog().i("---->文件不存在,移除数据库中的该条记录和监听");
                    //文件不存在,移除数据库中的该条记录和监听
                    downloadProgressButton.setState(1);

                    GameEntity gameEntity = getGameEntity(position);
                    downloadTasks.get(position).remove();
                    //重新生成进度监听
                    DownloadTask task = downloadModel.getTask(gameEntity);
                    downloadTasks.set(position, task);
                } else {
                    LogUtils.HsgLog().i("---->文件存在" + "downloadTask" + progress.status);
                }
            }
        }

        /**
         * fraction runs from 0 to 1, so it is scaled by 100 for the button; a null progress resets
         * the button to state 1 at 0.
         */
        public void refreshProgress(Progress progress) {
            if (progress != null) {
                LogUtils.HsgLog().i("progress = " + progress.fraction * 100);
                LogUtils.HsgLog().i("status = " + progress.status);
            }
            if (progress == null) {
                downloadProgressButton.setState(1);
                downloadProgressButton.setProgress(0);
            } else {
                //对进度条的显示赋值
                downloadProgressButton.setProgress(progress.fraction * 100);
                //对button的状态进行赋值

                switch (progress.status) {
                    // NONE with a partial file on disk, for example fraction 0.4, shows state 3
                    // like a paused task; a missing or complete file shows state 1.
                    case Progress.NONE:
                        //如果本地文件不存在，则应该为未安装,
                        if (AllUtils.getFileIsExit(progress.filePath) && progress.fraction < 1) {
                            downloadProgressButton.setState(3);
                        } else {
                            downloadProgressButton.setState(1);
                        }

                        break;
                    case Progress.WAITING:
                        downloadProgressButton.setState(6);
                        break;
                    case Progress.LOADING:
                        // A loading task that reaches fraction 1 already shows state 4, the same
                        // state as a finished task whose app is not installed.
                        if (progress.fraction * 100 == 100) {
                            downloadProgressButton.setState(4);
                        } else {
                            downloadProgressButton.setState(2);
                        }
                        break;
                    case Progress.PAUSE:
                        downloadProgressButton.setState(3);
                        break;
                    case Progress.ERROR:
                        downloadProgressButton.setState(1);
                        break;
                    case Progress.FINISH:

                        //先去判断本地是否安装此应用,如果已安装则按钮显示为打开,否则为安装
                        GameEntity gameEntity = (GameEntity) progress.extra1;
                        // extra1 must hold a GameEntity here. This runs on every bind, so the
                        // installer is started by onFinish, once, and not here.
                        if (AllUtils.checkPackage(activity, gameEntity.getApk_pck_name())) {
                            //本地已安装
                            downloadProgressButton.setState(5);
                        } else {
                            //本地未安装
                            downloadProgressButton.setState(4);
                        }

                        break;
                    default:
                        break;
                }
            }


        }
    }

    //对下载状态的回调
    public class MyDownloadListeners extends DownloadListener {
        private ViewHolder holder;

        /**
         * The tag compared in the callbacks is the field that DownloadListener sets from
         * super(tag).
         */
        public MyDownloadListeners(Object tag, ViewHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onStart(Progress progress) {
            LogUtils.HsgLog().i("---->onStart");
            // Identity check against the holder's current tag: once the holder is recycled for
            // another task its tag changes, so stale callbacks no longer repaint it.
            if (tag == holder.getTag()) {
                holder.refreshProgress(progress);
            }
        }

        @Override
        public void onProgress(Progress progress) {
            LogUtils.HsgLog().i("---->onProgress");
            LogUtils.HsgLog().i("刷新进度==== tag = " + tag + ", holder.getTag()=" + holder.getTag());
            if (tag == holder.getTag()) {
                holder.refreshProgress(progress);
            }
        }

        @Override
        public void onError(Progress progress) {
            LogUtils.HsgLog().i("---->onError = " + progress);
            // Only the row still showing the task gets a toast; the stack trace is printed for
            // every failure.
            if (tag == holder.getTag()) {
                AllUtils.toastUtils(activity, "下载失败");
            }
            Throwable throwable = progress.exception;
            if (throwable != null) throwable.printStackTrace();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            LogUtils.HsgLog().i("---->onFinish");
            // The installer is launched only if the row still shows this task; the whole list is
            // then reloaded with the stored filter and redrawn.
            if (tag == holder.getTag()) {
                AllUtils.install(activity, progress.filePath);
            }
            updateData(type);
        }

        @Override
        public void onRemove(Progress progress) {
            LogUtils.HsgLog().i("---->onRemove = " + progress);
        }
    }

    //下载按钮的点击回调
    private class MyDownloadProgressButton implements OnDownLoadClickListener {
        /**
         * Fields are captured at bind time; position indexes downloadTasks when a click arrives.
         */
        private GameEntity gameEntity;
        private ViewHolder holder;
        private Object tag;
        private int position;


        public MyDownloadProgressButton(GameEntity gameEntity, ViewHolder holder, Object tag, int position) {
            this.gameEntity = gameEntity;
            this.holder = holder;
            this.tag = tag;
            this.position = position;
        }

        @Override
        public void clickDownload() {
            // A new task is built from the GameEntity instead of reusing the slot's task. It is
            // registered with this row's listener, stored at the captured position and started,
            // and status 2 goes to OnBeginStopListener, which must have been set.
            DownloadTask task = downloadModel.getTask(gameEntity).register(new MyDownloadListeners(tag, holder));
            downloadTasks.set(position, task);
            downloadTasks.get(position).start();
            onBeginStopListener.onStatus(2);
        }

        @Override
        public void clickPause() {
            // The row's listener is registered again before pausing; an empty slot does nothing
            // and reports no status.
            if (downloadTasks.get(position) != null) {
                downloadTasks.get(position).register(new MyDownloadListeners(tag, holder)).pause();
                onBeginStopListener.onStatus(3);
            }
        }

        @Override
        public void clickResume() {
            // 任务为空时重新生成任务再开始
            LogUtils.HsgLog().i("downloadTasks3 = " + downloadTasks);
            // An empty slot is refilled with a new task built from the GameEntity before starting;
            // both branches report status 2.
            if (downloadTasks.get(position) != null) {
                downloadTasks.get(position).register(new MyDownloadListeners(tag, holder)).start();
            } else {
                DownloadTask task = downloadModel.getTask(gameEntity).register(new MyDownloadListeners(tag, holder));
                downloadTasks.set(position, task);
                downloadTasks.get(position).start();
            }

            onBeginStopListener.onStatus(2);
        }

        @Override
        public void clickFinish() {
            AllUtils.install(activity, downloadTasks.get(position).progress.filePath);
        }

        @Override
        public void clickOpen() {
            // Opens the game by the package name in extra1, the same value refreshProgress checks
            // when it picks the finished state.
            Progress progress = downloadTasks.get(position).progress;
            GameEntity gameEntity = (GameEntity) progress.extra1;
            //打开应用
            AllUtils.openFile(activity, gameEntity.getApk_pck_name());
        }
    }

    /**
     * The prefix keeps the listener tag apart from the task's own tag: a task tagged "abc" gets
     * listeners under "DownloadManagerAdapter_abc", the same key that unRegister rebuilds.
     */
    private String getCreateTag(String str) {
        return "DownloadManagerAdapter_" + str;
    }


    /**
     * 解绑监听
     */
    public void unRegister() {
        // Rebuilds each prefixed tag to detach the row listeners; the activity reference is
        // cleared only when the list held tasks.
        if (downloadTasks != null && downloadTasks.size() != 0) {
            for (DownloadTask task : downloadTasks) {
                if (task != null) {
                    String tag = getCreateTag(task.progress.tag);
                    task.unRegister(tag);
                }
            }
            activity = null;
        }
    }

}
