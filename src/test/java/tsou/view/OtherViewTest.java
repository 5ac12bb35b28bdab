/*
 * Robolectric tests that launch MainActivity against an in-process HttpServer on a free local port
 * and check the screen OtherView builds. ServersPort.sHost points at that server, and AsyncTask
 * background work runs inline, so results arrive once the main looper is idled. Tests reach
 * failure paths by removing or replacing entries in routes.
 */
package tsou.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import tsou.activity.xingfubinzhou.MainActivity;
import tsou.activity.xingfubinzhou.R;
import tsou.lib.activity.ProductContentActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.ServersPort;
import tsou.widget.ADLayout;

/** The home screen's jobs, against a local server that answers 500 where it has no route. */
@RunWith(RobolectricTestRunner.class)
public class OtherViewTest {
    /**
     * The product grid in row ll6 shows this route's three products, so the home screen's product
     * load reads this address.
     */
    private static final String PRODUCTS = "pro_list?id=102267&page=2";
    /**
     * Maps a path and query, without the leading slash, to a body. A missing key or a null value
     * makes the server answer 500 with no body.
     */
    private final Map<String, String> routes = new HashMap<>();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // substring(1) drops the leading slash, so "/ad_list?chid=home" looks up
            // "ad_list?chid=home".
            String body = routes.get(exchange.getRequestURI().toString().substring(1));
            // Single quotes in the stored JSON become double quotes, which keeps the literals
            // below readable.
            byte[] bytes = body == null ? new byte[0] : body.replace('\'', '"').getBytes("UTF-8");
            // A length of -1 tells HttpServer that no body follows. An empty 200 answer, such as
            // "", therefore reaches Protocol as an empty string.
            exchange.sendResponseHeaders(body == null ? 500 : 200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // Port 0 above let the system pick a free port; the chosen port goes into the shared host.
        ServersPort.sHost = "http://localhost:" + server.getAddress().getPort() + "/";
        // The background half of each AsyncTask runs on the calling thread, so only the posted
        // results wait for the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        String channels = "";
        for (int i = 0; i < 12; i++) {
            channels += ",{'id':'c" + i + "','title':'T" + i + "','logo':'" + ServersPort.sHost + "img'}";
        }
        routes.put("channel_list", "{'msg':'home','list':[" + channels.substring(1) + "]}");
        routes.put("img", "image");
        // The two ads have no logos, so the tests check the banner by its title.
        routes.put("ad_list?chid=home", "{'list':[{'title':'A1'},{'title':'A2'}]}");
        // Three products: one complete, one with only a title, and one empty object.
        routes.put(PRODUCTS, "[{'title':'P1','price2':'9.5','numsale':'7'},{'title':'P2'},{}]");
        routes.put("pro_list?id=c5&page=1", "[{'title':'L1'},{'title':'L2'}]");
        routes.put("weather", "{'weather0':{'status':'Sunny','logo':'w_qing'}}");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * idle() delivers the results the inline tasks posted. The OtherView is the first child of the
     * content frame.
     */
    private static OtherView launch() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return (OtherView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static GridView grid(View view, int row, int index) {
        return ((ViewGroup) view.findViewById(row)).getChildAt(index).findViewById(R.id.gv_normal);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTwelveChannelCellsWithTheirLogos() {
        OtherView view = launch();
        int[] rows = {R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5};
        int[] cells = {4, 4, 2, 2};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(cells[i], ((ViewGroup) view.findViewById(rows[i])).getChildCount());
        }
        assertNotNull(grid(view, R.id.ll5, 1).getChildAt(0).findViewById(R.id.item_image).getBackground());
    }

    @Test
    public void channelCellAndTaggedViewOpenTheChannelList() {
        OtherView view = launch();
        // Cell 3 of row ll2 holds channel c5, which has a list route.
        grid(view, R.id.ll2, 3).getChildAt(0).performClick();
        Intent intent = nextStarted();
        assertEquals("c5", ((ChannelBean) intent.getSerializableExtra("bean")).getId());
        ListActivity list = Robolectric.buildActivity(TsouListActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("T5", list.getTitle());
        assertEquals(2, list.getListAdapter().getCount());
        assertEquals("L2", list.getListAdapter().getItem(1));

        // A bare view tagged with a ChannelBean shows that onClick opens a channel from the tag
        // alone.
        View tagged = new View(view.getContext());
        tagged.setTag(grid(view, R.id.ll4, 1).getAdapter().getItem(0));
        view.onClick(tagged);
        assertEquals("c3", ((ChannelBean) nextStarted().getSerializableExtra("bean")).getId());
    }

    /** Launches with settings that all change the banner, AD_COMPATIBLE as given. */
    private static ADLayout launchWithAdSettings(boolean compatible) {
        // Static settings persist between tests, so they are set again before each launch.
        TsouConfig.AD_COMPATIBLE = compatible;
        TsouConfig.AD_HAS_TITLE = false;
        TsouConfig.AD_NAV_ABLE = true;
        TsouConfig.AD_AUTO_SCROLL = true;
        TsouConfig.AD_POINTS_POSITION = Gravity.LEFT;
        ADLayout ad = launch().findViewById(R.id.ad_lay);
        // Three seconds is one SCROLL_DELAY, so a started auto-scroll timer fires once and moves
        // the banner from A1 to A2.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        return ad;
    }

    private static void assertBanner(ADLayout ad, String title, int titleShown, int navShown, int points) {
        assertEquals(title, text(ad, R.id.ad_title));
        assertEquals(titleShown, ad.findViewById(R.id.ad_title).getVisibility());
        assertEquals(navShown, ad.findViewById(R.id.ad_next).getVisibility());
        assertEquals(points, ((FrameLayout.LayoutParams) ad.getADPointLayout().getLayoutParams()).gravity);
    }

    @Test
    public void adsShowAndTheSettingsApplyInCompatibleModeOnly() {
        // Auto scroll has moved on to the second ad.
        assertBanner(launchWithAdSettings(true), "A2", View.GONE, View.VISIBLE, Gravity.LEFT);
        // With AD_COMPATIBLE off, the title stays visible, navigation stays hidden and the dots
        // sit bottom-centre, yet the banner still shows A2.
        assertBanner(launchWithAdSettings(false), "A2", View.VISIBLE, View.GONE,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    @Test
    public void failedAdLoadLeavesTheDefaults() {
        // Without this route the server answers 500 and Protocol throws. The load then reports
        // FAIL, and the banner keeps an empty title and its default layout.
        routes.remove("ad_list?chid=home");
        assertBanner(launchWithAdSettings(true), "", View.VISIBLE, View.GONE,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    @Test
    public void productsShowInTwoColumnsAndOpenTheProductPage() {
        GridView grid = grid(launch(), R.id.ll6, 0);
        // Two columns, and three products from the PRODUCTS route, including the empty {}.
        assertEquals(2, grid.getNumColumns());
        assertEquals(3, grid.getAdapter().getCount());
        View cell = grid.getChildAt(0);
        assertEquals("P1", text(cell, R.id.item_title));
        assertEquals("￥9.5", text(cell, R.id.item_pirce));
        assertEquals("7人购买", text(cell, R.id.item_count));
        grid.getChildAt(1).performClick();
        // The product page is built from the intent that the second cell's click started.
        Activity page = Robolectric.buildActivity(ProductContentActivity.class, nextStarted()).setup().get();
        assertEquals("P2", text(page.getWindow().getDecorView(), R.id.item_title));
    }

    @Test
    public void emptyOrFailedProductAnswersKeepTheListAndBuildNothingWhenEmpty() {
        OtherView view = launch();
        GridView grid = grid(view, R.id.ll6, 0);
        // An empty array, an empty 200 body and a 500 each leave the earlier three products in
        // place.
        for (String answer : new String[] {"[]", "", null}) {
            routes.put(PRODUCTS, answer);
            view.getProductInfo();
            assertEquals(3, grid.getAdapter().getCount());
        }
        // After the loop the route holds null, so a fresh launch gets a 500 and row ll6 gets no
        // children.
        assertEquals(0, ((ViewGroup) launch().findViewById(R.id.ll6)).getChildCount());
    }

    @Test
    public void weatherShowsStatusTodayAndIcon() {
        OtherView view = launch();
        assertEquals("Sunny", text(view, R.id.weather_text));
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), text(view, R.id.weather_date));
        ImageView icon = view.findViewById(R.id.weather_image);
        // The logo value w_qing selects the raw resource R.raw.w_qing for the icon.
        assertEquals(R.raw.w_qing, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Without the weather route the load fails and WeatherUtil makes no callback, so the date
        // and icon stay empty.
        routes.remove("weather");
        view = launch();
        assertEquals("", text(view, R.id.weather_date));
        assertNull(((ImageView) view.findViewById(R.id.weather_image)).getDrawable());
    }
}
