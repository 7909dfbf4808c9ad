/*
 * Shows a full-width popup that offers three external map apps for driving directions to the
 * destination held in latitude and longitude, plus a cancel button. Each map button dismisses the
 * popup and checks through the package manager that its app is installed. It then either launches
 * that app with a URI carrying the coordinates or shows a toast asking the user to install it.
 * Callers must set both coordinates before a button is tapped, because they default to 0.0.
 */
package com.ixvenor.grandehb.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.ixvenor.grandehb.R;

import java.net.URISyntaxException;

public class NavigationPopupWindow extends PopupWindow {
    private Button btnBaidu, btnGaode, btnCancel,btn_tx;
    private View mMenuView;
    /**
     * Kept from the constructor's activity, so the map intents start from an activity context.
     */
    private Context mcontext;
    private double longtitude;
    private double latitude;

    public NavigationPopupWindow(Activity context) {
        super(context);
        mcontext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.navigation_picker_popwindow, null);
        btnBaidu = (Button) mMenuView.findViewById(R.id.btn_baidu);
        btnGaode = (Button) mMenuView.findViewById(R.id.btn_gaode);
        btnCancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
        btn_tx = (Button) mMenuView.findViewById(R.id.btn_tx);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                int popTop = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                // A release above pop_layout's top edge dismisses the popup; every touch is
                // consumed either way.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < popTop) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        btnBaidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first means the popup closes even when the app is missing or the
                // launch fails.
                dismiss();
                if (isAppInstalled(mcontext,"com.baidu.BaiduMap")) {
                    try {
                        // Intent.getIntent parses an intent-scheme URI that names the target
                        // package. With latitude 31.2 and longitude 121.5 the destination reads
                        // latlng:31.2,121.5, latitude first.
                        Intent intent = Intent.getIntent("intent://map/direction?" +
                                "destination=latlng:" + latitude+ "," +longtitude + "|name:我的目的地" +        //终点
                                "&mode=driving&&" +          //导航路线方式
                                "src=恒房通#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                        mcontext.startActivity(intent); //启动调用
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(mcontext, "请安装百度地图客户端", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnGaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (isAppInstalled(mcontext,"com.autonavi.minimap")) {
                    try {
                        // This URI passes the coordinates as separate lat and lon parameters.
                        Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=恒房通&poiname=我的目的地&lat="+latitude+"&lon="+longtitude+"&dev=0");
                        mcontext.startActivity(intent); //启动调用
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(mcontext, "请安装高德地图客户端", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (isAppInstalled(mcontext,"com.tencent.map")) {
                    // Coordinates become strings by concatenation, so 31.2 becomes "31.2".
                    geToTencentMap(latitude+"",longtitude+"","目的地");
                } else {
                    Toast.makeText(mcontext, "请安装腾讯地图客户端", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds a route-plan URI with an empty start point, the given name and a "lat,lon"
     * destination, then pins the intent to that package with FLAG_ACTIVITY_NEW_TASK. Any failure,
     * including no matching activity, is only logged.
     */
    private void geToTencentMap(String dlat,String dlon, String dname) {
        try {
            //起点地址固定为空；
            //终点地址以传递参数为准
            String tencnetUri = "qqmap://map/routeplan?type=drive&from=&" +
                    "to=" + dname
                    + "&tocoord="+dlat+","+dlon
                    +"&policy=0&referer=恒房通";
            Intent intent=new Intent();
            intent.setData(Uri.parse(tencnetUri));
            intent.setPackage("com.tencent.map");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mcontext.startActivity(intent);
        }catch (Exception e){
            Log.e("wjc",e.toString());
        }
    }
    /*
     判断某个app是否安装
     */
    private boolean isAppInstalled(Context context, String packagename) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * This coordinate is read when a button is tapped, not when it is set, so it can change while
     * the popup is open.
     */
    public double getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
