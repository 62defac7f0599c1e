package com.selnenia.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnenia.qrcode.R;
import com.selnenia.search.QRLSearch;
import com.selnenia.ui.ContactDell;
import com.selnenia.ui.DebugLog;

/**
 * Dashboard screen with a search entry point and a contact shortcut.
 */
public class FavoriteFragment extends d.j.a.c_2 {
    Context mContext;
    LinearLayout mContactLayout;
    ImageView mSearchButton;
    String mTag = "FavoriteFragment_tablet";
    String mTabItemKey = "TAB_ITEM";

    public void Y(Bundle bundle) {
        super.Y(bundle);
        DebugLog.log(this.mTag, "Enter oncreate");
        // Kept for the contact click handler; set here in create, before the view exists.
        this.mContext = h();
    }

    public View c0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        DebugLog.log(this.mTag, "inside ProductFragment onCreateView ............. ");
        View inflate = layoutInflater.inflate(R.layout.fragment_dashboard, viewGroup, false);
        this.mContactLayout = (LinearLayout) inflate.findViewById(R.id.choose_dell_support);
        j1(true);
        if (bundle != null) {
            bundle.getInt(this.mTabItemKey);
        }
        this.mSearchButton = (ImageView) inflate.findViewById(R.id.search);
        this.mSearchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens search on the categories page, passed through the URL extra.
                Intent intent = new Intent(FavoriteFragment.this.o(), QRLSearch.class);
                intent.putExtra("_url_to_view", "https://portal.example/Product/Categories");
                FavoriteFragment.this.m1(intent);
            }
        });
        this.mContactLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(FavoriteFragment.this.mContext, ContactDell.class);
                // This flag is Intent.FLAG_ACTIVITY_NEW_TASK, starting the activity in a new task.
                intent.setFlags(268435456);
                FavoriteFragment.this.m1(intent);
            }
        });
        return inflate;
    }

    public void s0() {
        super.s0();
    }

    public void t0(Bundle bundle) {
        super.t0(bundle);
    }
}
