package com.zalnoro.activity.camera;

public class SelectPic extends android.app.Activity {
}
