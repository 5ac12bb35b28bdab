/*
 * Builds a home screen: an ad banner, a weather strip, fixed rows of channel tiles, and a
 * two-column grid of products fetched in the background. initView inflates the layout and starts
 * the weather load. onDataAttached then starts the product fetch, configures the ad banner and
 * fills rows ll2 to ll5 from the channel list. The CompanyInfo task fills list1 off the UI thread
 * and, once done, hangs the product grid under ll6. ProductGridAdapter and the click handlers in
 * CompanyGridAdapter read that same list1 by position.
 */
package tsou.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import luki.base.AppException;

import tsou.activity.xingfubinzhou.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.WeatherJsonBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.lib.util.WeatherUtil;
import tsou.lib.view.BaseView;
import tsou.widget.ADLayout;
import tsou.widget.MyGridView;
import tsou.widget.XImageView;

@SuppressLint("SimpleDateFormat")
public class OtherView extends BaseView {
    private ADLayout     adLayout;
    /**
     * Filled by getProductInfo on the CompanyInfo background thread, then read by the product grid
     * on the UI thread; replaced as a whole on each successful fetch.
     */
    private List<ImageListBean>   list1 = new ArrayList<ImageListBean>();
    /**
     * Set from adTypeResult.msg in onDataAttached and later passed to ProductGridAdapter.setType
     * when the product grid is built.
     */
    private String type;

    TextView mWeatherText;
    TextView mWeatherDate;
    ImageView mWeatherImage;
    LinearLayout llItem2_1;
    /**
     * The channel list from onDataAttached; the tile rows need at least 12 entries, because
     * indices 0 to 11 are taken from it.
     */
    private List<ChannelBean> channelBeans;

    public OtherView(Context context) {
        super(context);
    }
    /**
     * Fills the three weather views from the first forecast entry. The callback writes into fields
     * assigned in initView, so this must run after those lookups.
     */
    private void loadNewWeatherInfo() {
        WeatherUtil.loadNewWeatherInfo(mContext, new WeatherUtil.CallBack(){
            @Override
            public void back(WeatherJsonBean wjson) {
                mWeatherText.setText(wjson.getWeather0().getStatus());
                // Shows the device's current date as year/month/day, not a date taken from the
                // weather data.
                SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");//设置日期格式
                mWeatherDate.setText(df.format(new Date()));
                // Resolves the forecast's logo name to a raw resource in this package;
                // getIdentifier returns 0 when no resource has that name.
                int imageResId = mContext.getResources().getIdentifier(wjson.getWeather0().getLogo(), "raw",  mContext.getPackageName());
                // An android.resource URI of the form package/numeric-id lets setImageURI load the
                // raw resource by id.
                Uri uri =Uri.parse("android.resource://" +  mContext.getPackageName()+"/"+imageResId);
                mWeatherImage.setImageURI(uri);
                mWeatherImage.invalidate();
            }
        });
    }

