/*
 * Inflates activity_auth and stacks screens in its authContainer.
 */
package app.sevmedyahabermagazinporta.android.ui.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.sevmedyahabermagazinporta.android.R

/** The login host. */
class AuthActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)
    }

    fun navigateToFragment(fragment: Fragment) {
        // Adds the screen on top rather than replacing and records a back-stack entry, so back
        // removes the newest screen first; two calls give two entries.
        supportFragmentManager.beginTransaction().add(R.id.authContainer, fragment).addToBackStack(null).commit()
    }
}
