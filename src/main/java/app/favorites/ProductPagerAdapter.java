/*
 * Supplies the product pager with a new fragment per page: 0 is the All list, 1 videos, 2
 * documents. The page count comes from the caller, and any position outside 0 to 2 returns null,
 * so the count must not exceed 3.
 */
package app.favorites;

import androidx.fragment.app.FragmentPagerAdapter;

public class ProductPagerAdapter extends FragmentPagerAdapter {


    int pageCount;


    public ProductPagerAdapter(long productId, androidx.fragment.app.FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }


    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public androidx.fragment.app.Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ProductAllFragment();            case 1:
                return new ProductVideoFragment();

            case 2:
                return new ProductDocumentFragment();

        }
        return null;
    }
}
