/*
 * Static page that inflates the server layout without attaching it to the container;
 * ServiceTagPagerAdapter supplies it as the first tab.
 */
package com.selnenia.whereisservicetag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnenia.qrcode.R;

public class ServerFragment extends androidx.fragment.app.Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.server, container, false);
    }

}
