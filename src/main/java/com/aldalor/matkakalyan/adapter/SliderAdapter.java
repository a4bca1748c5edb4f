/*
 * Backs a ViewPager2 banner. Each bind resets the page to the logo, tags the image with the slide
 * URL, and starts an asynchronous OkHttp download through WebServiceHandler.serverUrl, which can
 * swap the host. The reply is read and decoded on OkHttp's thread. The bitmap is posted to the
 * view only if the view still carries the same URL tag, so a recycled page does not show another
 * slide's image. One static client is shared by every adapter instance.
 */
package com.aldalor.matkakalyan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.aldalor.matkakalyan.models.SliderItems;
import com.aldalor.matkakalyan.webservice.WebServiceHandler;

import java.io.IOException;
import java.util.List;

import matka.kalyan.R;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Pages of the home banner: one page per slide, showing the placeholder logo until the slide's
 * image has been downloaded; a slide whose image cannot be fetched or decoded keeps the logo.
 */
public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SliderViewHolder> {

    /**
     * Static and shared, so all downloads reuse one OkHttp connection pool and dispatcher instead
     * of creating them per adapter.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Held by reference; positions index straight into it, and its size is the page count.
     */
    private List<SliderItems> sliderItems;

    /** The pager and context the caller hands in are not needed: pages inflate from their parent. */
    public SliderAdapter(List<SliderItems> sliderItems, ViewPager2 viewPager2, Context context) {
        this.sliderItems = sliderItems;
    }

    @NonNull
    @Override
    public SliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_slider, parent, false);
        return new SliderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SliderViewHolder holder, int position) {
        ImageView imageView = holder.imageSlide;
        // The image string must be an absolute http or https URL, since Request.Builder.url throws
        // for anything else, and here that would happen on the UI thread during binding.
        String url = sliderItems.get(position).getImage();
        // The tag tells a late download apart from the slide the page shows now.
        imageView.setTag(url);
        // Reset before loading, so a recycled page does not keep showing the previous slide while
        // the new image downloads.
        imageView.setImageResource(R.drawable.kalyan_logo);

        Request request = new Request.Builder().url(WebServiceHandler.serverUrl(url)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e("sliderImage", "" + e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                byte[] bytes;
                try {
                    // Reads the whole body into memory; closing in finally releases the connection
                    // even if reading throws.
                    bytes = response.body().bytes();
                } finally {
                    response.close();
                }
                // decodeByteArray returns null for bytes that are not an image, such as an error
                // page; the status code is not checked, so such replies are filtered only by this
                // null check.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    // View updates must run on the UI thread, and post queues the update there
                    // from OkHttp's thread.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            // If the holder was rebound in the meantime, the tag no longer matches
                            // and the late bitmap is dropped: a page bound to slide A and rebound
                            // to B before A arrives carries tag B, so A's image is ignored.
                            if (url.equals(imageView.getTag())) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return sliderItems.size();
    }

    class SliderViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageSlide;

        SliderViewHolder(@NonNull View itemView) {
            super(itemView);
            imageSlide = itemView.findViewById(R.id.imageSlide);
        }
    }
}
