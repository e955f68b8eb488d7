/*
 * Handles JPush broadcasts by action. A custom message is parsed from JSON into the public static
 * fields and then posted as a system notification, while a notification-opened event brings the
 * app's activity to the front. The static fields are state shared across broadcasts:
 * receivingNotification reads push_title and push_content from them, and NotificationClickReceiver
 * later reads push_type, so a custom message must arrive before either shows real values. Posting
 * splits at Android 8.0. From there it creates a channel and a tap opens ActionActivity with the
 * push extras; below it a tap is broadcast to NotificationClickReceiver.
 */
package activity.farmlandmanager.manong.farmlandmanagement.jpush;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.activity.ActionActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.JPushBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SystemUtils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;

public class JPushReceiver extends BroadcastReceiver {

    private String TAG = "JPushReceiver";

    /**
     * These fields are static so they outlive this receiver instance, which Android creates for
     * each broadcast. They hold the latest custom message and stay 0 or null until one is parsed.
     */
    public static int push_type; // 类型
    public static int user_bh; // 编号
    public static String full_name; // 名称
    public static String push_title; // 通知的标题
    public static String push_content; // 通知的内容
    public static String push_primary_key; // 主键（传回来的字符串跟每个消息类型相关）
    public static String custom_field_1; // 为预留字段，传入哪些值时执行哪些操作
    public static String custom_field_2; // 为预留字段，传入哪些值时执行哪些操作
    public static String custom_field_3; // 为预留字段，传入哪些值时执行哪些操作
    public static String custom_field_4; // 为预留字段，传入哪些值时执行哪些操作
    public static String custom_field_5; // 为预留字段，传入哪些值时执行哪些操作
    public static String custom_field_6; // 为预留字段，传入哪些值时执行哪些操作
    /**
     * This is an instance field, so it only lives for the broadcast that set it;
     * receivingNotification reads it within the same onReceive call.
     */
    public JPushBean pushMessageVO;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each getString returns null when the broadcast does not carry that key.
        Bundle bundle = intent.getExtras();
        String title = bundle.getString("cn.jpush.android.TITLE");
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String jsonExtras = bundle.getString("cn.jpush.android.EXTRA");
        String alert = bundle.getString("cn.jpush.android.ALERT");
        Log.d("11111111111111111111", "onReceive - " + intent.getAction());
        // The action string picks the branch. Registration events are accepted and do nothing, and
        // any action not listed falls through to the final log.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

            System.out.println("收到了自定义消息。消息内容是：" + bundle.getString("cn.jpush.android.MESSAGE"));
            Log.d("INFOS","message="+bundle.getString("cn.jpush.android.MESSAGE"));
            // Parsing is skipped for an empty message, but receivingNotification still runs with
            // whatever the static fields already hold.
            if (!CheckUtil.IsEmpty(message)) {
                Gson gson = new Gson();
                // Gson maps the JSON keys onto JPushBean's fields; text that is not valid JSON
                // makes fromJson throw, and nothing here catches it.
                pushMessageVO = gson.fromJson(message, JPushBean.class);
                // push_type and user_bh are copied every time, while each string field below is
                // copied only when non-empty, so a missing string keeps the previous message's
                // value. For example, a message with push_title set and push_content absent shows
                // the new title beside the old content.
                push_type = pushMessageVO.getPush_type();
                user_bh = pushMessageVO.getUser_bh();
                if (!CheckUtil.IsEmpty(pushMessageVO.getFull_name())) {
                    full_name = pushMessageVO.getFull_name();
                }
                if (!CheckUtil.IsEmpty(pushMessageVO.getPush_title())) {
                    push_title = pushMessageVO.getPush_title();
                }
                if (!CheckUtil.IsEmpty(pushMessageVO.getPush_content())) {
                    push_content = pushMessageVO.getPush_content();
                }
                if (!CheckUtil.IsEmpty(pushMessageVO.getPush_primary_key())) {
                    push_primary_key = pushMessageVO.getPush_primary_key();
                }
                if (!CheckUtil.IsEmpty(pushMessageVO.getCustom_field_1())) {
                    custom_field_1 = pushMessageVO.getCustom_field_1();
                }
                if (!CheckUtil.IsEmpty(pushMessageVO.getCustom_field_2())) {
                    custom_field_2 = pushMessageVO.getCustom_field_2();
                }
                if (!CheckUtil.IsEmpty(pushMessageVO.getCustom_field_3())) {
                    custom_field_3 = pushMessageVO.getCustom_field_3();
                }
                if (!CheckUtil.IsEmpty(pushMessageVO.getCustom_field_4())) {
                    custom_field_4 = pushMessageVO.getCustom_field_4();
                }
                if (!CheckUtil.IsEmpty(pushMessageVO.getCustom_field_5())) {
                    custom_field_5 = pushMessageVO.getCustom_field_5();
                }
                if (!CheckUtil.IsEmpty(pushMessageVO.getCustom_field_6())) {
                    custom_field_6 = pushMessageVO.getCustom_field_6();
                }
            }
            receivingNotification(context, intent);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

