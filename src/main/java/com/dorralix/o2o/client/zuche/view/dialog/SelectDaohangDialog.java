/*
 * Offers a navigation dialog built from the map apps installed on the device. onCreateDialog asks
 * PackageManager which activities answer a geo: view of the shop, lists their labels, and on a
 * pick starts that package with the URI from navigationUri. The four positions come from the
 * fragment's arguments. With no matching app the dialog only shows a message and a button that
 * closes it.
 */
package com.dorralix.o2o.client.zuche.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.zuche.util.Utils;

import java.util.List;

/**
 * 选择导航: lists the installed map apps that can navigate (those answering a geo: intent) and
 * opens the chosen one on the route from the user's position ("myLat"/"myLng") to the shop
 * ("endLat"/"endLng"); says so when none is installed. Positions are Baidu coordinates.
 */
public class SelectDaohangDialog extends DialogFragment {

    private static final String BAIDU_MAP = "com.baidu.BaiduMap";
    private static final String GAODE_MAP = "com.autonavi.minimap";

    /**
     * Set through setContext before the dialog is created; when it is unset, onCreateDialog uses
     * the hosting activity.
     */
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context ctx = context != null ? context : getActivity();
        // The arguments must be set before the dialog is shown; a missing key reads as 0.0.
        Bundle args = getArguments();
        final double myLat = args.getDouble("myLat");
        final double myLng = args.getDouble("myLng");
        final double endLat = args.getDouble("endLat");
        final double endLng = args.getDouble("endLng");
        final PackageManager pm = ctx.getPackageManager();
        // The order of this list is the order of the dialog items, so which in the click handler
        // indexes straight back into apps.
        final List<ResolveInfo> apps = pm.queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + endLat + "," + endLng)), 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx).setTitle(ctx.getString(R.string.orders_select_daohang));
        if (apps.isEmpty()) {
            return builder.setMessage(ctx.getString(R.string.orders_no_map_app))
                    .setPositiveButton(ctx.getString(R.string.ensure), null)
                    .create();
        }
        CharSequence[] names = new CharSequence[apps.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = apps.get(i).loadLabel(pm);
        }
        return builder.setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String pkg = apps.get(which).activityInfo.packageName;
                Intent intent = new Intent(Intent.ACTION_VIEW, navigationUri(pkg, myLat, myLng, endLat, endLng));
                // Pinning the package sends the URI to the app that was picked instead of letting
                // the system choose one.
                intent.setPackage(pkg);
                ctx.startActivity(intent);
            }
        }).create();
    }

    /**
     * Baidu and Gaode get their own route requests (Gaode in its own coordinates); any other map app
     * gets the shop as a geo: point.
     */
    private static Uri navigationUri(String pkg, double myLat, double myLng, double endLat, double endLng) {
        if (BAIDU_MAP.equals(pkg)) {
            return Uri.parse("baidumap://map/direction?origin=latlng:" + myLat + "," + myLng + "|name:我的位置"
                    + "&destination=latlng:" + endLat + "," + endLng + "|name:门店&mode=driving");
        } else if (GAODE_MAP.equals(pkg)) {
            // For this package only, both points go through Utils.bd_decrypt; index 0 is used as
            // latitude and index 1 as longitude.
            double[] start = Utils.bd_decrypt(myLat, myLng);
            double[] end = Utils.bd_decrypt(endLat, endLng);
            return Uri.parse("amapuri://route/plan/?slat=" + start[0] + "&slon=" + start[1] + "&sname=我的位置"
                    + "&dlat=" + end[0] + "&dlon=" + end[1] + "&dname=门店&dev=0&t=0");
        }
        // Any other package gets only the shop, given as the point and as the query, so no start
        // position is passed.
        return Uri.parse("geo:" + endLat + "," + endLng + "?q=" + endLat + "," + endLng);
    }
}
