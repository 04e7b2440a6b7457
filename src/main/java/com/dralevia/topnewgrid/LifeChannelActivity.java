package com.dralevia.topnewgrid;

public class LifeChannelActivity extends android.app.Activity {
}
