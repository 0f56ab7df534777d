/*
 * Binds a list of games to rows that show a name, a size, a rounded icon and a download progress
 * button, and runs each row's download through OkDownload. The downloadTask list runs parallel to
 * the game list. updateNotifyTask fills it from stored download records keyed by apk URL.
 * onBindViewHolder hooks a row listener onto that task and paints the button, and the button
 * callbacks create, start, pause or install through the same slot. Listeners and holders share a
 * tag built per bind, so progress events repaint only the row that is still bound to that game.
 * Tapping the icon opens the detail screen for a result.
 */
package com.example.administrator.mymuguapplication.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

/**
 * 热门推荐
 */

public class RecommendStandAdapter extends RecyclerView.Adapter<RecommendStandAdapter.ViewHolder> {
    /**
     * Rows to show. The reference is kept as passed and read by position, so caller changes appear
     * after a notify.
     */
    private List<GameEntity> mDatas;
    private Activity activity;
    private LayoutInflater mInflater;
    /**
     * Row last tapped through OnClicklisteners, reported by getClickPosition.
     */
    private int mPositon;

    /**
     * Compared with YUtils.TYPE_RECOMMEND and YUtils.TYPE_STAND to choose the request code for the
     * detail screen.
     */
    private int type = 0;
    private DownloadModel downloadModel;
    /**
     * Slot i holds row i's download task or null. It stays empty until updateNotifyTask fills it,
     * and the click handlers and setStatus index it directly, so that call must come before any
     * click.
     */
    public List<DownloadTask> downloadTask;

    public RecommendStandAdapter(Activity activity, List<GameEntity> mDatas, int type) {
        this.activity = activity;
        this.mDatas = mDatas;
        mInflater = LayoutInflater.from(activity);
        this.type = type;
        downloadTask = new ArrayList<>();
        downloadModel = new DownloadModel(activity);
    }

