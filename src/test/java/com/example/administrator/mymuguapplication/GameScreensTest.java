/*
 * Drives the browsing screens under Robolectric against the test server: category list paging and
 * taps, search, game detail with screenshots, the image viewer, and the gift list and gift detail.
 * Each screen is built with the same extras the app's own lists pass. Tests poll with the
 * inherited waitFor until server results are bound, and read views through local text and row
 * helpers. Refresh and load-more are triggered by synthesized pull gestures that wait for the
 * spinner to collapse. Started screens are read from Robolectric's shadow intent queue, and a
 * result is fed back with receiveResult.
 */
package com.example.administrator.mymuguapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.mymuguapplication.activity.AllGameListActivity;
import com.example.administrator.mymuguapplication.activity.DisplayImageActivity;
import com.example.administrator.mymuguapplication.activity.DownloadActivity;
import com.example.administrator.mymuguapplication.activity.GameDetailActivity;
import com.example.administrator.mymuguapplication.activity.LoginActivity;
import com.example.administrator.mymuguapplication.activity.PackageDetailActivity;
import com.example.administrator.mymuguapplication.activity.SearchActivity;
import com.example.administrator.mymuguapplication.view.rootlayout.AllGameLIstView;
import com.example.administrator.mymuguapplication.view.rootlayout.SearchView;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import uk.co.senab.photoview.PhotoView;

/** Category list, search, game detail with screenshots and gifts, image viewer, gift detail. */
public class GameScreensTest extends ServerTestCase {

