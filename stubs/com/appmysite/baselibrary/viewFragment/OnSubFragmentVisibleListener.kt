// Stand-in for the maker's base library, which can't be had: a screen shown again.
package com.appmysite.baselibrary.viewFragment

interface OnSubFragmentVisibleListener {
    fun onVisibleAgain()
}