    /**
     * Rebuilds downloadTask from scratch so its size and order match mDatas. A row with a saved
     * download record gets a restored task and any other row gets null, after which every row is
     * rebound.
     */
    public void updateNotifyTask() {
        downloadTask.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            Progress progress = DownloadManager.getInstance().get(mDatas.get(i).getGame_apk_url());
            if (progress != null) {
                DownloadTask task = OkDownload.restore(progress).register(new LogDownloadListener(activity));
                // The list was just cleared, so add(i, ...) appends in row order and slot i lines
                // up with row i.
                downloadTask.add(i, task);
            } else {
                downloadTask.add(i, null);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_recommend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // bindText must run before refreshProgress, because refreshProgress reads the holder's
        // gameEntity for the installed check.
        GameEntity entity = mDatas.get(position);
        holder.bindText(entity);
        // This String object is shared by the listener and the holder below. A later bind creates
        // a new object, so the == checks in MyDownloadListeners fail for listeners from earlier
        // binds.
        String tag = getCreateTag(entity.getGame_apk_url());
        // Before updateNotifyTask has run the list is empty and the button is left as the layout
        // or last bind set it.
        if (downloadTask != null && downloadTask.size() != 0) {
            DownloadTask task = downloadTask.get(position);
            if (task != null) {
                downloadTask.get(position).register(new MyDownloadListeners(tag, holder));
                holder.refreshProgress(task.progress);
                // Runs after refreshProgress so that a missing file can override the painted state
                // with state 1 and progress 0.
                holder.judgeExitFile(position);
            } else {
                holder.refreshProgress(null);
            }
        }
        // Listeners capture the position at bind time. They rely on a rebind after the list
        // changes.
        holder.ivHead.setOnClickListener(new OnClicklisteners(position));
        holder.downloadProgressButton.setOnDownLoadClickListener(new MyDownloadProgressButton(entity, holder, tag, position));
        // Set last, so the holder's tag changes only after the new listener is registered.
        holder.setTag(tag);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvGameName;
        DownloadProgressButton downloadProgressButton;
        TextView tvSize;
        ImageView ivHead;
        /**
         * Set by bindText. It is read by refreshProgress to check whether the package is already
         * installed.
         */
        private GameEntity gameEntity;
        /**
         * Tag of the current bind, compared by reference in MyDownloadListeners.
         */
        private String tag;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public ViewHolder(View view) {
            super(view);
            tvGameName = (TextView) view.findViewById(R.id.item_recommend_tvGameName);
            downloadProgressButton = (DownloadProgressButton) view.findViewById(R.id.item_recommend_tvDownload);
            tvSize = (TextView) view.findViewById(R.id.item_recommend_tvGameSize);
            ivHead = (ImageView) view.findViewById(R.id.item_recommend_ivPicture);
        }

        public void bindText(GameEntity entity) {
            this.gameEntity = entity;
            tvSize.setText(entity.getGame_size());
            tvGameName.setText(entity.getGame_name());
            DownloadImage.displayRoundImg(activity, entity.getIcon(), ivHead, R.mipmap.default_gamehead, YUtils.ROUND_GAME_ICON);
        }

        /**
         * Only called when slot position is non-null. If the recorded file is gone, it resets the
         * button, removes the task and nulls the slot, so the next resume builds a fresh task.
         */
        public void judgeExitFile(int position){
            Progress progress = downloadTask.get(position).progress;
            if(progress != null){
                if(AllUtils.getFileIsExit(progress.filePath)){
                    LogUtils.HsgLog().i("---->"+"文件存在"+"downloadTask" + progress.status);
                }else{
                    LogUtils.HsgLog().i("---->文件不存在,移除数据库中的该条记录和监听");
                    downloadProgressButton.setState(1);
                    downloadProgressButton.setProgress(0);
                    downloadTask.get(position).remove();
                    downloadTask.set(position, null);
                }
            }
        }

        /**
         * An installed package wins over any progress and shows state 5. Otherwise null means
         * state 1 at 0. Otherwise the fraction is scaled to a percentage, for example 0.42 gives
         * 42, and the status picks the state.
         */
        public void refreshProgress(Progress progress) {
            if (AllUtils.checkPackage(activity, gameEntity.getApk_pck_name())) {
                downloadProgressButton.setState(5);
            } else {
                if (progress == null) {
                    downloadProgressButton.setProgress(0);
                    downloadProgressButton.setState(1);
                } else {
                    LogUtils.HsgLog().i("热门推荐下载 = " + progress.fraction * 100);
                    downloadProgressButton.setProgress(progress.fraction * 100);
                    switch (progress.status) {
                        case Progress.NONE:
                            // A NONE record whose partial file still exists, with fraction below
                            // 1.0, is shown like a pause (3) rather than as a fresh download (1).
                            if (AllUtils.getFileIsExit(progress.filePath) && progress.fraction < 1.0) {
                                downloadProgressButton.setState(3);
                            } else {
                                downloadProgressButton.setState(1);
                            }
                            break;
                        case Progress.WAITING:
                            downloadProgressButton.setState(6);
                            break;
                        case Progress.LOADING:
                            downloadProgressButton.setState(2);
                            break;
                        case Progress.PAUSE:
                            downloadProgressButton.setState(3);
                            break;
                        case Progress.ERROR:
                            downloadProgressButton.setState(1);
                            break;
                        case Progress.FINISH:
                            downloadProgressButton.setState(4);
                            break;
                    }
                }
            }
        }

    }


    /**
     * Prefixes the key so listeners from this adapter can be told apart and unregistered by tag.
     */
    private String getCreateTag(String key) {
        return "RecommendStandAdapter_" + key;
    }


    public int getClickPosition() {
        return mPositon;
    }


    /**
     * Detaches this adapter's listeners from every task OkDownload knows. It rebuilds each tag
     * from progress.tag, which matches the bind-time tag when a task's tag is its apk URL, as for
     * the records found by updateNotifyTask.
     */
    public void unRegister() {
        Map<String, DownloadTask> downloadTasks = OkDownload.getInstance().getTaskMap();
        for (DownloadTask task : downloadTasks.values()) {
            String tag = getCreateTag(task.progress.tag);
            task.unRegister(tag);
        }
    }


    /**
     * Maps an outside status to the row's task: 1, 2 and 5 start it, 3 pauses it, and any other
     * value or a null slot does nothing.
     */
    public void setStatus(int status, int position) {
        GameEntity tagData = mDatas.get(position);
        getCreateTag(tagData.getGame_apk_url());
        switch (status) {
            case 1:
                if (downloadTask.get(position) != null) {
                    downloadTask.get(position).start();
                }
                break;
            case 2:
                if (downloadTask.get(position) != null) {
                    downloadTask.get(position).start();
                }
                break;
            case 3:
                if (downloadTask.get(position) != null) {
                    downloadTask.get(position).pause();
                }
                break;
            case 5:
                if (downloadTask.get(position) != null) {
                    downloadTask.get(position).start();
                }
                break;
        }
    }



    /**
     * Forwards task events to one holder. Each callback first checks the tag by reference, so a
     * holder that was rebound to another row ignores them.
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
            if (tag == holder.getTag()) {
                holder.refreshProgress(progress);
            }
        }

        @Override
        public void onError(Progress progress) {
            if (tag == holder.getTag()) {
                AllUtils.toastUtils(activity, "下载失败");
                // Drops the saved record for the failed download, so a later updateNotifyTask
                // finds no record for that URL and gives the row a null slot.
                DownloadManager.getInstance().delete(progress.tag);
            }
        }

        @Override
        public void onFinish(File file, Progress progress) {
            if (tag == holder.getTag()) {
                // Starts the install from the downloaded file path once the task completes for the
                // still-bound row.
                AllUtils.install(activity, progress.filePath);
            }
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }

    /**
     * Handles the row button's actions. It captures the entity, holder, tag and position from the
     * bind and works on slot position of downloadTask.
     */
    private class MyDownloadProgressButton implements OnDownLoadClickListener {
        private GameEntity gameEntity;
        private ViewHolder holder;
        private Object tag;
        private int position;

        public MyDownloadProgressButton(GameEntity entity, ViewHolder holder, Object tag, int position) {
            this.gameEntity = entity;
            this.holder = holder;
            this.tag = tag;
            this.position = position;
        }

        @Override
        public void clickDownload() {
            // Always builds a new task from downloadModel and replaces whatever the slot held.
            DownloadTask d = downloadModel.getTask(gameEntity).register(new MyDownloadListeners(tag, holder));
            downloadTask.set(position, d);
            downloadTask.get(position).start();
        }

        @Override
        public void clickPause() {
            if (downloadTask.get(position) != null) {
                // Registers a fresh listener before pausing, so the current holder keeps receiving
                // events.
                downloadTask.get(position).register(new MyDownloadListeners(tag, holder)).pause();
            }
        }

        @Override
        public void clickResume() {
            if (downloadTask.get(position) != null) {
                downloadTask.get(position).register(new MyDownloadListeners(tag, holder)).start();
            } else {
                DownloadTask d = downloadModel.getTask(gameEntity).register(new MyDownloadListeners(tag, holder));
                downloadTask.set(position, d);
                downloadTask.get(position).start();
            }
        }


        @Override
        public void clickFinish() {
            if (downloadTask.get(position) != null) {
                AllUtils.install(activity, downloadTask.get(position).progress.filePath);
            }
        }

        @Override
        public void clickOpen() {
            // Opens the game by package name, read from mDatas at the captured position.
            AllUtils.openFile(activity, mDatas.get(position).getApk_pck_name());
        }
    }

    public class OnClicklisteners implements View.OnClickListener {
        int position;

        public OnClicklisteners(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Saved before launching, so getClickPosition reports this row.
            mPositon = position;
            Intent intent = new Intent(activity, GameDetailActivity.class);
            intent.putExtra("intent_position", position);
            intent.putExtra("intent_name", "gameEntity");
            intent.putExtra("intent_id", mDatas.get(position).getId());
            intent.putExtra("intent_extr", mDatas.get(position));
            // Stays 0 when type matches neither list type.
            int request_code = 0;
            if (type == YUtils.TYPE_RECOMMEND) {
                request_code = YUtils.REQUEST_CODE_3000;
            } else if (type == YUtils.TYPE_STAND) {
                request_code = YUtils.REQUEST_CODE_3001;
            }
            activity.startActivityForResult(intent, request_code);
            AllUtils.rightToLeft(activity);
        }
    }




}
