/*
 * Drives a chat-style list of Replay messages. getView puts a row on the left, with an avatar
 * picked by author type, when its author differs from the current user, and on the right
 * otherwise. It then shows text, a picture, a voice clip or a video according to the row's file
 * type, 0 to 3. One MediaPlayer is shared by the whole list, and luyin_imageview with come_from
 * remember which voice icon is animating, so each click first stops playback and restores that
 * icon to its still frame. For videos, pool threads download the file into the ACache through
 * prepareVideo and fetch its remote byte length through getFileSize, storing the length back on
 * the Replay. A click opens Main_VideoViewActivity once the cached size has reached that length,
 * and a right-hand row marked local (bendi 1) opens at once; the constructor registers with
 * EventBus so a First_EventBus with its flag set stops playback.
 */
package com.example.me.weizai.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.First_EventBus;
import com.example.me.weizai.Bean.Replay;
import com.example.me.weizai.Main.Main_VideoViewActivity;
import com.example.me.weizai.Main.MyApplication;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.ACache;
import com.example.me.weizai.Utile.GetFileSize;
import de.hdodenhof.circleimageview.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**聊天详情的Adapter
 *
 * */
public class Replay_Adapter extends BaseAdapter {
    /**
     * Built once in the constructor and passed to every ImageLoader call in getView: a placeholder
     * while loading, a separate image for an empty URI, memory and disk caching, and corners
     * rounded with radius 20.
     */
    private DisplayImageOptions options;

