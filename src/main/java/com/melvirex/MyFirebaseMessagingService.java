/*
 * Handles Firebase Cloud Messaging pushes: messages without a notification payload are ignored,
 * and the rest become a local notification that opens D11Activity when tapped. A body containing
 * "Update A" is handled as an update notice, so the tap target becomes the app's store listing.
 * That notice is posted only if the version after the first "-" is newer than the installed
 * versionName. The flag bNewUpdate carries this decision from the version check to the final
 * notify call.
 */
package com.melvirex;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import d11.prediction.app.D11Activity;
import d11.prediction.app.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService 
{

    private static final String TAG = "FCM Service";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) 
    {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Data-only messages have no notification payload and show nothing.
        if(remoteMessage.getNotification()==null)
        	return;
        String sMessage=remoteMessage.getNotification().getBody();
        Log.d(TAG, "Notification Message Body: " + sMessage);
        
        // Starts true so ordinary messages are always posted; only the update branch can clear it.
        boolean bNewUpdate=true;
        Intent intent = new Intent(this, D11Activity.class);
        // update messages open the store page and carry the new version after "-"
        if(sMessage.indexOf("Update A")!=-1)
        {
           	String appPackageName = getPackageName(); 
        	
	    	try 
	        {
	    	    // The web page is used when no store app handles the market scheme.
	    	    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
	    	    // Throwing here sends control to the catch below, which swaps in the web URL.
	    	    if(intent.resolveActivity(getPackageManager())==null)
	    	    	throw new ActivityNotFoundException();
		    } 
	        catch (Exception anfe) 
	        {
		    	intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
		    }
        	// NEW_TASK lets the store be launched from a notification outside any activity task.
        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        	
        	try
        	{
		    	// getPackageInfo may throw NameNotFoundException, which the catch below turns into
		    	// no notification.
		    	PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		        String version = pInfo.versionName;
		    	
		        {
		        	// Takes the trimmed text after the first "-", so "Update Available - 2.3"
		        	// gives "2.3"; with no "-", indexOf gives -1 and the whole body is used.
		        	String sNewVersion=sMessage.substring(sMessage.indexOf("-")+1).trim();
		        	// Versions compare part by part as numbers, so "1.10" is newer than "1.9";
		        	// an equal or newer installed version suppresses the notification.
		        	String[] sHave=version.split("\\."), sNew=sNewVersion.split("\\.");
		        	int iCmp=0;
		        	// The loop stops at the first differing part, and missing parts count as 0, so
		        	// "1.2" equals "1.2.0"; a non-numeric part throws NumberFormatException.
		        	for(int i=0; iCmp==0 && i<Math.max(sHave.length, sNew.length); i++)
		        		iCmp=Integer.compare(i<sHave.length ? Integer.parseInt(sHave[i]) : 0, i<sNew.length ? Integer.parseInt(sNew[i]) : 0);
		        	if(iCmp>=0)
		        		bNewUpdate=false;
		        }
        	}
        	catch(Exception e)
        	{  
        		// Any failure in reading or comparing versions suppresses the notification.
        		bNewUpdate=false;
        	}
        }
        else
        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        
        
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pIntent = PendingIntent.getActivity(this, 1410/*Request code*/, intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);  
        NotificationCompat.Builder builder;

		// Notification channels are required from Android O; creating a channel with an ID that
		// already exists keeps the existing channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) 
		{
        NotificationChannel notificationChannel = new NotificationChannel("ID", "Name", NotificationManager.IMPORTANCE_DEFAULT);
        
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);
        
		notificationManager.createNotificationChannel(notificationChannel);
        
        builder = new NotificationCompat.Builder(getApplicationContext(), notificationChannel.getId());
		}
		else
        	builder = new NotificationCompat.Builder(getApplicationContext(), "MYCHID11");

		// The fixed ID makes each new notification replace the previous one instead of stacking.
		int notificationId = 1410;
		String title = "Dream11 Key Prediction";

		// DEFAULT_ALL applies the default sound, vibration and lights, and setAutoCancel removes
		// the notification once tapped.
		builder = builder
			.setColor(ContextCompat.getColor(this, R.color.colorAccent))
			.setSmallIcon(R.mipmap.ic_launcher)
			.setContentTitle(title)
			.setContentText(remoteMessage.getNotification().getBody())
			.setDefaults(Notification.DEFAULT_ALL)
			.setContentIntent(pIntent)
			.setAutoCancel(true);

		// Update notices whose version is not newer stop here without posting.
		if(bNewUpdate)
			notificationManager.notify(notificationId, builder.build());
		}
}
