package com.selnenia.whereisservicetag;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pager adapter creating a new fragment per position for the three service-tag tabs.
 */
class ServiceTagPagerAdapter extends FragmentStatePagerAdapter {

        int tabCount;

        //Constructor to the class
        public ServiceTagPagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            //Initializing tab count
            this.tabCount= tabCount;
        }

        /**
         * Accepts the tag but stores nothing.
         */
        public void setServiceTag(String serviceTag) {
        }

        // Fragment for the tab at the given position
        @Override
        public Fragment getItem(int position) {
            //Returning the current tabs
            switch (position) {
                case 0:
                    return new ServerFragment();
                case 1:
                    return new StorageFragment();
                case 2:
                    return new NetworkingFragment();
                default:
                    // Positions beyond 2 return null, so tabCount must not exceed three.
                    return null;
            }
        }

        // Number of tabs
        @Override
        public int getCount() {
            return tabCount;
        }

}
