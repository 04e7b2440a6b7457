package com.zalnoro.activity.other;

public class LiveDetail extends android.app.Activity {
}
