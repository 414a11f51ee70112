// Stand-in for the maker's base library, which can't be had: holds the activity's connectivity.
package com.appmysite.baselibrary.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

class NetworkViewModel : ViewModel() {
    var networkConnection: LiveData<Boolean>? = null
}
