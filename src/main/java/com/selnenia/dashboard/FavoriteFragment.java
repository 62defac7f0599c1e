/*
 * Inflates a dashboard screen and wires two tap targets on it. The search icon opens the search
 * activity and passes a fixed URL as the "_url_to_view" extra. The contact row opens the contact
 * activity. mContext is taken from the host activity in onCreate and read later by the contact
 * click handler, so onCreate has to run before that click.
 */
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

public class FavoriteFragment extends androidx.fragment.app.Fragment {
    Context mContext;
    LinearLayout mContactLayout;
    ImageView mSearchButton;
    String mTag = "FavoriteFragment_tablet";
    String mTabItemKey = "TAB_ITEM";

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DebugLog.log(this.mTag, "Enter oncreate");
        this.mContext = getActivity();
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        DebugLog.log(this.mTag, "inside ProductFragment onCreateView ............. ");
        View inflate = layoutInflater.inflate(R.layout.fragment_dashboard, viewGroup, false);
        this.mContactLayout = (LinearLayout) inflate.findViewById(R.id.choose_dell_support);
        // Asks the host to include this fragment's options menu entries.
        setHasOptionsMenu(true);
        if (bundle != null) {
            bundle.getInt(this.mTabItemKey);
        }
        this.mSearchButton = (ImageView) inflate.findViewById(R.id.search);
        this.mSearchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // getContext() is read at click time, so the intent uses whatever host the
                // fragment is attached to at that moment.
                Intent intent = new Intent(FavoriteFragment.this.getContext(), QRLSearch.class);
                intent.putExtra("_url_to_view", "https://portal.example/Product/Categories");
                FavoriteFragment.this.startActivity(intent);
            }
        });
        this.mContactLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(FavoriteFragment.this.mContext, ContactDell.class);
                // Only the contact intent sets NEW_TASK; the search intent is started without any
                // flags.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                FavoriteFragment.this.startActivity(intent);
            }
        });
        return inflate;
    }

    public void onResume() {
        super.onResume();
    }

    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }
}
