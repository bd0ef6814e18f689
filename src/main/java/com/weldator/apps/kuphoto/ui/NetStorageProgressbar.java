/*
 * Shows cloud storage use as a progress bar, with a total label and a used label. bindStorage
 * registers a listener on the cloud manager, and a non-null float pair of total then used goes to
 * updateStorage. Values are scaled by 10 so the integer bar keeps one decimal place, and the
 * labels divide by 10 again. The child views are found in onFinishInflate, which must run before
 * updateStorage. A handler message positions the used label over the bar's current fill point.
 */
package com.weldator.apps.kuphoto.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.weldator.apps.kuphoto.app.cloud.baidu.BaiduCloudManager;

public class NetStorageProgressbar extends LinearLayout {

    private ProgressBar progressBar;
    private TextView usedText;
    private TextView totalText;
    private View rootView;
    private Context context;
    /**
     * Holds the total already scaled by 10, and it is the divisor for the label position.
     */
    private float totalStorage = 100;


    public NetStorageProgressbar(Context context) {
        super(context);
        init(context);
        // Made in code, the view is not inflated, so the lookups onFinishInflate does run here.
        onFinishInflate();
    }

    /**
     * When the view comes from XML, the inflater calls onFinishInflate after construction, and
     * that call does the view lookups.
     */
    public NetStorageProgressbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public NetStorageProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, the children are added to this layout and the call returns this
        // view.
        rootView = inflater.inflate(2130968624, this, true);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        usedText = findViewById(2131427532);
        progressBar = findViewById(2131427533);
        totalText = findViewById(2131427534);
    }

     public void bindStorage(BaiduCloudManager cloudManager){
        cloudManager.setTaskListener(new BaiduCloudManager.TaskListener<float[]>() {
            @Override
            public void onTaskDone(float[] result) {
                if (result != null) {
                    updateStorage(result[0], result[1]);
                }
            }
        });

    }

    public void updateStorage(float allStorage,float usedStorage){
        // Total 2.5 and used 1.2 become max 25 and progress 12, so the bar is 48% full.
        setTotalStorage(allStorage *10);
        setProgress(usedStorage * 10);
        setVisibility(VISIBLE);
    }
    
    private void setProgress(float progress){
        progressBar.setProgress((int)progress);
    }

    private void setBubblePosition(float progress) {
        // The progress is cut to an int and carried in arg1, so the position is applied in
        // handleMessage.
        bubbleHandler.sendMessage(bubbleHandler.obtainMessage(0,(int)progress,0));
    }

    Handler bubbleHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                 case 0:
                     setUsedStorageBubblePosition(msg.arg1);
                     break;
            }
        }
    };


    final void setUsedStorageBubblePosition(int progress) {
        // The guard keeps a zero total from dividing. With total 250 and progress 100 the ratio is
        // 0.4. A bar width of 500 with left padding 20 gives pos 20+480*0.4=212, and a label 60
        // wide gets leftMargin 182.
        float progressRatio = totalStorage != 0 ? progress / totalStorage : 0;
        float pos = progressBar.getPaddingLeft()
                + (progressBar.getWidth() - progressBar.getPaddingLeft())
               * progressRatio;
        float textPos = pos - (usedText.getWidth() / 2);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)usedText.getLayoutParams();
        lp.leftMargin = (int)textPos;
       usedText.setLayoutParams(lp);
    }
    
    private void setTotalStorage(float total){
        totalStorage =total;
        progressBar.setMax((int)totalStorage);
        // Dividing by 10.0 passes a double to the format string.
        String text = context.getString(2131689472, total / 10.0);
        totalText.setText(text);
    }

    private void setUsedStorage(float used){
        String text = context.getString(2131689472, used / 10);
        if (usedText.getVisibility() != VISIBLE) {
            usedText.setVisibility(VISIBLE);
        }
        usedText.setText(text);
    }
}
