// Part of the stand-in for the eco launch-screen SDK: a launch layout and its progress bar.
package com.eco.launchscreen.ui

import android.content.Context

abstract class CustomLayout(val context: Context, val layoutId: Int, val progressBarId: Int)
