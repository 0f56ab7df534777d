/*
 * Shows a list of games in a RecyclerView, each row with icon, name, size, download count,
 * description and a download button that follows an OkDownload task for the game's APK URL. The
 * downloadTask list is kept parallel to mDatas by position. updateNotifyTask rebuilds it from the
 * download database, and onBindViewHolder reads it to set each button's state and attach a
 * progress listener. Button clicks start, pause, resume, install or open through
 * MyDownloadProgressButton. Listeners update a row only while its holder still carries the same
 * tag, because holders are recycled. The type field changes the row layout, the shown text and the
 * request code used when a row opens the detail page.
 */
package com.example.administrator.mymuguapplication.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.activity.GameDetailActivity;
import com.example.administrator.mymuguapplication.entity.GameEntity;
import com.example.administrator.mymuguapplication.imageload.DownloadImage;
import com.example.administrator.mymuguapplication.listener.LogDownloadListener;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewHotOnlineAdapter2 extends RecyclerView.Adapter<NewHotOnlineAdapter2.ViewHolder> {


    private Activity activity;
    private List<GameEntity> mDatas;
    /**
     * One slot per row at the same index as mDatas; a null slot means the game has no stored
     * download record. It is empty until updateNotifyTask runs.
     */
    public List<DownloadTask> downloadTask;

    private LayoutInflater mInflater;

    /**
     * Builds a fresh DownloadTask for a game whenever a click needs one and its slot is empty.
     */
    private DownloadModel downloadModel;

    public static final int TYPE_HOT = 0x1;//最热页面
    public static final int TYPE_ONLINE = 0x2;//线上游戏
    public static final int TYPE_NEWGAME = 0x3;//最新游戏
    public static final int TYPE_ALLGAME = 0x4;//全部游戏
    public static final int TYPE_SEARCH = 0x5;//搜索游戏

    /**
     * Besides the TYPE_ constants, this is compared with YUtils.TYPE_UPDATE, which switches rows
     * to the game-update layout.
     */
    private int type = TYPE_HOT;

    public NewHotOnlineAdapter2(Activity activity, List<GameEntity> mDatas) {
        this.activity = activity;
        this.mDatas = mDatas;
        this.mInflater = activity.getLayoutInflater();
        downloadModel = new DownloadModel(activity);
        downloadTask = new ArrayList<>();
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Call this after mDatas changes and before rows are bound, so that every position has a slot.
     */
    public void updateNotifyTask() {
        downloadTask.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            GameEntity game = mDatas.get(i);
            Progress progress = DownloadManager.getInstance().get(game.getGame_apk_url());
            if (progress != null) {
                DownloadTask task = OkDownload.restore(progress).register(new LogDownloadListener(activity));
                // The list was just cleared, so add at index i appends and keeps slots aligned
                // with rows. A stored record is restored with a logging listener attached.
                downloadTask.add(i, task);
            } else {
                downloadTask.add(i, null);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_newgame, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Hides the divider under the last row only.
        if (position == mDatas.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        // The game-update list lays its rows out differently.
        if (type == YUtils.TYPE_UPDATE) {
            // Both casts need the icon's and the button's parents to be LinearLayouts. Each gets a
            // 15dp outer margin, and the size and count texts are hidden.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ivHead.getLayoutParams();
            layoutParams.leftMargin = AllUtils.dip2px(activity, 15f);
            LinearLayout.LayoutParams paramsBtn = (LinearLayout.LayoutParams) holder.downloadProgressButton.getLayoutParams();
            paramsBtn.rightMargin = AllUtils.dip2px(activity, 15f);
            holder.tvSize.setVisibility(View.GONE);
            holder.tvCount.setVisibility(View.GONE);
            holder.downloadProgressButton.setState(7);
        }

        final GameEntity game = mDatas.get(position);

        //给holder设置数据
        holder.bindText(game);
        final String tag = getCreateTag(game.getGame_apk_url());
        // While the list is still empty, the button keeps the state that bindText gave it.
        if (downloadTask != null && downloadTask.size() != 0) {
            // Reads by position, so the list must have been rebuilt for the current mDatas.
            DownloadTask task = downloadTask.get(position);
            if (task != null) {
                downloadTask.get(position).register(new MyDownloadListeners(tag, holder));
                holder.refreshProgress(task.progress);
                // Runs after refreshProgress, so a record whose file is gone overrides the state
                // shown from that record.
                holder.judgeExitFile(position);
            } else {
                holder.refreshProgress(null);
            }
        }

        // Both listeners capture the position at bind time and use it to index mDatas and
        // downloadTask later.
        holder.layoutContent.setOnClickListener(new OnClicklisteners(position));
        holder.downloadProgressButton.setOnDownLoadClickListener(new MyDownloadProgressButton(game, holder, tag, position));
        // The holder gets the same String object the listener was built with. The listener
        // compares tags by reference, so they match only if both came from this bind.
        holder.setTag(tag);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    /**
     * Holds one row's views, the game currently bound to it and the tag of that game's download.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvSize;
        TextView tvCount;
        TextView tvDescrobe;
        ImageView ivHead;
        LinearLayout layoutContent;
        LinearLayout line;
        DownloadProgressButton downloadProgressButton;


        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        private String tag;

        public ViewHolder(View itemView) {
            super(itemView);
            downloadProgressButton = itemView.findViewById(R.id.item_newgame_tvDownload);
            ivHead = itemView.findViewById(R.id.item_newgame_ivHead);
            tvName = itemView.findViewById(R.id.item_newgame_tvName);
            tvSize = itemView.findViewById(R.id.item_newgame_tvSize);
            tvCount = itemView.findViewById(R.id.item_newgame_tvCount);
            tvDescrobe = itemView.findViewById(R.id.item_newgame_tvDescribe);
            line = itemView.findViewById(R.id.item_newgame_layoutLine);
            layoutContent = itemView.findViewById(R.id.item_newgame_layoutContent);
        }

        private GameEntity gameEntity;

        /**
         * Must run before refreshProgress and judgeExitFile, which read gameEntity for the package
         * name. On update rows the description field shows the size, and the other fields are left
         * untouched.
         */
        public void bindText(GameEntity gameEntity) {
            this.gameEntity = gameEntity;
            tvName.setText(gameEntity.getGame_name());
            DownloadImage.displayRoundImg(activity, gameEntity.getIcon(), ivHead, R.mipmap.default_gamehead, YUtils.ROUND_GAME_ICON);
            switch (type) {
                case YUtils.TYPE_UPDATE:
                    tvDescrobe.setText(gameEntity.getGame_size());
                    break;
                default:
                    tvSize.setText(gameEntity.getGame_size());
                    tvCount.setText(gameEntity.getDow_mynum());
                    tvDescrobe.setText(gameEntity.getIntroduction());
                    downloadProgressButton.setState(gameEntity.getDownStatus());
                    break;
            }
        }

        /**
         * Only called when the slot at position is non-null. If the downloaded file is missing,
         * the task and its file are removed and the slot is set to null, so the next click creates
         * a new task. The button drops back to state 1 at zero progress only when the package is
         * not installed.
         */
        public void judgeExitFile(int position) {
            Progress progress = downloadTask.get(position).progress;
            if (progress != null) {
                if (AllUtils.getFileIsExit(progress.filePath)) {
                    LogUtils.HsgLog().i("---->文件存在downloadTask" + progress.status);
                } else {
                    LogUtils.HsgLog().i("---->文件不存在,移除数据库中的该条记录和监听");
                    // An installed game keeps its open state; only the stale record goes.
                    if (!AllUtils.checkPackage(activity, gameEntity.getApk_pck_name())) {
                        downloadProgressButton.setState(1);
                        downloadProgressButton.setProgress(0);
                    }
                    downloadTask.get(position).remove(true);
                    downloadTask.set(position, null);
                }
            }
        }

        /**
         * Maps a download's state to the button. Outside update rows, an installed package always
         * shows state 5 and skips the progress. With no progress, update rows show 7 and others
         * show 1. Example: fraction 0.4 with status PAUSE sets progress 40 and state 3.
         */
        public void refreshProgress(Progress progress) {
            if (type != YUtils.TYPE_UPDATE) {
                if (AllUtils.checkPackage(activity, gameEntity.getApk_pck_name())) {
                    downloadProgressButton.setState(5);
                    return;
                }
            }
            if (progress == null) {
                if (type == YUtils.TYPE_UPDATE) {
                    downloadProgressButton.setState(7);
                } else {
                    downloadProgressButton.setState(1);
                }
            } else {
                LogUtils.HsgLog().i("progress.tag = " + tag + ", 进度 = " + progress.fraction * 100);
                downloadProgressButton.setProgress(progress.fraction * 100);
                switch (progress.status) {
                    case Progress.NONE:
                        //下载暂停状态，但是还没有下载  下载未开始
                        if (AllUtils.getFileIsExit(progress.filePath) && progress.fraction < 1) {
                            downloadProgressButton.setState(3);
                        } else {
                            if (type == YUtils.TYPE_UPDATE) {
                                downloadProgressButton.setState(7);
                            } else {
                                downloadProgressButton.setState(1);
                            }
                        }
                        break;
                    case Progress.PAUSE:
                        //下载暂停状态
                        downloadProgressButton.setState(3);
                        break;
                    case Progress.ERROR:
                        if (type == YUtils.TYPE_UPDATE) {
                            downloadProgressButton.setState(7);
                        } else {
                            downloadProgressButton.setState(1);
                        }
                        //下载失败
                        break;
                    case Progress.WAITING:
                        downloadProgressButton.setState(6);
                        break;
                    case Progress.FINISH:
                        downloadProgressButton.setState(4);
                        //下载完成
                        break;
                    case Progress.LOADING:
                        //正在下载
                        downloadProgressButton.setState(2);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Example: with type TYPE_SEARCH (5) and URL "u", this gives "NewHotOnlineAdapter_5_u". The
     * same URL under another type gives another tag.
     */
    private String getCreateTag(String arg) {
        return "NewHotOnlineAdapter_" + type + "_" + arg;
    }

    /**
     * Forwards events from a download to one holder, but only while that holder still shows this
     * listener's tag.
     */
    private class MyDownloadListeners extends DownloadListener {

        private ViewHolder holder;

        public MyDownloadListeners(Object tag, ViewHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            // tag here is the listener's own tag, given to the DownloadListener constructor.
            LogUtils.HsgLog().i("刷新进度====" + " tag = " + tag+ ", holder.getTag()=" + holder.getTag());
            if (tag == holder.getTag()) {
                holder.refreshProgress(progress);
            }
        }

        @Override
        public void onError(Progress progress) {
            if (tag == holder.getTag()) {
                AllUtils.toastUtils(activity, "下载失败");
                // Deletes the stored record so that the next rebuild of downloadTask leaves this
                // row's slot null.
                DownloadManager.getInstance().delete(progress.tag);
            }
        }

        @Override
        public void onFinish(File file, Progress progress) {
            if (tag == holder.getTag()) {
                // Starts installing the finished APK from the path stored in the progress.
                AllUtils.install(activity, progress.filePath);
            }
        }

        @Override
        public void onRemove(Progress progress) {

        }
    }

    /**
     * Handles the download button of one row, with the game, holder, tag and position captured
     * when the row was bound.
     */
    private class MyDownloadProgressButton implements OnDownLoadClickListener {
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
            // This needs downloadTask to already hold a slot for this position. set() does not
            // grow the list, so a row shown before updateNotifyTask filled it fills it first.
            if (downloadTask.size() <= position) {
                updateNotifyTask();
            }
            // Replaces whatever the slot held with a new task that has this row's listener
            // registered, then starts it.
            DownloadTask registeredTask = downloadModel.getTask(gameEntity).register(new MyDownloadListeners(tag, holder));
            downloadTask.set(position, registeredTask);
            downloadTask.get(position).start();
        }

        @Override
        public void clickPause() {
            // An empty slot means there is no task to pause, so the click does nothing.
            if (downloadTask.get(position) != null) {
                downloadTask.get(position).pause();
            }
        }

        @Override
        public void clickResume() {
            // Reuses the task already in the slot and adds a listener for this holder. Otherwise
            // it builds a new task, as clickDownload does.
            if (downloadTask.get(position) != null) {
                downloadTask.get(position).register(new MyDownloadListeners(tag, holder)).start();
            } else {
                DownloadTask registeredTask = downloadModel.getTask(gameEntity).register(new MyDownloadListeners(tag, holder));
                downloadTask.set(position, registeredTask);
                downloadTask.get(position).start();
            }
        }

        @Override
        public void clickFinish() {
            // Installs from the file path of the slot's task; nothing happens when the slot is
            // empty.
            if (downloadTask.get(position) != null) {
                AllUtils.install(activity, downloadTask.get(position).progress.filePath);
            }
        }

        @Override
        public void clickOpen() {
            // Opens the installed app by the package name of the game at the captured position.
            AllUtils.openFile(activity, mDatas.get(position).getApk_pck_name());
        }
    }

    /**
     * 取消所有任务的监听
     */
    public void unRegister() {
        // Goes through every task OkDownload knows and rebuilds this adapter's tag from the task's
        // progress tag under the current type. Only listeners whose tag matches that string are
        // detached.
        Map<String, DownloadTask> taskMap = OkDownload.getInstance().getTaskMap();
        for (DownloadTask downloadTask : taskMap.values()) {
            String createTag = getCreateTag(downloadTask.progress.tag);
            LogUtils.HsgLog().i("tag = " + createTag);
            downloadTask.unRegister(createTag);
        }
    }

    /**
     * Opens the detail page for the row's game, passing its id and the entity itself.
     */
    public class OnClicklisteners implements View.OnClickListener {

        int position;

        public OnClicklisteners(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Game-update rows do not open the detail page.
            if (type != YUtils.TYPE_UPDATE) {
                Intent intent = new Intent(activity, GameDetailActivity.class);
                intent.putExtra("intent_name", "gameEntity");
                intent.putExtra("intent_id", mDatas.get(position).getId());
                intent.putExtra("intent_extr", mDatas.get(position));
                // TYPE_HOT, TYPE_ONLINE and any other type keep request code 0. The three list
                // types each get their own code, so the activity can tell which list the result
                // came from.
                int requestCode = 0;
                if (type == TYPE_ALLGAME) {
                    requestCode = YUtils.REQUEST_CODE_3002;
                } else if (type == TYPE_SEARCH) {
                    requestCode = YUtils.REQUEST_CODE_3003;
                } else if (type == TYPE_NEWGAME) {
                    requestCode = YUtils.REQUEST_CODE_3004;
                }
                activity.startActivityForResult(intent, requestCode);
                // Applies the right-to-left transition after the detail activity is started.
                AllUtils.rightToLeft(activity);
            }
        }
    }


}
