package com.belmetix.virasat.adapter

import android.content.Context
import com.belmetix.virasat.models.PopularAudioBook

/** The Library tab's wishlist strip: the wishlist page's cards, a book each; its heart (iv_whishlist) removes the book. */
class WishListAdapterLib(context: Context, list: ArrayList<PopularAudioBook>) : WishListAdapter(context, list)
