// Stand-in for the zxing QR-code scanner (a camera device): a plain screen saying that no scanner camera is
// available here.
package com.karics.library.zxing.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText("此处没有扫码相机，无法扫描二维码");
        setContentView(message);
    }
}
