/*
 * Collects helpers that start downloads and installs through Android intents and report freed
 * memory. Download and upgrade requests both go to DownloadService as started-service intents that
 * differ only in action, each carrying an optional parcelled DownloadInfo under "info". An install
 * is either announced by broadcast or opened directly as a package-archive view.
 * launchAppWithMemToast calls freeMemory first, then opens the app and shows a toast that colours
 * the size text freeMemory returned.
 */
package com.mimevel.client.download;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mimevel.client.R;

import java.io.File;
import java.util.List;

public class DownloadUtils {
	/**
	 * Returns the change in available system memory, in whole megabytes with an "MB" suffix,
	 * across a pass that ends each running process whose name differs from this package's name.
	 */
	public static String freeMemory(Context ctx){
		long before, after;
		String preString = ctx.getPackageName();
		ActivityManager mAm = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo orgMemory = new ActivityManager.MemoryInfo();
		ActivityManager.MemoryInfo curMemory = new ActivityManager.MemoryInfo();
		int index = 0;
		// With no process list, nothing is ended and "0MB" comes back.
		List<ActivityManager.RunningAppProcessInfo> procList = mAm.getRunningAppProcesses();
		if (procList != null) {
			int proCount = procList.size();
			// This snapshot has to be taken before the loop so the later one has something to
			// compare against.
			mAm.getMemoryInfo(orgMemory);
			Log.v("download.Utils", "getMemoryInfo(orgMemory)");
			for (index = 0; index < proCount; index++) {
				ActivityManager.RunningAppProcessInfo procInfo = procList
						.get(index);
				// Skips this app's own process so the caller keeps running.
				if (procInfo.processName.equals(preString)) {
					continue;
				} else {
					mAm.killBackgroundProcesses(procInfo.processName);
					Log.v("download.Utils", "kill:" + procInfo.processName);
					mAm.restartPackage(procInfo.processName);
				}
			}
			mAm.getMemoryInfo(curMemory);
			before = orgMemory.availMem;
			after = curMemory.availMem;
			// Integer division truncates: 500 MB before and 620.9 MB after gives "120MB", and a
			// drop in available memory gives a negative figure.
			return String.valueOf((after - before)/ 1024/ 1024)+"MB";
		}
		return "0MB";
	}

    public static void startDownloadTask(Context context, DownloadInfo info) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction("com.mimevel.client.download.task");

        // A null info still starts the service, just without extras.
        if (info != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("info", info);
            intent.putExtras(bundle);
        }

        context.startService(intent);
    }
    
    public static void sendInstallBroadcast(Context context,String fileName,String packagename){
    	Intent intent = new Intent("com.mimevel.client.install");
    	intent.putExtra("fileName",fileName);
    	intent.putExtra("packagename", packagename);
        context.sendBroadcast(intent);
    }
    
    public static boolean installApk(Context context,String apkPath) {

    	boolean result = false;
    	File file = new File(apkPath);
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri,
              "application/vnd.android.package-archive");
        
        context.startActivity(intent);
        // True once startActivity returns; a missing handler shows up as an exception rather than
        // false.
        result = true;
            
        return result;
    }

    public static void startUpgradeTask(Context context, DownloadInfo info) {
    	Intent intent = new Intent(context,DownloadService.class);
    	intent.setAction("com.mimevel.client.upgrade");
    	// Same as startDownloadTask except for the action string.
    	if(info != null){
    		Bundle bundle = new Bundle();
    		bundle.putParcelable("info", info);
    		intent.putExtras(bundle);
    	}
    	context.startService(intent);
    }

	public static void launchAppWithMemToast(Context context,String pkgName) {
		// Memory is freed before the launch intent is resolved, so this still runs when the early
		// return below skips the launch and the toast.
		String memStrFreed = freeMemory(context);
		PackageManager pManager = context.getPackageManager();  
        Intent it = pManager.getLaunchIntentForPackage(pkgName);
        // a package without a launcher activity, or no longer installed, has nothing to open
        if (it == null) {
        	return;
        }
        context.startActivity(it);

		String freealreadyStr = "释放了";
		String readyStr = ",已准备就绪";
		String finalStr = freealreadyStr + memStrFreed + readyStr;
		
		SpannableStringBuilder toastText = new SpannableStringBuilder(finalStr);
        // Colours only the size text: with the three-character prefix and "120MB", the span covers
        // indexes 3 to 8.
        toastText.setSpan(new ForegroundColorSpan(Color.BLUE), freealreadyStr.length(), freealreadyStr.length()+memStrFreed.length(),  Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View toastView = layoutInflater.inflate(R.layout.toast_freemem, null);
        TextView memFreedTxt = (TextView)toastView.findViewById(R.id.tv_freedmem);
        memFreedTxt.setText(toastText);
        
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);
        // Places the toast near the top-left corner, offset 30 pixels each way.
        toast.setGravity(Gravity.TOP|Gravity.LEFT, 30, 30);
        toast.show();
	}
}
