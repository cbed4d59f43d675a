/*
 * Builds, in code, a dialog with no title that cannot be dismissed, holding a centred text line
 * and a stop button beneath it. DownloadAPK writes percentages into progressView and supplies the
 * stop button's click listener through setStopListener.
 */
package com.u8.sdk.analytics;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class ProgressBarDialog extends Dialog{
    /**
     * Stays null until onCreate runs, which happens on the first show.
     */
    TextView progressView;
    private View.OnClickListener stopListener;
    ProgressBarDialog(Activity activity){
        super(activity);
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel. At density 2.625, 10 dp is 26.25, plus
     * 0.5 gives 26.75, which truncates to 26.
     */
    private int getPxByDp(int dp){
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int)(dp * density + 0.5f);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(getContext());
		LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layParams);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(getPxByDp(10), getPxByDp(10), getPxByDp(10), getPxByDp(10));
		progressView = new TextView(getContext());
		progressView.setGravity(Gravity.CENTER_HORIZONTAL);
		progressView.setTextSize(18);
		layout.addView(progressView);
		Button stopButton = new Button(getContext());
		layParams = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layParams.setMargins(0, getPxByDp(10), 0, 0);
		stopButton.setLayoutParams(layParams);
		stopButton.setText("取消下载");
		// The listener is read only here, so setStopListener called after the first show would not
		// reach the button.
		stopButton.setOnClickListener(stopListener);
		layout.addView(stopButton);
		setContentView(layout);
		// The back key cannot dismiss the dialog, which leaves the stop button as its only exit.
		setCancelable(false);
    }

    public void setStopListener(View.OnClickListener listener){
        this.stopListener = listener;
    }
}
