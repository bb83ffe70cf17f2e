/*
 * Each test registers and opens the buy page or a member's space, triggers a payment or a paid
 * feature, and checks the dialog, toast or page shown. The server is then consulted or changed:
 * setPaid, setWxChannel and stop. The pay dialog is always looked up by the fragment tag dialog
 * after idling, and the selected option in it is recognised by the drawable resource its
 * background was created from.
 */
package com.app.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.app.testsupport.JobsSupport;
import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.helper.ToastUtil;
import com.app.model.UserBase;
import com.app.model.response.IsPayResponse;
import com.app.ui.WebViewActivity;
import com.app.ui.activity.BuyServiceActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.SpaceNewActivity;
import com.base.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Buying a service and the pay checks, from the launcher against the server stand-in (which never takes a payment). */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest extends JobsSupport {

    /** Home → search tab → VIP entry → buy service page. */
    private BuyServiceActivity buyPage() throws InterruptedException {
        register();
        home.setCurrentTab(HomeActivity.TAB_SEARCH);
        home.findViewById(AppResourceIds.img_vip).performClick();
        return start(BuyServiceActivity.class, nextStarted()).get();
    }

    /**
     * Idles first so that a pending dialog transaction has been committed; gives null when no
     * dialog is shown.
     */
    private static PaySelectDialog payDialog(FragmentActivity activity) {
        idle();
        return (PaySelectDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /**
     * Returns the drawable resource id the view's background was inflated from;
     * pay_select_selected_bg marks the chosen option.
     */
    private static int background(PaySelectDialog dialog, int id) {
        return shadowOf(dialog.getView().findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Idles after the click so that the click's posted work has run before the next check.
     */
    private static void tap(PaySelectDialog dialog, int id) {
        dialog.getView().findViewById(id).performClick();
        idle();
    }

    @Test
    public void buyPageButtonsOpenPayDialogAndBillOffer() throws Exception {
        BuyServiceActivity buy = buyPage();
        // tv_bug_x opens the dialog with the forever option preselected.
        buy.findViewById(AppResourceIds.tv_bug_x).performClick();
        PaySelectDialog dialog = payDialog(buy);
        assertEquals(DrawableResources.pay_select_selected_bg, background(dialog, AppResourceIds.ll_pay_select_forever));
        dialog.dismiss();

        buy.findViewById(AppResourceIds.tv_receive_bill).performClick();
        // Accepting the bill offer opens the same dialog, but with monthly selected and forever
        // back on the default background.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(AppResourceIds.tv_vip_bill_dialog_y).performClick();
        dialog = payDialog(buy);
        assertEquals(DrawableResources.pay_select_selected_bg, background(dialog, AppResourceIds.ll_pay_select_monthly));
        assertEquals(DrawableResources.pay_select_default_bg, background(dialog, AppResourceIds.ll_pay_select_forever));
    }

    @Test
    public void alipayOrderIsNotCompletedAndMemberStaysUnpaid() throws Exception {
        BuyServiceActivity buy = buyPage();
        // With the default pay config the WeChat option is visible.
        buy.findViewById(AppResourceIds.tv_bug_y).performClick();
        PaySelectDialog dialog = payDialog(buy);
        assertEquals(View.VISIBLE, dialog.getView().findViewById(AppResourceIds.tv_pay_select_wx).getVisibility());
        // Alipay ends in its toast because the NativeAliPay used here never completes; afterwards
        // the loading dialog must be closed and the pay dialog gone.
        tap(dialog, AppResourceIds.tv_pay_select_alipay);
        waitFor(() -> "未安装支付宝，支付未完成".equals(toast()));
        assertTrue(!buy.getLoadingDialog().isShowing());
        assertNull(payDialog(buy));
        // A one-element array lets the lambda record the callback result.
        IsPayResponse[] pay = new IsPayResponse[1];
        ToastUtil.checkIsPay(buy, false, r -> pay[0] = r);
        waitFor(() -> pay[0] != null);
        // The server still reports no message payment, so nothing was paid.
        assertEquals(0, pay[0].getIsMsgPayment());
    }

    @Test
    public void wechatChannelsEndInWeChatSdkOrBaiduPayUncompleted() throws Exception {
        BuyServiceActivity buy = buyPage();
        buy.findViewById(AppResourceIds.tv_bug_x).performClick();
        // With the default channel, the WeChat option ends in the toast saying WeChat is not
        // installed.
        tap(payDialog(buy), AppResourceIds.tv_pay_select_wx);
        waitFor(() -> "未安装微信".equals(toast()));

        // Channel 1 sends the WeChat option through Baidu Pay, whose bfb.Pay here always reports
        // the payment as not completed.
        server.setWxChannel("1");
        buy.findViewById(AppResourceIds.tv_bug_x).performClick();
        tap(payDialog(buy), AppResourceIds.tv_pay_select_wx);
        waitFor(() -> "百度钱包不可用，支付未完成".equals(toast()));
        assertTrue(!buy.getLoadingDialog().isShowing());
    }

    @Test
    public void wechatHiddenUnlessPayConfigSaysSoAndFailedOrderClosesLoading() throws Exception {
        BuyServiceActivity buy = buyPage();
        // Only the local config is changed, and the next dialog already hides WeChat.
        ALWApplication.getInstance().getConfigInfo().getPayUrlCfg().setIsShowWxPay("0");
        buy.findViewById(AppResourceIds.tv_bug_x).performClick();
        PaySelectDialog dialog = payDialog(buy);
        assertEquals(View.GONE, dialog.getView().findViewById(AppResourceIds.tv_pay_select_wx).getVisibility());
        // With the server stopped the order request fails; the loading dialog must still close,
        // and no toast may be shown.
        server.stop();
        tap(dialog, AppResourceIds.tv_pay_select_alipay);
        // Also waits for the loading dialog to exist, since it may not have been created yet.
        waitFor(() -> buy.getLoadingDialog() != null && !buy.getLoadingDialog().isShowing());
        assertNull(toast());
    }

    /** Opens a new member's space from home, as the tabs do, once the profile is shown. */
    private SpaceNewActivity space(HomeActivity home, String id) throws InterruptedException {
        UserBase user = new UserBase();
        user.setId(id);
        SpaceNewActivity space = start(SpaceNewActivity.class, new Intent(home, SpaceNewActivity.class).putExtra("userBase", user)).get();
        // Returns only once the profile name added through server.addMember is shown, so clicks
        // act on a loaded profile.
        waitFor(() -> "小美".equals(text(space, AppResourceIds.tv_space_name)));
        return space;
    }

    @Test
    public void greetFromOnlineIconNeedsPaymentUntilTheTestSetsPaid() throws Exception {
        String her = server.addMember("小美", 1, 24, 30, 120);
        SpaceNewActivity space = space(register().get(), her);
        space.findViewById(AppResourceIds.iv_space_online).performClick();
        waitFor(() -> payDialog(space) != null);
        // An unpaid greeting opens the pay dialog with showType 1 and sends no message.
        assertEquals("1", payDialog(space).getArguments().getString("showType"));
        assertTrue(server.messages(me, her).isEmpty());
        payDialog(space).dismiss();

        server.setPaid(me, true);
        space.findViewById(AppResourceIds.iv_space_online).performClick();
        // Once paid, the same click sends exactly one message and opens no dialog.
        waitFor(() -> server.messages(me, her).size() == 1);
        assertNull(payDialog(space));
    }

    @Test
    public void contactIdIsGatedOnTheViewedMember() throws Exception {
        String her = server.addMember("小美", 1, 24, 30, 120);
        SpaceNewActivity space = space(register().get(), her);
        space.findViewById(AppResourceIds.tv_contact_wx).performClick();
        waitFor(() -> payDialog(space) != null);
        // The dialog is given the viewed member's id as an int under visitUserId.
        assertEquals(Integer.parseInt(her), payDialog(space).getArguments().getInt("visitUserId"));
        payDialog(space).dismiss();

        server.setPaid(me, true);
        space.findViewById(AppResourceIds.tv_contact_wx).performClick();
        // Once paid, the request goes through, but this member has not made the contact public, so
        // only a toast follows.
        waitFor(() -> "该用户未设置公开，请主动和TA沟通获取哦!".equals(toast()));
        assertNull(payDialog(space));
    }

    /** Logs in again with the saved account: whether my space then shows the member-centre row. */
    private int memberCentreAfterLogIn() throws InterruptedException {
        // Clears the current user so that the login that follows starts from nothing.
        app.setCurrentUser(null);
        login(null, null);
        home(next(HomeActivity.class));
        mySpace();
        return home.findViewById(AppResourceIds.right_member_center).getVisibility();
    }

    @Test
    public void memberFlagsFollowThePayStatusNotAProfileUpload() throws Exception {
        // The home activity is destroyed so that each later check logs in afresh.
        register().pause().stop().destroy();
        // Member flags uploaded as profile fields must not show the member-centre row; only the
        // pay status set on the server does.
        post("/setting/uploadMyInfo", "{\"isVipUser\":1,\"isMonthly\":1}", SessionManager.getInstance().getSessionId());
        assertEquals(View.GONE, memberCentreAfterLogIn());
        server.setPaid(me, true);
        assertEquals(View.VISIBLE, memberCentreAfterLogIn());
    }

    @Test
    public void buyPageOfPayConfigOpensInWebViewForThisMember() throws Exception {
        register();
        home.setCurrentTab(HomeActivity.TAB_MY_SPACE);
        home.findViewById(AppResourceIds.body_item_diamonds).performClick();
        // The diamonds row starts a WebViewActivity, whose WebView is the first child of the
        // content view.
        WebViewActivity web = start(WebViewActivity.class, nextStarted()).get();
        String url = shadowOf((WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
        assertTrue(url.startsWith(ALWApplication.getInstance().getConfigInfo().getPayUrlCfg().getBuyDiamondUrl()));
        // The page is fetched again for each check, so its text follows the pay status set in
        // between.
        assertTrue(page(url).contains("您尚未开通服务"));
        server.setPaid(me, true);
        assertTrue(page(url).contains("您已开通服务"));
    }

    /**
     * Fetches the URL and decodes the body as UTF-8.
     */
    private static String page(String url) throws Exception {
        return new String(get(url), "UTF-8");
    }
}
