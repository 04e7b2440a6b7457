package com.org.opensky.weipin.android.Fragment;

public class QrCodeFragment extends android.support.v4.app.Fragment {
}
