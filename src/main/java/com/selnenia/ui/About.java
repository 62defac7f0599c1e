package com.selnenia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selnenia.qrcode.R;

/**
 * An about screen shown as a fragment. The close icon pops the parent fragment manager's back
 * stack, the tech-center text opens the about_EULA activity, and a version label is built from a
 * string resource.
 */
public class About extends Fragment implements View.OnClickListener {
    TextView techCenterView;
    ImageView closeButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_about, container, false);

        closeButton = (ImageView) root.findViewById(R.id.close_btn);
        closeButton.setOnClickListener(this);
        techCenterView = (TextView) root.findViewById(R.id.QRL_Dell_Tech_Center);
        techCenterView.setOnClickListener(this);

        final TextView versionText = (TextView) root.findViewById(R.id.qrl_version);
        // The version number is appended to the localized app_version label.
        versionText.setText(getResources().getString(R.string.app_version) + " 6.1.0");

        return root;
    }

    @Override
    public void onClick(View v) {
        // Popping the parent back stack removes this fragment, which relies on it having been
        // added with addToBackStack.
        if (v == closeButton)
            getParentFragmentManager().popBackStack();
        else if (v == techCenterView)
            startActivity(new Intent(getActivity(), about_EULA.class));

    }
}
