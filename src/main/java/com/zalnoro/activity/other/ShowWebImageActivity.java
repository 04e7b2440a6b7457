package com.zalnoro.activity.other;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import net.tsz.afinal.FinalBitmap;

/** A picture of a news page shown alone (the page's openImage: its address in "image"); a tap closes it. */
public class ShowWebImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> finish());
        setContentView(image);
        FinalBitmap.create(this).display(image, getIntent().getStringExtra("image"));
    }
}
