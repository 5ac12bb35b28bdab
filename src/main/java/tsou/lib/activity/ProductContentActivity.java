/*
 * Shows one product from the ImageListBean passed as the "bean" extra. Its title becomes the
 * window title, its image is loaded from the logo address, "￥" goes before the price and "人购买"
 * after the sale count.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import tsou.activity.xingfubinzhou.R;
import tsou.lib.bean.ImageListBean;
import tsou.widget.XImageView;

/**
 * The product page: the product's image, title, price and sales.
 */
public class ProductContentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_item);
        // Skip stores this extra; an intent without it gives null here.
        ImageListBean bean = (ImageListBean) getIntent().getSerializableExtra("bean");
        setTitle(bean.getTitle());
        ((XImageView) findViewById(R.id.item_image)).setImageURL(bean.getLogo());
        ((TextView) findViewById(R.id.item_title)).setText(bean.getTitle());
        ((TextView) findViewById(R.id.item_pirce)).setText("￥" + bean.getPrice2());
        ((TextView) findViewById(R.id.item_count)).setText(bean.getNumsale() + "人购买");
    }
}
