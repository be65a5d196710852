// Part of the stand-in for the eco ads SDK: which ads it may show.
package com.eco.sadmanager.support

enum class SAdManagerStatus {
    Nothing,
    AllElemets
}
