/*
 * String labels for analytics logging. The dotted ones cover showing and closing an offer, plus
 * the buy, success, error and cancel outcomes of an in-app purchase. The rest are lowercase words
 * or underscored tokens.
 */
package com.quatadex.ecosystem.utils

const val VALUE_LOCKED_SHAPE = "locked shape"
const val VALUE_NO_ADS = "no ads"
const val VALUE_REMOVE_ADS = "remove ads"
const val VALUE_WEIGHT = "weight"
const val VALUE_CYCLE = "cycle"
const val VALUE_START_OFFER = "start_offer"
const val KEY_SOURCE = "source"
const val KEY_PLACE = "place"
const val OFFER_SHOW = "Offer.Show"
const val OFFER_CLOSE = "Offer.Close"
const val IAP_BUY = "IAP.buy"
const val IAP_BUY_SUCCESS = "IAP.buy.success"
const val IAP_BUY_ERROR = "IAP.buy.error"
const val IAP_BUY_CANCEL = "IAP.buy.cancel"
const val POP_UP = "pop_up"
const val OFFER = "offer"
const val START_OFFER_TIMER = "start_offer_timer"
const val START = "start"
