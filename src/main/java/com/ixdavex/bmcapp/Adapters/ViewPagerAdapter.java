/*
 * Keeps two parallel lists, fragments and titles, that a ViewPager reads by position. addFragment
 * appends to both, so index i of one always matches index i of the other, and limpiarAdapter
 * empties both together. Pages are numbered from 0 in the order they were added, and getCount
 * follows the fragment list.
 */
package com.ixdavex.bmcapp.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of TabActivity: one fragment and one title per page.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentos = new ArrayList<>();
    private final List<String> titulos = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    /**
     * Both lists grow together here, so getPageTitle(i) is always the title that was added with
     * getItem(i).
     */
    public void addFragment(Fragment fragment, String titulo) {
        fragmentos.add(fragment);
        titulos.add(titulo);
    }

    /**
     * Both lists are cleared at once, so getItem and getPageTitle never see lists of different
     * sizes.
     */
    public void limpiarAdapter() {
        fragmentos.clear();
        titulos.clear();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentos.get(position);
    }

    @Override
    public int getCount() {
        return fragmentos.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titulos.get(position);
    }
}
