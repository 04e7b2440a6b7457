package com.zalnoro.activity.other;

public class ShowWebImageActivity extends android.app.Activity {
}
