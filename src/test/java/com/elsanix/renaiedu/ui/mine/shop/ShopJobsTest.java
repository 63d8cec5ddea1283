/*
 * Drives the credits mall against the test server. Tests seed or edit rows of users, goods,
 * addresses and orders through TestState, open ShopUI from the Mine tab, then check the screens
 * against what the server stores afterwards. shop and menu reach the mall and its right-hand menu
 * entries. fillAddress completes the address form that several tests reach by different routes.
 * popup gives the latest pop-up's content without null checks at call sites. Account 1001 starts
 * with 120 credits and an address, and account 1002 with fewer credits and no address, which the
 * exchange tests rely on.
 */
package com.elsanix.renaiedu.ui.mine.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.elsanix.renaiedu.R;
import com.elsanix.renaiedu.host.Screens;
import com.elsanix.renaiedu.host.ServerRule;
import com.elsanix.renaiedu.ui.creditdetail.CreditDetailUI;
import com.elsanix.renaiedu.ui.mine.shop.address.AddressAddUI;
import com.elsanix.renaiedu.ui.mine.shop.address.AddressManaUI;
import com.elsanix.stubserver.TestState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The credits mall: goods, sign-in, exchanges and their history, credit details, and shipping addresses. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    /**
     * JUnit applies this rule around every test, and the helpers below read the server through
     * stub.server.
     */
    @Rule
    public final ServerRule stub = new ServerRule();

    /**
     * Returns the first users row whose id matches. Tests read score and days from it, and for
     * 1002 set score before the shop opens.
     */
    private JSONObject user(String id) {
        return TestState.rows(stub.server, "users", "id", id).get(0);
    }

    /** the shop, opened from the Mine tab of the one logged in */
    private static ShopUI shop(String phone) throws Exception {
        Activity mine = Screens.tab(phone, R.id.rb_mine);
        mine.findViewById(R.id.rl_shop).performClick();
        ShopUI shop = Screens.follow(mine, ShopUI.class);
        // Returning only once "卡通笔记本" shows means callers act on a loaded goods list.
        assertTrue(Screens.shows(shop, "卡通笔记本"));
        return shop;
    }

    private static void menu(ShopUI shop, String entry) throws InterruptedException {
        // The right icon opens a menu whose entries fill in later. The entry is tapped only once
        // it appears, within 5000.
        shop.findViewById(R.id.iv_right).performClick();
        assertTrue(Screens.idleUntil(() -> Screens.texts(popup()).contains(entry), 5000));
        Screens.tapText(popup(), entry);
    }

    /** fills the address form at 学院路 5 号, picks the first region once the picker is built from the region file, and saves */
    private static void fillAddress(AddressAddUI add, String name, String tel) throws InterruptedException {
        ((EditText) add.findViewById(R.id.et_address_add_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_address_add_tel)).setText(tel);
        ((EditText) add.findViewById(R.id.et_address_add_location_detail)).setText("学院路 5 号");
        // rl_city is clicked again on every poll, since the picker only opens once the region file
        // is loaded. Polling stops when the picker pop-up has tv_ok.
        assertTrue(Screens.idleUntil(() -> {
            add.findViewById(R.id.rl_city).performClick();
            return popup().findViewById(R.id.tv_ok) != null;
        }, 5000));
        Screens.tapInPopup(R.id.tv_ok);
        // tv_right saves, and the phone check runs at this point, as the address test's bad number
        // shows.
        add.findViewById(R.id.tv_right).performClick();
    }

    /** the content of the pop-up window shown last; an empty view while none has been shown */
    private static View popup() {
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A bare View has NO_ID, so findViewById on it returns null for any real id. Polling
        // conditions then see null instead of throwing before the first pop-up appears.
        return pop == null ? new View(RuntimeEnvironment.getApplication()) : pop.getContentView();
    }

    @Test
    public void theShopShowsGoodsAndScoreAndSignsInOnceADay() throws Exception {
        // Signing in raises 120 by 5 to 125 and the streak to 3 days.
        ShopUI shop = shop("13800000001");
        assertTrue(Screens.shows(shop, "积分:120"));
        Screens.tapText(shop.getWindow().getDecorView(), "签到");
        assertTrue(Screens.shows(shop, "已签到"));
        assertTrue(Screens.shows(shop, "积分:125"));
        assertTrue(Screens.shows(shop, "已经连续签到3天"));
        assertEquals(3, user("1001").getIntValue("days"));
        // A second tap on "已签到" must leave the score at 125, so the same day gives no second
        // credit.
        Screens.tapText(shop.getWindow().getDecorView(), "已签到");
        Screens.idleUntil(() -> false, 300);
        assertEquals(125, user("1001").getIntValue("score"));
        // the server keeps the day's sign-in
        assertTrue(Screens.shows(Screens.open(ShopUI.class), "已签到"));
    }

    @Test
    public void goodsComePageByPage() throws Exception {
        // The loop runs for i = 3 to 13, adding 11 goods.
        for (int i = 3; i <= 13; i++) {
            JSONObject g = new JSONObject();
            g.put("goodsId", i);
            g.put("goodsName", "贴纸" + i);
            g.put("score", 10);
            g.put("img", "media/goods" + i + ".png");
            TestState.add(stub.server, "goods", g);
        }
        ShopUI shop = shop("13800000001");
        android.support.v7.widget.RecyclerView goods = shop.findViewById(R.id.rv_shop);
        // The first load holds 11 items.
        assertTrue(Screens.idleUntil(() -> goods.getAdapter().getItemCount() == 11, 5000));
        // Scrolling far past the end makes the list fetch its next page, which brings the count to
        // 14.
        goods.scrollBy(0, 100000);
        assertTrue(Screens.idleUntil(() -> goods.getAdapter().getItemCount() == 14, 5000));
        // A second scroll brings the last added item, "贴纸13", into view.
        goods.scrollBy(0, 100000);
        assertTrue(Screens.shows(shop, "贴纸13"));
    }

    @Test
    public void anExchangeTakesTheCreditsAndIsListedInHistoryAndDetails() throws Exception {
        ShopUI shop = shop("13800000001");
        // The row's buy button opens a confirm pop-up that shows the stored address before the
        // exchange.
        Screens.rowWith(shop.getWindow().getDecorView(), "卡通笔记本").findViewById(R.id.tv_shop_buy_button).performClick();
        assertTrue(Screens.idleUntil(() -> Screens.texts(popup()).toString().contains("中关村大街 1 号"), 5000));
        popup().findViewById(R.id.tv_shop_buy).performClick();
        ExchangeSuccessUI done = Screens.follow(shop, ExchangeSuccessUI.class);
        assertTrue(Screens.shows(done, "卡通笔记本"));
        // 120 - 50 = 70, so the notebook costs 50 credits.
        assertEquals(70, user("1001").getIntValue("score"));

        menu(shop, "历史兑换");
        Activity history = Screens.follow(shop, MyExchangeUI.class);
        assertTrue(Screens.shows(history, "卡通笔记本"));
        menu(shop, "积分明细");
        Activity details = Screens.follow(shop, CreditDetailUI.class);
        // The spend is listed as -50 under "消费消耗积分", next to an earlier +20 entry under "签到积分".
        assertTrue(Screens.shows(details, "-50"));
        View spent = Screens.rowWith(details.getWindow().getDecorView(), "-50");
        assertTrue(Screens.texts(spent).contains("消费消耗积分"));
        View earned = Screens.rowWith(details.getWindow().getDecorView(), "+20");
        assertTrue(Screens.texts(earned).contains("签到积分"));
    }

    @Test
    public void withTooFewCreditsThePopOffersOnlyClosing() throws Exception {
        // Account 1002 lacks the credits, so the pop-up hides both buy and add-address and leaves
        // only close.
        ShopUI shop = shop("13800000002");
        Screens.rowWith(shop.getWindow().getDecorView(), "卡通笔记本").findViewById(R.id.tv_shop_buy_button).performClick();
        assertTrue(Screens.idleUntil(() -> popup().findViewById(R.id.tv_shop_buy) != null, 5000));
        assertFalse(popup().findViewById(R.id.tv_shop_buy).isShown());
        assertFalse(popup().findViewById(R.id.tv_shop_add_address).isShown());
        assertTrue(popup().findViewById(R.id.tv_shop_close).isShown());
    }

    @Test
    public void withoutAnAddressTheGoodsPageSendsToAddingOne() throws Exception {
        // With 100 credits, the 50-credit notebook is affordable, so only the missing address
        // blocks the exchange, here from the goods page.
        user("1002").put("score", 100);
        ShopUI shop = shop("13800000002");
        Screens.tapText(shop.getWindow().getDecorView(), "卡通笔记本");
        GoodsUI goods = Screens.follow(shop, GoodsUI.class);
        assertTrue(Screens.shows(goods, "卡通笔记本"));
        goods.findViewById(R.id.tv_goods_buy).performClick();
        assertTrue(Screens.idleUntil(() -> popup().findViewById(R.id.tv_shop_add_address) != null && popup().findViewById(R.id.tv_shop_add_address).isShown(), 5000));
        assertFalse(popup().findViewById(R.id.tv_shop_buy).isShown());
        popup().findViewById(R.id.tv_shop_add_address).performClick();
        // The add-address button starts AddressAddUI from the goods page.
        assertEquals(AddressAddUI.class.getName(), Screens.next(goods).getComponent().getClassName());
    }

    @Test
    public void anAddressAddedFromThePopLetsTheExchangeGoOn() throws Exception {
        // This is the same case from the list's pop-up. After saving the form, the pop-up switches
        // to buy, and the exchange leaves 100 - 50 = 50.
        user("1002").put("score", 100);
        ShopUI shop = shop("13800000002");
        Screens.rowWith(shop.getWindow().getDecorView(), "卡通笔记本").findViewById(R.id.tv_shop_buy_button).performClick();
        assertTrue(Screens.idleUntil(() -> popup().findViewById(R.id.tv_shop_add_address) != null && popup().findViewById(R.id.tv_shop_add_address).isShown(), 5000));
        popup().findViewById(R.id.tv_shop_add_address).performClick();
        AddressAddUI add = Screens.follow(shop, AddressAddUI.class);
        fillAddress(add, "王小红", "13800000002");
        assertTrue(Screens.idleUntil(() -> popup().findViewById(R.id.tv_shop_buy) != null && popup().findViewById(R.id.tv_shop_buy).isShown(), 5000));
        popup().findViewById(R.id.tv_shop_buy).performClick();
        assertTrue(Screens.idleUntil(() -> user("1002").getIntValue("score") == 50, 5000));
    }

    @Test
    public void addressesAreAddedWithACheckedPhoneMadeDefaultEditedAndDeleted() throws Exception {
        ShopUI shop = shop("13800000001");
        menu(shop, "收货地址");
        AddressManaUI list = Screens.follow(shop, AddressManaUI.class);
        assertTrue(Screens.shows(list, "中关村大街 1 号"));

        list.findViewById(R.id.tv_add_address).performClick();
        AddressAddUI add = Screens.follow(list, AddressAddUI.class);
        // A 7-digit phone is refused on save with "请输入正确手机号". The same form is then fixed and
        // saved again.
        fillAddress(add, "李妈妈", "1380000");
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_address_add_tel)).setText("13800000009");
        add.findViewById(R.id.tv_right).performClick();
        assertTrue(Screens.shows(list, "学院路 5 号"));
        // The user now has two addresses: the seeded one and the new one.
        assertEquals(2, TestState.rows(stub.server, "addresses", "userId", "1001").size());

        View added = Screens.rowWith(list.getWindow().getDecorView(), "学院路 5 号");
        assertFalse(added.findViewById(R.id.cb_address_default).isSelected());
        Screens.tapText(added, "默认地址");
        // Choosing "默认地址" sets isDefault 1 on the new address and 0 on addressId 1, so a user
        // keeps one default.
        assertTrue(Screens.idleUntil(() -> TestState.rows(stub.server, "addresses", "address", "学院路 5 号").get(0).getIntValue("isDefault") == 1, 5000));
        assertTrue(Screens.idleUntil(() -> Screens.rowWith(list.getWindow().getDecorView(), "学院路 5 号").findViewById(R.id.cb_address_default).isSelected(), 5000));
        assertEquals(0, TestState.rows(stub.server, "addresses", "addressId", 1).get(0).getIntValue("isDefault"));

        // Editing reuses AddressAddUI with the fields filled in, and only the street line is
        // changed.
        Screens.rowWith(list.getWindow().getDecorView(), "学院路 5 号").findViewById(R.id.iv_address_edit).performClick();
        AddressAddUI edit = Screens.follow(list, AddressAddUI.class);
        ((EditText) edit.findViewById(R.id.et_address_add_location_detail)).setText("学院路 6 号");
        edit.findViewById(R.id.tv_right).performClick();
        assertTrue(Screens.shows(list, "学院路 6 号"));

        // Deleting the seeded address needs pop_dialog_comfirm, after which one address is left.
        Screens.rowWith(list.getWindow().getDecorView(), "中关村大街 1 号").findViewById(R.id.iv_address_delete).performClick();
        Screens.tapInPopup(R.id.pop_dialog_comfirm);
        assertTrue(Screens.idleUntil(() -> TestState.rows(stub.server, "addresses", "userId", "1001").size() == 1, 5000));
    }

    /**
     * Adds an order for user 1001 with traceNo "T" plus the id. In the tabs below, status 1 lists
     * as unpaid and status 2 as paid.
     */
    private void order(long orderId, int goodsType, int goodsId, int status) {
        JSONObject o = new JSONObject();
        o.put("orderId", orderId);
        o.put("traceNo", "T" + orderId);
        o.put("userId", "1001");
        o.put("goodsType", goodsType);
        o.put("goodsId", goodsId);
        o.put("price", 9.9);
        o.put("status", status);
        o.put("createTime", "2026-12-01 10:00:00");
        TestState.add(stub.server, "orders", o);
    }

    @Test
    public void ordersListByStatePaidOnesOpenAndUnpaidOnesPayOrAreDeleted() throws Exception {
        // Order 501 is book 1, "小熊的一天", unpaid. Order 502 is classroom 1, "字母歌", paid.
        order(501, 1, 1, 1);
        order(502, 2, 1, 2);
        Activity mine = Screens.tab("13800000001", R.id.rb_mine);
        mine.findViewById(R.id.rl_order).performClick();
        OrderUI orders = Screens.follow(mine, OrderUI.class);
        // The first tab lists both orders.
        assertTrue(Screens.shows(orders, "小熊的一天"));
        assertTrue(Screens.shows(orders, "字母歌"));
        android.support.design.widget.TabLayout tabBar = orders.findViewById(R.id.tab_order);

        // Tab 2 shows only the paid order, and its "立即观看" opens the classroom.
        tabBar.getTabAt(2).select();
        assertTrue(Screens.shows(orders, "立即观看"));
        assertFalse(Screens.texts(orders.getWindow().getDecorView()).contains("小熊的一天"));
        Screens.tapText(orders.getWindow().getDecorView(), "立即观看");
        assertEquals(com.elsanix.renaiedu.ui.classroom.ClassRoomUI.class.getName(), Screens.next(orders).getComponent().getClassName());

        // Tab 1 shows only the unpaid order. Its "去购买" opens the pay pop-up, where payment fails
        // as elsewhere.
        tabBar.getTabAt(1).select();
        assertTrue(Screens.shows(orders, "去购买"));
        assertFalse(Screens.texts(orders.getWindow().getDecorView()).contains("字母歌"));
        Screens.tapText(orders.getWindow().getDecorView(), "去购买");
        Screens.tapInPopup(R.id.radio_purchase_zfb);
        Screens.tapInPopup(R.id.purchase_submit);
        assertTrue(Screens.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10000));

        // The unpaid row is deleted after confirming, and row 501 must leave the server.
        View unpaid = Screens.rowWith(orders.getWindow().getDecorView(), "小熊的一天");
        unpaid.findViewById(R.id.order_delete).performClick();
        Screens.tapInPopup(R.id.pop_dialog_comfirm);
        assertTrue(Screens.idleUntil(() -> TestState.rows(stub.server, "orders", "orderId", 501L).isEmpty(), 5000));
    }
}
