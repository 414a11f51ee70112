/*
 * Inflates activity_main; in the tests, screens are added to its mainAuth container and use the
 * fragment back stack.
 */
package app.sevmedyahabermagazinporta.android

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/** The launcher: its screens go into the mainAuth container. */
class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
