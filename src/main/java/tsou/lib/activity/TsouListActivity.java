/*
 * Lists the product titles of one channel. The ChannelBean arrives as the "bean" extra and its
 * title becomes the window title. The channel's first page of products is fetched in the
 * background. When the answer parses, each item's title goes into a one-line ArrayAdapter; on
 * failure the list stays empty.
 */
package tsou.lib.activity;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.common.Async;
import tsou.lib.common.CommonAsyncTask;
import tsou.lib.util.ServersPort;

/**
 * A channel's list screen: the titles of the channel's first page.
 */
public class TsouListActivity extends ListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChannelBean channel = (ChannelBean) getIntent().getSerializableExtra("bean");
        setTitle(channel.getTitle());
        // Only page 1 is fetched; for example, channel c5 requests pro_list?id=c5&page=1.
        new CommonAsyncTask(this).taskLoad(ServersPort.getInstance().Pro_List(channel.getId(), 1),
                new TypeToken<List<ImageListBean>>() {
                }.getType(),
                new Async.TaskStatusListener<List<ImageListBean>>() {
                    @Override
                    public void onResult(AsyncResult.ResultType result, List<ImageListBean> items,
                                         Async.LoadedFrom from) {
                        // On FAIL the items argument is null, so returning here keeps the loop
                        // from iterating it.
                        if (result != AsyncResult.ResultType.SUCCESS) {
                            return;
                        }
                        List<String> titles = new ArrayList<String>();
                        for (ImageListBean item : items) {
                            titles.add(item.getTitle());
                        }
                        // Titles keep the server's order, so with items L1 and L2, position 1
                        // shows "L2".
                        setListAdapter(new ArrayAdapter<String>(TsouListActivity.this,
                                android.R.layout.simple_list_item_1, titles));
                    }
                });
    }
}
