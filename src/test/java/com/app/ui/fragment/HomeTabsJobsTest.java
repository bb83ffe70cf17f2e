package com.app.ui.fragment;

import static com.app.AppResourceIds.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.testsupport.JobsSupport;
import com.app.ALWApplication;
import com.app.data.DictionaryPool;
import com.app.event.RefreshEvent;
import com.app.event.TopEvent;
import com.app.helper.EventBus;
import com.app.model.UserBase;
import com.app.ui.activity.*;
import com.app.widget.dialog.*;
import com.app.widget.pickerView.PickerView;
import com.google.gson.JsonObject;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

/** The home tabs' jobs, from the launcher through register to home, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsJobsTest extends JobsSupport {

    private HomeActivity start() throws InterruptedException {
        return register().get();
    }

    private Fragment tab(int id) { // on the yuanfen tab, choosing it again switches cards / grid
        // A tab is only set again when it differs from the current one. The recommended tab is the
        // exception, because selecting it again swaps between cards and grid, so two calls on it
        // end on the grid.
        if (id != home.getCurrentTabId() || id == HomeActivity.TAB_YUANFEN) home.setCurrentTab(id);
        return shown();
    }

    private Fragment shown() {
        // Running pending work first lets fragment transactions finish before the visible fragment
        // is looked for.
        idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f.isVisible() && f.getClass().getName().startsWith("com.app.ui.fragment")) return f;
        return null;
    }

    private String woman(String nick, int age, int height, double lat, double lng, String province) {
        String id = server.addMember(nick, 1, age, lat, lng);
        // The keys are unquoted and the strings use single quotes. woman("小京", 22, 160, ...) sends
        // {height:160,area:{provinceId:9,provinceName:'北京'}}, and every province gets the same id
        // of 9.
        server.edit(id, String.format("{height:%d,area:{provinceId:9,provinceName:'%s'}}", height, province));
        return id;
    }

    private List<Integer> sent(String to) {
        List<Integer> types = new ArrayList<>();
        // Keeps, in server order, the msgType of each message whose sendType is 1.
        for (JsonObject m : server.messages(me, to)) if (m.get("sendType").getAsInt() == 1) types.add(m.get("msgType").getAsInt());
        return types;
    }

    private int followState(String id) {
        return server.follows(me, id) ? 1 : 0;
    }

    private <T> T dialog(Class<T> type) throws InterruptedException {
        return dialog(home, type);
    }

    /** The screen home opened next, checked to be {@code type}. */
    private Intent opened(Class<?> type) {
        // Each call takes the next screen home started, so calls must follow the order in which
        // screens open.
        Intent i = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    private String profileOpened() {
        return ((UserBase) opened(SpaceNewActivity.class).getSerializableExtra("userBase")).getId();
    }

    private static void tap(View v) {
        // A down and an up at the same point 50 ms apart go through the view's own touch handling,
        // which performClick would bypass.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void recommendedCardsGiftGreetPassOpenAndReload() throws Exception {
        String a = server.addMember("小红", 1, 22, 30, 120), b = server.addMember("小芳", 1, 23, 30, 120),
                c = server.addMember("小丽", 1, 24, 30, 120);
        server.addMember("小美", 1, 25, 30, 120); // rows hold pairs: an odd last member waits for the next page
        start();
        YuanFenFragment f = (YuanFenFragment) shown();
        // Four cards are waiting: the three named here and the fourth member.
        waitFor(() -> f.adapter.getCount() == 4);
        assertEquals("小红", text(f.flingContainer.getSelectedView(), tv_yuanfen_item_name));

        f.flingContainer.getSelectedView().findViewById(ll_yuanfen_item_gift_btn).performClick();
        dialog(GiftListDialog.class).getView().findViewById(tv_give).performClick();
        waitFor(() -> sent(a).contains(35));

        home.findViewById(btn_love).performClick();
        // Liking the top card sends a greeting of type 1 and removes the card, leaving 3.
        waitFor(() -> sent(a).contains(1) && f.adapter.getCount() == 3);
        home.findViewById(btn_pass).performClick();
        waitFor(() -> f.adapter.getCount() == 2);
        // Passing removes the card without sending anything.
        assertTrue(sent(b).isEmpty());

        tap(f.flingContainer.getSelectedView());
        // The card now on top, the third member, opens her profile.
        assertEquals(c, profileOpened());

        // After the refresh event, leaving the tab and coming back reloads all four cards.
        EventBus.getInstance().post(new RefreshEvent(true));
        tab(HomeActivity.TAB_SEARCH);
        tab(HomeActivity.TAB_YUANFEN);
        waitFor(() -> f.adapter.getCount() == 4);
        assertNotNull(dialog(ManUploadPortrait.class)); // a man without a photo is asked for one
    }

    static void locate(double lat, double lng, String province) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // The province travels as a location extra named "province".
        Bundle address = new Bundle();
        address.putString("province", province);
        l.setExtras(address);
        ALWApplication app = ALWApplication.getInstance();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        // Registering a callback, even one that does nothing, makes the app read the location that
        // was just set.
        app.registerCallback(location -> { });
        idle();
    }

    @Test
    public void movedToAnotherProvinceOffersItAndSavesItWhenAccepted() throws Exception {
        // Located before register, so the new user's province is set to this one.
        locate(23.1, 113.3, "广东");
        woman("小京", 22, 160, 39.9, 116.4, "北京");
        woman("小粤", 22, 160, 23.1, 113.3, "广东");
        start();
        assertEquals("广东", ALWApplication.getInstance().getCurrentUser().getArea().getProvinceName());
        YuanFenFragment f = (YuanFenFragment) shown();
        waitFor(() -> f.adapter.getCount() == 2 && "小粤".equals(text(f.flingContainer.getSelectedView(), tv_yuanfen_item_name)));
        // Moving to another province prompts with the old province named, and accepting saves the
        // new one.
        locate(39.9, 116.4, "北京");
        CommonDiaLog prompt = dialog(CommonDiaLog.class);
        assertTrue(text(prompt.getView(), aahl_dialog_textview_middle).contains("广东"));
        prompt.getView().findViewById(aahl_dialog_button_right).performClick();
        waitFor(() -> "北京".equals(server.user(me).getAsJsonObject("area").get("provinceName").getAsString()));
        // The cards reload for the new province, so the Beijing member comes first.
        waitFor(() -> "小京".equals(text(f.flingContainer.getSelectedView(), tv_yuanfen_item_name)));
    }

    private static List<String> names(ListView list, int... ids) {
        List<String> out = new ArrayList<>();
        // Skips header and footer rows. For each data row, the text of each id is added in order,
        // so two ids give two entries per row.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (int id : ids) out.add(text(row, id));
        }
        return out;
    }

    @Test
    public void recommendedGridGreetsOpensSignsInAndPages() throws Exception {
        List<String> ids = new ArrayList<>();
        // Grid rows hold pairs, so the 202 members fill 101 rows, and the last row shows 女200 on
        // the left and 女201 on the right.
        for (int i = 0; i < 202; i++) ids.add(server.addMember("女" + i, 1, 22, 30, 120));
        start();
        assertEquals(0, ALWApplication.getInstance().getSignPosition()); // from the register reply: no sign-in yet
        YuanFenGridFragment g = (YuanFenGridFragment) tab(HomeActivity.TAB_YUANFEN);
        ListView list = g.mListView;
        waitFor(() -> names(list, yf_grid_say_name_1).size() > 0);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("女0", text(row, yf_grid_say_name_1));
        assertEquals("女1", text(row, yf_grid_say_name_2));
        row.findViewById(yf_grid_say_hello_2_tv).performClick();
        waitFor(() -> sent(ids.get(1)).contains(1));
        row.findViewById(yf_grid_item_layout_1).performClick();
        assertEquals(ids.get(0), profileOpened());
        g.getView().findViewById(img_vip).performClick();
        opened(BuyServiceActivity.class);

        dialog(SignDialog.class).getView().findViewById(btnSign).performClick();
        dialog(SignScuessDialog.class);
        assertTrue(server.user(me).has("signDate"));

        // At most 15 pages are asked for; the loop stops once 女200 is shown.
        for (int i = 0; i < 15 && !names(list, yf_grid_say_name_1).contains("女200"); i++) {
            int rows = list.getAdapter().getCount();
            waitFor(() -> { // paging is throttled to 500 ms: asked again until the page comes
                g.onLoadMore();
                return list.getAdapter().getCount() > rows;
            });
        }
        assertTrue(names(list, yf_grid_say_name_2).contains("女201"));
        list.setSelection(40);
        idle();
        // Selecting row 40 scrolls the list well past its top.
        assertTrue(list.getFirstVisiblePosition() > 30);
        EventBus.getInstance().post(new TopEvent(1));
        idle();
        // TopEvent(1) scrolls the grid back to its first row.
        assertTrue(list.getFirstVisiblePosition() <= list.getHeaderViewsCount());
    }

    private static View row(ListView list, int i) {
        // i counts from the first data row, past the headers.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    @Test
    public void searchListsMatchesGreetsFollowsAndOpens() throws Exception {
        List<String> ids = new ArrayList<>(), all = new ArrayList<>();
        // With 125 members the list fills 13 pages of 10, the last holding 5, and the server is
        // asked twice, for up to 100 members each time.
        for (int i = 0; i < 125; i++) {
            all.add("搜" + i);
            ids.add(woman("搜" + i, 22, 160, 23.1, 113.3, "广东"));
        }
        start();
        SearchTabFragment s = (SearchTabFragment) tab(HomeActivity.TAB_SEARCH);
        ListView list = (ListView) s.getView().findViewById(search_fragment_layout_result);
        waitFor(() -> names(list, search_list_item_user_nickname).size() == 10);
        while (list.getFooterViewsCount() < 2) more(list); // pulled until the no-more footer: 10 a page, the server 100 a time
        // Every member is shown once, in the order she was added.
        assertEquals(all, names(list, search_list_item_user_nickname));

        row(list, 1).findViewById(ll_search_list_item_user_hello).performClick();
        waitFor(() -> sent(ids.get(1)).contains(1));
        row(list, 2).findViewById(ll_search_list_item_user_attention).performClick();
        // Following flips the row's label and the server's follow record, and a second tap undoes
        // both.
        waitFor(() -> "取消关注".equals(text(row(list, 2), tv_attention_icon_search)));
        assertEquals(1, followState(ids.get(2)));
        row(list, 2).findViewById(ll_search_list_item_user_attention).performClick();
        waitFor(() -> "关注".equals(text(row(list, 2), tv_attention_icon_search)));
        assertEquals(0, followState(ids.get(2)));

        // The position passed includes the headers, like a real click on data row 3.
        list.performItemClick(row(list, 3), list.getHeaderViewsCount() + 3, 0);
        assertEquals(ids.get(3), profileOpened());
    }

    private static void more(ListView list) throws InterruptedException {
        int shown = names(list, search_list_item_user_nickname).size();
        Thread.sleep(1000); // load-more is throttled to once a second
        // The adapter's last item is the load-more footer row.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        // Stops waiting when more rows arrive, or when the second footer shows there are no more.
        waitFor(() -> names(list, search_list_item_user_nickname).size() > shown || list.getFooterViewsCount() == 2);
    }

    @Test
    public void searchEndsWithoutRepeatsWhenAMemberLeavesBeforeTheNextHundred() throws Exception {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 101; i++) ids.add(woman("搜" + i, 22, 160, 23.1, 113.3, "广东"));
        start();
        ListView list = (ListView) tab(HomeActivity.TAB_SEARCH).getView().findViewById(search_fragment_layout_result);
        waitFor(() -> names(list, search_list_item_user_nickname).size() == 10);
        while (names(list, search_list_item_user_nickname).size() < 100) more(list);
        server.edit(ids.get(100), "{gender:0}"); // no longer a match: the next hundred is empty, the total 100
        more(list);
        // The set size equals the list size, so none of the 100 shown are repeated.
        assertEquals(100, new HashSet<>(names(list, search_list_item_user_nickname)).size());
        assertEquals(100, names(list, search_list_item_user_nickname).size());
    }

    private static void pick(SearchMatcherActivity m, int row, Class<?> type, int[] pickers, int... values) throws Exception {
        m.findViewById(row).performClick();
        View v = ((Fragment) dialog(m, type)).getView();
        // Each picker takes the value at the same index in values, so pickers and values must have
        // the same length.
        for (int i = 0; i < pickers.length; i++) ((PickerView) v.findViewById(pickers[i])).setValue(values[i]);
        v.findViewById(btn_ok).performClick();
        idle();
    }

    @Test
    public void searchConditionsAreSavedAndTheListThenShowsOnlyMatches() throws Exception {
        woman("合适", 22, 165, 23.1, 113.3, "广东");
        woman("太大", 30, 165, 23.1, 113.3, "广东");
        woman("北方", 22, 165, 39.9, 116.4, "北京");
        woman("太高", 22, 180, 23.1, 113.3, "广东");
        start();
        SearchTabFragment s = (SearchTabFragment) tab(HomeActivity.TAB_SEARCH);
        ListView list = (ListView) s.getView().findViewById(search_fragment_layout_result);
        waitFor(() -> names(list, search_list_item_user_nickname).size() == 4);
        s.getView().findViewById(search_right_button).performClick();
        SearchMatcherActivity m = Robolectric.buildActivity(SearchMatcherActivity.class, opened(SearchMatcherActivity.class)).setup().get();
        int province = 1;
        while (!"广东".equals(DictionaryPool.getInstance(m).getProvinces().get(province - 1).getName())) province++;
        int[] two = {number_picker_1, com.app.R.id.number_picker_2};
        pick(m, search_condition_area, ChangeResidenceDialog.class, new int[]{number_picker_province}, province);
        // Age picker value 1 stands for 18, so 3 gives 20 and 8 gives 25. Height value 1 stands
        // for 140, so 21 gives 160 and 31 gives 170.
        pick(m, search_condition_age, MatcherDialog.class, two, 1 + 20 - 18, 1 + 25 - 18);
        pick(m, search_condition_height, MatcherDialog.class, two, 1 + 160 - 140, 1 + 170 - 140);
        assertEquals("20~25岁", text(m.getWindow().getDecorView(), search_condition_age_select));
        m.findViewById(search_fragment_condition_save_btn).performClick();
        waitFor(m::isFinishing);
        JsonObject saved = server.user(me).getAsJsonObject("matcherInfo");
        assertEquals("广东", saved.getAsJsonObject("area").get("provinceName").getAsString());
        assertEquals("[20, 25, 160, 170]", Arrays.asList(saved.get("minAge"), saved.get("maxAge"), saved.get("minHeight"), saved.get("maxHeight")).toString());
        // Only one member meets every condition: another is aged 30, above 25; another is in 北京;
        // and another is 180 cm tall, above 170.
        waitFor(() -> names(list, search_list_item_user_nickname).equals(Collections.singletonList("合适")));
    }

    @Test
    public void nearbyListsByDistanceGreetsWithDistanceFollowsAndPages() throws Exception {
        locate(23.10, 113.30, "广东");
        // The nearest member is 0.01 degrees of latitude away, shown as 1.1km, and the next is
        // 0.02 degrees away.
        String near = woman("近", 22, 160, 23.11, 113.30, "广东"), next = woman("次", 22, 160, 23.12, 113.30, "广东");
        // Twenty more members sit between latitudes 24 and 25.9, so the first page's 20 rows leave
        // two members for the next page.
        for (int i = 0; i < 20; i++) server.addMember("远" + i, 1, 22, 24 + i / 10.0, 113.30);
        // The nearest member gets a hobby and a disposition, so her row shows labels; the next one
        // gets no photo.
        server.edit(near, "{listHobby:[1],listDisposition:[1]}");
        server.edit(next, "{image:{}}");
        start();
        NearbyFragment n = (NearbyFragment) tab(HomeActivity.TAB_NEARBY);
        ListView list = (ListView) n.getView().findViewById(lv_nearby_person_list);
        waitFor(() -> names(list, tv_nearby_person_item_nickname).size() == 20);
        assertEquals("近", text(row(list, 0), tv_nearby_person_item_nickname));
        assertEquals("1.1km", text(row(list, 0), tv_nearby_person_item_distance));
        int top = list.getHeaderViewsCount(); // rows reused on scrolling: the one without a photo, the labelled one after one without
        assertEquals("次", text(list.getAdapter().getView(top + 1, row(list, 0), list), tv_nearby_person_item_nickname));
        View labels = list.getAdapter().getView(top, row(list, 2), list).findViewById(ll_nearby_person_item_character);
        assertEquals(View.VISIBLE, labels.getVisibility());

        row(list, 0).findViewById(ll_nearby_list_item_user_hello).performClick();
        waitFor(() -> sent(near).contains(1));
        // The greeting carries the distance shown on the row.
        assertEquals("1.1km", server.messages(me, near).get(0).get("distance").getAsString());
        row(list, 1).findViewById(ll_nearby_list_item_user_attention).performClick();
        waitFor(() -> followState(next) == 1 && "关注成功".equals(toast()));
        row(list, 1).findViewById(ll_nearby_list_item_user_attention).performClick();
        waitFor(() -> followState(next) == 0 && "已取消关注".equals(toast()));

        n.onLoadMore();
        // The next page adds the last two members, for 22 rows.
        waitFor(() -> names(list, tv_nearby_person_item_nickname).size() == 22);
        n.getView().findViewById(img_vip_nearby).performClick();
        opened(BuyServiceActivity.class);
    }

    @Test
    public void searchShowsItsHintWhenNothingMatchesAndRetryTextOnError() throws Exception {
        start();
        TextView hint = (TextView) tab(HomeActivity.TAB_SEARCH).getView().findViewById(search_fragment_net_error_tv);
        // With no other members there, the search shows its no-match hint.
        waitFor(() -> hint.isShown() && hint.getText().toString().startsWith("没有找到符合要求的人"));
        hint.performClick();
        // Tapping the hint hides it and searches again.
        assertFalse(hint.isShown());
        unreachable();
        hint.performClick();
        waitFor(() -> hint.isShown() && "网络不给力，点击重试".equals(hint.getText().toString()));
    }

    @Test
    public void everyHomeTabOpensItsScreen() throws Exception {
        start();
        Class<?>[] screens = {YuanFenFragment.class, SearchTabFragment.class, PersonalLetterTabFragment.class,
                NearbyFragment.class, MySpaceTabFragment.class, ReadFragment.class};
        for (int i = 0; i < 6; i++) {
            // Tab ids step by 1000 from 2000. For example, i = 2 selects 3000, the private letter
            // tab. The first tab is the one home starts on.
            Fragment f = i == 0 ? shown() : tab(1000 * (i + 1));
            assertEquals(screens[i], f.getClass());
            assertTrue(f.getView().isShown());
        }
        // The loop ended on the last tab, so this call shows the cards and the next call swaps to
        // the grid.
        tab(HomeActivity.TAB_YUANFEN);
        assertEquals(YuanFenGridFragment.class, tab(HomeActivity.TAB_YUANFEN).getClass());
    }
}
