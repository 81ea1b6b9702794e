/*
 * Posts a status bar notification that, when tapped, opens the activity answering the custom push
 * action and passes it the given url as an extra.
 */
package com.telmelix.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.telmelix.R;

public class PushNotification {
	
    public static void showMessage(Context context,String title,String content,String ticker,String url){
    	// If any argument is null, nothing is posted and no error is raised.
    	if(context!=null&&title!=null&&content!=null&&ticker!=null&&url!=null){
    		NotificationCompat.Builder mBuilder= new NotificationCompat.Builder(context);
        	
        	NotificationManager mNotificationManager= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        	mBuilder.setAutoCancel(true)
        		.setContentTitle(title)
        		.setContentText(content)
        		.setTicker(ticker)
        		.setSmallIcon(R.drawable.ic_launcher)
        		.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
        	
        	// 指定打开的目标界面
            Intent resultIntent = new Intent("com.telmelix.pushactivity");
            //跳转到指定界面
            resultIntent.putExtra("url", url);
            // SINGLE_TOP lets an instance already on top of its task receive the new intent,
            // instead of a second copy being started.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // 用PendingIntent来将Intent包装，点击通知时打开目标界面
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context,0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(resultPendingIntent);
            // Because the id is fixed at 100, each new message replaces the one shown before.
            // FLAG_UPDATE_CURRENT with request code 0 also swaps the url extra of the shared
            // pending intent to the latest one.
            mNotificationManager.notify(100, mBuilder.build());
    	}
    }
}
