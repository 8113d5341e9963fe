/*
 * Hint screen that opens when swap mode is turned on. It shows the activity_swap_hint layout and
 * gives the close image and the txtBuy text their own listener classes, each of which receives
 * this activity.
 */
package com.obdatro.photocollage.views;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdatro.photocollage.R;

public class SwapHintActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_swap_hint);

        ImageView imgClose=findViewById(R.id.imgClose);

        imgClose.setOnClickListener(new HintCloseClickListener(this));

        TextView txtBuy=findViewById(R.id.txtBuy);

        txtBuy.setOnClickListener(new HintDontShowClickListener(this));
    }
}