    @Test
    public void categoryListShowsItsGamesAndLoadsTheNextPage() throws Exception {
        // as the main screen's "all" link of the standalone strip opens it
        AllGameListActivity list = Robolectric.buildActivity(AllGameListActivity.class, intent(AllGameListActivity.class)
                .putExtra("intent_name", "单机游戏").putExtra("intent_type", "1")).setup().get();
        RecyclerView rows = list.findViewById(R.id.allgamelist_recyclerView);
        ViewGroup swipe = list.findViewById(R.id.allgamelist_swipeRefreshLayout);
        // The first page is complete when it holds 20 rows and row 0 shows the server's first
        // game.
        waitFor(() -> "方块消消看".equals(row(rows, 0)) && rows.getAdapter().getItemCount() == 20);
        // A one-element array so the lambda can record the tapped position.
        int[] tapped = {-1};
        ((AllGameLIstView) list.findViewById(R.id.allgamelist_rootview)).setOnitemClicklisteners((p, v, position, id) -> tapped[0] = position);
        // The list must be scrolled to its end and unable to scroll further before an upward pull
        // counts as a load-more.
        rows.scrollToPosition(19);
        waitFor(() -> !rows.canScrollVertically(1));
        pull(swipe, -1);
        rows.scrollToPosition(20);
        // Position 20 is the first row of the second page, so its name proves the next page was
        // appended.
        waitFor(() -> "坦克守卫".equals(row(rows, 20)));
        rows.findViewHolderForAdapterPosition(20).itemView.performClick();
        assertEquals(20, tapped[0]);
        // A downward pull at the top refreshes, and the count dropping back to 20 shows the list
        // was replaced rather than appended to.
        rows.scrollToPosition(0);
        waitFor(() -> !rows.canScrollVertically(-1));
        pull(swipe, 1);
        waitFor(() -> rows.getAdapter().getItemCount() == 20);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_newgame_layoutContent).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        // Class name and id are joined in one assertion, so a detail screen for id 2 reads
        // "...GameDetailActivity2".
        assertEquals(GameDetailActivity.class.getName() + "2", next.getComponent().getClassName() + next.getStringExtra("intent_id"));
        list.findViewById(R.id.commontitle_iv1).performClick();
        // The title's first icon opens the download manager and the second opens search; each
        // started intent is consumed in turn.
        assertEquals(DownloadActivity.class.getName(), started(list));
        list.findViewById(R.id.commontitle_iv2).performClick();
        assertEquals(SearchActivity.class.getName(), started(list));
    }

    @Test
    public void searchFindsAGameByKeywordAndAnEmptyKeywordSendsNothing() throws Exception {
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        EditText box = search.findViewById(R.id.commontitle_edit);
        View go = search.findViewById(R.id.commontitle_iv1);
        RecyclerView rows = search.findViewById(R.id.search_recyclerView);
        ViewGroup state = search.findViewById(R.id.search_loadinglayout);
        int[] tapped = {-1};
        ((SearchView) search.findViewById(R.id.search_rootview)).setOnitemClicklisteners((p, v, position, id) -> tapped[0] = position);
        go.performClick();
        assertNull(ShadowDialog.getLatestDialog()); // every search shows the progress dialog
        box.setText("小");
        go.performClick();
        // The keyword "小" yields four rows, each containing it, and the loading layout is shown
        // alongside the list.
        waitFor(() -> rows.getChildCount() == 4 && state.getVisibility() == View.VISIBLE);
        for (int i = 0; i < 4; i++) assertTrue(row(rows, i).contains("小"));
        rows.getChildAt(3).performClick();
        assertEquals(3, tapped[0]);
        // a load-more, then a new keyword: its results alone, from page 1
        pull(search.findViewById(R.id.search_swipeRefreshLayout), -1);
        box.setText("方块");
        go.performClick();
        // After a load-more, the new keyword leaves only its own single result, so earlier pages
        // were dropped.
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && "方块消消看".equals(row(rows, 0)));
        box.setText("无此游戏");
        go.performClick();
        // With no match the list is empty and the loading layout's last child shows the text 暂无数据.
        waitFor(() -> rows.getAdapter().getItemCount() == 0
                && "暂无数据".equals(((TextView) state.getChildAt(state.getChildCount() - 1)).getText().toString()));
    }

    @Test
    public void detailShowsTheServersGameAndItsScreenshots() throws Exception {
        GameDetailActivity detail = detail("1");
        // The name arrives from the server asynchronously; size and download count are bound with
        // it.
        waitFor(() -> "方块消消看".equals(text(detail, R.id.gamedetail_tvName)));
        assertEquals("12.6M", text(detail, R.id.gamedetail_tvSize));
        assertEquals("已下载3580次", text(detail, R.id.gamedetail_tvCount));
        RecyclerView shots = detail.findViewById(R.id.gameintroduce_ecyclerView);
        // Waits for all three screenshots in the adapter and at least two laid out, which shows
        // the list really rendered.
        waitFor(() -> shots.getAdapter().getItemCount() == 3 && shots.getChildCount() > 1);
        assertEquals("把同色方块连成一线即可消除，关卡越往后越有挑战。", text(detail, R.id.gameintroduce_tvContent));
    }

    @Test
    public void aTappedScreenshotOpensTheViewerAtThatImageAndATapClosesIt() throws Exception {
        GameDetailActivity detail = detail("7");
        RecyclerView shots = detail.findViewById(R.id.gameintroduce_ecyclerView);
        // Game 7 has two screenshots.
        waitFor(() -> shots.getChildCount() == 2);
        shots.getChildAt(1).findViewById(R.id.item_imagedisplay_iv).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The viewer gets the full screenshot list in the server's order, and the tapped item's
        // index opens it at position 1.
        assertEquals(Arrays.asList("/Uploads/Picture/shot3.png", "/Uploads/Picture/shot2.png"),
                next.getStringArrayListExtra("intent_list"));
        DisplayImageActivity viewer = Robolectric.buildActivity(DisplayImageActivity.class, next).setup().get();
        ViewPager pager = viewer.findViewById(R.id.displayimage_viewpager);
        waitFor(() -> pager.getChildCount() == 2);
        assertEquals(1, pager.getCurrentItem());
        View page = pager.getChildAt(0);
        assertTrue(page instanceof PhotoView);
        // A down and up at the same point 50ms apart make a tap on the photo page, which finishes
        // the viewer.
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        waitFor(viewer::isFinishing);
    }

    @Test
    public void giftsTabAsksForLoginThenListsTheGamesGiftsAndMarksAReceivedOne() throws Exception {
        GameDetailActivity detail = detail("6");
        View tab = detail.findViewById(R.id.gamedetail_tvPacage);
        tab.performClick();
        // Without a login the tab opens the login screen instead of the gift list.
        assertEquals(LoginActivity.class.getName(), started(detail));
        loginFreshUser();
        tab.performClick();
        // The tab's list view is inflated only after the click, so it is looked up again once it
        // exists.
        waitFor(() -> detail.findViewById(R.id.gamepackeg_listview) != null);
        ListView gifts = detail.findViewById(R.id.gamepackeg_listview);
        waitFor(() -> gifts.getChildCount() == 2);
        assertEquals("云中仙途新手礼包", text(gifts.getChildAt(0), R.id.item_gamepackeg_tvName));
        assertEquals("云中仙途至尊礼包", text(gifts.getChildAt(1), R.id.item_gamepackeg_tvName));
        assertEquals("领取", text(gifts.getChildAt(0), R.id.item_gamepackeg_tvStatus));
        // The gift opens for a result, which carries the gift's new state back to the list.
        gifts.performItemClick(gifts.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult next = shadowOf(detail).getNextStartedActivityForResult();
        PackageDetailActivity gift = Robolectric.buildActivity(PackageDetailActivity.class, next.intent).setup().get();
        waitFor(() -> "云中仙途新手礼包".equals(text(gift, R.id.packagedetail_tvName)));
        gift.findViewById(R.id.packagedetail_tvGet).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        gift.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Robolectric doesn't deliver results on its own, so the gift screen's result code and
        // intent are handed to the detail screen here.
        shadowOf(detail).receiveResult(next.intent, shadowOf(gift).getResultCode(), shadowOf(gift).getResultIntent());
        waitFor(() -> "已领取".equals(text(gifts.getChildAt(0), R.id.item_gamepackeg_tvStatus)));
    }

    @Test
    public void receivingAGiftShowsItsCodeAndASecondReceiveIsRefused() throws Exception {
        String account = loginFreshUser();
        // as the gifts tab opens it, twice: both screens offer the gift
        Intent intent = intent(PackageDetailActivity.class).putExtra("intent_id", "4")
                .putExtra("intent_gameid", "1").putExtra("intent_position", 0);
        // Both screens are loaded before either receives, so the second still shows the receive
        // label when its click is refused.
        PackageDetailActivity gift = Robolectric.buildActivity(PackageDetailActivity.class, intent).setup().get();
        PackageDetailActivity again = Robolectric.buildActivity(PackageDetailActivity.class, intent).setup().get();
        waitFor(() -> "方块消消看道具礼包".equals(text(gift, R.id.packagedetail_tvName))
                && "领取".equals(text(again, R.id.packagedetail_tvGet)));
        // The expected times are formatted with the default zone, as the screen formats them, so
        // the assertion holds in any zone.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        assertEquals(f.format(new Date(1704067200000L)) + " -- " + f.format(new Date(1798761600000L)),
                text(gift, R.id.packagedetail_tvTime));
        gift.findViewById(R.id.packagedetail_tvGet).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The code is read from the server's account record, in its gifts map under the gift id
        // "4".
        String code = SERVER.account(account).getJSONObject("gifts").getString("4");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("礼包码：" + code, text(dialog.findViewById(R.id.dialogcommen_tvContent)));
        assertEquals(code, text(gift, R.id.packagedetail_tvCode));
        // Confirming the dialog copies the code to the clipboard.
        dialog.findViewById(R.id.dialogcommen_btnConfirm).performClick();
        ClipboardManager clip = (ClipboardManager) gift.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
        again.findViewById(R.id.packagedetail_tvGet).performClick();
        // The server refuses the second receive, shown as a toast, and the button keeps its label.
        waitFor(() -> "您已领取过该礼包".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("领取", text(again, R.id.packagedetail_tvGet));
        // a volume key neither closes the screen nor is kept from the system
        assertFalse(takesVolumeKey(again));
        assertFalse(again.isFinishing());
    }

    /**
     * Explicit intent from the application context to the given screen.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** As a list row opens it. */
    private static GameDetailActivity detail(String id) {
        return Robolectric.buildActivity(GameDetailActivity.class, intent(GameDetailActivity.class)
                .putExtra("intent_name", "gameEntity").putExtra("intent_id", id)).setup().get();
    }

    /** A pull inside the layout, down (1) at the top or up (-1) at the bottom, until its spinner goes. */
    private static void pull(ViewGroup layout, int direction) throws Exception {
        // One second of idle time lets layout and pending loads finish before the gesture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the screen settles first
        long t = SystemClock.uptimeMillis();
        // The gesture starts at the layout's centre; six moves of 20px reach 120px, where the up
        // lands.
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 6; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + direction * 20 * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 140, MotionEvent.ACTION_UP, x, y + direction * 120, 0));
        // Child 0 is taken as the top spinner for a downward pull and child 2 as the bottom one
        // for an upward pull.
        View spinner = layout.getChildAt(direction > 0 ? 0 : 2);
        // The spinner must have opened, or the pull did not register; the wait then lasts until
        // the load ends and it collapses.
        assertTrue(spinner.getLayoutParams().height > 0);
        waitFor(() -> spinner.getLayoutParams().height == 0);
    }

    private static String started(Activity from) {
        // Consumes the next started intent; it throws a NullPointerException if nothing was
        // started.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static String row(RecyclerView rows, int position) {
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        // Null for a position not laid out, so the waitFor checks that compare with a constant
        // stay false instead of throwing.
        return holder == null ? null : text(holder.itemView, R.id.item_newgame_tvName);
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }
}