    /**
     * Inflates the layout and caches the ad and weather views; the lookups come before
     * loadNewWeatherInfo because its callback writes into them.
     */
    @Override
    protected void initView() {
        mContainer = inflate(R.layout.other_layout, null);
        adLayout = (ADLayout) mContainer.findViewById(R.id.ad_lay);
        mWeatherText = (TextView) mContainer.findViewById(R.id.weather_text);
        mWeatherDate = (TextView) mContainer.findViewById(R.id.weather_date);
        mWeatherImage = (ImageView) mContainer.findViewById(R.id.weather_image);
        loadNewWeatherInfo();

    }
    private void initData() {
    }
    /**
     * Starts the ad load into adLayout and applies banner styling only when that load reports
     * SUCCESS; on any other result the banner is left as taskInitAD set it.
     */
    public View typeAD() throws Exception {
        mCommonAsyncTask.taskInitAD(adLayout, null,
                new Async.TaskStatusListener<AsyncResult<ADBean>>() {

                    @Override
                    public void onResult(AsyncResult.ResultType result,
                                         AsyncResult<ADBean> adTypeResult,
                                         Async.LoadedFrom from) {
                        // The TsouConfig flags are checked only on success, so a failed load never
                        // hides the title or points and never starts scrolling.
                        if (result == AsyncResult.ResultType.SUCCESS) {
                            if (TsouConfig.AD_COMPATIBLE) {
                                if (!TsouConfig.AD_HAS_TITLE)
                                    adLayout.hideTitle();

                                if (!TsouConfig.AD_HAS_POINTS)
                                    adLayout.hidePoint();

                                if (TsouConfig.AD_NAV_ABLE)
                                    adLayout.openNavigator();

                                // Moves the point indicator by changing the gravity on its
                                // FrameLayout params; this cast requires the point layout's parent
                                // to be a FrameLayout.
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adLayout
                                        .getADPointLayout().getLayoutParams();
                                params.gravity = TsouConfig.AD_POINTS_POSITION;
                            }

                            // Auto-scroll is checked outside the AD_COMPATIBLE block, so it
                            // applies even when the other styling flags are skipped.
                            if (TsouConfig.AD_AUTO_SCROLL) {
                                adLayout.openAutoScroll();
                            }
                        }
                    }
                });

        // Returns at once, before the ad result arrives; the caller gets the banner that the task
        // fills later.
        return adLayout;
    }
    /**
     * Inflates one tile row whose grid shows dataSource[start, end) in span columns. Width and
     * height are design lengths based on 640, scaled per cell. The ll_mygrid lookup goes unused
     * here.
     */
    private View getview(int span, int start, int end,
                         AsyncResult<? extends TsouBean> adTypeResult, int width,
                         int height, List dataSource) {
        View gridViewitem = View.inflate(mContext,
                R.layout.multi_recommend_item0, null);
        MyGridView gv_my = (MyGridView) gridViewitem
                .findViewById(R.id.gv_normal);
        LinearLayout ll_mygrid = (LinearLayout) gridViewitem
                .findViewById(R.id.ll_mygrid);
        XImageView labelImage = (XImageView) gridViewitem
                .findViewById(R.id.image0);

        // A BitmapDrawable with no bitmap draws nothing, so pressed cells show no selector
        // highlight.
        gv_my.setSelector(new BitmapDrawable(mContext.getResources()));
        gv_my.setNumColumns(span);
        labelImage.setVisibility(View.INVISIBLE);
        // subList is a view of dataSource with start inclusive and end exclusive; an end beyond
        // the list size throws IndexOutOfBoundsException.
        GridAdapter adapter = new GridAdapter(getContext(),
                dataSource.subList(start, end),
                lengthConvert(height),
                lengthConvert(width));
        gv_my.setAdapter(adapter.setType(adTypeResult.msg, ""));

        // The grid width is the cell width times the span, then scaled: span 1 and width 160 give
        // 160 design units, which is 270 pixels on a 1080-wide screen. WRAP_CONTENT is negative,
        // so it passes through unscaled.
        setParams(gv_my, width * span, ViewGroup.LayoutParams.WRAP_CONTENT);

        return gridViewitem;
    }

    /**
     * Renders channel tiles as images only and opens the channel's list screen on click. height
     * and width arrive already scaled to pixels.
     */
    public class GridAdapter<T extends ChannelBean> extends TsouAdapter<T> {
        private LayoutInflater inflater;
        private int height;
        private int width;

