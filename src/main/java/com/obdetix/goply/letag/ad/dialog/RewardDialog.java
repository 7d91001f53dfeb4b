/*
 * Shows one drawable image, found by resource name, in a borderless dialog sized from a configured
 * design screen size and placed at a percentage position on the real screen. Tapping the image
 * parses the position string as an int and passes it to UnityApiNovAccumulate.showAd. show() calls
 * super.show() before showReward(), so the window attributes and content are applied to a window
 * that is already showing. Each show builds a new ImageView and LinearLayout.
 */
package com.obdetix.goply.letag.ad.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.organze.goply.letag.R;
import com.obdetix.goply.letag.Logger;
import com.obdetix.goply.letag.ad.toolbiz.CommonBiz;
import com.obdetix.goply.letag.ad.util.OnlineDataCenter;
import com.belviLor.UnityApiNovAccumulate;

public class RewardDialog extends Dialog {
    private Context context;
    private String name;
    private int height;
    private int width;
    /**
     * posx and posy are percentages (0 to 100) of the free space beside and below the dialog, not
     * pixel offsets.
     */
    private int posx;
    private int posy;
    private String position;

    public  RewardDialog(Context context, String name, String position, int posx, int posy, int width, int height){
        super(context, R.style.edit_AlertDialog_style);
        this.context = context;
        this.name = name;
        this.width = width;
        this.height = height;
        this.posx = posx;
        this.posy = posy;
        this.position = position;
    }
    public  void  showReward(){
        boolean isFinishLayout = false;
        // The local width and height below are the real screen size in pixels; the fields of the
        // same names are the design size of the image.
        Window dialogWindow = getWindow();
        LinearLayout mLayout = null;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Point size = CommonBiz.getInstance().getRelSize();
        int width = size.x;
        int height = size.y;
        Logger.i("X:"+width+"Y:"+height);
        String screen_width  ;
        String screen_height ;
        // In portrait the configured design size is swapped
        if(width < height){
            screen_width = OnlineDataCenter.GetStringFromConfig("screen_height", "");
            screen_height = OnlineDataCenter.GetStringFromConfig("screen_width", "");
        }else{
            screen_width = OnlineDataCenter.GetStringFromConfig("screen_width", "");
            screen_height = OnlineDataCenter.GetStringFromConfig("screen_height", "");
        }
        // Scales the design size to the real screen. For example, a width of 200 on a 1280 design
        // and a 1920 screen becomes 300. If a value is missing or not a number, the size stays
        // unscaled. If a value is 0, the division throws, and width may already be scaled while
        // height is not. The design size itself is kept, so a later show scales it afresh.
        int dialogWidth = this.width;
        int dialogHeight = this.height;
        try {
            int dw = Integer.parseInt(screen_width);
            int dh = Integer.parseInt(screen_height);
            dialogWidth = (this.width * width)/dw;
            dialogHeight = (this.height * height)/dh;
        } catch (Exception e){
            e.printStackTrace();
        }

        // getResourceIdByName gives 0 when the name is not found, and the null check below then
        // leaves the image view empty.
        Bitmap bitmap = BitmapFactory.decodeResource(
                context.getResources(),
                getResourceIdByName(context, name, "drawable"));

        ImageView mImageView = new ImageView(context);
        if(bitmap != null){
            mImageView.setImageBitmap(bitmap);
            Logger.d("图片已经添加至layout");
        }
        if(!isFinishLayout){
            // A fresh layout is made on every call because isFinishLayout is always false at this
            // point.
            mLayout = new LinearLayout(context);
        }
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is parsed only when the image is tapped, so a non-numeric value throws
                // NumberFormatException at that moment.
                UnityApiNovAccumulate.showAd(Integer.parseInt(position));
            }
        });
        mLayout.addView(mImageView);
        // LEFT|TOP gravity makes lp.x and lp.y offsets from the top-left corner of the screen.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
        // For example, posx 50 on a 1920-wide screen with a 300-wide dialog gives 50*1620/100 =
        // 810, which centres it. A posx of 0 puts it at the left edge and 100 at the right edge.
        lp.x = (int)(posx*(width-dialogWidth)/100.0);
        lp.y = (int)(posy*(height-dialogHeight)/100.0);
        lp.width = dialogWidth;
        lp.height = dialogHeight;
        dialogWindow.setAttributes(lp);
        this.setCanceledOnTouchOutside(true);
        setContentView(mLayout);
    }

    /**
     * The window must exist and be showing before showReward sets its attributes and content.
     */
    public void show() {
        super.show();
        showReward();
    }
    /**
     * Returns 0 when getIdentifier finds no match or the lookup throws.
     */
    private int getResourceIdByName(Context context, String name, String type) {
        int id = 0;
        try{
            id = context.getApplicationContext().getResources().getIdentifier(name, type, context.getPackageName());
        } catch(Exception e){
            e.printStackTrace();
        }
        return id;
    }

    public void RewardDialogInit(){
        int sum=0;
        for(int i=0;i<20;i++){
            sum=sum+i;
        }
        System.out.println(sum);
    }

    public void RewardDialogShow(){
        for(int i=0;i<60;i++){
            System.out.print("test");
        }
    }
}
