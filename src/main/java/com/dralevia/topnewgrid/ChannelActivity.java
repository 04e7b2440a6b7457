package com.dralevia.topnewgrid;

public class ChannelActivity extends android.app.Activity {
}
