/*
 * Robolectric tests of the home screen: the banner, the class sections and their tiles, navigation
 * from the banner and from view-all, paging in the class detail list, the tab bar, the purchased
 * list and leaving with two back presses. Each test builds MainActivity through main(), which
 * waits until the channel sections are filled, then finds views by id and checks their texts,
 * visibility and the intents they start. Requests go to the inherited server object, and the tests
 * read its call log to see which request a gesture sent and with which page. A test that needs a
 * signed-in user calls login with a phone number before it builds the activity.
 */
package com.elmedex.fentavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmedex.fentavex.ui.MainActivity;
import com.elmedex.fentavex.ui.main.MainDetailActivity;
import com.elmedex.fentavex.ui.play.PlayActivity;
import com.fentavex.app.widget.recyclerview.LoadingFooter;
import com.fentavex.recyclerview.HeaderAndFooterRecyclerViewAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainTest extends AppTest {

    /**
     * Runs the full setup lifecycle and then waits until ll_main_channels has a child, so every
     * test starts after the home data has arrived and the sections are inflated.
     */
    private MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> ((ViewGroup) main.findViewById(R.id.ll_main_channels)).getChildCount() > 0);
        return main;
    }

    /**
     * Finds the tile at the given adapter position in one section's rv_main_channel grid and
     * returns the text of the view with the given id inside that tile.
     */
    private static String tileText(View section, int position, int id) {
        return ((TextView) row((RecyclerView) section.findViewById(R.id.rv_main_channel), position).findViewById(id)).getText().toString();
    }

    /**
     * Checks the home data as shown: two banner pages, three sections with the end mark under the
     * third, and for the first section a header total of 5 against 4 tiles, free and priced tiles,
     * and the flag on the second tile but not the first. A refresh must then send a new
     * getChannelsIndex request.
     */
    @Test
    public void homeShowsBannerAndClassTilesAndRefreshes() {
        MainActivity main = main();
        ViewPager banner = (ViewPager) main.findViewById(R.id.bn_main);
        assertEquals(2, banner.getAdapter().getCount());
        ViewGroup sections = (ViewGroup) main.findViewById(R.id.ll_main_channels);
        assertEquals(3, sections.getChildCount());
        assertEquals("the end mark is under the last section shown", View.VISIBLE,
                sections.getChildAt(2).findViewById(R.id.tv_main_nonext).getVisibility());
        View vocal = sections.getChildAt(0);
        assertEquals("声乐课堂", ((TextView) vocal.findViewById(R.id.tv_main_channel_name)).getText().toString());
        assertEquals("查看全部 5", ((TextView) vocal.findViewById(R.id.tv_main_channel_more)).getText().toString());
        assertEquals(4, ((RecyclerView) vocal.findViewById(R.id.rv_main_channel)).getAdapter().getItemCount());
        assertEquals("发声基础", tileText(vocal, 0, R.id.tv_main_item_name));
        assertEquals("1.2万人观看", tileText(vocal, 0, R.id.tv_main_item_playtimes));
        assertEquals("免费", tileText(vocal, 0, R.id.tv_main_item_price));
        assertEquals("¥9.90", tileText(vocal, 1, R.id.tv_main_item_price));
        RecyclerView grid = (RecyclerView) vocal.findViewById(R.id.rv_main_channel);
        assertEquals(View.VISIBLE, row(grid, 1).findViewById(R.id.tv_main_item_flag).getVisibility());
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.tv_main_item_flag).getVisibility());

        // The call count is taken before the refresh, so the entry at that index is the first
        // request the refresh sent.
        int calls = server.calls().size();
        main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.xrv_main);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        await(() -> server.calls().size() > calls);
        assertTrue(server.calls().get(calls).startsWith("/channel/getChannelsIndex"));
    }

    /**
     * The first banner page opens the class list with the class id and name as extras; the second
     * opens the player with channel id 102 passed as a string.
     */
    @Test
    public void bannerOpensClassListOrChannel() {
        MainActivity main = main();
        ViewPager banner = (ViewPager) main.findViewById(R.id.bn_main);
        banner.getChildAt(0).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(MainDetailActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("channel_class_id ", 0));
        assertEquals("声乐课堂", list.getStringExtra("channel_class_name"));
        banner.getChildAt(1).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("102", play.getStringExtra("intent_channel_id"));
    }

    /**
     * View-all on the third section opens the detail list. The first page holds 21 items,
     * scrolling to the end fetches page 2 and brings the count to 22, and a further scroll leaves
     * the footer in TheEnd. Class id 3 returns no channels, so its empty view must become visible
     * and also lie on the screen.
     */
    @Test
    public void viewAllPagesToTheLastChannelAndEmptyClassShowsEmptyView() {
        MainActivity main = main();
        View teachers = ((ViewGroup) main.findViewById(R.id.ll_main_channels)).getChildAt(2);
        teachers.findViewById(R.id.ll_main_channel_more).performClick();
        MainDetailActivity detail = next(main, MainDetailActivity.class);
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.rv_main_detail);
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) list.getAdapter();
        await(() -> adapter.getInnerAdapter().getItemCount() == 21);
        scrollToEnd(list);
        await(() -> adapter.getInnerAdapter().getItemCount() == 22);
        assertTrue(server.calls().get(server.calls().size() - 1).contains("page=2"));
        scrollToEnd(list);
        assertEquals(LoadingFooter.State.TheEnd, ((LoadingFooter) adapter.getFooterView()).getState());

        MainDetailActivity empty = Robolectric.buildActivity(MainDetailActivity.class, new Intent()
                .putExtra("channel_class_id ", 3).putExtra("channel_class_name", "即将开课")).setup().get();
        await(() -> empty.findViewById(R.id.ll_play_main_detail_empty).getVisibility() == View.VISIBLE);
        // One frame lets layout give the empty view its bounds; getGlobalVisibleRect returns true
        // only when part of the view is visible on the screen.
        frame();
        assertTrue("on the screen", empty.findViewById(R.id.ll_play_main_detail_empty).getGlobalVisibleRect(new android.graphics.Rect()));
    }

    /**
     * Tab clicks move vp_main to pages 1, 2 and 0 and recolor the tab texts. Index 1 of
     * getCompoundDrawables is the top drawable, so both tabs must have an icon above their text.
     */
    @Test
    public void tabsSwitchPages() {
        MainActivity main = main();
        ViewPager pages = (ViewPager) main.findViewById(R.id.vp_main);
        TextView buy = (TextView) main.findViewById(R.id.tv_tab_buy);
        TextView home = (TextView) main.findViewById(R.id.tv_tab_main);
        assertEquals(ContextCompat.getColor(main, R.color.text_tab_selected), home.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(main, R.color.text_tab_unselected), buy.getCurrentTextColor());
        assertTrue(home.getCompoundDrawables()[1] != null && buy.getCompoundDrawables()[1] != null);
        buy.performClick();
        assertEquals(1, pages.getCurrentItem());
        assertEquals(ContextCompat.getColor(main, R.color.text_tab_selected), buy.getCurrentTextColor());
        main.findViewById(R.id.tv_tab_mine).performClick();
        assertEquals(2, pages.getCurrentItem());
        assertEquals(ContextCompat.getColor(main, R.color.text_tab_unselected), buy.getCurrentTextColor());
        main.findViewById(R.id.tv_tab_main).performClick();
        assertEquals(0, pages.getCurrentItem());
    }

    /**
     * A user with purchases gets three rows, and a tap on the third opens the player for channel
     * 105. A second user with no purchases gets the empty layout; the await checks for null first
     * because the purchase page may not be inflated when the fresh activity is built.
     */
    @Test
    public void purchasedListShowsBoughtChannelsOrEmpty() throws Exception {
        login("13800138000");
        MainActivity main = main();
        main.findViewById(R.id.tv_tab_buy).performClick();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_purchase);
        await(() -> list.getAdapter().getItemCount() == 3);
        View channel = row(list, 2);
        assertEquals("戏曲欣赏", ((TextView) channel.findViewById(R.id.tv_purchase_item_name)).getText().toString());
        channel.performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals("105", play.getStringExtra("intent_channel_id"));

        login("13912345678");
        MainActivity fresh = main();
        await(() -> fresh.findViewById(R.id.ll_purchase_empty) != null
                && fresh.findViewById(R.id.ll_purchase_empty).getVisibility() == View.VISIBLE);
    }

    /**
     * The first back press only shows the toast and keeps the activity open; a second press right
     * after it, inside the three seconds, finishes the activity.
     */
    @Test
    public void backTwiceWithinThreeSecondsLeavesTheApp() {
        MainActivity main = main();
        main.onBackPressed();
        assertEquals("再次点击退出！", lastToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