        public GridAdapter(Context context, List<T> list, int height, int width) {
            super(context, list);
            this.inflater = LayoutInflater.from(context);
            this.height = height;
            this.width = width;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            final HolderView viewItem;
            // Inflates and sizes a row only when no recycled view is given; recycled rows reuse
            // the HolderView in their tag and keep the size from their first inflate.
            if (convertView == null) {
                viewItem = new HolderView();
                convertView = View.inflate(mContext, R.layout.multi_item, null);

                viewItem.imageView = (XImageView) convertView
                        .findViewById(R.id.item_image);
                // 设定高度和宽度的问题
                ViewGroup.LayoutParams params = viewItem.imageView
                        .getLayoutParams();
                params.height = height;
                params.width = width;
                viewItem.imageView.setLayoutParams(params);

                convertView.setTag(viewItem);
            } else {
                viewItem = (HolderView) convertView.getTag();
            }
            // Items must be ChannelBean, or the implicit cast throws ClassCastException.
            viewItem.imageView.setBackgroundURL(getItem(position).getLogo());

            // The listener is set again on every bind, so a recycled row always opens the channel
            // at its current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    new Skip(mContext).skipToListActivity(getItem(position));
                }

            });

            return convertView;
        }

    }
    /**
     * Per-row view cache kept in the row's tag, shared by GridAdapter and CompanyGridAdapter; only
     * imageView is assigned by them.
     */
    class HolderView {
        XImageView imageView;
        TextView tvView1;
        TextView tvView2;
        LinearLayout bg_box;
    }
    /**
     * Scales a length on a 640-wide design to the screen width in StaticConstant.sWidth, with
     * integer division: sWidth 720 and length 288 give 324.
     */
    private int lengthConvert(int length) {
        return StaticConstant.sWidth * length / 640;
    }
    /**
     * Positive sizes are design lengths and get scaled; zero and negative layout constants such as
     * MATCH_PARENT and WRAP_CONTENT are kept as they are.
     */
    private void setParams(View item, int width, int height) {
        ViewGroup.LayoutParams params = item.getLayoutParams();
        params.width = (width > 0) ? lengthConvert(width) : width;
        params.height = (height > 0) ? lengthConvert(height) : height;
        item.setLayoutParams(params);
    }
    /**
     * Same rule as the single-view form, applied to each view, with the sizes given before the
     * views.
     */
    private void setParams(int width, int height, View... items) {
        for (View item : items) {
            ViewGroup.LayoutParams params = item.getLayoutParams();
            params.width = (width > 0) ? lengthConvert(width) : width;
            params.height = (height > 0) ? lengthConvert(height) : height;
            item.setLayoutParams(params);
        }
    }

    /**
     * Requires the item's LayoutParams to be LinearLayout.LayoutParams, or the cast throws;
     * arguments run top, bottom, left, right and are each scaled.
     */
    private void setLLMargins(View item, int topMartin, int bottomMartin,
                              int leftmartin, int rightmartin) {
        ((LinearLayout.LayoutParams) item.getLayoutParams()).topMargin = lengthConvert(topMartin);
        ((LinearLayout.LayoutParams) item.getLayoutParams()).bottomMargin = lengthConvert(bottomMartin);
        ((LinearLayout.LayoutParams) item.getLayoutParams()).leftMargin = lengthConvert(leftmartin);
        ((LinearLayout.LayoutParams) item.getLayoutParams()).rightMargin = lengthConvert(rightmartin);
    }

    /**
     * Same as setLLMargins, but for a view whose LayoutParams are RelativeLayout.LayoutParams.
     */
    private void setRLMargins(View item, int topMartin, int bottomMartin,
                              int leftmartin, int rightmartin) {
        ((RelativeLayout.LayoutParams) item.getLayoutParams()).topMargin = lengthConvert(topMartin);
        ((RelativeLayout.LayoutParams) item.getLayoutParams()).bottomMargin = lengthConvert(bottomMartin);
        ((RelativeLayout.LayoutParams) item.getLayoutParams()).leftMargin = lengthConvert(leftmartin);
        ((RelativeLayout.LayoutParams) item.getLayoutParams()).rightMargin = lengthConvert(rightmartin);
    }

    /**
     * Takes top, bottom, left, right, but setPadding expects left, top, right, bottom, hence the
     * reordering.
     */
    private void setPadding(View item, int topMartin, int bottomMartin,
                            int leftmartin, int rightmartin) {
        item.setPadding(lengthConvert(leftmartin), lengthConvert(topMartin),
                lengthConvert(rightmartin), lengthConvert(bottomMartin));
    }

    /**
     * Builds the page once channel data arrives. It stores the type, starts the product fetch,
     * configures the ads, then adds one-cell grids to four rows in a fixed order.
     */
    @Override
    protected void onDataAttached(
            AsyncResult<? extends TsouBean> adTypeResult) throws Exception {

        type = adTypeResult.msg;
        // AsyncTask.execute returns at once, so the product fetch runs alongside the tile layout
        // below; the grid under ll6 appears whenever the task finishes.
        new CompanyInfo().execute();
        // An unchecked cast; any element that is not a ChannelBean only fails later, when
        // GridAdapter binds it.
        channelBeans = (List<ChannelBean>) adTypeResult.list;
        typeAD();
        // These lookups search this view's own hierarchy, which initView filled from other_layout.
        LinearLayout ll2 = (LinearLayout) findViewById(R.id.ll2);
        LinearLayout ll3 = (LinearLayout) findViewById(R.id.ll3);
        LinearLayout ll4 = (LinearLayout) findViewById(R.id.ll4);
        LinearLayout ll5 = (LinearLayout) findViewById(R.id.ll5);
        LinearLayout ll6 = (LinearLayout) findViewById(R.id.ll6);
        LinearLayout ll_item = (LinearLayout) findViewById(R.id.ll_item);

        // Rows take list entries out of order: ll2 gets 0, 1, 2 and 5, and ll3 gets 4, 6, 10 and
        // 7, each as a 160×184 cell.
        ll2.addView(getview(1, 0, 1, adTypeResult, 160, 184, channelBeans));
        ll2.addView(getview(1, 1, 2, adTypeResult, 160, 184, channelBeans));
        ll2.addView(getview(1, 2, 3, adTypeResult, 160, 184, channelBeans));
        ll2.addView(getview(1, 5, 6, adTypeResult, 160, 184, channelBeans));
        ll3.addView(getview(1, 4, 5, adTypeResult, 160, 184, channelBeans));
        ll3.addView(getview(1, 6, 7, adTypeResult, 160, 184, channelBeans));
        ll3.addView(getview(1, 10, 11, adTypeResult, 160, 184, channelBeans));
        ll3.addView(getview(1, 7, 8, adTypeResult, 160, 184, channelBeans));
        // The last two rows use wider 320×144 cells: ll4 gets entries 8 and 3, and ll5 gets 9 and
        // 11.
        ll4.addView(getview(1, 8, 9, adTypeResult, 320, 144, channelBeans));
        ll4.addView(getview(1, 3, 4, adTypeResult, 320, 144, channelBeans));
        ll5.addView(getview(1, 9, 10, adTypeResult, 320, 144, channelBeans));
        ll5.addView(getview(1, 11, 12, adTypeResult, 320, 144, channelBeans));
    }

    @Override
    public void onClick(View v) {
        // Expects the clicked view's tag to hold a ChannelBean; any other tag throws
        // ClassCastException.
        ChannelBean channel = (ChannelBean) v.getTag();
        switch (v.getId()) {
            // The switch has only a default, so every clicked id opens the list screen for its
            // channel.
            default:

                new Skip(mContext).skipToListActivity(channel);
                break;
        }
    }

    /**
     * Loads the product list as JSON and parses it into list1. Runs from
     * CompanyInfo.doInBackground, because getJsonData is a network request.
     */
    public void getProductInfo() {

        String countInfo = null;
        try {
            countInfo = Protocol.getInstance(mContext).getJsonData(
                    ServersPort.getInstance().Pro_List("102267",
                            2));
            // Null, empty and "[]" responses leave list1 unchanged, so the previous products stay.
            if (countInfo != null && (!countInfo.equals("")) // 判断网络获取数据是否为空
                    && (!countInfo.equals("[]"))) {
                Type type = new TypeToken<ArrayList<ImageListBean>>() {
                }.getType();
                // Clearing before addAll replaces the list, so a repeated fetch does not duplicate
                // products.
                list1.clear();
                list1.addAll(new Gson().fromJson(countInfo, type));
            }

        } catch (AppException e) {
            // On AppException the error is only printed; list1 keeps its old contents and
            // onPostExecute draws from them.
            e.printStackTrace();
        }

    }

    // 显示产品信息
    @SuppressWarnings("deprecation")
    public class CompanyInfo extends AsyncTask<Void, Void, Void> {
        @SuppressLint("NewApi")
        @SuppressWarnings("unchecked")
        @Override
        protected Void doInBackground(Void... params) {
            // Runs the network fetch on the AsyncTask worker thread, keeping it off the UI thread.
            getProductInfo();
            return null;
        }

        /**
         * Runs on the UI thread after the fetch; it adds the product grid to ll6 only if list1
         * holds at least one product.
         */
        @Override
        protected void onPostExecute(Void result) {
            if (list1.size() > 0) {
                View gridViewitem = View.inflate(mContext,
                        R.layout.multi_recommend_item0, null);
                MyGridView gv_my = (MyGridView) gridViewitem
                        .findViewById(R.id.gv_normal);
                LinearLayout ll_mygrid = (LinearLayout) gridViewitem
                        .findViewById(R.id.ll_mygrid);
                XImageView labelImage = (XImageView) gridViewitem
                        .findViewById(R.id.image0);
                gv_my.setSelector(new BitmapDrawable(mContext.getResources()));
                gv_my.setNumColumns(2);
                labelImage.setVisibility(INVISIBLE);
                // Both sizes are 288 design units, so the swapped width-then-height order of this
                // constructor has no effect here.
                ProductGridAdapter adapter = new ProductGridAdapter(getContext(), list1,
                        lengthConvert(288),
                        lengthConvert(288));
                // Passes the type saved in onDataAttached, which has run before this task was
                // started.
                gv_my.setAdapter(adapter.setType(type, ""));
                ((LinearLayout) findViewById(R.id.ll6)).addView(gridViewitem);

            }
        }
    }
    /**
     * Like getview, but for ImageListBean data and CompanyGridAdapter. Only end is clamped to the
     * list size, so an end of 10 on 6 items takes items start to 5.
     */
    private View getview2(int span, int start, int end, int width, int height,
                          List<? extends TsouBean> dataSource) {
        View gridViewitem = View.inflate(mContext, R.layout.multi_recommend_item0, null);
        MyGridView gv_my = (MyGridView) gridViewitem.findViewById(R.id.gv_normal);
        LinearLayout ll_mygrid = (LinearLayout) gridViewitem.findViewById(R.id.ll_mygrid);
        XImageView labelImage = (XImageView) gridViewitem.findViewById(R.id.image0);

        gv_my.setSelector(new BitmapDrawable(mContext.getResources()));
        gv_my.setNumColumns(span);
        labelImage.setVisibility(View.INVISIBLE);
        CompanyGridAdapter adapter = new CompanyGridAdapter(getContext(),
                dataSource.subList(start, end > dataSource.size() ? dataSource.size() : end),
                lengthConvert(height),
                lengthConvert(width));
        //改变 适配器中的数据和type
        gv_my.setAdapter(adapter.setType(null, ""));
        // The grid width is left as inflated; unlike getview, setParams is not applied.
        return gridViewitem;
    }
    /**
     * Shows product logos as image content and opens the product detail screen on click.
     */
    public class CompanyGridAdapter<T extends ImageListBean> extends TsouAdapter<T> {
        private LayoutInflater inflater;
        private int height;
        private int width;

        public CompanyGridAdapter(Context context, List<T> list, int height, int width) {
            super(context, list);
            this.inflater = LayoutInflater.from(context);
            this.height = height;
            this.width = width;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            final HolderView viewItem;
            if (convertView == null) {
                viewItem = new HolderView();
                convertView = View.inflate(mContext, R.layout.multi_item0, null);
                viewItem.imageView = (XImageView) convertView.findViewById(R.id.item_image);
                // 设定高度和宽度的问题
                ViewGroup.LayoutParams params = viewItem.imageView
                        .getLayoutParams();
                params.height = height;
                params.width = width;
                viewItem.imageView.setLayoutParams(params);
                convertView.setTag(viewItem);
            } else {
                viewItem = (HolderView) convertView.getTag();
            }
            // Uses setImageURL, where GridAdapter uses setBackgroundURL.
            viewItem.imageView.setImageURL(getItem(position).getLogo());
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                            // The click target is read from list1 at the same position, not from
                            // this adapter's own list.
                            new Skip(mContext).skipToProductContentActivity(list1.get(position).getIid(), TypeConstant.PRODUCT, "0", "", list1.get(position), list1.get(position));
                }
            });

            return convertView;
        }

    }
    /**
     * Binds title, price, sales count and logo for each product, reading them from list1 by
     * position.
     */
    public class ProductGridAdapter<T extends ImageListBean> extends TsouAdapter<T> {
        private LayoutInflater inflater;
        private int height;
        private int width;

        /**
         * Takes width before height, in the reverse order of the other two adapters' constructors.
         */
        public ProductGridAdapter(Context context, List<T> list, int width,
                            int height) {
            super(context, list);
            this.inflater = LayoutInflater.from(context);
            this.height = height;
            this.width = width;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ProductHolderView viewItem;
            // Only the view lookups are cached; sizing and text are applied below on every bind.
            if (convertView == null) {
                viewItem = new ProductHolderView();
                convertView = View.inflate(mContext, R.layout.special_item, null);
                viewItem.imageView = (XImageView) convertView.findViewById(R.id.item_image);
                viewItem.title=(TextView) convertView.findViewById(R.id.item_title);
                viewItem.price=(TextView) convertView.findViewById(R.id.item_pirce);
                viewItem.sales=(TextView) convertView.findViewById(R.id.item_count);
                viewItem.rl=(RelativeLayout) convertView.findViewById(R.id.llItem);

                convertView.setTag(viewItem);
            } else {
                viewItem = (ProductHolderView) convertView.getTag();
            }
            // Reads list1 directly instead of the adapter's list. onPostExecute passes list1
            // itself, so positions line up.
            // The size is set on every bind, not only on inflate, so recycled rows also get this
            // adapter's size.
            ViewGroup.LayoutParams params = viewItem.imageView.getLayoutParams();
            params.height = height;
            params.width = width;
            viewItem.imageView.setLayoutParams(params);
            viewItem.imageView.setImageURL(list1.get(position).getLogo());
            viewItem.title.setText(list1.get(position).getTitle());
            // Prefixes the price with a yen sign and puts a "people bought" suffix after the sales
            // count.
            viewItem.price.setText("￥"+list1.get(position).getPrice2());
            viewItem.sales.setText(list1.get(position).getNumsale()+"人购买");
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                                new Skip(mContext).skipToProductContentActivity(list1.get(position).getIid(), TypeConstant.PRODUCT, "0", "", list1.get(position), list1.get(position));
                }

            });
            return convertView;
        }
    }
    /**
     * Per-row cache for ProductGridAdapter, kept in the row's tag; the adapter assigns imageView,
     * title, price, sales and rl.
     */
    class ProductHolderView {
        XImageView imageView;
        XImageView imageViewUp;
        TextView title;
        TextView price;
        TextView sales;
        RelativeLayout rl;
    }

}
