/*
 * Robolectric tests that drive MainActivity's order screens against the BackendServer that
 * TestSupport starts for each test. Each test logs in through loggedIn before building the
 * activity, so the server knows the token and the app's prefs hold it. The helpers find a page's
 * list fragment by its "orderKey" argument, force a layout so rows exist, and read or change
 * server orders under the server's lock, since the server's HTTP threads work on the same lists.
 * Because network answers reach the UI asynchronously on the main looper, checks poll with await
 * rather than asserting at once.
 */
package com.cyvinex.takeoutrunner;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvinex.takeoutrunner.base.BaseListFragment;
import com.cyvinex.takeoutrunner.bean.OrderBean;
import com.cyvinex.takeoutrunner.service.RealTimeLocationService;
import com.cyvinex.takeoutrunner.ui.MainActivity;
import com.cyvinex.takeoutrunner.ui.MapsActivity;
import com.cyvinex.takeoutrunner.ui.OrderDetailActivity;
import com.cyvinex.takeoutrunner.ui.OrderErrandFragment;
import com.cyvinex.takeoutrunner.utis.PrefsUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.mystery.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends TestSupport {
    /**
     * The Robolectric application for this test; permission grants and the shadows of system
     * services go through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * loggedIn must run before the activity is built: without the token in server.tokens, every
     * route past the public ones answers state 401. setup() runs the full create, start and resume
     * sequence.
     */
    private MainActivity main() {
        loggedIn(app);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * A fixed GPS fix at latitude 23.13, longitude 113.32; the position and map tests compare
     * against these two numbers.
     */
    private static Location here() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.13);
        here.setLongitude(113.32);
        return here;
    }

    /**
     * Searches only the host's child fragments, so it finds pages the host's pager has created and
     * not yet destroyed. Keys in use are "newTask", "3" and "4" on the task page and "5" on the
     * history page.
     */
    private static BaseListFragment<?, ?> page(Fragment host, String key) {
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (f instanceof BaseListFragment && key.equals(f.getArguments().getString("orderKey"))) return (BaseListFragment<?, ?>) f;
        }
        // The missing key becomes the assertion message, which tells which page was absent.
        throw new AssertionError(key);
    }

    /**
     * Robolectric does not lay out a RecyclerView by itself, so no view holders would exist
     * without this measure and layout at an exact 1080 by 4000 pixels. Returns null while position
     * i is not bound, for example before the first answer has filled the list.
     */
    private static View row(BaseListFragment<?, ?> list, int i) {
        RecyclerView rv = list.mRecyclerView;
        rv.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(4000, EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View v, int id) {
        // A null row gives "" rather than throwing, so a condition such as
        // text(...).contains(number) inside await stays false until the row appears.
        return v == null ? "" : ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Holds the server's lock because BackendServer.handle runs route inside synchronized(this) on
     * its own threads, and a move can change a status while this loop reads it.
     */
    private int count(List<JsonObject> kind, int status) {
        int n = 0;
        synchronized (server) {
            for (JsonObject o : kind) if (o.get("status").getAsInt() == status) n++;
        }
        return n;
    }

    /**
     * Gives null when no id matches; every caller dereferences the result, so an unknown id ends
     * in a NullPointerException.
     */
    private JsonObject order(List<JsonObject> kind, String id) {
        synchronized (server) {
            for (JsonObject o : kind) if (o.get("id").getAsString().equals(id)) return o;
        }
        // Reached only when the list has no order with that id.
        return null;
    }

    private static ViewGroup tabs(Fragment host) {
        // The tab layout's first child holds one title view per tab; work() uses them in the order
        // new, grabbed, picked up.
        return (ViewGroup) ((ViewGroup) host.getView().findViewById(R.id.tabLayout)).getChildAt(0);
    }

    /**
     * Joins each tab's badge text with a trailing comma: badges of 2, 1 and 0 give "2,1,0,". This
     * is the form the badge checks compare against.
     */
    private static String badges(Fragment host) {
        String s = "";
        for (int i = 0; i < tabs(host).getChildCount(); i++) s += ((TextView) ((BadgePagerTitleView) tabs(host).getChildAt(i)).getBadgeView()).getText() + ",";
        return s;
    }

    /** Grabs, picks up and delivers order id on the three pages; the badges follow the server. */
    private void work(Fragment home, List<JsonObject> kind, String id) throws Exception {
        // Read before any step changes the order, so every page's first row can be recognised by
        // this number.
        String number = order(kind, id).get("number").getAsString();
        // One page key per step: the new-task page, then the pages keyed by the server's GRABBED
        // (3) and PICKED_UP (4) statuses.
        String[] keys = {"newTask", "3", "4"};
        for (int step = 0; step < 3; step++) {
            tabs(home).getChildAt(step).performClick();
            BaseListFragment<?, ?> list = page(home, keys[step]);
            // The order must be the first row. After a move the server sets update_time to now,
            // and its list sorts latest first, so on pages "3" and "4" the order just moved comes
            // first.
            await(() -> text(row(list, 0), R.id.tv_orderNum).contains(number));
            // The action button has the same id on all three pages; on each page it asks the
            // server for the next move.
            row(list, 0).findViewById(R.id.tv_grab_order).performClick();
            // Step 0 expects 2→3 (grab), step 1 expects 3→4 (picked up), and step 2 expects 4→5
            // (delivered).
            int status = step + 3;
            await(() -> order(kind, id).get("status").getAsInt() == status);
            // The three tab badges must equal the server's counts of statuses 2, 3 and 4. Each
            // step should lower one badge and raise the next, and delivery should lower the last
            // one.
            await(() -> badges(home).equals(count(kind, 2) + "," + count(kind, 3) + "," + count(kind, 4) + ","));
        }
    }

    /**
     * Checks two things: the bottom tabs and the pager stay in step both ways, and the location
     * service reports a fix to the server and then releases the location manager when destroyed.
     */
    @Test
    public void tabsPageAndServiceReportsPosition() throws Exception {
        // Granted before MainActivity is built, so whatever it starts at launch runs with location
        // access.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = main();
        ViewGroup tabs = main.findViewById(R.id.tab);
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Walks from the last tab down to the first, so every click moves the pager to a different
        // page.
        for (int i = 3; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            assertEquals(i, pager.getCurrentItem());
        }
        // The reverse direction: moving the pager in code must mark the matching bottom tab as
        // selected.
        pager.setCurrentItem(2);
        assertTrue(tabs.getChildAt(2).isSelected());

        // Robolectric records the service start intent instead of running the service, so the test
        // takes that intent and builds the service itself.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(RealTimeLocationService.class.getName(), service.getComponent().getClassName());
        // Only onCreate runs here; that is enough for the service to ask for location updates,
        // which the simulated fix below reaches.
        ServiceController<RealTimeLocationService> running = Robolectric.buildService(RealTimeLocationService.class, service).create();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(here());
        // Advances the main looper's clock two minutes, so any delayed or repeated work the
        // service posted gets to run. The HTTP call then lands on a server thread, which is why
        // await polls.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(2));
        await(() -> server.lastPosition != null);
        // The server stores {lng, lat}, so index 0 holds the longitude, 113.32.
        assertEquals(113.32, server.lastPosition[0], 1e-9);
        assertEquals(23.13, server.lastPosition[1], 1e-9);
        // After destroy, no provider may keep a request, which proves the service removed its
        // listeners.
        running.destroy();
        for (String provider : lm.getAllProviders()) assertTrue(shadowOf(lm).getLocationRequests(provider).isEmpty());
    }

    /**
     * Visits the history tab first: its badges and the task badges must stay apart. Pages the
     * pagers rebuild (tabs two away and back) must keep their content and act on taps.
     */
    @Test
    public void takeawayGrabPickUpDeliver() throws Exception {
        MainActivity main = main();
        ViewGroup bottom = main.findViewById(R.id.tab);
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        bottom.getChildAt(1).performClick();
        Fragment done = main.getSupportFragmentManager().getFragments().get(1);
        // The history page's own two badges; "5,3," is the starting state expected from the seeded
        // data.
        await(() -> badges(done).equals("5,3,"));
        // Going to tab 3 and back to 0 passes two tabs away from history, so the pagers drop and
        // rebuild pages that work() then has to find and use.
        bottom.getChildAt(3).performClick();
        bottom.getChildAt(0).performClick();
        work(home, server.orders, "101");
        // Delivering order 101 must raise only the first history badge (5 to 6) and leave the
        // second at 3. This shows the task flow updates history counts without mixing them into
        // the task badges.
        await(() -> badges(done).equals("6,3,"));
        tabs(home).getChildAt(0).performClick();
        // After 101 has left the new list, another takeaway order must now head it.
        assertTrue(text(row(page(home, "newTask"), 0), R.id.tv_orderNum).contains("WM2024"));
    }

    /**
     * Choosing the errand type in the spinner must switch every task page to errand orders and
     * must persist across a new MainActivity.
     */
    @Test
    public void errandTypeSwitchesListsAndIsRemembered() throws Exception {
        Fragment home = main().getSupportFragmentManager().getFragments().get(0);
        home.getView().findViewById(R.id.spinner_newTask).performClick();
        // The spinner shows its choices as a popup whose content is a ListView; item 1 is the
        // errand type.
        ListView choices = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        choices.performItemClick(null, 1, 1);
        // The choice is stored under "order_index", which the rebuilt activity at the end reads
        // back.
        assertEquals(1, PrefsUtils.getInt(app, "order_index", 0));
        synchronized (server) {
            // Dropping this field on the server makes errand 202 arrive with no address id,
            // setting up the tap below that must open nothing.
            order(server.errands, "202").remove("user_address_id1");
        }
        // Running the full flow on server.errands shows that the pages now request the /errand/
        // routes.
        work(home, server.errands, "201");
        tabs(home).getChildAt(0).performClick();
        View noAddress = row(page(home, "newTask"), 0);
        // With 201 delivered, 202 is expected first among the new errands.
        assertTrue(text(noAddress, R.id.tv_orderNum).contains("PT20240202"));
        noAddress.findViewById(R.id.tv_addr_desc1).performClick();
        // Tapping the address of a row with no address id must start no activity.
        assertEquals(null, shadowOf(home.getActivity()).getNextStartedActivity());
        Fragment again = main().getSupportFragmentManager().getFragments().get(0);
        // A fresh activity reads the stored "order_index", so its new-task page is the errand list
        // type.
        assertTrue(page(again, "newTask") instanceof OrderErrandFragment);
    }

    /**
     * Sets the history start date to today, runs the query, and expects exactly the delivered
     * orders whose update_time falls today.
     */
    @Test
    public void completedDateRangeFiltersHistory() throws Exception {
        MainActivity main = main();
        ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(1).performClick();
        Fragment done = main.getSupportFragmentManager().getFragments().get(1);
        // "5" is the key of the delivered page, matching the server's DELIVERED status.
        BaseListFragment<?, ?> list = page(done, "5");
        // Before filtering, the page must show every delivered takeaway order, so the later shrink
        // comes from the query.
        await(() -> list.mAdapter.getData().size() == count(server.orders, 5));

        // Same yyyy-MM-dd form as the start of the server's "yyyy-MM-dd HH:mm:ss" times, so
        // startsWith(today) below picks today's orders.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        list.getView().findViewById(R.id.tv_start).performClick();
        ArrayList<View> found = new ArrayList<>();
        // The date dialog's confirm button is found by its label. The DatePicker is then reached
        // as the third child of that button's grandparent, a path that depends on the dialog's
        // layout.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        Calendar now = Calendar.getInstance();
        ((DatePicker) ((ViewGroup) found.get(0).getParent().getParent()).getChildAt(2))
                .updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        found.get(0).performClick();
        // Confirming must copy the chosen date into the start field.
        assertEquals(today, text(list.getView(), R.id.tv_start));
        list.getView().findViewById(R.id.tv_inquire).performClick();

        List<String> expected = new ArrayList<>();
        synchronized (server) {
            for (JsonObject o : server.orders)
                if (o.get("status").getAsInt() == 5 && o.get("update_time").getAsString().startsWith(today)) expected.add(o.get("number").getAsString());
        }
        // Guards the test itself: with no order today, or with all orders today, an unfiltered
        // list would pass too.
        assertTrue(expected.size() > 0 && expected.size() < count(server.orders, 5));
        await(() -> {
            List<String> shown = new ArrayList<>();
            for (Object o : list.mAdapter.getData()) shown.add(((OrderBean) o).getNumber());
            // Same size plus containsAll means the shown numbers equal the expected set, assuming
            // no number appears twice.
            return shown.containsAll(expected) && shown.size() == expected.size();
        });
    }

    /**
     * Waits for the seeded first new takeaway order, then lays out the list again so the returned
     * row is the bound view.
     */
    private View firstNewTask(MainActivity main) throws Exception {
        BaseListFragment<?, ?> list = page(main.getSupportFragmentManager().getFragments().get(0), "newTask");
        await(() -> text(row(list, 0), R.id.tv_orderNum).contains("WM20240101"));
        return row(list, 0);
    }

    @Test
    public void rowOpensDetailWithGoodsAndTotal() throws Exception {
        MainActivity main = main();
        firstNewTask(main).performClick();
        // The tap only records the detail intent; the detail screen is built from that intent.
        Intent detail = shadowOf(main).getNextStartedActivity();
        OrderDetailActivity shown = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        ListView goods = shown.findViewById(R.id.goods_listview);
        // An UNSPECIFIED height lets the ListView create a child for every item, so getChildCount
        // counts all goods, here two.
        goods.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        goods.layout(0, 0, 1080, goods.getMeasuredHeight());
        assertEquals(2, goods.getChildCount());
        assertEquals("牛肉面", text(goods.getChildAt(0), R.id.tv_goods_name));
        assertEquals("x2", text(goods.getChildAt(1), R.id.tv_goods_count));
        ViewGroup parent = (ViewGroup) goods.getParent();
        // The total is read from the view two places after the goods list in the same parent, a
        // position that depends on the detail layout.
        assertEquals("24.00", text(parent.getChildAt(parent.indexOfChild(goods) + 2), R.id.tv_price_total));
    }

    /**
     * Tapping a row's address must open MapsActivity with a line from the order's address to the
     * runner's current position.
     */
    @Test
    public void addressOpensMapWithLineToHere() throws Exception {
        MainActivity main = main();
        firstNewTask(main).findViewById(R.id.tv_user_addr).performClick();
        Intent maps = shadowOf(main).getNextStartedActivity();
        // Permission and current position are set after the intent is recorded but before any map
        // activity starts, so the map reads here() as the runner's position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BaseApplication.getInstance().setLocation(here());
        // One instance goes through pause, stop and restart without being checked; the assertions
        // use a second, freshly set up instance.
        Robolectric.buildActivity(MapsActivity.class, maps).create().start().resume().pause().stop().restart();
        MapsActivity map = Robolectric.buildActivity(MapsActivity.class, maps).setup().get();
        GoogleMap[] ready = new GoogleMap[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> ready[0] = m);
        // getMapAsync calls back on the main looper, so ready[0] stays null until it has idled.
        shadowOf(getMainLooper()).idle();
        List<LatLng> line = ready[0].getPolylines().get(0).getPoints();
        // The first point is the order's address (23.1455, 113.331) and the second is here()
        // (23.13, 113.32).
        assertEquals(23.1455, line.get(0).latitude, 1e-9);
        assertEquals(113.331, line.get(0).longitude, 1e-9);
        assertEquals(23.13, line.get(1).latitude, 1e-9);
        assertEquals(113.32, line.get(1).longitude, 1e-9);
    }

    @Test
    public void phoneIconOpensDialerOnceAllowed() throws Exception {
        MainActivity main = main();
        View phone = firstNewTask(main).findViewById(R.id.iv_user_mobile);
        phone.performClick();
        // Without CALL_PHONE the first tap must only ask for that permission.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Once the permission is granted, the same view must open the dialer with the customer's
        // number.
        phone.performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }

    /**
     * An order that someone else grabbed on the server must be refused with the server's message
     * and must leave the list and the server as they were.
     */
    @Test
    public void staleGrabIsRefusedWithServerMessage() throws Exception {
        BaseListFragment<?, ?> list = page(main().getSupportFragmentManager().getFragments().get(0), "newTask");
        // All three new orders must be loaded before the server state is changed behind the app's
        // back.
        await(() -> list.mAdapter.getData().size() == 3);
        synchronized (server) {
            // The app still shows 101 as new, but the server's move() now fails because the status
            // is not NEW, and it answers with the message the toast must show.
            order(server.orders, "101").addProperty("status", 3);
        }
        row(list, 0).findViewById(R.id.tv_grab_order).performClick();
        await(() -> "该订单已被抢".equals(ShadowToast.getTextOfLatestToast()));
        // Lets any refresh started by the refusal finish before the list size is checked.
        settle();
        assertEquals(3, list.mAdapter.getData().size());
        assertEquals(3, order(server.orders, "101").get("status").getAsInt());
    }
}
