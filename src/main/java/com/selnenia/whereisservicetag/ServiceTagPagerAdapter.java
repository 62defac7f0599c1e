package com.selnenia.whereisservicetag;

import d.j.a.h_2;
import d.j.a.n;

/**
 * Pager adapter creating a new fragment per position for the three service-tag tabs.
 */
class ServiceTagPagerAdapter extends n {

        int tabCount;

        //Constructor to the class
        public ServiceTagPagerAdapter(h_2 fm, int tabCount) {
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
        public d.j.a.c_2 p(int position) {
            //Returning the current tabs
            switch (position) {
                case 0:
                    ServerFragment tab1 = new ServerFragment();
                    return tab1;
                case 1:
                    StorageFragment tab2 = new StorageFragment();
                    return tab2;
                case 2:
                    NetworkingFragment tab3 = new NetworkingFragment();
                    return tab3;
                default:
                    // Positions beyond 2 return null, so tabCount must not exceed three.
                    return null;
            }
        }

        // Number of tabs
        @Override
        public int c() {
            return tabCount;
        }

}
