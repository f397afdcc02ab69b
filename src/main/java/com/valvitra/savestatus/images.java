/*
 * Full-screen viewer that decodes the file named by the path extra into its single image view.
 */
package com.valvitra.savestatus;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Shows the picture at the "path" extra.
 */
public class images extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customelayout5);
        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        // decodeFile gives null for a file it cannot read or decode, which leaves the view empty.
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
    }
}
