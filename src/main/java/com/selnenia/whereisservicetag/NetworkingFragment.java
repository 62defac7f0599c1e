/*
 * Static page that inflates the networking layout without attaching it to the container;
 * ServiceTagPagerAdapter supplies it as the third tab.
 */
package com.selnenia.whereisservicetag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnenia.qrcode.R;

public class NetworkingFragment extends androidx.fragment.app.Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.networking, container, false);
    }


}
