/*
 * Shows a list of videos, each row starting as a thumbnail bitmap with its VideoView hidden.
 * Tapping the thumbnail flips the row's flag: false brings in the VideoView and starts the row's
 * URI, and true restores the thumbnail and pauses. When playback completes, the thumbnail returns.
 * A single MediaController, built in the constructor, is attached to every row's VideoView.
 */
package com.example.me.weizai.Adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.example.me.weizai.Bean.Shiping;
import com.example.me.weizai.R;

import java.util.LinkedList;

public class Shiping_Adapter extends BaseAdapter {

    private LinkedList<Shiping> path_list;
    private Context context;
    /**
     * A single controller, created and hidden in the constructor, is set on each row's VideoView
     * as rows are bound.
     */
    private MediaController mediaController;


    public Shiping_Adapter(LinkedList<Shiping> path_list, Context context) {
        this.path_list = path_list;
        this.context = context;
        mediaController = new MediaController(context);
        mediaController.hide();
    }

    @Override
    public int getCount() {
        return path_list.size();
    }

    @Override
    public Object getItem(int position) {
        return path_list.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyHolder mMyHolder = null;
        if (convertView == null) {
            mMyHolder = new MyHolder();
            // inflate is static, so calling it through the null convertView reference is legal;
            // the new row's views are cached in a holder kept as the tag.
            convertView = convertView.inflate(context, R.layout.vedio_view_item, null);
            mMyHolder.video_view_item = (VideoView) convertView.findViewById(R.id.video_view_item);
            mMyHolder.image_shiping_picture = (ImageView) convertView.findViewById(R.id.image_shiping_picture);
            convertView.setTag(mMyHolder);
        }
        mMyHolder = (MyHolder) convertView.getTag();
        // Every bind resets the row to its thumbnail state. The VideoView gets this row's URI, is
        // hidden and paused, and flag goes back to false, so a recycled view carries no playback
        // over from its earlier row.
        mMyHolder.video_view_item.setVideoURI(path_list.get(position).getUri());
        mMyHolder.video_view_item.setMediaController(mediaController);
        mMyHolder.image_shiping_picture.setImageBitmap(path_list.get(position).getBitmap());
        mMyHolder.image_shiping_picture.setVisibility(View.VISIBLE);
        mMyHolder.video_view_item.setVisibility(View.GONE);
        mMyHolder.video_view_item.pause();
        mMyHolder.flag = false;
        // Final copies let the listeners below reach this row's holder and views.
        final MyHolder holder = mMyHolder;
        final VideoView vidoview = mMyHolder.video_view_item;
        final ImageView image_view = mMyHolder.image_shiping_picture;
        mMyHolder.image_shiping_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toasts display the flag's value before it is flipped.
                Toast.makeText(context, "" + holder.flag, Toast.LENGTH_LONG).show();
                // When flag is false, the VideoView replaces the thumbnail and starts playing;
                // when it is true, the thumbnail returns and playback pauses.
                if (!holder.flag) {
                    Toast.makeText(context, "" + holder.flag, Toast.LENGTH_LONG).show();
                    holder.flag = true;
                    vidoview.setVisibility(View.VISIBLE);
                    image_view.setVisibility(View.GONE);
                    vidoview.start();
                } else {
                    Toast.makeText(context, "" + holder.flag, Toast.LENGTH_LONG).show();
                    holder.flag = false;
                    vidoview.setVisibility(View.GONE);
                    image_view.setVisibility(View.VISIBLE);
                    vidoview.pause();
                }
            }
        });



        // On completion the thumbnail comes back and the row's flag is reset, so the next tap starts
        // playback again.
        mMyHolder.video_view_item.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                holder.flag = false;
                vidoview.setVisibility(View.GONE);
                image_view.setVisibility(View.VISIBLE);
            }
        });
        return convertView;
    }

    class MyHolder {
        VideoView video_view_item;
        ImageView image_shiping_picture;
        /**
         * Whether this row's video is playing; each row keeps its own, so a tap on one row does
         * not take another row's state.
         */
        boolean flag;
    }


}
