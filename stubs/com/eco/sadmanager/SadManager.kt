// Stand-in for the eco ads SDK, which can't be had here: it shows no ads and only keeps the
// status it was last given.
package com.eco.sadmanager

import com.eco.sadmanager.support.SAdManagerStatus

object SadManager {
    var status: SAdManagerStatus = SAdManagerStatus.AllElemets
        private set

    fun setAdStatus(status: SAdManagerStatus) {
        this.status = status
    }
}
