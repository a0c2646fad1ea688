/*
 * Drives MarketAct for shop 1001 against the test backend. The screen has a list of goods types on
 * the left, goods rows on the right, a cart bar and a cart panel, all fed from the ShopCar
 * singleton. The h2000dp qualifier gives a tall screen, so rows looked up by position are laid out
 * and have view holders. start waits for the first goods row to appear, and end destroys the
 * activity and empties ShopCar because the singleton outlives each test. The helpers click, tap
 * and openType each act, then poll TestSupport.waitFor until the screen shows the expected state.
 */
package com.norsalia.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.alibaba.fastjson.JSONObject;
import com.norsalia.users.activitys.MarketAct;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.ui.SpecDialog;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MarketActTest {
    private ActivityController<MarketAct> controller;
    private MarketAct act;
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestSupport.backend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketAct.class).putExtra("shopId", "1001");
        controller = Robolectric.buildActivity(MarketAct.class, intent).setup();
        act = controller.get();
        // Goods arrive from the backend asynchronously, so the tests begin only once row 0 exists.
        TestSupport.waitFor(() -> row(0) != null);
    }

    @After
    public void end() {
        controller.destroy();
        // The cart singleton is cleared so counts from one test do not leak into the next.
        ShopCar.getInstance().shops.clear();
    }

    private RecyclerView rv(int id) {
        return act.findViewById(id);
    }

    private View row(int pos) {
        // The holder is null while a row is not laid out or not yet bound. Callers poll rather
        // than fail on that.
        RecyclerView.ViewHolder h = rv(R.id.right_rv).findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String bar(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private View type(int pos) {
        return rv(R.id.left_rv).findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Clicks a view of a goods row, then waits until that row reads the expected count. */
    private void click(int pos, int id, String count) throws Exception {
        row(pos).findViewById(id).performClick();
        // The row is fetched again on every poll because a data change can rebind the position to
        // a new holder. The count is compared as text.
        TestSupport.waitFor(() -> row(pos) != null && count.equals(text(row(pos), R.id.goods_number_tv)));
    }

    /** Taps a view of the screen that goes through Tools.fastClick, which lets one click through each 500 ms. */
    private void tap(int id) throws Exception {
        // Sleeping 510 ms, 10 ms past the 500 ms window, keeps back-to-back taps from being
        // swallowed.
        Thread.sleep(510);
        act.findViewById(id).performClick();
        TestSupport.waitFor(() -> true);
    }

    private View cartRow() {
        RecyclerView.ViewHolder h = rv(R.id.shopcar_list_rv).findViewHolderForAdapterPosition(0);
        return h == null ? null : h.itemView;
    }

    private void openType(int pos, String firstGoods) throws Exception {
        type(pos).performClick();
        // Row 0 showing the named goods proves the right list has switched to the chosen type.
        TestSupport.waitFor(() -> row(0) != null && firstGoods.equals(text(row(0), R.id.goods_name_tv)));
    }

    // Types list, the first non-"0" type's goods; add, minus and clear move row, type and cart bar together.
    @Test
    public void addAndMinusOnTheScreen() throws Exception {
        assertEquals("鲜果时光生活超市", bar(R.id.shop_name_tv));
        // Four types are listed. Row 0 on the right belongs to type 1, 水果鲜花, not to the first
        // entry 热销.
        assertEquals(4, rv(R.id.left_rv).getAdapter().getItemCount());
        assertEquals("热销", text(type(0), R.id.type_name_tv));
        assertEquals("水果鲜花", text(type(1), R.id.type_name_tv));
        assertEquals("红富士苹果", text(row(0), R.id.goods_name_tv));
        assertEquals(3, rv(R.id.right_rv).getAdapter().getItemCount());

        // One add shows the count and the minus button on the row, puts a badge of 1 on type 1,
        // and sets the cart bar to 1 item and ¥9.9.
        click(0, R.id.add_iv, "1");
        assertTrue(shown(row(0), R.id.goods_number_tv) && shown(row(0), R.id.minus_iv));
        assertEquals("1", text(type(1), R.id.type_count_tv));
        assertTrue(shown(type(1), R.id.type_count_tv));
        assertEquals("1", bar(R.id.shopcar_icon_number_tv));
        assertEquals("¥9.9", bar(R.id.shopcar_jiesuan_money_tv));

        // Going back to 0 hides the count, the minus button and the type badge. The total then
        // reads "¥0" with no decimals.
        click(0, R.id.minus_iv, "0");
        assertTrue(!shown(row(0), R.id.goods_number_tv) && !shown(row(0), R.id.minus_iv));
        assertTrue(!shown(type(1), R.id.type_count_tv));
        assertEquals("0", bar(R.id.shopcar_icon_number_tv));
        assertEquals("¥0", bar(R.id.shopcar_jiesuan_money_tv));

        click(0, R.id.add_iv, "1");
        // The cart is cleared through ShopCar rather than by a click, so the row and the bar must
        // follow the singleton on their own.
        ShopCar.getInstance().clearShop("1001");
        TestSupport.waitFor(() -> "0".equals(text(row(0), R.id.goods_number_tv)) && "0".equals(bar(R.id.shopcar_icon_number_tv)));
    }

    // Discount text by limit and start-sale count with the 前N份 prefix; pre-sale and sold-out badges.
    @Test
    public void rowTexts() throws Exception {
        // The parts of a discount text are joined by single spaces: first the 前N份 discount, then
        // 每单限N份, then N份起购.
        assertEquals("前20份7.7折 每单限2份", text(row(0), R.id.goods_discount_info_tv));
        assertEquals("预售", text(row(2), R.id.sellOutTv));
        assertTrue(shown(row(2), R.id.sellOutTv));
        assertEquals("2份起购", text(row(1), R.id.goods_discount_info_tv));
        assertTrue(shown(row(1), R.id.goods_discount_info_tv));

        openType(2, "乐事薯片");
        assertEquals("前50份8.3折", text(row(1), R.id.goods_discount_info_tv));
        assertEquals("前30份8折 2份起购", text(row(2), R.id.goods_discount_info_tv));
        assertEquals("已售罄", text(row(3), R.id.sellOutTv));
        assertTrue(shown(row(3), R.id.sellOutTv) && !shown(row(3), R.id.goods_number_layout));

        openType(3, "东北大米 5kg");
        assertEquals("前10份7.8折 每单限3份 2份起购", text(row(1), R.id.goods_discount_info_tv));
        assertTrue(!shown(row(0), R.id.goods_discount_info_tv));
    }

    // Pre-sale add only toasts its sale time; the limit warning; start-sale counts; a row at 999 takes no more.
    @Test
    public void addRules() throws Exception {
        // Adding a pre-sale goods only toasts its sale time, and the cart count stays 0. No wait
        // is needed because nothing on the screen changes.
        row(2).findViewById(R.id.add_iv).performClick();
        assertEquals("每周一、三10:00-18:00可买", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ShopCar.getInstance().getCount("1001"));

        click(0, R.id.add_iv, "1");
        click(0, R.id.add_iv, "2");
        click(0, R.id.add_iv, "3");
        // The third apple goes past the limit of 2. Two discounted apples at 9.9 make 19.8, so the
        // total of 32.6 means the third is charged 12.8.
        assertEquals("超出2份后，将以原价购买。", ShadowToast.getTextOfLatestToast());
        assertEquals("¥32.6", bar(R.id.shopcar_jiesuan_money_tv));

        openType(2, "乐事薯片");
        // One tap adds the start-sale count of 2 at once, raising the total from 32.6 to 48.4,
        // which is 15.8 for the pair. One minus tap then takes the row straight back to 0.
        click(2, R.id.add_iv, "2");
        assertEquals("¥48.4", bar(R.id.shopcar_jiesuan_money_tv));
        click(2, R.id.minus_iv, "0");

        openType(3, "东北大米 5kg");
        // Puts 999 of G10301 at 49.90 into the cart through ShopCar directly, bypassing the row's
        // add rules.
        ShopCar.SkuItem item = new ShopCar.SkuItem();
        item.key = new ShopCar.SkuKey();
        item.key.shopId = "1001";
        item.key.goodsId = "G10301";
        item.key.price = "49.90";
        ShopCar.getInstance().addGoods(item, 999, true);
        TestSupport.waitFor(() -> "999".equals(text(row(0), R.id.goods_number_tv)));
        row(0).findViewById(R.id.add_iv).performClick();
        TestSupport.waitFor(() -> true);
        assertEquals("999", text(row(0), R.id.goods_number_tv));
        // The extra tap is refused at 999, so the shop holds 1002 items: the 3 apples still in the
        // cart plus 999.
        assertEquals(1002, ShopCar.getInstance().getCount("1001"));
    }

    // Goods with no discount stock given (no discount) go into the cart.
    @Test
    public void addGoodsWithoutDiscountStock() throws Exception {
        // The key is removed from the backend data before openType asks for that type, so the row
        // is built without it. The lock on server guards against the backend reading the data at
        // the same time.
        synchronized (server) {
            for (Object g : server.data.getJSONObject("shops").getJSONObject("1001").getJSONArray("goods")) {
                if ("G10301".equals(((JSONObject) g).getString("goodsId"))) ((JSONObject) g).remove("discountStock");
            }
        }
        openType(3, "东北大米 5kg");
        click(0, R.id.add_iv, "1");
        assertEquals("1", bar(R.id.shopcar_icon_number_tv));
    }

    // A multi-spec goods' 选规格 asks queryGoodsDetail, opens SpecDialog, whose add fills the cart.
    @Test
    public void specPath() throws Exception {
        openType(2, "乐事薯片");
        assertTrue(shown(row(0), R.id.choose_spec_layout));
        row(0).findViewById(R.id.choose_spec_tv).performClick();
        // Polling is needed because the dialog opens only after the queryGoodsDetail reply
        // arrives.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SpecDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("乐事薯片", text(dialog.getWindow().getDecorView(), R.id.spec_name_tv));
        dialog.findViewById(R.id.spec_add_tv).performClick();
        // Multi-spec rows show their count in choose_spec_number_tv, not in goods_number_tv.
        TestSupport.waitFor(() -> "1".equals(text(row(0), R.id.choose_spec_number_tv)));
        assertTrue(shown(row(0), R.id.choose_spec_number_tv) && !dialog.isShowing());
        assertEquals("1", text(type(2), R.id.type_count_tv));
        assertEquals("1", bar(R.id.shopcar_icon_number_tv));
    }

    // The cart icon opens the cart panel (not for an empty cart); its + and − go through the goods page; the background and 清空 close it.
    @Test
    public void cartPanel() throws Exception {
        View panel = act.findViewById(R.id.shopcar_list_background_layout);
        tap(R.id.shopcar_icon_layout);
        // With an empty cart, tapping the icon leaves the panel hidden.
        assertTrue(!panel.isShown());
        click(0, R.id.add_iv, "1");
        tap(R.id.shopcar_icon_layout);
        TestSupport.waitFor(() -> cartRow() != null);
        assertEquals("红富士苹果", text(cartRow(), R.id.goods_name_tv));
        assertEquals("¥9.9", text(cartRow(), R.id.goods_price_tv));
        cartRow().findViewById(R.id.add_iv).performClick();
        // A change made in the panel must reach both the panel row and the goods row, so the wait
        // is on both reading 2.
        TestSupport.waitFor(() -> "2".equals(text(cartRow(), R.id.goods_number_tv)) && "2".equals(text(row(0), R.id.goods_number_tv)));
        cartRow().findViewById(R.id.minus_iv).performClick();
        TestSupport.waitFor(() -> "1".equals(text(cartRow(), R.id.goods_number_tv)) && "1".equals(bar(R.id.shopcar_icon_number_tv)));
        tap(R.id.shopcar_list_background_layout);
        assertTrue(!panel.isShown());
        tap(R.id.shopcar_icon_layout);
        assertTrue(panel.isShown());
        tap(R.id.shopcar_list_clear_tv);
        // Clearing the cart also closes the panel.
        assertTrue(!panel.isShown() && "0".equals(bar(R.id.shopcar_icon_number_tv)));
    }

    // An add flies a dot from the add button to the cart icon, then takes it away.
    @Test
    public void addAnimation() throws Exception {
        ViewGroup decor = (ViewGroup) act.getWindow().getDecorView();
        int children = decor.getChildCount();
        int[] from = new int[2];
        int[] to = new int[2];
        row(0).findViewById(R.id.add_iv).getLocationInWindow(from);
        act.findViewById(R.id.shopcar_icon_iv).getLocationInWindow(to);
        row(0).findViewById(R.id.add_iv).performClick();
        // The click attaches the dot synchronously as the last child of the decor view, so it can
        // be read without waiting.
        View dot = decor.getChildAt(children);
        // The dot starts at the add button's Y position within 1 pixel. After one second of looper
        // time it sits at the cart icon, and the decor view is back to its old child count.
        assertEquals(from[1], dot.getY(), 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(to[1], dot.getY(), 1);
        assertEquals(children, decor.getChildCount());
    }

    // A closed shop's cart bar shows 本店已休息 in place of 去结算.
    @Test
    public void closedShop() throws Exception {
        View open = act.getWindow().getDecorView();
        assertTrue(shown(open, R.id.shopcar_jiesuan_tv) && !shown(open, R.id.shopcar_jiesuan_closed_tv));
        // The open shop's activity is destroyed before shop 1002 is built, so only one MarketAct
        // is alive at a time.
        controller.destroy();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketAct.class).putExtra("shopId", "1002");
        controller = Robolectric.buildActivity(MarketAct.class, intent).setup();
        View closed = controller.get().getWindow().getDecorView();
        RecyclerView goods = closed.findViewById(R.id.right_rv); // its replies all in before the test ends
        TestSupport.waitFor(() -> shown(closed, R.id.shopcar_jiesuan_closed_tv) && goods.findViewHolderForAdapterPosition(0) != null);
        assertTrue(!shown(closed, R.id.shopcar_jiesuan_tv));
    }
}
