/*
 * Loads a bitmap from an address on a background AsyncTask and applies it on the UI thread, either
 * as the image or as the background. Each call starts its own task. A failed download or
 * undecodable data leaves the view unchanged.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * An ImageView that shows the image at a URL, loaded off the UI thread.
 */
public class XImageView extends ImageView {
    public XImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURL(String url) {
        load(url, false);
    }

    public void setBackgroundURL(String url) {
        load(url, true);
    }

    @SuppressWarnings("deprecation")
    private void load(final String url, final boolean background) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // try-with-resources closes the stream even when decoding throws. A null or
                // malformed address raises MalformedURLException, which is an IOException, so it
                // also ends in the catch below.
                try (InputStream in = new URL(url).openStream()) {
                    // decodeStream returns null for data it cannot decode, which onPostExecute
                    // treats the same as a failed download.
                    return BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                if (background) {
                    setBackground(new BitmapDrawable(getResources(), bitmap));
                } else {
                    setImageBitmap(bitmap);
                }
            }
        }.execute();
    }
}
