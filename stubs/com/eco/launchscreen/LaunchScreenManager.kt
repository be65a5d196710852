// Stand-in for the eco launch-screen SDK, which can't be had here: it shows nothing and only keeps
// the custom layout it is given.
package com.eco.launchscreen

import com.eco.launchscreen.ui.CustomLayout

object LaunchScreenManager {
    var customLayout: CustomLayout? = null
        private set

    fun setCustomFragment(customLayout: CustomLayout) {
        this.customLayout = customLayout
    }
}
