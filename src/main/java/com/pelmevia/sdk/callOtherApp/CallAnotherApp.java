package com.pelmevia.sdk.callOtherApp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CallAnotherApp {

    String TAG = "测试";
    private static CallAnotherApp mInstance;
    /**
     * currBrandName, currAppStores and currAppStore are filled only by GetAppList.
     */
    public String currBrandName = "";
    public String[] currAppStores = null;
    public String currAppStore = "";

    /**
     * 获取单例
     * @param context 传入的主要是activity
     * @return instance
     */
    public static CallAnotherApp getInstance(Context context){
        synchronized (CallAnotherApp.class){
            if(mInstance==null){
                mInstance = new CallAnotherApp(context);
            }
        }
        return mInstance;
    }

    private CallAnotherApp(Context context) {

    }

    //打开App
    public void DoActiveApp(Activity mActivity,String packageName)
    {
        PackageManager packageManager=mActivity.getPackageManager();
        if(checkAppExist(mActivity, packageName))
        {
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            mActivity.startActivity(intent);
        }
    }

    //根据包名打开App
    public void checkAppAndOpen(Activity activity, CheckAppCallBack callBack){
        Log.d(TAG, "checkAppAndOpen: "+currAppStore);
        // None means the brand had no mapping, so the collected list is scanned in order.
        if(currAppStore.equals(CheckAppFlag.None))//尚未找到可以用的
        {
            for (int i=0;i<currAppStores.length;i++){
                String packageName = currAppStores[i];
                boolean checkResult = checkAppExist(activity,packageName);
                if(checkResult){
                    // The callback gets success before the store activity is started.
                    callBack.callBack(CheckAppFlag.success);
                    this.DoActiveApp(activity,packageName);
                    return;
                }
            }

            // Reports "filed&No available store found" when no collected package is launchable.
            callBack.callBack(CheckAppFlag.filed+"&"+"No available store found");

        }else{//有可以用的 直接打开，也要做下校验
            boolean checkResult = checkAppExist(activity,currAppStore);
            if(checkResult){
                callBack.callBack(CheckAppFlag.success);
                this.DoActiveApp(activity,currAppStore);
            }else{
                // The preferred store was not launchable, so the collected list is scanned as in
                // the None branch.
                for (int i=0;i<currAppStores.length;i++){
                    String packageName = currAppStores[i];
                     checkResult = checkAppExist(activity,packageName);
                    if(checkResult){
                        callBack.callBack(CheckAppFlag.success);
                        this.DoActiveApp(activity,packageName);
                        return;
                    }
                }
                callBack.callBack(CheckAppFlag.filed+"&"+"No available store found");
            }

        }

    }

    //校验App是否存在
    private boolean checkAppExist(Activity activity,String packageName) {
        PackageInfo packageinfo = null;
        try {
            packageinfo = activity.getPackageManager().getPackageInfo(packageName, 0);
            if(activity.getPackageManager().getLaunchIntentForPackage(packageName) == null){
                return false;
            }
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return packageinfo != null;
    }

    //获取应用商店列表
    public void GetAppList(Activity activity){
        ArrayList<String> appList = getInstalledMarketPkgs(activity.getApplicationContext());
        StringBuilder sb = new StringBuilder();
        for (int i=0;i<appList.size();i++){
            sb.append(appList.get(i)).append(",");
        }
         currBrandName = getDeviceBrand();
         currAppStores = sb.toString().split(",");
        Log.d(TAG,String.format("手机厂商:"+currBrandName+"&应用商店:"+currAppStores.length));
        GetAppStoreNameByBrandName();
    }

    private void GetAppStoreNameByBrandName(){
        // Build.BRAND is upper-cased before matching, so "Xiaomi" matches XIAOMI.
        switch (currBrandName.toUpperCase()){
            case CheckAppFlag.LENOVO:
                currAppStore = "com.lenovo.leos.appstore";
                break;
            case CheckAppFlag.HONGMI:
            case CheckAppFlag.XIAOMI:
                currAppStore = "com.xiaomi.market";
                break;
            case CheckAppFlag.OPPO:
                currAppStore = "com.oppo.market";
                break;
            case CheckAppFlag.HUAWEI:
            case CheckAppFlag.NOVA:
                currAppStore = "com.huawei.appmarket";
                break;
            case CheckAppFlag.VIVO:
                currAppStore = "com.bbk.appstore";
                break;
            case CheckAppFlag.SAMSUNG:
                currAppStore = "com.sec.android.app.samsungapps";
                break;
            case CheckAppFlag.MEIZU:
                currAppStore = "com.meizu.mstore";
                break;
            default:
                currAppStore = CheckAppFlag.None;
                break;
        }
    }

    //获取手机厂商信息
    public String getDeviceBrand() {
        return Build.BRAND;
    }

    //获取应用商店列表
    public ArrayList<String> getInstalledMarketPkgs(Context context) {
        ArrayList<String> pkgs = new ArrayList<String>();
        if (context == null){
            return pkgs;
        }

        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri =Uri.parse("market://details?id=");
        intent.setData(uri);
        PackageManager pManager = context.getPackageManager();
        // One ResolveInfo per matching activity, so a package with several matching activities is
        // added once for each.
        List<ResolveInfo> infos = pManager.queryIntentActivities(intent, 0);
        if (infos == null || infos.size() == 0){
            return pkgs;
        }
        //Get all  market  package name;
        int size = infos.size();
        for (int i = 0; i < size; i++) {
            String pkgName = "";
            try {
                ResolveInfo info = infos.get(i);
                pkgName = info.activityInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Entries whose package name is empty or could not be read are skipped.
            if (TextUtils.isEmpty(pkgName)) {

                continue;
            }
            pkgs.add(pkgName);
        }
        return pkgs;
    }
}
