/*
 * Lists recent bookmarks observed from DatabaseViewModel through SearchResultAdapter. It starts
 * with up to four rows and grows by two per load-more tap, to at most five. Each update passes
 * through updateBookmarks to showBookmarks, which records the total, reveals the list section when
 * there are bookmarks and resets the visible count. A browse button switches the host's bottom
 * navigation to another item. mDisplayCount and mTotalCount are shared by the observer and the
 * click handler.
 */
package com.selnenia.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.selnenia.db.model.Reminder;
import com.selnenia.db.viewmodel.DatabaseViewModel;
import com.selnenia.qrcode.R;
import com.selnenia.search.NonScrollListView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

public class RecentBookmarkFragment extends androidx.fragment.app.Fragment {
    Button mBrowseButton;
    Button mLoadMoreButton;
    SearchResultAdapter mAdapter;
    /**
     * showBookmarks resets this to 4 on every update, so 3 holds only before the first one.
     */
    int mDisplayCount = 3;
    NonScrollListView mListView;
    RelativeLayout mNoResultsLayout;
    RelativeLayout mRecentLayout;
    int mTotalCount = 0;

    private void updateBookmarks(ArrayList<Reminder> bookmarks) {
        showBookmarks(bookmarks);
    }

    private void showBookmarks(ArrayList<Reminder> bookmarks) {
        // bookmarks must be non-null, since size() is called on it directly.
        this.mTotalCount = bookmarks.size();
        if (bookmarks.size() > 0) {
            this.mRecentLayout.setVisibility(View.VISIBLE);
            this.mNoResultsLayout.setVisibility(View.GONE);
        }
        // E.g. 2 bookmarks give 2 rows and 9 give 4.
        this.mDisplayCount = 4;
        this.mAdapter.clear();
        if (this.mDisplayCount >= bookmarks.size()) {
            this.mDisplayCount = bookmarks.size();
        }
        this.mAdapter.setDisplayCount(this.mDisplayCount);
        this.mAdapter.setItems(bookmarks);
        this.mAdapter.notifyDataSetChanged();
    }

    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_recent_bookmark, viewGroup, false);
        setHasOptionsMenu(true);
        this.mRecentLayout = (RelativeLayout) inflate.findViewById(R.id.recentsearch_layout);
        this.mNoResultsLayout = (RelativeLayout) inflate.findViewById(R.id.no_mostview_relative);
        this.mListView = (NonScrollListView) inflate.findViewById(R.id.listview_search);
        this.mLoadMoreButton = (Button) inflate.findViewById(R.id.loadmoreProduct);
        this.mBrowseButton = (Button) inflate.findViewById(R.id.browsButton);
        this.mBrowseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((BottomNavigationView) RecentBookmarkFragment.this.getActivity().findViewById(R.id.navigation1)).setSelectedItemId(R.id.action_item2);
            }
        });
        // Stays hidden until an update brings at least one bookmark.
        this.mRecentLayout.setVisibility(View.GONE);
        // The adapter's constructor casts getActivity() to FragmentActivity, so the host must be
        // one.
        this.mAdapter = new SearchResultAdapter(getActivity(), new ArrayList());
        this.mListView.setAdapter(this.mAdapter);
        this.mLoadMoreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // At most five bookmarks are listed.
                int maxCount = 5;
                // E.g. 10 reminders: 4 becomes 6, is clamped to 5 and the button hides; with 1 to
                // 4 reminders it clamps to their number.
                RecentBookmarkFragment.this.mDisplayCount += 2;
                if (RecentBookmarkFragment.this.mDisplayCount >= maxCount || RecentBookmarkFragment.this.mDisplayCount >= RecentBookmarkFragment.this.mTotalCount) {
                    if (RecentBookmarkFragment.this.mTotalCount > maxCount) {
                        RecentBookmarkFragment.this.mDisplayCount = maxCount;
                    } else {
                        RecentBookmarkFragment.this.mDisplayCount = RecentBookmarkFragment.this.mTotalCount;
                    }
                    RecentBookmarkFragment.this.mLoadMoreButton.setVisibility(View.GONE);
                }
                RecentBookmarkFragment.this.mAdapter.setDisplayCount(RecentBookmarkFragment.this.mDisplayCount);
                // notifyDataSetChanged makes the list call getCount again, which now returns the
                // new display count.
                RecentBookmarkFragment.this.mAdapter.notifyDataSetChanged();
            }
        });
        // Observing with this view's lifecycle as owner ties updates to this view, so a view
        // created again does not add to the observers of the one before.
        ViewModelProviders.of(this).get(DatabaseViewModel.class).getRecentBookmarks().observe(getViewLifecycleOwner(), new Observer<List<Reminder>>() {
            public void onChanged(List<Reminder> list) {
                // The cast needs the emitted list to be an ArrayList; any other List type throws
                // ClassCastException.
                RecentBookmarkFragment.this.updateBookmarks((ArrayList) list);
            }
        });
        return inflate;
    }

    public void onResume() {
        super.onResume();
    }
}
