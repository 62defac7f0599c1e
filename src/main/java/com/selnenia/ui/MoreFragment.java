/*
 * Fragment for the More screen: it inflates a menu of rows and sends taps on them to other
 * screens. The search icon opens QRLSearch with a fixed categories URL, and bookmarks and about
 * replace the host's frame_container with a fragment on the back stack. Feedback opens an email
 * composer, and the language and contact rows start activities. All row taps go through this
 * fragment's onClick, which tells rows apart by view identity and uses the context saved in
 * onCreateView.
 */
package com.selnenia.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selnenia.qrcode.R;
import com.selnenia.search.QRLSearch;

import app.favorite.ui.FavoriteTabFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class MoreFragment extends Fragment implements View.OnClickListener {
	ImageView searchIcon;
	Context context;
	RelativeLayout bookmarksLayout, feedbackLayout, contactDellLayout,
			aboutLayout, languageLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.more_activity_view, container,
				false);
		// Context is captured once at view creation; the click handlers cast it to Activity and
		// FragmentActivity, so the host must be both.
		context = getContext();
		bookmarksLayout = rootView.findViewById(R.id.layout_more_bookmarks);

		feedbackLayout = rootView.findViewById(R.id.layout_more_feedback);
		contactDellLayout = rootView
				.findViewById(R.id.layout_more_contact_dell);
		aboutLayout = rootView.findViewById(R.id.layout_more_about);
		languageLayout = rootView.findViewById(R.id.layout_more_language);

		searchIcon = (ImageView) rootView.findViewById(R.id.search);
		// Uses getContext() at tap time rather than the saved field; the URL is passed in the
		// "_url_to_view" extra.
		searchIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), QRLSearch.class);
				intent.putExtra("_url_to_view",
						"https://qrl.vendor.example/Product/Categories");
				startActivity(intent);
			}
		});

		bookmarksLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		contactDellLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		languageLayout.setOnClickListener(this);

		return rootView;
	}

	/**
	 * Shows the bookmarks fragment without stacking duplicates: popBackStackImmediate with flag 0
	 * pops the entries above an existing entry with this tag and returns true. A new transaction
	 * is committed only when nothing was popped and no fragment has the tag.
	 */
	private void showBookmarksFragment() {
		FavoriteTabFragment fragment = new FavoriteTabFragment();
		String tag = FavoriteTabFragment.class.getName();
		FragmentManager fm = ((FragmentActivity) context)
				.getSupportFragmentManager();
		if (!fm.popBackStackImmediate(tag, 0) && fm.findFragmentByTag(tag) == null) {

			FragmentTransaction ft = fm
					.beginTransaction();
			ft.replace(R.id.frame_container, fragment, tag);
			// The fade transition is applied to the replace; the tag is then pushed to the back stack
			// so Back returns to this screen.
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			ft.addToBackStack(tag);
			ft.commit();
		}
	}

	/**
	 * Same pop-or-replace logic as showBookmarksFragment, keyed by About's class name.
	 */
	private void showAboutFragment() {
		About fragment = new About();
		String tag = About.class.getName();
		FragmentManager fm = ((FragmentActivity) context)
				.getSupportFragmentManager();
		if (!fm.popBackStackImmediate(tag, 0) && fm.findFragmentByTag(tag) == null) {

			FragmentTransaction ft = fm
					.beginTransaction();
			ft.replace(R.id.frame_container, fragment, tag);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			ft.addToBackStack(tag);
			ft.commit();
		}

	}

	/**
	 * Rows are matched by reference against the fields set in onCreateView; a view that matches
	 * none of them is ignored.
	 */
	public void onClick(View v) {
		if (v == bookmarksLayout) {
			showBookmarksFragment();
		} else if (v == feedbackLayout) {
			String appFeedback = "QRL 6.1.0 "
					+ context.getString(R.string.app_feedbck);
			String feedbackMailId = context
					.getString(R.string.feedback_mail_id);
			// ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps, and the
			// recipient and subject are passed as extras.
			Intent feedbackIntent = new Intent(Intent.ACTION_SENDTO);
			feedbackIntent.setData(Uri.parse("mailto:"));
			feedbackIntent.putExtra(Intent.EXTRA_EMAIL,
					new String[] { feedbackMailId });
			feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, appFeedback);
			// Checking resolveActivity first avoids ActivityNotFoundException when no email app is
			// installed; the result returns to the host activity with request code 1009.
			if (feedbackIntent.resolveActivity(context.getPackageManager()) != null) {
				((Activity) context).startActivityForResult(feedbackIntent,
						1009);
			}
			((Activity) context).overridePendingTransition(
					R.anim.slide_in_bottom, R.anim.slide_in_top);
		} else if (v == aboutLayout) {
			showAboutFragment();
		} else if (v == languageLayout) {
			// Starts the language settings screen with LANGUAGE_SCREEN set to "1"; the transition
			// override after startActivity replaces the default animation with a slide from the
			// right.
			Intent settings = new Intent(context, Language_setting.class);
			settings.putExtra("LANGUAGE_SCREEN", "1");
			context.startActivity(settings);
			((Activity) context).overridePendingTransition(
					R.animator.slide_from_right, R.animator.slide_to_left);
		} else if (v == contactDellLayout) {
			Intent contact = new Intent(context, ContactDell.class);
			// The contact screen is started with FLAG_ACTIVITY_NEW_TASK, followed by the same
			// right-to-left slide as the language row.
			contact.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(contact);

			((Activity) context).overridePendingTransition(
					R.animator.slide_from_right, R.animator.slide_to_left);
		}
	}

}
