/*
 * Reacts to JPush broadcasts by their action. Registration, connection and rich-push events are
 * only logged. Custom messages are passed on as in-process local broadcasts to whichever screen
 * flag is set. A received cat 2 notification records its qid and may post a notification of its
 * own. An opened notification reads cat, type and qid from the extras JSON and starts a screen,
 * either directly or through the package launch intent. The fields cat, Qid, qid and type carry
 * parsed values from the JSON steps to the intent-building steps, and the outer catch swallows any
 * exception thrown inside onReceive.
 */
package com.example.me.weizai.Main;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Fragment.ShouYeFragment;
import com.example.me.weizai.Fragment.home_orderFragment;
import com.example.me.weizai.R;
import android.support.v4.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    private NotificationCompat.Builder notifyBuilder;
    private NotificationManager notifimanager;
    /**
     * Question id from the last received cat 2 notification. setNotification uses it as the intent
     * extra, the PendingIntent request code and the notification id.
     */
    private int Qid;
    /**
     * Kept as a field, so an opened notification with no extras, or whose JSON fails before cat is
     * read, falls through to the routing below with whatever value cat last held (0 on a fresh
     * instance).
     */
    private int cat;
    private int qid;
    private int type;
    private int id=0;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Catches every exception without logging it, so a null bundle, a missing alert text or a
        // null launch intent ends handling silently.
        try {
            Bundle bundle = intent.getExtras();
            Log.i(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: ");

            // The action is compared against each JPush action in turn, and only the first branch
            // that matches runs.
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Log.i(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Log.i(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                processCustomMessage(context, bundle);

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                Log.i("3333",bundle.getString(JPushInterface.EXTRA_ALERT));
                bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                String extra=bundle.getString(JPushInterface.EXTRA_EXTRA);
                // The extras JSON must hold an integer cat, otherwise getInt throws, the catch
                // below logs it, and nothing is posted.
                if(extra != null){
                    try {
                        JSONObject jo=new JSONObject(extra);
                        cat=jo.getInt("cat");
                        if(cat == 2){
                            // The same qid goes both into TiWen_HuifuActivity's static field and
                            // into Qid, which setNotification reads.
                            TiWen_HuifuActivity.Qid=jo.getInt("qid");
                            Qid=jo.getInt("qid");
                            // A notification of its own is posted only when TiWen_HuifuActivity is
                            // not in front and the pushed alert text is empty. Cantant.app_back
                            // then picks which intent it opens.
                            if(!TiWen_HuifuActivity.isForeground){
                                if (bundle.getString(JPushInterface.EXTRA_ALERT).length()==0){
                                    setNotification("您有新的回复",context,Cantant.app_back);
                                }
                            }
                    }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()) ) {
                String extra=bundle.getString(JPushInterface.EXTRA_EXTRA);
                // Posting a bare notification and then cancelling under the same id removes the
                // tapped notification from the tray.
                notifimanager=(NotificationManager)context.getSystemService(context.NOTIFICATION_SERVICE);
                notifyBuilder = new NotificationCompat.Builder(context).setSmallIcon(R.mipmap.weizai_tubiao);
                notifimanager.notify(bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID),notifyBuilder.build());
                notifimanager.cancel(bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
                if(extra != null){
                    try {

                        JSONObject jo=new JSONObject(extra);
                        cat= jo.getInt("cat");
                        // type and qid are read only for cat above 1. For cat 1, qid keeps its
                        // earlier value, but the cat 1 route does not use it.
                        if(cat>1){
                            type=jo.getInt("type");
                            qid=jo.getInt("qid");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Routing: cat above 1 opens the question detail, cat 1 opens the order list, and
                // 0 or below does nothing. For example, extras {"cat":2,"type":0,"qid":15} with
                // app_back true start TiWen_HuifuActivity with questions_qid 15.
                if(cat>1){
                    // When app_back is true, the target activity is started directly. Otherwise
                    // the package launch intent is started, carrying a Cantant.Constants extra
                    // that names the destination.
                    if(Cantant.app_back){

                        Intent it1=new Intent(context, TiWen_HuifuActivity.class);
                        // NEW_TASK is needed because the Context given to a receiver is not an
                        // activity.
                        it1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        it1.putExtra("questions_qid",qid);
                        context.startActivity(it1);
                    }else {
                        // 获取启动Activity
                        Intent myIntent = context.getPackageManager()
                                .getLaunchIntentForPackage("com.example.me.weizai");
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        myIntent.putExtra("questions_qid",qid);
                        // Tags the launch intent with come_to_tiwen_details beside the qid, so the
                        // started activity gets both the target and the id.
                        myIntent.putExtra(Cantant.Constants,Cantant.come_to_tiwen_details);
                        context.startActivity(myIntent);
                    }

                }else if (cat==1){
                    // Opening the order list needs no id, so only the flag and, on the launch
                    // path, come_to_order_liebiao are passed.
                    if(Cantant.app_back){
                        Intent it=new Intent(context,Order_LieBiaoActivity.class);
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(it);
                    }else {
                        // 获取启动Activity
                        Intent myIntent = context.getPackageManager()
                                .getLaunchIntentForPackage("com.example.me.weizai");
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        myIntent.putExtra(Cantant.Constants,Cantant.come_to_order_liebiao);
                        context.startActivity(myIntent);
                    }

                }

            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Log.i(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Log.i(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
            } else {
                Log.i(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){

        }

    }

    /**
     * Can send two local broadcasts on the same action for one message. The first carries message
     * and extras and is sent only while TiWen_HuifuActivity is in front. The second carries only
     * cat and is sent for cat 1 or 2. Receivers can tell the two apart by which extras are
     * present.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.i("shajshaj",extras+"message:"+message);
        if (TiWen_HuifuActivity.isForeground) {
                Intent msgIntent = new Intent("com.example.me.weizai.MESSAGE_RECEIVED_ACTION");
                msgIntent.putExtra("message", message);
                if (extras != null) {
                    msgIntent.putExtra("extras", extras);
                }
                LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }

        Log.i("ddsddss",""+home_orderFragment.order_flag);
        // If cat is missing, getInt throws, the catch logs it, and no cat broadcast is sent.
        if(extras != null){
            try {
                JSONObject jo=new JSONObject(extras);
                if(jo.getInt("cat")==1 || jo.getInt("cat")==2 ){
                    // The flags are tested in a fixed order and at most one broadcast goes out.
                    // All four branches send the same intent, so the flags only decide whether it
                    // is sent at all.
                    if(home_orderFragment.order_flag){
                        Intent msgIntent = new Intent("com.example.me.weizai.MESSAGE_RECEIVED_ACTION");
                        msgIntent.putExtra("cat", jo.getInt("cat"));
                        LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
                    }else if (ShouYeFragment.shouye_flag){
                        Intent msgIntent = new Intent("com.example.me.weizai.MESSAGE_RECEIVED_ACTION");
                        msgIntent.putExtra("cat", jo.getInt("cat"));
                        LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
                    }else if (Order_LieBiaoActivity.dingdan_flag){
                        Intent msgIntent = new Intent("com.example.me.weizai.MESSAGE_RECEIVED_ACTION");
                        msgIntent.putExtra("cat", jo.getInt("cat"));
                        LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
                    }else if(TiWen_LieBiaoActivity.tiwen_flag){
                        Intent msgIntent = new Intent("com.example.me.weizai.MESSAGE_RECEIVED_ACTION");
                        msgIntent.putExtra("cat", jo.getInt("cat"));
                        LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    // 设置Notification样式
    private void setStyleBasic(Context context) {

        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失
        builder.notificationDefaults = Notification.DEFAULT_VIBRATE;  //设置为震动
        // Registers this style with JPush under builder id 1: auto-cancel on tap and vibrate by
        // default.
        JPushInterface.setPushNotificationBuilder(1, builder);

    }
    /**
     * Posts under id Qid with request code Qid and FLAG_UPDATE_CURRENT. A second reply for the
     * same question replaces the first entry and refreshes its extras, while different questions
     * get separate entries.
     */
    protected void setNotification(String title, Context context,boolean back) {
        id++;
        Notification notify2 ;
        if(back){
            Notification.Builder builder = new Notification.Builder(context)
                    .setTicker(title)
                    .setSmallIcon(R.mipmap.weizai_tubiao);
            Intent in1=new Intent(context,TiWen_HuifuActivity.class);
            in1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            in1.putExtra("questions_qid",Qid);
            PendingIntent pit1= PendingIntent.getActivity(context,Qid,in1, PendingIntent.FLAG_UPDATE_CURRENT);
            notify2 = builder.setContentIntent(pit1)
                    .setContentTitle("系统通知")
                    .setContentText(title)
                    .build();
            // Plain assignment replaces whatever flags the builder set. Show-lights is then added
            // with OR, and the defaults add lights, sound and vibration.
            notify2.flags = Notification.FLAG_AUTO_CANCEL;
            notify2.flags |= Notification.FLAG_SHOW_LIGHTS;
            notify2.defaults |= Notification.DEFAULT_LIGHTS;
            notify2.defaults |= Notification.DEFAULT_SOUND;
            notify2.defaults |= Notification.DEFAULT_VIBRATE;

            // 获取NotificationManager实例
            NotificationManager notifyManger = (NotificationManager) context
                    .getSystemService(context.NOTIFICATION_SERVICE);
            notifyManger.notify(Qid, notify2);
        }else {
            Notification.Builder builder = new Notification.Builder(context)
                    .setTicker(title)
                    .setSmallIcon(R.mipmap.weizai_tubiao);
            // Same launch-intent route as in onReceive, so the start activity gets
            // come_to_tiwen_details and the question id.
            Intent myIntent = context.getPackageManager()
                    .getLaunchIntentForPackage("com.example.me.weizai");
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            myIntent.putExtra("questions_qid",Qid);
            myIntent.putExtra(Cantant.Constants,Cantant.come_to_tiwen_details);

            PendingIntent pit2= PendingIntent.getActivity(context,Qid,myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notify2 = builder.setContentIntent(pit2)
                    .setContentTitle("系统通知")
                    .setContentText(title)
                    .build();
            notify2.flags = Notification.FLAG_AUTO_CANCEL;
            notify2.flags |= Notification.FLAG_SHOW_LIGHTS;
            notify2.defaults |= Notification.DEFAULT_LIGHTS;
            notify2.defaults |= Notification.DEFAULT_SOUND;
            notify2.defaults |= Notification.DEFAULT_VIBRATE;

            // 获取NotificationManager实例
            NotificationManager notifyManger = (NotificationManager) context
                    .getSystemService(context.NOTIFICATION_SERVICE);
            notifyManger.notify(Qid, notify2);
        }

    }

}
