package com.belmetix.virasat.adapter

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.belmetix.virasat.R
import com.belmetix.virasat.fragments.HomeFragment
import com.belmetix.virasat.fragments.SongDetailsFragment

/** A book tile's tap: the book's details, over the current screen, with the tile's rating for them to show. */
fun openBook(context: Context, bookId: Int, rating: Int) {
    HomeFragment.rating = "" + rating
    (context as FragmentActivity).supportFragmentManager.beginTransaction()
        .replace(R.id.nav_host_fragment, SongDetailsFragment.newInstance("" + bookId))
        .addToBackStack(null)
        .commit()
}