    /**
     * The one player for all voice messages in the list. After a release this field can still
     * point at the released player, which is why each isPlaying() call below catches
     * IllegalStateException and swaps in a new, idle player (is_playing is then false).
     */
    private MediaPlayer mPlayer;
    private Context context;
    /**
     * Scratch result of the latest isPlaying() probe. Every click handler and onEventMainThread
     * rewrite it before reading it, so it carries no meaning from one call to the next.
     */
    private boolean is_playing;
    /**
     * Backing rows, held by reference. getView and its listeners write the measured remote and
     * local video lengths back into these Replay objects, so the measurements survive redraws and
     * recycling of the row views.
     */
    private ArrayList<Replay> list;
    /**
     * Disk cache keyed by the remote file name. file(key) returning null is used as the test for
     * "not downloaded yet", and prepareVideo fills an entry through put(key).
     */
    private ACache mCache;
    private String localUrl;
    private ImageLoadingListener animateFirstListener = new product_image_Adapter.AnimateFirstDisplayListener();
    /**
     * animDrawle holds the frame animation of the voice icon that was last started. It is taken
     * from the icon's drawable right after voice_from_icon or voice_to_icon is set, then started.
     */
    private AnimationDrawable animDrawle,animDrawle1;
    /**
     * The voice icon whose animation is running, if any. Paired with come_from so that any later
     * click can put it back on the matching still frame.
     */
    private ImageView luyin_imageview=null;
    /**
     * 1 when luyin_imageview belongs to a left (received) row, 2 when it belongs to a right (own)
     * row. It selects chatfrom_ or chatto_voice_playing_f3 as the still frame; 0 before the first
     * voice click, so no icon is reset then.
     */
    private int come_from = 0;
    private int index = 0;
    private int videoTotalSize, videoCacheSize;
    /**
     * Last measured remote and local video lengths in bytes. These fields are shared by all rows
     * and written from pool threads, so the play checks read the per-row copies stored with
     * setWangluo_length and setBendi_length instead.
     */
    private long wangluo_length = 0,bendi_length = 0;
    /**
     * Bound to the Looper of the thread that builds the adapter, so messages and posted runnables
     * run there. what 4 redraws the list; what 1 and 2 only look up and log the cache file for the
     * path in obj. prepareVideo posts its error toast through this handler.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                String path = (String) msg.obj;
                File file = mCache.file(path);
                Log.i("file",""+file);
            }
            if(msg.what == 2){
                String path = (String) msg.obj;
                File file = mCache.file(path);
                Log.i("file",""+file);
            }
            if(msg.what == 3){}
            if(msg.what == 4){
                notifyDataSetChanged();
            }
        }
    };
    private GetFileSize g;
    /**
     * The list passed in becomes the live backing store, and the Context is used both for
     * inflating rows and for starting the viewer activity. Registering with EventBus here is what
     * lets onEventMainThread receive stop requests.
     */
    public  Replay_Adapter(Context context,ArrayList<Replay> list){
        this.context = context;
        this.list = list;
        mPlayer = new MediaPlayer();
        mCache = ACache.get(context);
        EventBus.getDefault().register(this);
        final BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inJustDecodeBounds = true;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.picture2)//设置默认显示的图片
                .showImageForEmptyUri(R.mipmap.shiping_picture)//设置Url为空时的图片
                .showImageOnFail(R.mipmap.picture2)//加载失败时的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new RoundedBitmapDisplayer(20))//是否设置图片圆角角度
                .build();
        // Helper used on video clicks to measure the cached file and to format byte counts for the
        // logs.
        g = new GetFileSize();
    }

    @Override
    public int getCount() {
        Log.i("ddddd",""+list.size());
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id describes a slot in the list, not a particular
        // message.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.i("positionddddddd",""+position);
        ViewHolder myHolder =null;
        // A fresh row looks up each child view once and stores them in a ViewHolder tag. Recycled
        // rows read the tag and skip findViewById.
        if(convertView == null){
            myHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.replay_listview_item,null);
            myHolder.linearlayout_left = (LinearLayout) convertView.findViewById(R.id.linearlayout_left);
            myHolder.linear_layout_right = (LinearLayout) convertView.findViewById(R.id.linear_layout_right);//右侧布局
            myHolder.text_left_details = (TextView) convertView.findViewById(R.id.text_left_details);
            myHolder.text_right_details = (TextView) convertView.findViewById(R.id.text_right_details);
            myHolder.relative_left_shiping = (RelativeLayout) convertView.findViewById(R.id.relative_left_shiping);
            myHolder.relative_left_recorder = (RelativeLayout) convertView.findViewById(R.id.relative_left_recorder);
            myHolder.relative_layout_left_picture = (RelativeLayout) convertView.findViewById(R.id.relative_layout_left_picture);
            myHolder.replay_left_image_picture = (ImageView) convertView.findViewById(R.id.replay_left_image_picture);
            myHolder.image_record_left = (ImageView) convertView.findViewById(R.id.image_record_left);
            myHolder.replay_my_left_image_shiping = (ImageView) convertView.findViewById(R.id.replay_my_left_image_shiping);

            myHolder.relative_layout_right_picture = (RelativeLayout) convertView.findViewById(R.id.relative_layout_right_picture);
            myHolder.relative_layout_right_luyin = (RelativeLayout) convertView.findViewById(R.id.relative_layout_right_luyin);
            myHolder.relative_right_shiping = (RelativeLayout) convertView.findViewById(R.id.relative_right_shiping);//视频布局
            myHolder.repla_right_image_picture = (ImageView) convertView.findViewById(R.id.repla_right_image_picture);
            myHolder.replay_my_right_image_shiping= (ImageView) convertView.findViewById(R.id.replay_my_right_image_shiping);//视频
            myHolder.left_circleImageView = (CircleImageView) convertView.findViewById(R.id.left_circleImageView);
            myHolder.right_circleImageView = (CircleImageView) convertView.findViewById(R.id.right_circleImageView);
            myHolder.left_luyin_anim = (ImageView) convertView.findViewById(R.id.left_luyin_anim);
            myHolder.right_luyin_anim= (ImageView) convertView.findViewById(R.id.right_luyin_anim);
            convertView.setTag(myHolder);
        }else
            myHolder = (ViewHolder) convertView.getTag();
        // Final copy of the position for the anonymous listeners. Each listener reads
        // list.get(itemPosition) when it fires, so it sees values stored after the row was drawn,
        // such as a remote length fetched in the background.
        final int itemPosition = position;
        Log.i("leftleerff",list.get(position).getFilename()+"    "+list.get(position).getMe_author());
        LinearLayout left = myHolder.linearlayout_left;
        LinearLayout right = myHolder.linear_layout_right;
        TextView text_detail = myHolder.text_left_details;
        RelativeLayout left_recorder = myHolder.relative_left_recorder;
        RelativeLayout left_shiping = myHolder.relative_left_shiping;
        ImageView replay_my_left_image_shiping = myHolder.replay_my_left_image_shiping;
        // Messages whose author differs from the current user go on the left with the sender's
        // avatar. Own messages go on the right.
        if(list.get(position).getAuthor() != list.get(position).getMe_author()){

            myHolder.left_circleImageView.setVisibility(View.VISIBLE);
            Log.i("Author_typeAuthor_type",""+list.get(position).getAuthor_type());

            // The avatar is picked from author type "1", "2" or "3". For any other value no image
            // is set here, so the recycled view keeps whatever it showed last.
            if(list.get(position).getAuthor_type().equals("1")){
                myHolder.left_circleImageView.setImageResource(R.mipmap.user);
            }else if(list.get(position).getAuthor_type().equals("2")){
                myHolder.left_circleImageView.setImageResource(R.mipmap.jj);
            } else if(list.get(position).getAuthor_type().equals("3")){
                myHolder.left_circleImageView.setImageResource(R.mipmap.gg);
            }

            myHolder.right_circleImageView.setVisibility(View.GONE);
            left.setVisibility(View.VISIBLE);
            right.setVisibility(View.GONE);
            // The text is set for every file type but only left visible for type 0. The picture,
            // voice and video branches hide it.
            text_detail.setText(list.get(itemPosition).getDetails());
            if(list.get(position).getFileext()==1){//图片
                Log.i("进入111111","进入111111");
                left_recorder.setVisibility(View.GONE);
                left_shiping.setVisibility(View.GONE);
                myHolder.relative_layout_left_picture.setVisibility(View.VISIBLE);
                text_detail.setVisibility(View.GONE);

                // The picture is loaded with the shared options. animateFirstListener fades it in
                // on the first completed load of that URI.
                ImageLoader.getInstance().displayImage(list.get(position).getFilename(),myHolder.replay_left_image_picture, options, animateFirstListener);

                myHolder.replay_left_image_picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("进入22222","进入22222");
                        // Stop sequence repeated in every click handler. It probes isPlaying,
                        // replaces a player that throws IllegalStateException with a new idle one,
                        // and stops and releases a playing player, leaving mPlayer null.
                        // play_luyin creates a new player when it finds null.
                        if(mPlayer != null){
                            try{
                                is_playing = mPlayer.isPlaying();
                            }catch (IllegalStateException e){
                                mPlayer = null;
                                mPlayer = new MediaPlayer();
                                is_playing = false;
                            }
                            if(is_playing){
                                mPlayer.stop();
                                mPlayer.release();
                                mPlayer = null;

                            }
                        }

                        // The icon is restored but luyin_imageview is kept. A later voice click
                        // therefore resets it again, which is harmless.
                        if(luyin_imageview!=null){
                            if(come_from == 1){
                                luyin_imageview.setImageResource(R.mipmap.chatfrom_voice_playing_f3);
                            }else if(come_from == 2){
                                luyin_imageview.setImageResource(R.mipmap.chatto_voice_playing_f3);
                            }
                        }


                        // picture_beidi 2 is the same value that marks a non-local picture in the
                        // right-hand branch. picture_comefrom paizhao selects the picture mode of
                        // Main_VideoViewActivity for the file at video_path.
                        Intent intent = new Intent(context,Main_VideoViewActivity.class);
                        intent.putExtra("picture_beidi",2);
                        intent.putExtra("picture_comefrom",Cantant.paizhao);
                        intent.putExtra("video_path",list.get(itemPosition).getFilename());
                        context.startActivity(intent);

                    }
                });
            }else if(list.get(itemPosition).getFileext()==2){//录音
                left_recorder.setVisibility(View.VISIBLE);
                left_shiping.setVisibility(View.GONE);
                myHolder.relative_layout_left_picture.setVisibility(View.GONE);
                text_detail.setVisibility(View.GONE);
                // Captured so the listener animates this holder's own icon view, not the icon of
                // whichever row was clicked before.
                final ImageView luyin_anim = myHolder.left_luyin_anim;

                myHolder.relative_left_recorder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A cached copy, if present, is played from disk. Otherwise the remote
                        // file name is handed straight to MediaPlayer.
                        File file = mCache.file(list.get(itemPosition).getFilename());
                        Log.i("file",""+file);
                        // The icon of the previous clip goes back to its still frame before this
                        // row takes over, so only one icon animates at a time.
                        if(luyin_imageview!=null){
                            if(come_from == 1){
                                luyin_imageview.setImageResource(R.mipmap.chatfrom_voice_playing_f3);
                            }else if(come_from == 2){
                                luyin_imageview.setImageResource(R.mipmap.chatto_voice_playing_f3);
                            }
                             luyin_imageview = null;
                        }

                        // Marks this row as the owner of the animation. come_from 1 selects the
                        // incoming-style still frame when the icon is later reset.
                        come_from = 1;
                        luyin_imageview = luyin_anim;
                        luyin_imageview.setImageResource(R.drawable.voice_from_icon);
                        // The cast holds only while voice_from_icon is an AnimationDrawable
                        // resource. Any other drawable type throws ClassCastException here.
                        animDrawle = (AnimationDrawable) luyin_imageview.getDrawable();
                        animDrawle.start();
                        if(file == null)
                            play_luyin(list.get(itemPosition).getFilename(),luyin_imageview,1);
                        else
                            play_luyin(file.getPath(),luyin_imageview,1);

                    }
                });
            }else if(list.get(itemPosition).getFileext()==3){//视频
                left_recorder.setVisibility(View.GONE);
                left_shiping.setVisibility(View.VISIBLE);
                text_detail.setVisibility(View.GONE);
                myHolder.relative_layout_left_picture.setVisibility(View.GONE);
                // The background download starts only when the cache has no entry for this URL.
                // Without the check each redraw of the row would start another download into the
                // same key.
                if(mCache.file(list.get(position).getFilename())==null)
                MyApplication.FixedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        prepareVideo(list.get(itemPosition).getFilename());
                    }
                });

                // A remote length of 0 means not yet measured. A pool thread fetches it and stores
                // it on the Replay. A -1 from getContentLength (length unknown) is stored as well,
                // so the fetch is not repeated.
                if(list.get(itemPosition).getWangluo_length() == 0){
                    MyApplication.FixedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Any exception here, such as a timeout, leaves the row's length
                                // at 0. The next getView for this row then tries again.
                                wangluo_length = getFileSize(list.get(itemPosition).getFilename());
                                list.get(itemPosition).setWangluo_length(wangluo_length);
                                Log.i("vvvvvvv1111",g.FormentFileSize(wangluo_length));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }



                // With no thumbnail URL nothing is loaded. The image view then keeps whatever it
                // showed before.
                if(list.get(position).getThumb_video().length()==0){

                    if(mCache.file(list.get(position).getFilename())!=null){
                    }

                }else {
                    ImageLoader.getInstance().displayImage(list.get(position).getThumb_video(),myHolder.replay_my_left_image_shiping, options, animateFirstListener);
                }
                // A video click stops audio, measures the cached file, and opens the player only
                // when the download has caught up with the remote length.
                left_shiping.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("点击点击","点击点击");
                        if(luyin_imageview!=null){
                            if(come_from == 1){
                                luyin_imageview.setImageResource(R.mipmap.chatfrom_voice_playing_f3);
                            }else if(come_from == 2){
                                luyin_imageview.setImageResource(R.mipmap.chatto_voice_playing_f3);
                            }
                        }

                        if(mPlayer != null){
                            try{
                                is_playing = mPlayer.isPlaying();
                            }catch (IllegalStateException e){
                                mPlayer = null;
                                mPlayer = new MediaPlayer();
                                is_playing = false;
                            }
                            if(is_playing){
                                mPlayer.stop();
                                mPlayer.release();
                                mPlayer = null;

                            }
                        }
                        try {
                            // The local size is measured at click time because prepareVideo may
                            // still be writing the file. Any exception leaves the row's earlier
                            // local length in place.
                            bendi_length = g.getFileSizes(mCache.file(list.get(itemPosition).getFilename()));
                            list.get(itemPosition).setBendi_length(bendi_length);
                            Log.i("vvvvvvv",g.FormentFileSize(bendi_length));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Example: remote length 5,242,880 and local length 3,000,000 show the
                        // "loading" toast. Once the cached file reaches 5,242,880 bytes the viewer
                        // opens. While the remote length is still 0, the toast always shows.
                        if(list.get(itemPosition).getWangluo_length()<=list.get(itemPosition).getBendi_length()&&list.get(itemPosition).getWangluo_length()!=0){
                            Intent intent = new Intent(context,Main_VideoViewActivity.class);
                            intent.putExtra("video_path",list.get(itemPosition).getFilename());
                            intent.putExtra("video_thumb",list.get(itemPosition).getThumb_video());
                            intent.putExtra("picture_comefrom",Cantant.shiping);
                            // Each opening passes a fresh path, built from the current time in
                            // milliseconds, ending in .mp4 under VideoCache on external storage.
                            intent.putExtra("cache",Environment.getExternalStorageDirectory().getAbsolutePath()+"/VideoCache/"+System.currentTimeMillis()+".mp4");
                            context.startActivity(intent);
                        }else {
                            Toast.makeText(context,"加载数据中...",Toast.LENGTH_SHORT).show();
                        }



                    }
                });
            }else if(list.get(itemPosition).getFileext() == 0){
                left_recorder.setVisibility(View.GONE);
                left_shiping.setVisibility(View.GONE);
                myHolder.relative_layout_left_picture.setVisibility(View.GONE);
                text_detail.setVisibility(View.VISIBLE);
            }
        }else {
            // Own message: the right-hand layout and avatar are shown and the left ones hidden.
            myHolder.left_circleImageView.setVisibility(View.GONE);
            myHolder.right_circleImageView.setVisibility(View.VISIBLE);
            myHolder.linearlayout_left.setVisibility(View.GONE);//左侧布局
            myHolder.linear_layout_right.setVisibility(View.VISIBLE);
            myHolder.text_right_details.setText(list.get(position).getDetails());
            if(list.get(position).getFileext()==1){//图片
                myHolder.relative_layout_right_picture.setVisibility(View.VISIBLE);//右侧图片布局
                myHolder.relative_layout_right_luyin.setVisibility(View.GONE);
                myHolder.relative_right_shiping.setVisibility(View.GONE);
                myHolder.text_right_details.setVisibility(View.GONE);
                // bendi 1 shows the Bitmap held by the Replay. bendi 2 loads the file name through
                // ImageLoader; any other value sets no image here.
                if(list.get(position).getBendi()==1){//本地图片
                    Log.i("sssss", list.get(position).getBitmap()+"ssss");
                    myHolder.repla_right_image_picture.setImageBitmap(list.get(position).getBitmap());

                }else if(list.get(position).getBendi()==2){
                    ImageLoader.getInstance().displayImage(list.get(position).getFilename(),myHolder.repla_right_image_picture, options, animateFirstListener);
                }
                myHolder.relative_layout_right_picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mPlayer != null){
                            try{
                                is_playing = mPlayer.isPlaying();
                            }catch (IllegalStateException e){
                                mPlayer = null;
                                mPlayer = new MediaPlayer();
                                is_playing = false;
                            }
                            if(is_playing){
                                mPlayer.stop();
                                mPlayer.release();
                                mPlayer = null;

                            }
                        }

                        if(luyin_imageview!=null){
                            if(come_from == 1){
                                luyin_imageview.setImageResource(R.mipmap.chatfrom_voice_playing_f3);
                            }else if(come_from == 2){
                                luyin_imageview.setImageResource(R.mipmap.chatto_voice_playing_f3);
                            }
                        }
                        Intent intent = new Intent(context,Main_VideoViewActivity.class);

                        // Choice of full-size source: the file name for bendi 1. For bendi 2 the
                        // yuantu value is used when non-empty, falling back to the file name.
                        if(list.get(itemPosition).getBendi()==1){
                            intent.putExtra("video_path",list.get(itemPosition).getFilename());
                        }else if(list.get(itemPosition).getBendi()==2){
                            if(list.get(itemPosition).getYuantu().length()==0){
                                intent.putExtra("video_path",list.get(itemPosition).getFilename());
                            }else {
                                intent.putExtra("video_path",list.get(itemPosition).getYuantu());
                            }

                        }

                        // Forwards the row's bendi value so the viewer receives the same local or
                        // remote marker used above.
                        intent.putExtra("picture_beidi",list.get(itemPosition).getBendi());
                        intent.putExtra("picture_comefrom",Cantant.paizhao);
                        context.startActivity(intent);
                    }
                });

            }else if(list.get(position).getFileext()==2){//留音
                Log.i("jinrurjirnri",""+list.get(position).getFileext());
                myHolder.relative_layout_right_picture.setVisibility(View.GONE);
                myHolder.relative_layout_right_luyin.setVisibility(View.VISIBLE);
                myHolder.relative_right_shiping.setVisibility(View.GONE);
                myHolder.text_right_details.setVisibility(View.GONE);
                final ImageView right_luyin_anima = myHolder.right_luyin_anim;
                myHolder.relative_layout_right_luyin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("dianjiadianji","dianjiadian");
                        File file = mCache.file(list.get(itemPosition).getFilename());

                        if(luyin_imageview!=null){
                            if(come_from == 1){
                                luyin_imageview.setImageResource(R.mipmap.chatfrom_voice_playing_f3);
                            }else if(come_from == 2){
                                luyin_imageview.setImageResource(R.mipmap.chatto_voice_playing_f3);
                            }
                             luyin_imageview = null;
                        }
                        // come_from 2 selects the outgoing-style still frame for this icon.
                        come_from = 2;
                        luyin_imageview = right_luyin_anima;
                        right_luyin_anima.setImageResource(R.drawable.voice_to_icon);
                        animDrawle = (AnimationDrawable) right_luyin_anima.getDrawable();
                        animDrawle.start();
                        if(file == null){
                            play_luyin(list.get(itemPosition).getFilename(),luyin_imageview,2);
                        }else {
                            play_luyin(file.getPath(),luyin_imageview,2);
                        }

                    }
                });
            }else if(list.get(position).getFileext()==3){//视频
                myHolder.relative_layout_right_picture.setVisibility(View.GONE);
                myHolder.relative_layout_right_luyin.setVisibility(View.GONE);
                myHolder.relative_right_shiping.setVisibility(View.VISIBLE);
                myHolder.text_right_details.setVisibility(View.GONE);
                // Local rows (bendi 1) show the Bitmap stored on the Replay. Remote rows (bendi 2)
                // load thumb_video through ImageLoader.
                if(list.get(position).getBendi() == 1){
                    myHolder.replay_my_right_image_shiping.setImageBitmap(list.get(position).getBitmap());
                }else if(list.get(position).getBendi() == 2){
                   ImageLoader.getInstance().displayImage(list.get(position).getThumb_video(),myHolder.replay_my_right_image_shiping, options, animateFirstListener);

                }

                if(list.get(itemPosition).getWangluo_length() == 0){
                    MyApplication.FixedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                wangluo_length = getFileSize(list.get(itemPosition).getFilename());
                                list.get(itemPosition).setWangluo_length(wangluo_length);
                                Log.i("vvvvvvv1111",g.FormentFileSize(wangluo_length));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }



                // Downloads only when nothing is cached and the file name contains "http". A plain
                // local path is therefore never fetched.
                if(mCache.file(list.get(itemPosition).getFilename())==null&&list.get(itemPosition).getFilename().contains("http")){
                    MyApplication.FixedThreadPool.execute(new Runnable() {
                       @Override
                       public void run() {
                           prepareVideo(list.get(itemPosition).getFilename());
                       }
                   });
               }
                myHolder.relative_right_shiping.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mPlayer != null){
                            try{
                                is_playing = mPlayer.isPlaying();
                            }catch (IllegalStateException e){
                                mPlayer = null;
                                mPlayer = new MediaPlayer();
                                is_playing = false;
                            }
                            if(is_playing){
                                mPlayer.stop();
                                mPlayer.release();
                                mPlayer = null;
                            }
                        }

                        if(luyin_imageview!=null){
                            if(come_from == 1){
                                luyin_imageview.setImageResource(R.mipmap.chatfrom_voice_playing_f3);
                            }else if(come_from == 2){
                                luyin_imageview.setImageResource(R.mipmap.chatto_voice_playing_f3);
                            }
                        }

                        try {
                            bendi_length = g.getFileSizes(mCache.file(list.get(itemPosition).getFilename()));
                            list.get(itemPosition).setBendi_length(bendi_length);
                            Log.i("vvvvvvv",g.FormentFileSize(bendi_length));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A local video (bendi 1) opens without any size check. Other rows need a
                        // known remote length that the cached file has reached, as in the
                        // left-hand branch.
                        if(list.get(itemPosition).getBendi() == 1){
                            Intent intent = new Intent(context,Main_VideoViewActivity.class);
                            intent.putExtra("video_path",list.get(itemPosition).getFilename());
                            intent.putExtra("video_thumb",list.get(itemPosition).getThumb_video());
                            Log.i("1111111",""+list.get(itemPosition).getFilename());
                            intent.putExtra("cache",Environment.getExternalStorageDirectory().getAbsolutePath()+"/VideoCache/"+System.currentTimeMillis()+".mp4");
                            intent.putExtra("picture_comefrom",Cantant.shiping);
                            context.startActivity(intent);
                        }else  if(list.get(itemPosition).getWangluo_length()<=list.get(itemPosition).getBendi_length()&&list.get(itemPosition).getWangluo_length()!=0){
                            Intent intent = new Intent(context,Main_VideoViewActivity.class);
                            intent.putExtra("video_path",list.get(itemPosition).getFilename());
                            intent.putExtra("video_thumb",list.get(itemPosition).getThumb_video());
                            Log.i("1111111",""+list.get(itemPosition).getFilename());
                            intent.putExtra("cache",Environment.getExternalStorageDirectory().getAbsolutePath()+"/VideoCache/"+System.currentTimeMillis()+".mp4");
                            intent.putExtra("picture_comefrom",Cantant.shiping);
                            context.startActivity(intent);
                        }else {
                            Toast.makeText(context,"加载数据中...",Toast.LENGTH_SHORT).show();
                        }


                    }
                });
            }else if(list.get(position).getFileext() == 0){
                myHolder.relative_layout_right_picture.setVisibility(View.GONE);
                myHolder.relative_layout_right_luyin.setVisibility(View.GONE);
                myHolder.relative_right_shiping.setVisibility(View.GONE);
                myHolder.text_right_details.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
    /**
     * ImageLoader listener that fades an image in over 500 ms the first time its URI finishes
     * loading. Later loads of the same URI appear without the fade. A null bitmap records nothing,
     * so a failed load does not use up the fade.
     */
    public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static and synchronized, so it is shared by every listener instance and can be touched
         * from loader threads. It holds one entry per distinct URI shown and is never cleared in
         * this class.
         */
        public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    //播放录音
    public void play_luyin(final String src, ImageView luyin_anim, int come){
        // Makes sure a usable player exists, stops current playback, then sets src and prepares
        // asynchronously. Sound starts in onPrepared, so this method returns before playback
        // begins. The come value is kept in from so the completion listener restores the right
        // still frame.
        final  ImageView imageview = luyin_anim;
        final  int from = come;
        // mPlayer is null after a click or event stopped and released it.
        if(mPlayer == null) {
            Log.i("diyi11111111", "diyi11111111");
            mPlayer = new MediaPlayer();
        }
        boolean isPlaying = false;
        try {
            Log.i("diyi1111111","diyi222222");
            // A player released in onCompletion throws IllegalStateException here. The catch
            // replaces it with a new idle player, and isPlaying stays false.
            isPlaying = mPlayer.isPlaying();
        } catch (IllegalStateException e) {
            mPlayer = null;
            mPlayer = new MediaPlayer();
            Log.i("diyi1111111","diyi33333");
        }
        // setDataSource is only valid on an idle player, so a playing one is stopped, released and
        // replaced rather than reused.
        if (isPlaying) {
            Log.i("diyi1111111","下拉刷新diyi444444");
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            mPlayer = new MediaPlayer();
        }
        try {
            // src is either a cache file path or the remote URL from getView.
            mPlayer.setDataSource(src);
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Preparing asynchronously keeps the calling thread from blocking while a remote clip
            // buffers. onPrepared then starts it.
            mPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On completion the icon captured for this call goes back to its still frame, and the
        // player releases itself. The next isPlaying probe on it throws and leads to a fresh
        // player.
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.i("diyi1111111","diyi6666666");
                if(from == 1){
                    imageview.setImageResource(R.mipmap.chatfrom_voice_playing_f3);
                }else if(from == 2){
                    imageview.setImageResource(R.mipmap.chatto_voice_playing_f3);
                }

                mp.release();
            }
        });
    }
    /**
     * EventBus calls this on the main thread for each First_EventBus posted while the adapter is
     * registered. A true flag stops and releases a playing player with the same steps as the click
     * handlers; false does nothing.
     */
    public void onEventMainThread(First_EventBus event) {
        if(event.isFlag()){//停止音乐播放
            if(mPlayer != null){
                try{
                    is_playing = mPlayer.isPlaying();
                }catch (IllegalStateException e){
                    mPlayer = null;
                    mPlayer = new MediaPlayer();
                    is_playing = false;
                }
                if(is_playing){
                    mPlayer.stop();
                    mPlayer.release();
                    mPlayer = null;
                }
            }
        }

    }
    /**
     * Runs on a pool thread. It streams remoteUrl into the cache entry keyed by that same URL, 8
     * KiB at a time. The file grows while the download runs, which is why the video clicks compare
     * sizes before opening it.
     */
    private void prepareVideo(String remoteUrl) {
        OutputStream ostream = null;
        try {
            // If put throws FileNotFoundException, ostream stays null and the method stops after
            // the toast.
            ostream = mCache.put(remoteUrl);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        if (ostream == null) {
            // This is a pool thread, so the toast is shown through the handler.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context,"Open stream error!",Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        try {
            URL u = new URL(remoteUrl);
            // No timeouts are set on this connection, unlike the 5 second connect timeout in
            // getFileSize.
            HttpURLConnection conn=(HttpURLConnection)u.openConnection();
            conn.connect();
            InputStream stream = conn.getInputStream();

            byte buff[] = new byte[1024*8];
            int counter = 0;
            // read() returns -1 at the end of the stream, which ends the loop. On a read error the
            // partial file is deleted, so the row downloads the video again when next shown.
            while ((counter = stream.read(buff)) > 0) {
                Log.i("11111111",""+counter);
                ostream.write(buff, 0, counter);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The cache entry is looked up again by URL to delete the partial file.
            mCache.file(remoteUrl).delete();
        } finally {
            try {
                // Closed in finally so the cache file is closed whether the copy finishes or stops
                // on an error.
                ostream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Caches each row's child views so recycled rows avoid repeated lookups. Fields are grouped by
     * left and right side and by message type.
     */
    class ViewHolder{
        LinearLayout linear_layout_right,linearlayout_left;
        TextView text_left_details,text_right_details;
        RelativeLayout relative_left_shiping,relative_left_recorder,relative_layout_left_picture;
        ImageView replay_left_image_picture,image_record_left,replay_my_left_image_shiping,right_luyin_anim,
                left_luyin_anim,replay_my_right_image_shiping;//视频
        RelativeLayout relative_layout_right_picture,relative_layout_right_luyin,relative_right_shiping;
        ImageView repla_right_image_picture;
        CircleImageView left_circleImageView,right_circleImageView;
    }
    /**
     * 获取网络文件的长度大小(bytes)
     * @param urlString
     * @return
     * @throws Exception
     */
    public long getFileSize(String urlString) throws IOException,Exception{
        // Sends a GET and reads only the headers. "Accept-Encoding: identity" asks for an
        // uncompressed body, so the Content-Length can match the byte size the cached file
        // reaches. getResponseCode makes the request complete before the length is read.
        URL mUrl = new URL(urlString);
        HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
        // Connect timeout of 5000 ms; no read timeout is set.
        conn.setConnectTimeout(5*1000);
        conn.setRequestMethod("GET");
        conn.setRequestProperty("Accept-Encoding", "identity");
        conn.setRequestProperty("Referer", urlString);
        conn.setRequestProperty("Charset", "UTF-8");
        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.connect();
        conn.getResponseCode();
        // getContentLength returns an int, and -1 when the length is unknown or larger than
        // Integer.MAX_VALUE. That -1 is returned as is.
        long size = conn.getContentLength();
       return size;
    }
}
