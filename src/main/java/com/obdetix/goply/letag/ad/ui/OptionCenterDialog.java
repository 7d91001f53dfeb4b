/*
 * Shows a title-less dialog holding a list of strings and forwards a tapped row to a listener set
 * with setItemClickListener. Layouts, ids and drawables are looked up by name at run time in the
 * host app's package, so those resources must exist there. Each call to show builds a new dialog
 * and replaces the reference that dismiss closes.
 */
package com.obdetix.goply.letag.ad.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obdetix.goply.letag.ad.Res;

import java.util.ArrayList;

/**
 * 居中的列表对话框
 */
public class OptionCenterDialog {

    private Dialog mDialog;
    private AdapterView.OnItemClickListener mItemClickListener;

    public void show(final Activity activity, final ArrayList<String> list) {
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = activity.getLayoutInflater().inflate(res(activity, Res.Layout.DIALOG_PHOTO_PAGER, "layout"), null);
        ListView listView = (ListView) view.findViewById(res(activity, Res.Id.dialog_lv, "id"));
        // Each row inflates the ITEM_DIALOG layout and puts its string in the tv_dialog text view.
        listView.setAdapter(new ArrayAdapter<String>(activity, res(activity, Res.Layout.ITEM_DIALOG, "layout"),
                res(activity, Res.Id.tv_dialog, "id"), list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View item = super.getView(position, convertView, parent);
                // Rounded ends by position: a single row uses the plain selector; with three rows,
                // row 0 gets the top selector, row 2 the bottom one and row 1 the plain one.
                String selector = list.size() == 1 ? Res.Drawable.DIALOG_SELECTOR
                        : position == 0 ? Res.Drawable.DIALOG_SELECTOR_TOP
                        : position == list.size() - 1 ? Res.Drawable.DIALOG_SELECTOR_BOTTOM : Res.Drawable.DIALOG_SELECTOR;
                item.setBackgroundResource(res(activity, selector, "drawable"));
                return item;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The listener is read at tap time, so it may be set before or after show.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(parent, v, position, id);
                }
            }
        });
        mDialog.setContentView(view);
        mDialog.show();
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private static int res(Activity activity, String name, String type) {
        // getIdentifier returns 0 for a name not found in the app's package.
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }
}