            System.out.println("收到了通知");
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

            System.out.println("用户点击打开了通知");
            // If SystemUtils.isRunningApp returns false, ActionActivity is started directly;
            // otherwise the package's launch intent is used. Both carry flag=1.
            if (!SystemUtils.isRunningApp(context, "activity.farmlandmanager.manong.farmlandmanagement")) {
                Intent it = new Intent(context, ActionActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because a receiver's Context is not an
                // activity.
                it.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                it.putExtra("flag", 1);
                context.startActivity(it);
            } else {
                Intent rootIntent = context.getPackageManager()
                        .getLaunchIntentForPackage("activity.farmlandmanager.manong.farmlandmanagement");
                rootIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                rootIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                rootIntent.putExtra("flag", 1);
                context.startActivity(rootIntent);
            }


        } else {
            Log.d("22222222222222222222", "Unhandled intent - " + intent.getAction());
        }

    }


    /**
     * 通知
     */
    private void receivingNotification(Context context, Intent intent) {
        // The notification text comes from the static push_title and push_content, so onReceive
        // must fill them first. This channel id only reaches the pre-8.0 branch, where channels
        // are ignored.
        String CHANNEL_ID = "channel_001";
        Bundle bundle = intent.getExtras();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.e(TAG, "8.0处理了");
            NotificationManager  mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // getInt returns 0 when the extra is missing, and notifying with an id that is already
            // shown replaces that notification instead of adding one.
            int notifyId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");

            //Android通道号
            String channelId = context.getPackageName();
            //通道名称
            String channelName = "消息通知";
            //通道优先级
            int importance = NotificationManager.IMPORTANCE_HIGH;

            //创建通知通道实体类
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            //设置红灯闪烁
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(false);
            notificationChannel.setShowBadge(true);
            //设置通知出现时的震动（如果 android 设备支持的话）
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            // Creating a channel whose id already exists adds no second one, so calling this on
            // every message keeps one channel per package name.
            mNotificationManager.createNotificationChannel(notificationChannel);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            Intent notificationIntent = new Intent(context, NotificationClickReceiver.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            String messsage = bundle.getString("cn.jpush.android.ALERT");
            String alert = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            String msgType = bundle.getString("cn.jpush.android.EXTRA");


            Intent infoIntent = new Intent(context, ActionActivity.class);
            infoIntent.putExtras(bundle);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent whose extras are overwritten, so tapping an older notification opens
            // ActionActivity with the newest bundle.
            PendingIntent pendingIntent = PendingIntent.getActivity(context,0,infoIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            // ~0 is -1, with every bit set, which turns on all default sound, vibration and light
            // behaviour.
            builder.setContentTitle(push_title)
                    .setContentText(push_content)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.icon)
                    .setChannelId(channelId)
                    .setDefaults(~0)
                    .setContentIntent(pendingIntent);

            Notification notification = builder.build();
            // FLAG_AUTO_CANCEL removes the notification once it is tapped.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            if (mNotificationManager != null) {
                mNotificationManager.notify(notifyId, notification);
            }
        } else {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notify below uses the fixed id 1, so each message replaces the previous
            // notification instead of stacking.
            NotificationCompat.Builder mNotifyBuilder =
                    new NotificationCompat.Builder(context)
                            .setContentTitle(push_title)
                            .setContentText(push_content)
                            .setSmallIcon(R.mipmap.icon)
                            .setOngoing(true)
                            .setChannelId(CHANNEL_ID)
                            .setAutoCancel(true);

            Intent comeIntent = new Intent(context, NotificationClickReceiver.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("info_station", pushMessageVO);
            intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);

            // comeIntent carries no extras, so NotificationClickReceiver reads
            // JPushReceiver.push_type instead.
            PendingIntent comePendingIntent = PendingIntent.getBroadcast(context, 0, comeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mNotifyBuilder.setContentIntent(comePendingIntent);
            Notification mNotification = mNotifyBuilder.build();

            mNotificationManager.notify(1, mNotification);
        }
    }


}
