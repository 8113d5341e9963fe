/*
 * Shows the app-wide current collage in a PreviewLayout. It loads the collage template's grid
 * first and then the collage itself, because the layout refuses views until its grid exists.
 */
package com.obdatro.photocollage.collage;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obdatro.photocollage.R;
import com.obdatro.photocollage.app.TheApp;

public class PreviewActivity extends AppCompatActivity  {
    PreviewLayout previewLayout = null;

    protected void loadCollage() {
        Collage collage = TheApp.getApp().getCollage();
        // With no current collage the preview is left empty.
        if (collage == null) {
            return;
        }
        previewLayout.loadLayout(collage.getTemplate().getXmlPath());
        previewLayout.setCollage(collage);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        previewLayout = findViewById(R.id.preview);
        loadCollage();
    }



}
