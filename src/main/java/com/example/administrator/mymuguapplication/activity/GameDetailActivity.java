/*
 * Shows one game's details from the "intent_id" extra with two tab fragments and drives its APK
 * download through the OkGo/OkServer download classes. GameDetailModel loads the GameEntity
 * asynchronously; its callback stores it, and the handler then runs initDownloadTask, which also
 * runs on every onResume. initDownloadTask restores any saved Progress for the APK URL into the
 * shared task field, and refreshUi maps it to a state code on GameDetailView. The view's download
 * buttons call the OnDownLoadClickListener methods, which start, pause, resume, install or open
 * using task and myGameEntity.
 */
package com.example.administrator.mymuguapplication.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.example.administrator.mymuguapplication.R;
import com.example.administrator.mymuguapplication.entity.GameEntity;
import com.example.administrator.mymuguapplication.fragment.GameDetailIntroduceFragment;
import com.example.administrator.mymuguapplication.fragment.GamedetailPackageFargment;
import com.example.administrator.mymuguapplication.listener.LogDownloadListener;
import com.example.administrator.mymuguapplication.listener.OnDownLoadClickListener;
import com.example.administrator.mymuguapplication.model.DownloadModel;
import com.example.administrator.mymuguapplication.model.GameDetailModel;
import com.example.administrator.mymuguapplication.utils.AllUtils;
import com.example.administrator.mymuguapplication.utils.LogUtils;
import com.example.administrator.mymuguapplication.utils.SharedUtils;
import com.example.administrator.mymuguapplication.utils.YUtils;
import com.example.administrator.mymuguapplication.view.rootlayout.GameDetailView;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GameDetailActivity extends BaseActivity implements View.OnClickListener, GameDetailModel.OnGamedetailDownloadListener, OnDownLoadClickListener {

	private Activity activity;
	private GameDetailView gameDetailView;
	private GameDetailModel gameDetailModel;
	private String gameId;
	private List<Fragment> list;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	/**
	 * Starts as an empty GameEntity so that onResume and the click handlers can read it before the
	 * details arrive. The loaded entity later replaces it.
	 */
	private GameEntity myGameEntity;
	/**
	 * The current download task, or null when none was restored or created. initDownloadTask and
	 * the click handlers set it; error handling and a missing file clear it.
	 */
	private DownloadTask task;
	private DownloadModel downloadModel;
	/**
	 * List position passed in by the caller and handed back unchanged by backIntent.
	 */
	private int mPosition;
	/**
	 * Last Progress.status seen by refreshUi, returned to the caller as "intent_status". It stays
	 * 0 until a progress is shown.
	 */
	private int status = 0 ;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gamedetail);
		initAll();
	}

	private void initAll() { 
		activity = this;
		gameId = getIntent().getStringExtra("intent_id");
		mPosition = getIntent().getIntExtra("intent_position", 0);
		gameDetailView = (GameDetailView) findViewById(R.id.gamedetail_rootview);
		gameDetailView.initView();
		myGameEntity = new GameEntity();
		gameDetailView.setOnClicklisterners(this);
		gameDetailView.setOnDownLoadListener(this);

		gameDetailModel = new GameDetailModel(activity);
		downloadModel = new DownloadModel(activity);
		gameDetailModel.setOnGamedetailDownloadListener(this);
		// Details load asynchronously. onGamedetailDownloadReult then triggers initDownloadTask() through
		// the handler.
		gameDetailModel.downloadDatas(gameId);

		list = new ArrayList<>();
		// Both fragments receive the game id. Only the first is added now; the second is added on
		// its first selection.
		list.add(GameDetailIntroduceFragment.getIntance(gameId));
		list.add(GamedetailPackageFargment.getIntance(gameId));
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.gamedetail_layoutContent, list.get(0));
		ft.commit();
	}

	/**
	 * Index of the shown fragment. selectFragment and obtainFragmentTransaction both read it, and
	 * it must be read before it is updated.
	 */
	private int currentTab = 0;

	private void selectFragment(int k) {
		Fragment fragment;
		// Choosing the current tab does nothing. Otherwise the old fragment is paused directly,
		// the target is added or resumed, and then it is shown with the others hidden in one
		// animated transaction.
		if (currentTab != k) {
			for (int i = 0; i < list.size(); i++) {
				if (i == k) {
					fragmentTransaction = obtainFragmentTransaction(i);
					fragment = list.get(i);
					list.get(currentTab).onPause(); // 暂停当前tab
					if (fragment.isAdded()) {
						fragment.onResume(); // 启动目标tab的onResume()
					} else {
						fragmentTransaction.add(R.id.gamedetail_layoutContent, fragment);
					}
					showTab(i); // 显示目标tab
					fragmentTransaction.commit();
					currentTab = i;
				}
			}
		}
	}

	private void showTab(int i) {
		for (int j = 0; j < list.size(); j++) {
			Fragment fragment = list.get(j);
			if (j == i) {
				fragmentTransaction.show(fragment);
			} else {
				fragmentTransaction.hide(fragment);
			}
		}
	}

	private FragmentTransaction obtainFragmentTransaction(int j) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (j > currentTab) {
			ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
		} else {
			ft.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
		}
		return ft;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.gamedetail_tvIntroduce:
			selectFragment(0);
			gameDetailView.setSelectedBackground(view.getId());
			break;
		case R.id.gamedetail_tvPacage:
			// The package tab requires login. Without it, LoginActivity opens and the shown tab
			// and highlight stay as they were.
			if (SharedUtils.getIsLogin(activity)) {
				selectFragment(1);
				gameDetailView.setSelectedBackground(view.getId());
			} else {
				Intent intent = new Intent(activity, LoginActivity.class);
				startActivity(intent);
				AllUtils.rightToLeft(activity);
			}
			break;
		case R.id.commontitle_ivBack:
			backIntent();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (list != null && list.size() >= 1) {
			list.get(1).onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onGamedetailDownloadReult(GameEntity gameEntity, List<String> imgList) {
		myGameEntity = gameEntity;
		gameDetailView.setDatas(activity, gameEntity);
		// Posted so initDownloadTask() runs on the handler's thread after the entity has been stored.
		handler.sendEmptyMessage(YUtils.HANDLE_1000);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case YUtils.HANDLE_1000:
				initDownloadTask();
				break;
			}
		}
	};

	private void initDownloadTask() {
		// Resets the view to state 8 first, so a missing URL or no saved Progress leaves that
		// state unless a later branch changes it.
		gameDetailView.setStates(8); 
		if (AllUtils.checkNullMethod(myGameEntity.getGame_apk_url())) {

			// An installed package takes precedence over any saved download and sets state 5.
			if (AllUtils.checkPackage(activity, myGameEntity.getApk_pck_name())) {
				gameDetailView.setStates(5); 
			} else {
				// Saved Progress is looked up by the APK URL. null means no download is recorded,
				// so state 8 remains.
				Progress progress = DownloadManager.getInstance().get(myGameEntity.getGame_apk_url());
				if (progress != null) {
					String tag = getCreateTag(progress.tag);

					//设置下载监听
					task = OkDownload.restore(progress).register(new DesListener(tag)).register(new LogDownloadListener(activity));
					refreshUi(progress);

					// 可能会出现这样的情况：文件被删除，下载进度却存在，此时需要把进度条的进度删除
					if (!AllUtils.getFileIsExit(progress.filePath)) {
						task.remove(true);
						task = null;
						gameDetailView.setStates(8);
					}
				}
			}
		}
	}

	private String getCreateTag(String arg) {
		// Example: tag "abc" gives "GameDetailActivity_abc".
		return "GameDetailActivity" + "_" + arg;
	}

	// 更新下载状态
	private void refreshUi(Progress progress) {

		// fraction runs from 0 to 1, so the view receives a percentage; for example 0.42 becomes
		// 42.
		gameDetailView.setProgress(activity, progress.fraction * 100);
		LogUtils.HsgLog().i("progress.status = " + progress.status + ", pro = " + progress.fraction * 100);
		status = progress.status ;
		// Status to state: LOADING 2, PAUSE 3, ERROR 8, FINISH 5 if the package is installed, else
		// 4. NONE gives 3 only when the file exists and fraction is below 1, otherwise 8. Any
		// other status leaves the state as it was.
		switch (progress.status) {
			case Progress.NONE :
				if (AllUtils.getFileIsExit(progress.filePath)) { if(progress.fraction < 1){ gameDetailView.setStates(3); } else { gameDetailView.setStates(8); } } else { gameDetailView.setStates(8); }
				break;
			case Progress.PAUSE :
				gameDetailView.setStates(3);
				break;
			case Progress.FINISH :
				if (AllUtils.checkPackage(this, myGameEntity.getApk_pck_name())) {
					gameDetailView.setStates(5);
				} else {
					gameDetailView.setStates(4);
				}
				break;
			case Progress.LOADING :
				gameDetailView.setStates(2);
				break;
			case Progress.ERROR :
				gameDetailView.setStates(8);
				break;
		}
	}

	/**
	 * Keyed by tag so the same key can later be unregistered. Its callbacks update this activity's
	 * view and task field.
	 */
	private class DesListener extends DownloadListener {

		DesListener(String tag) {
			super(tag);
		}

		@Override
		public void onStart(Progress progress) {
			gameDetailView.setStates(2);
		}

		@Override
		public void onProgress(Progress progress) {
			refreshUi(progress);
		}

		@Override
		public void onError(Progress progress) {

			AllUtils.toastUtils(activity, "下载失败");
			if (task != null) {
				// The task is removed without the true argument used in initDownloadTask and then
				// set to null, so a later resume click creates a fresh task through downloadModel.
				task.remove();
				task = null;
			}
		}

		@Override
		public void onFinish(File file, Progress progress) {
			// Completion goes straight to installing the file at the downloaded path.
			AllUtils.install(activity, progress.filePath);
		}

		@Override
		public void onRemove(Progress progress) {
		}
	}

	@Override
	public void clickDownload() {
		String tag = getCreateTag(myGameEntity.getGame_apk_url());
		task = downloadModel.getTask(myGameEntity);
		// A new DesListener is registered under the prefixed URL tag each time the download
		// starts.
		task.register(new DesListener(tag)).start();
	}

	@Override
	public void clickPause() {
		String tag = getCreateTag(myGameEntity.getGame_apk_url());
		// Pause acts only on an existing task. Resume also creates a task through downloadModel
		// when there is none, for example after an error cleared it.
		if (task != null) {
			task.register(new DesListener(tag)).pause();
		}
	}

	@Override
	public void clickResume() {
		String tag = getCreateTag(myGameEntity.getGame_apk_url());
		if (task != null) {
			task.register(new DesListener(tag)).start();
		} else {
			task = downloadModel.getTask(myGameEntity);
			task.register(new DesListener(tag)).start();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reading progress here refreshes the state after returning from another screen. It can
		// run before details arrive, while myGameEntity is still empty.
		initDownloadTask();
	}
	
	@Override
	public void clickFinish() {
		// Installing needs a task with progress. After a restore whose file was missing, task is
		// null and nothing happens.
		if (task != null) {
			if (task.progress != null) {
				AllUtils.install(activity, task.progress.filePath);
			}
		}
	}

	@Override
	public void clickOpen() {
		AllUtils.openFile(activity, myGameEntity.getApk_pck_name());
	}
	
	public void backIntent(){
		Intent intent = new Intent();
		intent.putExtra("intent_status", status);
		intent.putExtra("intent_position", mPosition);
		// RESULT_OK is set on both back paths, the title back icon and the back key.
		setResult(RESULT_OK, intent);
		finish();
		AllUtils.LeftToRight(activity);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns status and position to the caller and is consumed; other keys get the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN ) {
			backIntent();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (task != null) {
			// 取消当前的下载监听
			String tag = getCreateTag(task.progress.tag);
			task.unRegister(tag);
		}
	}
}
