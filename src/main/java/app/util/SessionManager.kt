/*
 * New observers of this LiveData get its last value at once, hence HomeActivity's time check.
 */
package app.util

import androidx.lifecycle.MutableLiveData

object SessionManager {
    /** The time at which the server ended the login; HomeActivity sends the user to log in. */
    val sessionExpiredEvent = MutableLiveData<Long>()
}
