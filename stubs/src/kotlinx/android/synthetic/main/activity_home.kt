// Stand-in for the retired Kotlin Android Extensions: the views of layout "activity_home" that HomeActivity uses.
package kotlinx.android.synthetic.main.activity_home

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.galdavo.R
import com.google.android.material.bottomnavigation.BottomNavigationView

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.drawer_layout: DrawerLayout get() = findViewById(R.id.drawer_layout)
val Activity.bottom_navigation_view: BottomNavigationView get() = findViewById(R.id.bottom_navigation_view)
