package com.selnenia.lookup;

import d.j.a.l_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds fragments and titles in two parallel lists; position i in one matches position i in the
 * other.
 */
public class LookupPagerAdapter extends l_2 {

    private List<d.j.a.c_2> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * The behavior argument is not passed on.
     */
    public LookupPagerAdapter(d.j.a.h_2 fm, int behavior) {
        super(fm);
    }

    @Override
    public int c() {
        return fragments.size();
    }

    @Override
    public CharSequence e(int position) {
        return titles.get(position);
    }

    @Override
    public d.j.a.c_2 p(int position) {
        return fragments.get(position);
    }

    /**
     * Always add a fragment and its title together so the two lists keep the same size.
     */
    public void addFragment(d.j.a.c_2 fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }
}
