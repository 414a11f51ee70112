// Stand-in for the maker's base library, which can't be had: the title bar's left button types.
package com.appmysite.baselibrary.titlebar

class AMSTitleBar {
    enum class LeftButtonType { NONE, BACK }
}
