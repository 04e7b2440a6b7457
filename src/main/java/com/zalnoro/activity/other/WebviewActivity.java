package com.zalnoro.activity.other;

public class WebviewActivity extends android.app.Activity {
}
