/*
 * Supplies the fragments for a view pager whose page total is fixed by the caller at construction.
 * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for that
 * position, and each call builds a new instance of that position's fragment class.
 */
package app.favorite.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages of the bookmarks screen, in the tab order of FavoriteTabFragment: all, products, videos,
 * documents, service tags.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    int pageCount;

    public TabPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FavoriteProductFragment2();
            case 1:
                return new FavoriteProductFragment();
            case 2:
                return new FavoriteDocumentFragment();
            case 3:
                return new FavoriteDocumentFragment2();
            case 4:
                return new FavoriteServiceTagFragment();
        }
        // Positions 0 to 4 have a fragment; any other position returns null.
        return null;
    }
}
