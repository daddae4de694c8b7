package com.evvelix.enterprise.vaultenterprise.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evvelix.enterprise.vaultenterprise.R

/**
 * The phone app's launcher activity: hosts the navigation graph, whose start destination is the
 * splash screen.
 */
class MainNavHostActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_nav_host)
    }
}
